/*
 * Base for the Robolectric tests. Before each test it resets the app's static state. Its helpers
 * fake the phone: installed packages with APK files of a set size, battery temperature, the
 * write-settings grant and free memory. Other helpers drive screens: launch, scan and reach the
 * dashboard. Screens are walked by taking the intent each one starts and building the named
 * activity from it, so each step consumes that intent. Background work is awaited by idling the
 * main looper in a polling loop, and timed steps by advancing the looper clock.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's part through Robolectric's shadows and walks the app the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This is the store page that the rate and more-apps actions are expected to open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost";
    /**
     * app and pref are refreshed before every test in resetApp.
     */
    Application app;
    SharedPreferences pref;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        pref = PreferenceManager.getDefaultSharedPreferences(app);
        // Static fields outlive a single test, so the loaded interstitial, app lists, cached icons
        // and the state flag are cleared here; otherwise apps from an earlier test would appear in
        // the next scan.
        Utills.interstitialAd = null;
        Utills.mApps.clear();
        MainActivity.runningList.clear();
        MainActivity.ListforDisplayIcons.clear();
        Splash.icons = null;
        Utills.checkStateOfActivity = 0;
        // Every MediaPlayer data source reports a 60 000 ms length and no preparation delay, so
        // the app's sounds can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    void install(String pkg, String label, int kb) throws IOException {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // The file is sized to kb * 1024 bytes, so RunningItem.getS, which divides the APK
            // length by 1024, reads back exactly kb; 3072 gives 3 MB.
            file.setLength(kb * 1024L);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // sourceDir points at the sized file, so its length stands for the app's size.
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The apps are 1, 3 and 2 MB, installed out of order so that largest-first sorting shows as
     * Large, Middle, Small.
     */
    void installThreeApps() throws IOException {
        install("com.example.small", "Small", 1024);
        install("com.example.large", "Large", 3 * 1024);
        install("com.example.middle", "Middle", 2 * 1024);
    }

    /**
     * The temperature extra is in tenths of a degree Celsius, so 352 means 35.2 °C; the broadcast
     * is sticky, so later receivers still read the last value.
     */
    void battery(int tenths) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    /**
     * A grant sets MODE_ALLOWED for this uid and package; a refusal sets MODE_ERRORED.
     */
    void writeSettingsGrant(boolean granted) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                        granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    void availableMemoryMb(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Converts MB to bytes: 1 MB is 1 048 576 bytes.
        info.availMem = mb * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    static long totalMemoryMb() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Reads the host's /proc/meminfo, where the second field of the first line is in kB,
            // so 8 388 608 kB gives 8192 MB.
            return Long.parseLong(reader.readLine().split("\\s+")[1]) / 1024;
        }
    }

    static void idle(long millis) {
        // Advances the paused main looper clock, running every task posted with a delay that falls
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the app's own threads and tasks reach the condition. */
    static void waitUntil(BooleanSupplier condition) {
        // The wait is capped at 30 s; polling every 10 ms while idling the looper lets results
        // posted from background threads reach the UI.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes, and so removes, the next started intent, checks its target, then builds that
        // screen through create, start and resume with the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static List<String> labels(List<RunningItem> items) {
        List<String> labels = new ArrayList<>();
        for (RunningItem item : items) {
            labels.add(item.getLabel().toString());
        }
        return labels;
    }

    static List<Notification> notifications() {
        // Returns the notifications the shadow notification manager currently holds.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The launcher intent starts Splash; the start button shows after 6.5 s and the icon task. */
    Splash launch() {
        // Resolving the launcher intent checks that the manifest's launcher entry really is
        // Splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        idle(6500);
        waitUntil(() -> splash.findViewById(R.id.startLay).getVisibility() == View.VISIBLE);
        return splash;
    }

    /** Splash, then the start button, then the scan until it opens the next screen. */
    MainActivity scan() {
        Splash splash = launch();
        click(splash, R.id.startLay);
        MainActivity main = next(splash, MainActivity.class);
        // peek leaves the intent queued, so the caller can still pass main to next.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /**
     * The dashboard as reached from a scan, with the battery at 35.2 °C and half the RAM free,
     * once its RAM and temperature animations have stopped at the shown values.
     */
    CoolingActivity dashboard(String shownTemperature) throws IOException {
        long total = totalMemoryMb();
        availableMemoryMb(total / 2);
        // This is the expected used-RAM percent: with 8192 MB total and 4096 free, 4096 * 100 /
        // 8192 = 50; with an odd total such as 7, 4 * 100 / 7 = 57.14, rounded up to 58.
        String percent = String.valueOf((int) Math.ceil((total - total / 2) * 100.0 / total));
        battery(352);
        // Memory and battery are set before the scan, so the dashboard reads these values.
        CoolingActivity cooling = next(scan(), CoolingActivity.class);
        // One second of clock time starts the animations; the wait then lets them settle on their
        // final values.
        idle(1000);
        ProgressBar temperatureArc = cooling.findViewById(R.id.CpuProgressBar);
        // 35.2 °C is 95.36 °F; the arc stops at the first step past 95.36 - 26.
        waitUntil(() -> text(cooling, R.id.TempTxt).equals(shownTemperature)
                && text(cooling, R.id.percentTxt).equals(percent) && temperatureArc.getProgress() == 70);
        return cooling;
    }
}
