/*
 * Runs the settings screen, whose three toggles are read from default SharedPreferences in
 * onCreate, drawn by swapping enable_border and disable_border backgrounds, and written back with
 * commit on every change. The toggles are sound, heat notification and temperature unit. onCreate
 * must run first, because it binds the views and creates the shared editor that every toggle
 * method uses. Clicks on the row layouts arrive in one onClick switch, which flips a toggle, opens
 * a link, starts a feedback email or returns to CoolingActivity. Turning notifications on also
 * schedules a repeating broadcast to NotificationReceiver, and the chosen unit is copied into the
 * static tempUnitMode.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class SettingActivity extends Activity implements View.OnClickListener {
    private RelativeLayout backLay, rateLay, aboutLay, morelay, feedbacklay, autoDetectLay;
    private RelativeLayout soundLay, TempUnitLay;
    private TextView title, rateUsText, moreappText, feedbackText, soundText, soundOnText, soundOffText;
    private TextView temptxt, farronTxt, degreeTxt, aboutUsText;
    private RelativeLayout soundOnLay, soundOffLay;
    private RelativeLayout farronLay, degreeLay;
    private RelativeLayout notifyOnLay, notifyOffLay;
    private TextView notifyOnTxt, notifyOffTxt;
    private CheckBox soundChk, notificationchk;
    private RelativeLayout okbtn;
    private String release;
    private String model;
    Context context;
    SharedPreferences pref;
    /**
     * One editor, created in onCreate, serves every toggle method, and each put is followed by
     * commit, which writes to disk synchronously before returning.
     */
    SharedPreferences.Editor editor;


    private RelativeLayout nativeContainerLay;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeDummyContainer;


    private AdView adview;
    /**
     * Holds the stored 'tempunit' value and is read only while onCreate styles the unit row; later
     * clicks decide by tempUnitMode instead.
     */
    private int tempUnit;
    private boolean soundChecked;
    public static boolean isRunningAppActivity = false;
    public static int tempUnitMode = 1;  //0 for Fahrenheit and 1 for degree


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
        editor = pref.edit();


        backLay = findViewById(R.id.backlay);
        rateLay = findViewById(R.id.RateUslay);
        aboutLay = findViewById(R.id.aboutuslay);
        notificationchk = findViewById(R.id.checkBox);
        morelay = findViewById(R.id.moreappsLay);
        feedbacklay = findViewById(R.id.feedbackLay);
        autoDetectLay = findViewById(R.id.autoDetectLay);
        soundLay = findViewById(R.id.soundLay);
        TempUnitLay = findViewById(R.id.temUnitlay);


        soundOnLay = findViewById(R.id.soundOnLay);
        soundOffLay = findViewById(R.id.soundOffLay);

        farronLay = findViewById(R.id.farronLay);
        degreeLay = findViewById(R.id.degreeLay);

        notifyOnLay = findViewById(R.id.notifyOnLay);
        notifyOffLay = findViewById(R.id.notifyOffLay);

        notifyOnTxt = findViewById(R.id.notifyOnTxt);
        notifyOffTxt = findViewById(R.id.notifyOffTxt);

        title = findViewById(R.id.textView8);
        rateUsText = findViewById(R.id.textView11);
        moreappText = findViewById(R.id.moreappTxt);
        feedbackText = findViewById(R.id.feedbackTxt);
        soundText = findViewById(R.id.soundTxt);
        soundOnText = findViewById(R.id.soundOnTxt);
        soundOffText = findViewById(R.id.soundOffTxt);
        temptxt = findViewById(R.id.temptxt);
        farronTxt = findViewById(R.id.faroonTxt);
        degreeTxt = findViewById(R.id.degreeTxt);


        notifyOnTxt.setTypeface(AppAnaylatics.RobotoRegular);
        notifyOffTxt.setTypeface(AppAnaylatics.RobotoRegular);

        title.setTypeface(AppAnaylatics.RobotoRegular);
        rateUsText.setTypeface(AppAnaylatics.RobotoRegular);
        moreappText.setTypeface(AppAnaylatics.RobotoRegular);
        feedbackText.setTypeface(AppAnaylatics.RobotoRegular);
        soundText.setTypeface(AppAnaylatics.RobotoRegular);
        soundOnText.setTypeface(AppAnaylatics.RobotoRegular);
        soundOffText.setTypeface(AppAnaylatics.RobotoRegular);
        temptxt.setTypeface(AppAnaylatics.RobotoRegular);
        farronTxt.setTypeface(AppAnaylatics.RobotoRegular);
        degreeTxt.setTypeface(AppAnaylatics.RobotoRegular);


        // Sound counts as on when the key is missing. Both soundOn and soundOff write the key
        // back, so after this screen has opened once 'soundchk' is always stored.
        soundChecked = pref.getBoolean("soundchk", true);
        if (soundChecked) {
            soundOn();
        } else {
            soundOff();
        }
        // Notifications count as off when the key is missing. When the flag is on, notifyOn calls
        // setHeatUpAlarm again on every visit. The PendingIntent matches the earlier one, so
        // AlarmManager replaces that alarm rather than adding a second one.
        boolean isEnable = pref.getBoolean("notify", false);
        if (isEnable) {
            notifyOn();
        } else {
            notifyOff();
        }
        // Any stored value other than 1 or 2 falls to the last branch. For example, a fresh
        // install reads the default 0, shows the degree option, stores 1 and sets tempUnitMode to
        // 1.
        tempUnit = pref.getInt("tempunit", 0); //1 for degree and 2 for Fahrenheit
        if (tempUnit == 1) {
            degreeLay.setBackgroundResource(R.drawable.enable_border);
            degreeTxt.setTextColor(getResources().getColor(R.color.listitem));
            farronLay.setBackgroundResource(R.drawable.disable_border);
            farronTxt.setTextColor(getResources().getColor(R.color.blackcolor));
            editor.putInt("tempunit", 1);
            editor.commit();
            tempUnitMode = 1;


        } else if (tempUnit == 2) {
            farronLay.setBackgroundResource(R.drawable.enable_border);
            farronTxt.setTextColor(getResources().getColor(R.color.listitem));
            degreeLay.setBackgroundResource(R.drawable.disable_border);
            degreeTxt.setTextColor(getResources().getColor(R.color.blackcolor));
            editor.putInt("tempunit", 2);
            editor.commit();
            // Stored 2 maps to tempUnitMode 0, so the preference and the static use different
            // numbers for the same choice. Keep both mappings in step when changing either.
            tempUnitMode = 0;
        } else {
            degreeLay.setBackgroundResource(R.drawable.enable_border);
            degreeTxt.setTextColor(getResources().getColor(R.color.listitem));
            farronLay.setBackgroundResource(R.drawable.disable_border);
            farronTxt.setTextColor(getResources().getColor(R.color.blackcolor));
            editor.putInt("tempunit", 1);
            editor.commit();
            tempUnitMode = 1;
        }


        // Listeners go on whole rows, so a tap anywhere on a row reaches onClick, which switches
        // on the row's id.
        backLay.setOnClickListener(this);
        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);
        soundLay.setOnClickListener(this);
        TempUnitLay.setOnClickListener(this);
        autoDetectLay.setOnClickListener(this);


        adview = findViewById(R.id.banner_ad);
        // The banner is made visible only after an ad has loaded. Until then it keeps the
        // visibility the layout gives it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);


        nativeContainerLay = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeDummyContainer = findViewById(R.id.native_dummy_container);
        // The native ad slot is shown and filled only when Utills reports a network connection;
        // otherwise it is removed from layout with GONE.
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLay);
        } else {
            nativeContainerLay.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and the click does nothing.
        switch (v.getId()) {
            case R.id.backlay:
                back();
                break;
            case R.id.RateUslay:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rateUsLink))));
                break;
            case R.id.autoDetectLay:
                // The toggle reads the stored flag rather than the views, so a tap always inverts
                // what was last committed.
                boolean notify = pref.getBoolean("notify", false);
                if (notify) {
                    notifyOff();
                } else {
                    notifyOn();
                }

                break;


            case R.id.feedbackLay:
                try {
                    // With model "ABC" and release "12", the subject ends in " [ABC-12]".
                    release = Build.VERSION.RELEASE;
                    model = Build.MODEL;
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedbackTitle) + " [" + model + "-" + release + "]");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(emailIntent);

                } catch (Exception e) {
                    // startActivity throws when no installed app handles message/rfc822, and the
                    // broad catch turns that into this toast instead of a crash.
                    Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.moreappsLay:
                // Opens the URL held in R.string.rateUsLink in whatever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rateUsLink))));
                break;
            case R.id.soundLay:
                // The default here is false, unlike onCreate, but onCreate has already stored the
                // key, so the default is not reached in practice.
                boolean soundEnable = pref.getBoolean("soundchk", false);
                if (soundEnable) {
                    soundOff();
                } else {
                    soundOn();
                }
                break;
            case R.id.temUnitlay:
                // The choice flips by the static tempUnitMode, which onCreate synced with the
                // preference. For example, mode 0 (stored 2) switches to degree, stores 1 and sets
                // mode 1.
                if (tempUnitMode == 0) {
                    degreeLay.setBackgroundResource(R.drawable.enable_border);
                    degreeTxt.setTextColor(getResources().getColor(R.color.listitem));
                    farronLay.setBackgroundResource(R.drawable.disable_border);
                    farronTxt.setTextColor(getResources().getColor(R.color.blackcolor));
                    editor.putInt("tempunit", 1);
                    editor.commit();
                    tempUnitMode = 1;
                } else {
                    farronLay.setBackgroundResource(R.drawable.enable_border);
                    farronTxt.setTextColor(getResources().getColor(R.color.listitem));
                    degreeLay.setBackgroundResource(R.drawable.disable_border);
                    degreeTxt.setTextColor(getResources().getColor(R.color.blackcolor));
                    editor.putInt("tempunit", 2);
                    editor.commit();
                    tempUnitMode = 0;

                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; back() then also starts CoolingActivity with
        // the right-slide transition.
        super.onBackPressed();
        back();
    }


    /**
     * Any exception from starting CoolingActivity is swallowed, and in that case finish is
     * skipped, so the screen stays open.
     */
    public void back() {
        try {
            startActivity(new Intent(context, CoolingActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } catch (Exception e) {
        }
    }


    /**
     * Highlights the 'on' choice, greys the 'off' choice and stores true. soundOff below mirrors
     * it.
     */
    public void soundOn() {
        soundOnLay.setBackgroundResource(R.drawable.enable_border);
        soundOnText.setTextColor(getResources().getColor(R.color.listitem));
        soundOffLay.setBackgroundResource(R.drawable.disable_border);
        soundOffText.setTextColor(getResources().getColor(R.color.blackcolor));
        editor.putBoolean("soundchk", true);
        editor.commit();
    }

    public void soundOff() {
        soundOffLay.setBackgroundResource(R.drawable.enable_border);
        soundOffText.setTextColor(getResources().getColor(R.color.listitem));
        soundOnLay.setBackgroundResource(R.drawable.disable_border);
        soundOnText.setTextColor(getResources().getColor(R.color.blackcolor));
        editor.putBoolean("soundchk", false);
        editor.commit();
    }


    /**
     * Besides restyling and storing true, it schedules the heat-up alarm, so this must run after
     * onCreate has set context.
     */
    public void notifyOn() {
        notifyOnLay.setBackgroundResource(R.drawable.enable_border);
        notifyOnTxt.setTextColor(getResources().getColor(R.color.listitem));
        notifyOffLay.setBackgroundResource(R.drawable.disable_border);
        notifyOffTxt.setTextColor(getResources().getColor(R.color.blackcolor));
        editor.putBoolean("notify", true);
        editor.commit();
        setHeatUpAlarm();
    }

    /**
     * Restyles the row and stores false; it makes no AlarmManager call.
     */
    public void notifyOff() {
        notifyOffLay.setBackgroundResource(R.drawable.enable_border);
        notifyOffTxt.setTextColor(getResources().getColor(R.color.listitem));
        notifyOnLay.setBackgroundResource(R.drawable.disable_border);
        notifyOnTxt.setTextColor(getResources().getColor(R.color.blackcolor));
        editor.putBoolean("notify", false);
        editor.commit();
    }


    /**
     * The first broadcast is 15 minutes from now, and then it repeats every fifteen minutes. For
     * example, a call at 10:00 fires at about 10:15, 10:30 and so on. RTC uses wall-clock time and
     * does not wake a sleeping device.
     */
    public void setHeatUpAlarm() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 15);
        Intent myIntent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
