/*
 * Watches battery temperature and posts an overheating notification. Each start command registers
 * a receiver for battery-change broadcasts. Each broadcast converts the reported temperature, and
 * an alert follows only when three things hold: the reading is above 40 °C, the "notify"
 * preference is on, and more than 15 minutes have passed since the time stored under "timeChk". In
 * that case setTempAndUnit picks the unit from preferences, and displayNotificationOne posts the
 * alert. The service then stops itself, and onDestroy unregisters the receiver. The preferences
 * handle opened in onCreate is shared by every later step.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

public class TempStatusService extends Service {
    public float tempValue = 0;
    private Context context;
    private float temperature;
    private String tempUnit;
    public NotificationManager myNotificationManager;
    private static int notificationIdOne = 1;
    long currentTime, lastCoolTime, elapsed;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once rather than waiting for the next change.
        registerReceiver(this.batteryInfoReceiver,
                new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED));

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; any bind request that reaches here throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            // With no stored "timeChk", the default 0 makes elapsed equal to the full current
            // epoch time, so the time condition passes on the first check.
            lastCoolTime = pref.getLong("timeChk", 0);
            currentTime = System.currentTimeMillis();
            elapsed = currentTime - lastCoolTime;
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            try {
                // Battery temperature is reported in tenths of a degree Celsius
                float temp = (temperature / 10);
                boolean notify = pref.getBoolean("notify", false);
                // Notify only when above 40 degrees and at least 15 minutes have passed
                if (Float.compare(temp, 40f) > 0 && notify && elapsed > 900000) {
                    setTempAndUnit(temp, receiverContext);
                    // Stopping after one alert leads to onDestroy, which unregisters the receiver,
                    // so each start yields at most one notification.
                    stopSelf();
                }
            } catch (Exception e) {
                Log.e("Exception", "TempStatusService batteryInfoReceiver: " + e.getMessage());
            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example when the service is destroyed before any start command; the
            // catch lets destruction continue.
            unregisterReceiver(batteryInfoReceiver);
        } catch (Exception e) {
            Log.e("onDestroy()", "" + e.getMessage());
        }
        super.onDestroy();
    }

    public void setTempAndUnit(float temp, Context context) {
        // Preference value 2 selects Fahrenheit, while 1, the default 0 and any other value fall
        // back to Celsius. Example: 41.5 with unit 2 shows "106.7" beside "°F".
        int item = pref.getInt("tempunit", 0);
        if (item == 1) {
            tempUnit = "°C";
            tempValue = temp;
        } else if (item == 2) {
            tempUnit = "°F";
            tempValue = Utills.convertIntoFahrenheit(temp);
        } else {
            tempUnit = "°C";
            tempValue = temp;
        }
        displayNotificationOne(context, tempUnit, "" + tempValue);
    }

    public void displayNotificationOne(Context context, String tempUnit, String tempValue) {
        int icon = R.drawable.app_icon;
        long when = System.currentTimeMillis();
        @SuppressWarnings("deprecation")
        final Notification notification = new Notification(icon, "", when);
        myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_lay);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        remoteViews.setTextViewText(R.id.tempText, tempValue);
        remoteViews.setTextViewText(R.id.unitTxt, tempUnit);

        // The custom sound plays only when the ringer is in normal mode and "soundchk" is on
        // (default true); in silent or vibrate mode the sound is cleared, while the default
        // vibration stays set.
        boolean item = pref.getBoolean("soundchk", true);
        if (Utills.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL && item) {
            notification.sound = Uri.parse("android.resource://com.solrivo.fast.cpu.cooler.master.max.boost/raw/notify");
        } else {
            notification.sound = null;
        }

        notification.contentView = remoteViews;
        Intent inent = new Intent(context, Splash.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code 0, so a
        // tap always uses this fresh intent to open Splash.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                inent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = pendingIntent;
        // The fixed id 1 means a new alert replaces the previous one instead of stacking.
        myNotificationManager.notify(notificationIdOne, notification);
    }
}
