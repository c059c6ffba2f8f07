/*
 * Runs the launch screen. On Android O and later it builds the installed-app list in the shared
 * Utills.mApps, loads launcher icons into the static icons map on a background task, and sorts the
 * list with ItemSizeCompare. Meanwhile Handler callbacks stagger the logo and text animations. The
 * start button appears after 6.5 seconds, but on O and later only once the icon task has also
 * finished, which the checkVal field coordinates. When the 'notify' preference is on it schedules
 * the repeating NotificationReceiver alarm, and the click handlers move on to MainActivity or
 * PrivacyWebView.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Splash extends Activity {
    private RelativeLayout startLay;
    private TextView accountnameTxt, SplashTitle, SplashSubTitle;
    Context context;
    private ImageView splashImg;
    Handler handler = new Handler();
    private TextView privacyTxt;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Reused by loadInstalledApps to hold the package of the current loop step.
     */
    PackageInfo packageInfo;
    private static final boolean INCLUDE_SYSTEM_APPS = false;
    /**
     * Maps a package name to its launcher icon, or to null when none was found. It is replaced by
     * a new map each time LoadIconsTask runs.
     */
    public static Map<String, Drawable> icons;
    /**
     * 0 means neither the 6500 ms timer nor the icon task has finished; the task sets 1 and the
     * timer sets 2. Both run on the main thread, so whichever finishes second sees the other's
     * value and shows the button.
     */
    private int checkVal = 0;

    private InterstitialAd InterstilAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(Splash.this);
        editor = pref.edit();
        setContentView(R.layout.activity_splash);
        InterstilAds = Utills.forInterstitialshow(context);

        splashImg = findViewById(R.id.splashImg);
        SplashTitle = findViewById(R.id.splashTitle);
        SplashSubTitle = findViewById(R.id.splashSubTil);
        accountnameTxt = findViewById(R.id.textView3);
        privacyTxt = findViewById(R.id.privacyTxt);
        startLay = findViewById(R.id.startLay);
        SplashTitle.setTypeface(AppAnaylatics.RobotoLight);
        SplashSubTitle.setTypeface(AppAnaylatics.RobotoLight);
        accountnameTxt.setTypeface(AppAnaylatics.RobotoLight);
        privacyTxt.setTypeface(AppAnaylatics.RobotoRegular);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {

                Utills.mApps.clear();
                Utills.mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);

                // The task receives an array copied before sorting. It keys icons by package name,
                // so the later reordering of mApps does not affect it.
                new LoadIconsTask().execute(Utills.mApps.<RunningItem>
                        toArray(new RunningItem[Utills.mApps.size()]));
                Utills.mApps = sortbysize(Utills.mApps);
            } catch (NumberFormatException e) {
                e.printStackTrace();

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Unlike the settings screen, a missing 'notify' key counts as on here. The key is then
        // stored as true, and the alarm is rescheduled on every launch while the flag stays on.
        boolean notify = pref.getBoolean("notify", true);
        if (notify) {
            setHeatUpAlarm();
            editor.putBoolean("notify", true);
            editor.commit();
        }


        // Every delay is measured from this point, not from the previous callback: the logo
        // appears at 500 ms, the title at 2200, the account text at 2500, the subtitle at 3200 and
        // the start button at 6500.
        handler.postDelayed(new Runnable() {
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottomtopslow);
                splashImg.setVisibility(View.VISIBLE);
                splashImg.startAnimation(animation);

            }
        }, 500);
        handler.postDelayed(new Runnable() {
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                accountnameTxt.setVisibility(View.VISIBLE);
                accountnameTxt.startAnimation(animation);

            }
        }, 2500);


        handler.postDelayed(new Runnable() {
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.postoup);
                SplashTitle.setVisibility(View.VISIBLE);
                SplashTitle.startAnimation(animation);

            }
        }, 2200);

        handler.postDelayed(new Runnable() {
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.postoup);
                SplashSubTitle.setVisibility(View.VISIBLE);
                SplashSubTitle.startAnimation(animation);


            }
        }, 3200);


        handler.postDelayed(new Runnable() {
            public void run() {

                // On O and above the start button waits for the icon task as well
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // For example, if icons finish at 4 s, checkVal is 1 here and the button shows
                    // at 6.5 s. If they finish at 8 s, this sets 2 and onPostExecute shows the
                    // button then.
                    if (checkVal == 1) {
                        showStartButton();
                    }
                    checkVal = 2;
                } else {
                    showStartButton();
                }

            }
        }, 6500);


    }

    /**
     * Uses the same receiver and request code 0 as SettingActivity.setHeatUpAlarm, so a call from
     * either screen replaces the alarm set by the other.
     */
    public void setHeatUpAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 15);
        Intent myIntent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }


    /**
     * Builds one RunningItem per installed package, holding the label, package name, APK path and
     * formatted APK size. This app's own package, and any package whose info fails to load, is
     * left out.
     */
    private ArrayList<RunningItem> loadInstalledApps(boolean includeSysApps) {
        ArrayList<RunningItem> apps = new ArrayList<RunningItem>();
        PackageManager pm = this.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        RunningItem app = null;
        for (int i = 0; i < packages.size(); i++) {
            try {
                packageInfo = packages.get(i);
                app = new RunningItem();
                // A package whose applicationInfo or label lookup throws NullPointerException or
                // NumberFormatException is skipped by continue, before the add below.
                app.setLabel(packageInfo.applicationInfo.loadLabel(pm).toString());
                app.setPak(packageInfo.packageName);
                app.setInstallDir(packageInfo.applicationInfo.sourceDir);
                app.setInstallSize(calculateSize(app.getInstallDir()));

            } catch (NumberFormatException ecp) {
                ecp.printStackTrace();
                continue;
            } catch (NullPointerException ecp) {
                ecp.printStackTrace();
                continue;
            }
            // This check reads the packageInfo field set earlier in the same iteration.
            if (!packageInfo.packageName.equals("com.solrivo.fast.cpu.cooler.master.max.boost")) {
                apps.add(app);
            }


        }
        return apps;
    }

    /**
     * Converts the size of a file from bytes to a readable string with its unit
     *
     * @param SourcePath path of the file to measure
     * @return The string value of the converted size, including units
     */
    private String calculateSize(String SourcePath) {
        // Returns "0 Bytes" when the path does not exist.
        double rawSize = 0.0, dSize = 0.0;
        String unit = "";
        File f = new File(SourcePath);
        if (f.exists()) {
            rawSize = f.length();
            // The thresholds are strict. Exactly 1048576 bytes is not above the MB limit, so it
            // becomes 1024 KB.
            if (rawSize > 1073741824) {
                unit = "GB";
                dSize = rawSize / 1073741824;
            } else if (rawSize > 1048576) {
                unit = "MB";
                dSize = rawSize / 1048576;
            } else if (rawSize > 1024) {
                unit = "KB";
                dSize = rawSize / 1024;
            } else {
                unit = "Bytes";
                dSize = rawSize;
            }
        } else {
            unit = "Bytes";
            dSize = rawSize;
        }

        String out;
        // Only sizes above 1 MiB keep a decimal. For example, 1572864 bytes gives "1.5 MB", while
        // 1536 bytes is 1.5 KB and prints as "2 KB". Locale.US keeps the dot as the decimal
        // separator.
        if (rawSize > 1048576) {
            out = String.format(Locale.US, "%.1f %s", dSize, unit);
        } else {
            out = String.format(Locale.US, "%.0f %s", dSize, unit);
        }
        return out;

    }

    private class LoadIconsTask extends AsyncTask<RunningItem, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(RunningItem... params) {
            // The new map is published before the loop fills it, and entries are added one by one
            // as packages are processed.
            icons = new HashMap<String, Drawable>();

            PackageManager pm = getApplicationContext().getPackageManager();

            for (RunningItem item : params) {
                String pkg = item.getPak();
                Drawable draw = null;
                try {
                    // Packages without a launcher activity get a null intent and so a null icon.
                    // The null is still stored below, so every package name passed in gets a key.
                    Intent LaunchIntent = pm.getLaunchIntentForPackage(pkg);

                    if (LaunchIntent != null) {
                        draw = pm.getActivityIcon(LaunchIntent);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("ERROR", "Unable to find icon for package '"
                            + pkg + "': " + e.getMessage());
                }

                icons.put(item.getPak(), draw);

            }

            return null;
        }

        /**
         * This runs on the main thread after every icon has been looked up and pairs with the 6500
         * ms callback through checkVal.
         */
        protected void onPostExecute(Void result) {
            if (checkVal == 2) {
                showStartButton();
            }
            checkVal = 1;

        }
    }

    /**
     * The input list is cloned before sorting, so the caller's list keeps its order. The sorted
     * copy is cloned once more before it is returned.
     */
    public static ArrayList<RunningItem> sortbysize(ArrayList<RunningItem> itemDetailsrrayList) {
        ArrayList sortedlist = (ArrayList) itemDetailsrrayList.clone();
        Collections.sort(sortedlist, new ItemSizeCompare());
        return (ArrayList) sortedlist.clone();
    }

    /**
     * Slides the start row in and reveals the privacy text. On O and later, the checkVal handshake
     * lets only the later of the timer and the icon task call this.
     */
    public void showStartButton() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        startLay.startAnimation(animation);
        privacyTxt.setVisibility(View.VISIBLE);
        startLay.setVisibility(View.VISIBLE);
    }

    /**
     * finish removes the splash from the back stack, so back from MainActivity does not return
     * here.
     */
    public void StartClick(View v) {

        startActivity(new Intent(Splash.this, MainActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();

    }

    /**
     * Unlike StartClick this does not finish, so back from PrivacyWebView returns to the splash.
     */
    public void PrivacyClick(View v) {
        startActivity(new Intent(context, PrivacyWebView.class));

    }
}
