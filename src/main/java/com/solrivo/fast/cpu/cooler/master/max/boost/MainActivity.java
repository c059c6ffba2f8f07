/*
 * Runs the scan screen: it plays a scanning sound and an animation, builds a list of running apps,
 * then moves on to the next screen. On Android O and later, a plain thread walks the first entries
 * of Utills.mApps and posts each one to the UI thread. On older versions, an AsyncTask queries
 * running services, or running processes and tasks, itself. Both paths fill the static runningList
 * and ListforDisplayIcons, which keep their contents after this activity finishes. Both end in the
 * same routing, which runs only after the scan because it reads runningList's size:
 * CoolingActivity when items were found and at least two minutes have passed since the stored
 * "timeChk", otherwise an interstitial screen or OptimizeActivity.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {
    /**
     * Filled by whichever scan path runs and read when routing, where a non-empty list leads to
     * CoolingActivity. Being static, it outlives this activity and keeps its items until the next
     * scan clears it.
     */
    public static ArrayList<RunningItem> runningList = new ArrayList<>();
    /**
     * Receives the same item objects as runningList in both scan paths. scanRunnable clears it at
     * the start of a scan; doInBackground clears only runningList.
     */
    public static ArrayList<RunningItem> ListforDisplayIcons = new ArrayList<>();
    ActivityManager manager;
    /**
     * pkgnames, labl and icon are scratch values for doInBackground's task loop, written once per
     * task; being fields, they persist from one task to the next.
     */
    private String pkgnames;
    private CharSequence labl;
    private Drawable icon;
    /**
     * The running service currently being read in doInBackground's service loop.
     */
    private ActivityManager.RunningServiceInfo pInfo2;
    PackageManager mPackManager;
    List<ActivityManager.RunningAppProcessInfo> running;
    private LinearLayout coolerUpDownLay;
    private TextView scanningTxt, titleTxt;
    private ImageView appImage;
    /**
     * Only read here: scanRunnable skips any app for which Utills.contain against this list
     * returns 1.
     */
    public ArrayList<RunningItem> IgnorListforCheck = new ArrayList<>();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    MediaPlayer mp;
    private AdView adview;
    /**
     * Set in onCreate from Utills.forInterstitialshow; routing checks Utills.interstitialAd, not
     * this field.
     */
    private InterstitialAd InterstilAds;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = MainActivity.this;
        // pref supplies "soundchk" and "timeChk"; editor writes "tempVal" when routing.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        setContentView(R.layout.activity_main);
        coolerUpDownLay = findViewById(R.id.cooler_move_lay);
        scanningTxt = findViewById(R.id.ScanningTxt);
        titleTxt = findViewById(R.id.appTitleTxt);
        appImage = findViewById(R.id.appIconImg);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.scanning_sound);
        titleTxt.setTypeface(AppAnaylatics.RobotoLight);
        scanningTxt.setTypeface(AppAnaylatics.RobotoLight);

        // Runs only when Utills.interstitialAd exists but has not loaded yet. A loaded ad is left
        // as is for the routing step, which opens InterstitialAdsActivity when it finds one
        // loaded.
        if (Utills.interstitialAd != null && !Utills.interstitialAd.isLoaded()) {
            InterstilAds = Utills.forInterstitialshow(context);
        }

        adview = findViewById(R.id.Ads);
        // The banner is set visible only once an ad has loaded.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        // The first player is released and mp reassigned here. This instance is the one started
        // below, stopped when leaving the screen and released at destroy.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getApplicationContext(), R.raw.scanning_sound);
        // Sound plays only when "soundchk" is on (default true) and the ringer mode reported by
        // Utills.SoundModeStatus is normal.
        if (pref.getBoolean("soundchk", true) && Utills.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (mp != null) {
                mp.start();
            }
        }
        // On O and later the animation starts here and the list comes from Utills.mApps on a plain
        // thread. Older versions scan the system in Longoperation, which starts the same animation
        // in onPreExecute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cooler_top_down);
            coolerUpDownLay.startAnimation(animation);

            Thread scanThread = new Thread(scanRunnable);
            scanThread.start();


        } else {
            Longoperation loadThread = new Longoperation();
            loadThread.execute();
        }
    }

    /**
     * Runs on scanThread. It walks at most 31 entries of Utills.mApps, 300 ms apart, fills each
     * RunningItem on the UI thread, then routes. For example, with 50 apps, indices 0 to 30 are
     * used and the walk takes about 31 × 300 ms = 9.3 s.
     */
    Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Both shared lists are emptied so a repeat scan starts from nothing.
            runningList.clear();
            ListforDisplayIcons.clear();
            // i <= 30 caps the walk at 31 items however large Utills.mApps is. An empty mApps
            // skips the loop and routes at once.
            for (int i = 0; i < Utills.mApps.size() && i <= 30; i++) {
                RunningItem app = new RunningItem();
                final int finalI = i;
                // The item is filled on the UI thread because addItemToList also sets views there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Icons come from Splash.icons keyed by package; a missing entry falls
                        // back to the system_app drawable.
                        Drawable icon=Splash.icons.get(Utills.mApps.get(finalI).getPak());
                        if (icon != null) {
                            app.setIcon(icon);
                        } else {
                            app.setIcon(getResources().getDrawable(R.drawable.system_app));
                        }
                        app.setLabel(Utills.mApps.get(finalI).getLabel());
                        // getS() is cast to int, which drops any fraction.
                        int size = (int) Utills.mApps.get(finalI).getS();
                        app.setSize(size);
                        app.setPak(Utills.mApps.get(finalI).getPak());
                        app.setChk(true);
                        long currentTime = System.currentTimeMillis();
                        long time_strt_millisec = pref.getLong("timeChk", 0);

                        // Within two minutes of the stored "timeChk" time, no item is added.
                        // Example: timeChk 1,000,000 and now 1,060,000 give 1,060,000 − 120,000 =
                        // 940,000, which is below timeChk, so the item is dropped. The default of
                        // 0 never blocks.
                        if (currentTime - TimeUnit.MINUTES.toMillis(2) < time_strt_millisec) {

                        }

                        else {
                            // Packages for which Utills.contain reports 1 against
                            // IgnorListforCheck are left out.
                            if(Utills.contain(IgnorListforCheck, Utills.mApps.get(finalI).getPak())==1) {

                            } else {
                                addItemToList(finalI, app);
                            }
                        }

                    }
                });
                try {
                    // This pause sets the pace at which apps appear on screen.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Posted after every per-item post from the loop, so the main looper runs
            // openNextScreen only after all of them have added their items.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    openNextScreen();

                }
            });
        }
    };

    /**
     * Replaces each runningList item's size with the total PSS, in kilobytes, reported for its
     * pid. Pids are gathered in list order, so memoryInfo[i] belongs to runningList.get(i). Any
     * Throwable is swallowed and the method always returns 0; its only caller, doInBackground,
     * ignores the result.
     */
    public int process_memory() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int pid[] = new int[runningList.size()];
            for (int i = 0; i < runningList.size(); i++) {
                pid[i] = runningList.get(i).getPid();
            }
            // Returns one MemoryInfo per pid, in the order given.
            Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pid);
            for (int i = 0; i < memoryInfo.length; i++) {
                runningList.get(i).setSize(memoryInfo[i].getTotalPss()); // get proc size
            }
        } catch (Throwable e) {
        }
        return 0;
    }


    /**
     * Pre-O scan. doInBackground reads running services on Lollipop and later, or running
     * processes and then tasks on earlier versions. It adds accepted packages to both shared lists
     * and publishes each one. onProgressUpdate shows each published item, and onPostExecute routes
     * once the scan and the memory lookup are done.
     */
    public class Longoperation extends AsyncTask<String, RunningItem, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the animation starts before
            // scanning.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cooler_top_down);
            coolerUpDownLay.startAnimation(animation);
            super.onPreExecute();


        }

        @Override
        protected void onProgressUpdate(RunningItem... values) {
            super.onProgressUpdate(values);
            long currentTime = System.currentTimeMillis();
            long time_strt_millisec = pref.getLong("timeChk", 0);

            // A published item is shown only when at least two minutes have passed since
            // "timeChk"; otherwise the title and icon are cleared.
            if (currentTime - TimeUnit.MINUTES.toMillis(2) >= time_strt_millisec) {

                RunningItem item = values[0];
                titleTxt.setText(item.getLabel());
                appImage.setBackgroundDrawable(item.getIcon());
                // The Handler binds to the UI looper because onProgressUpdate runs there. 3000 ms
                // later it clears whatever is shown, even if a later item has replaced it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        titleTxt.setText("");
                        appImage.setBackgroundDrawable(null);

                    }
                }, 3000);

            }

            else {
                titleTxt.setText("");
                appImage.setBackgroundDrawable(null);

            }

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                runningList.clear();
                Utills.InstallApp(context);
                manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                mPackManager = context.getPackageManager();

                // From Lollipop on, running services are the source; earlier versions use running
                // processes, then running tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
                    if (serviceList != null) {
                        for (int i = 0; i < serviceList.size(); i++) {
                            pInfo2 = serviceList.get(i);
                            RunningItem app = new RunningItem();
                            // The service at index 10 only gets the package "Ads" and is never
                            // added to a list, so it takes no part in the scan.
                            if (i == 10) {
                                app.setPak("Ads");

                            } else {
                                PackageInfo pInfoPkk = null;
                                try {
                                    // The process name is looked up as a package name. Processes
                                    // whose name is not an installed package throw here, leave
                                    // pInfoPkk null and are skipped.
                                    pInfoPkk = getPackageManager().getPackageInfo(pInfo2.process, 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (pInfoPkk != null) {
                                    // The app's own package is never listed.
                                    if (!pInfo2.process.equalsIgnoreCase("com.solrivo.fast.cpu.cooler.master.max.boost")) {
                                        app.setPak(pInfo2.process);
                                        // A service with pid 0 has its uid stored as the pid
                                        // instead, and process_memory later queries memory with
                                        // that number.
                                        if (pInfo2.pid == 0) {
                                            app.setPid(pInfo2.uid);
                                        } else {
                                            app.setPid(pInfo2.pid);
                                        }

                                        CharSequence labl;
                                        try {

                                            labl = mPackManager.getApplicationLabel(
                                                    mPackManager.getApplicationInfo(serviceList.get(i).process, PackageManager.GET_META_DATA));

                                        } catch (PackageManager.NameNotFoundException e) {
                                            // A missing label is stored as null instead of
                                            // dropping the item.
                                            labl = null;
                                            e.printStackTrace();
                                        }
                                        app.setLabel(labl);

                                        try {

                                            Drawable icon = mPackManager.getApplicationIcon(
                                                    mPackManager.getApplicationInfo(serviceList.get(i).process, PackageManager.GET_META_DATA));

                                            app.setIcon(icon);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        // Only a duplicateCheck result of 1 adds the item. The 100
                                        // ms sleep paces the on-screen updates.
                                        int checkDup = Utills.duplicateCheck(runningList, pInfo2.process);
                                        if (checkDup == 1) {
                                            app.setChk(true);
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            ListforDisplayIcons.add(app);
                                            runningList.add(app);
                                            // publishProgress hands the item to onProgressUpdate
                                            // on the UI thread.
                                            publishProgress(app);
                                        }
                                    }


                                }
                            }

                        }
                    }

                } else {
                    // Both lists are read up front. Processes are handled first, then tasks, and
                    // both loops add to runningList, which duplicateCheck consults.
                    List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(Integer.MAX_VALUE);
                    List<ActivityManager.RunningAppProcessInfo> running1 = manager.getRunningAppProcesses();

                    if (running1 != null) {
                        for (int i = 0; i < running1.size(); i++) {
                            ActivityManager.RunningAppProcessInfo pInfo = running1.get(i);
                            RunningItem app = new RunningItem();
                            PackageInfo pInfoPkk;

                            try {
                                pInfoPkk = getPackageManager().getPackageInfo(pInfo.processName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                pInfoPkk = null;
                            }

                            if (pInfoPkk != null) {
                                if (!pInfo.processName.equalsIgnoreCase("com.solrivo.fast.cpu.cooler.master.max.boost")) {
                                    app.setPak(pInfo.processName);
                                    app.setPid(pInfo.pid);


                                    CharSequence labl;
                                    try {

                                        labl = mPackManager.getApplicationLabel(
                                                mPackManager.getApplicationInfo(running1.get(i).processName, PackageManager.GET_META_DATA));

                                    } catch (PackageManager.NameNotFoundException e) {
                                        labl = null;
                                        e.printStackTrace();
                                    }
                                    app.setLabel(labl);

                                    try {

                                        Drawable icon = mPackManager.getApplicationIcon(
                                                mPackManager.getApplicationInfo(running1.get(i).processName, PackageManager.GET_META_DATA));

                                        app.setIcon(icon);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (NullPointerException e1) {
                                        // A NullPointerException during the icon lookup is also
                                        // caught, so the item is kept without an icon.
                                        e1.printStackTrace();
                                    }

                                    int checkDup = Utills.duplicateCheck(runningList, pInfo.processName);
                                    if (checkDup == 1) {
                                        app.setChk(true);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // Here the item is published before it is added to the
                                        // lists, unlike in the service loop.
                                        publishProgress(app);
                                        runningList.add(app);
                                        ListforDisplayIcons.add(app);
                                    }
                                }
                            }
                        }
                    }

                    if (taskList != null) {
                        for (int i = 0; i < taskList.size(); i++) {
                            ActivityManager.RunningTaskInfo ar = taskList.get(i);
                            PackageInfo pInfoPkk;
                            try {
                                pInfoPkk = getPackageManager().getPackageInfo(
                                        ar.topActivity.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                pInfoPkk = null;
                            }
                            if (pInfoPkk != null) {
                                if (!ar.topActivity.getPackageName().equalsIgnoreCase("com.solrivo.fast.cpu.cooler.master.max.boost")) {


                                    RunningItem app = new RunningItem();
                                    // For tasks, the task id is stored as the pid, and
                                    // process_memory queries with it.
                                    app.setPid(ar.id);

                                    pkgnames = ar.topActivity.getPackageName();
                                    app.setPak(pkgnames);

                                    // on failure the icon and label of the previous task are kept
                                    try {
                                        icon = mPackManager.getApplicationIcon(
                                                mPackManager.getApplicationInfo(taskList.get(i).topActivity
                                                        .getPackageName(), PackageManager.GET_META_DATA));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                    app.setIcon(icon);
                                    try {
                                        labl = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(taskList.get(i).topActivity
                                                .getPackageName(), PackageManager.GET_META_DATA));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    app.setLabel(labl.toString());
                                    int DupInSysIgnor = Utills.duplicateCheck(runningList, ar.topActivity.getPackageName());
                                    // The item needs a duplicateCheck result of 1 and must not
                                    // be in runningList yet.
                                    if (DupInSysIgnor == 1 && !runningList.contains(app)) {
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        app.setChk(true);
                                        runningList.add(app);
                                        ListforDisplayIcons.add(app);
                                        publishProgress(app);

                                    }

                                }
                            }
                        }

                        try {
                            // A fixed 3.3 s wait, run only when a task list was returned, keeps
                            // the screen up before routing.
                            Thread.sleep(3300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Sizes are filled in after both loops, on this background thread, before
                // onPostExecute routes.
                process_memory();


            } catch (NullPointerException e) {
                // Only NullPointerException is caught. The scan then stops where it was, and
                // onPostExecute still routes with whatever runningList holds.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            long currentTime = System.currentTimeMillis();
            long time_strt_millisec = pref.getLong("timeChk", 0);

            // Same routing as openNextScreen, run on the UI thread after the scan. With timeChk at
            // its default of 0, this test always passes.
            if (currentTime - TimeUnit.MINUTES.toMillis(2) >= time_strt_millisec) {
                // tempVal is reset to 0 only on this path, when at least two minutes have passed.
                editor.putInt("tempVal", 0);
                editor.commit();
                if (runningList.size() > 0) {
                    Intent cooling = new Intent(context, CoolingActivity.class);
                    startActivity(cooling);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                    // checkStateOfActivity becomes 0 on the way to CoolingActivity and 1 on every
                    // other route.
                    Utills.checkStateOfActivity = 0;
                    if (mp != null)
                        mp.stop();
                } else {

                    if (Utills.interstitialAd != null && Utills.interstitialAd.isLoaded()) {
                        Intent screeen = new Intent(context, InterstitialAdsActivity.class);
                        screeen.putExtra(Utills.SaveStateOfReturnActivity, 1);
                        startActivity(screeen);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    } else {
                        Intent optimize = new Intent(context, OptimizeActivity.class);
                        startActivity(optimize);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                    Utills.checkStateOfActivity = 1;
                    if (mp != null)
                        mp.stop();
                }
            } else {
                if (Utills.interstitialAd != null && Utills.interstitialAd.isLoaded()) {
                    Intent screeen = new Intent(context, InterstitialAdsActivity.class);
                    screeen.putExtra(Utills.SaveStateOfReturnActivity, 1);
                    startActivity(screeen);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Intent optimize = new Intent(context, OptimizeActivity.class);
                    startActivity(optimize);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
                Utills.checkStateOfActivity = 1;
                if (mp != null)
                    mp.stop();
            }

        }

    }

    /**
     * Chooses the next screen after the O and later scan. If at least two minutes have passed
     * since "timeChk", tempVal is reset, and a non-empty runningList leads to CoolingActivity with
     * Utills.checkStateOfActivity set to 0. Otherwise, a loaded interstitial opens
     * InterstitialAdsActivity, or else OptimizeActivity opens, and checkStateOfActivity becomes 1.
     * Each branch finishes this activity and stops the sound.
     */
    public void openNextScreen() {
        long currentTime = System.currentTimeMillis();
        long time_strt_millisec = pref.getLong("timeChk", 0);

        if (currentTime - TimeUnit.MINUTES.toMillis(2) >= time_strt_millisec) {
            editor.putInt("tempVal", 0);
            editor.commit();
            if (runningList.size() > 0) {
                Intent cooling = new Intent(context, CoolingActivity.class);
                startActivity(cooling);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                Utills.checkStateOfActivity = 0;
                if (mp != null)
                    mp.stop();
            } else {

                // The interstitial screen gets SaveStateOfReturnActivity = 1 as an extra;
                // OptimizeActivity is opened directly when no ad is loaded.
                if (Utills.interstitialAd != null && Utills.interstitialAd.isLoaded()) {
                    Intent screeen = new Intent(context, InterstitialAdsActivity.class);
                    screeen.putExtra(Utills.SaveStateOfReturnActivity, 1);
                    startActivity(screeen);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    Intent optimize = new Intent(context, OptimizeActivity.class);
                    startActivity(optimize);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
                Utills.checkStateOfActivity = 1;
                if (mp != null)
                    mp.stop();
            }
        } else {
            // Within two minutes of "timeChk", CoolingActivity is never shown, whatever the scan
            // found.
            if (Utills.interstitialAd != null && Utills.interstitialAd.isLoaded()) {
                Intent screeen = new Intent(context, InterstitialAdsActivity.class);
                screeen.putExtra(Utills.SaveStateOfReturnActivity, 1);
                startActivity(screeen);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            } else {
                Intent optimize = new Intent(context, OptimizeActivity.class);
                startActivity(optimize);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
            Utills.checkStateOfActivity = 1;
            if (mp != null)
                mp.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null, so a scan that ends after the screen is left skips its mp.stop().
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Shows the label and icon of Utills.mApps entry finalI and appends app to both shared lists;
     * called on the UI thread from scanRunnable. If an exception is thrown first, it is printed
     * and the item is not added, but the scan goes on.
     */
    public void addItemToList(int finalI, RunningItem app) {

        try {
            titleTxt.setText(Utills.mApps.get(finalI).getLabel());
            Drawable icon=Splash.icons.get(Utills.mApps.get(finalI).getPak());
            if (icon != null) {
                appImage.setBackgroundDrawable(icon);
            } else {
                appImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_app));
            }

            runningList.add(app);
            ListforDisplayIcons.add(app);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
