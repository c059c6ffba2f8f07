/*
 * Tests the conditions behind each feature. These are the two-minute window after a cool, the
 * Android-version paths of the scan, the heat alert's limits and the chosen temperature unit. They
 * also cover the cool-down preconditions, results offline or with no mail app, and Utills'
 * conversions and list lookups. Each test first sets preferences, the battery, the SDK level or
 * system shadows, then drives the screens through AppTestBase, so the app reads the changed state.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The rules that the app's tasks rest on, related cases grouped. */
public class RulesTest extends AppTestBase {

    /**
     * Works like scan, but starts from a Splash the caller launched, so state can be changed
     * between launch and scan.
     */
    MainActivity scanFrom(Splash splash) {
        click(splash, R.id.startLay);
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    @Test
    public void withinTwoMinutesOfACoolTheScanListsNothingAndOpensTheResult() throws IOException {
        installThreeApps();
        // A cool 90 s ago falls inside the two-minute window.
        pref.edit().putLong("timeChk", System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(90)).commit();

        Intent withAd = shadowOf(scanFrom(launch())).getNextStartedActivity();
        assertEquals(InterstitialAdsActivity.class.getName(), withAd.getComponent().getClassName());
        assertEquals(1, withAd.getIntExtra(Utills.SaveStateOfReturnActivity, 0));
        // Inside the window nothing is listed, the flag becomes 1, and the interstitial opens with
        // return state 1.
        assertTrue(MainActivity.runningList.isEmpty());
        assertEquals(1, Utills.checkStateOfActivity);

        Splash splash = launch();
        // With no loaded interstitial, the scan goes straight to the result screen.
        Utills.interstitialAd = null;
        assertEquals(OptimizeActivity.class.getName(),
                shadowOf(scanFrom(splash)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beforeOreoTheScanListsRunningServicesAndBeforeLollipopProcesses() throws IOException {
        installThreeApps();
        // SDK 25 takes the running-services path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        ActivityManager.RunningServiceInfo installed = new ActivityManager.RunningServiceInfo();
        installed.process = "com.example.middle";
        installed.uid = 10077;
        ActivityManager.RunningServiceInfo unknown = new ActivityManager.RunningServiceInfo();
        unknown.process = "com.example.gone";
        ActivityManager.RunningServiceInfo own = new ActivityManager.RunningServiceInfo();
        own.process = app.getPackageName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Arrays.asList(installed, unknown, own));

        MainActivity main = scanFrom(launch());
        assertEquals(Arrays.asList("Middle"), labels(MainActivity.runningList));
        assertEquals(10077, MainActivity.runningList.get(0).getPid());
        assertEquals(CoolingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // SDK 20 takes the running-processes path and keeps the process pid.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.large";
        process.pid = 4321;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        scanFrom(launch());
        assertEquals(Arrays.asList("Large"), labels(MainActivity.runningList));
        assertEquals(4321, MainActivity.runningList.get(0).getPid());
    }

    @Test
    public void heatAlertNeedsOverFortyDegreesNotifyOnAndFifteenMinutesSinceACool() {
        pref.edit().putBoolean("notify", true).commit();
        // 400 tenths is exactly 40.0 °C, which is not above the limit, so nothing is posted.
        battery(400);
        TempStatusService service = Robolectric.buildService(TempStatusService.class).create().startCommand(0, 1).get();
        idle(0);
        assertTrue(notifications().isEmpty());

        pref.edit().putLong("timeChk", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(14)).commit();
        battery(452);
        pref.edit().putLong("timeChk", 0).putBoolean("notify", false).commit();
        battery(453);
        idle(0);
        assertTrue(notifications().isEmpty());

        pref.edit().putBoolean("notify", true).commit();
        battery(454);
        idle(0);
        // With notify on and no cool on record, the 45.4 °C reading posts exactly one
        // notification.
        assertEquals(1, notifications().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void fahrenheitIsShownWhereChosen() throws IOException {
        pref.edit().putInt("tempunit", 2).putBoolean("notify", true).commit();
        installThreeApps();
        // 35.2 °C is 95.36 °F, shown to one decimal as 95.4.
        CoolingActivity cooling = dashboard("95.4");
        assertEquals("°F", text(cooling, R.id.textView2));

        pref.edit().putFloat(Utills.TempAfterCoolVal, 40.0f).commit();
        CoolingScreen screen = Robolectric.buildActivity(CoolingScreen.class).setup().get();
        assertEquals("97", text(screen, R.id.tempTxt));
        assertEquals("°F", text(screen, R.id.tempunt));

        battery(452);
        Robolectric.buildService(TempStatusService.class).create().startCommand(0, 1);
        idle(0);
        View shown = notifications().get(0).contentView.apply(app, null);
        // 45.2 °C × 1.8 + 32 = 113.36 °F.
        assertEquals("113.36", ((TextView) shown.findViewById(R.id.tempText)).getText().toString());
        assertEquals("°F", ((TextView) shown.findViewById(R.id.unitTxt)).getText().toString());

        pref.edit().putFloat(Utills.TempAfterCoolVal, 38.4f).commit();
        AlreadyOptimized done = Robolectric.buildActivity(AlreadyOptimized.class).setup().get();
        // 38.4 less 0.9 is 37.5 °C, which is 99.5 °F.
        assertEquals("99.5", text(done, R.id.tempTxt));
        assertEquals("°F", text(done, R.id.tempunt));
    }

    @Test
    public void coolDownNeedsTheWriteSettingsGrantAndACheckedApp() throws IOException {
        installThreeApps();
        writeSettingsGrant(false);
        CoolingActivity cooling = dashboard("35.2");
        click(cooling, R.id.coolbtn);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent grant = shadowOf(cooling).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertEquals(3, MainActivity.runningList.size());

        writeSettingsGrant(true);
        ListView list = cooling.findViewById(R.id.mainlist);
        for (int i = 0; i < 3; i++) {
            // Unchecks all three rows.
            shadowOf(list).performItemClick(i);
        }
        click(cooling, R.id.coolbtn);
        idle(1000);
        // With nothing checked, a toast asks for a selection, and the list and the screen stay as
        // they are.
        assertEquals("Select Item First", ShadowToast.getTextOfLatestToast());
        assertEquals(3, MainActivity.runningList.size());
        assertNull(shadowOf(cooling).getNextStartedActivity());
    }

    @Test
    public void resultWhenAlreadyOptimizedOfflineAndWithoutAMailApp() {
        Utills.checkStateOfActivity = 1;
        // No active network hides the native ad.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // checkActivities makes starting an unresolved intent fail, as with no mail app installed,
        // so a toast is shown instead.
        shadowOf(app).checkActivities(true);
        OptimizeActivity result = Robolectric.buildActivity(OptimizeActivity.class).setup().get();

        assertEquals("Already optimized", text(result, R.id.cooledText));
        assertEquals(View.GONE, result.findViewById(R.id.nativeContainerLay).getVisibility());
        click(result, R.id.textView10);
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void utilsConversions() {
        assertEquals("500 KB", Utills.formatSize(500));
        // 1536 KB is 1.5 MB, shown as 1 MB, so the value is cut, not rounded.
        assertEquals("1 MB", Utills.formatSize(1536));
        // 2 097 152 KB is 2048 MB, shown as 2 GB.
        assertEquals("2 GB", Utills.formatSize(2097152));
        // 41.2 × 1.8 + 32 = 106.16.
        assertEquals(106.16f, Utills.convertIntoFahrenheit(41.2f), 0.001f);

        ArrayList<RunningItem> list = new ArrayList<>();
        // duplicateCheck returns 1 when the package is absent and 2 when present; contain returns
        // the reverse.
        assertEquals(1, Utills.duplicateCheck(list, "com.a"));
        assertEquals(2, Utills.contain(list, "com.a"));
        RunningItem item = new RunningItem();
        item.setPak("com.A");
        list.add(item);
        // Matching ignores case, so com.A counts as com.a.
        assertEquals(2, Utills.duplicateCheck(list, "com.a"));
        assertEquals(1, Utills.contain(list, "com.a"));
        assertEquals(1, Utills.duplicateCheck(list, "com.b"));
        assertEquals(2, Utills.contain(list, "com.b"));
    }
}
