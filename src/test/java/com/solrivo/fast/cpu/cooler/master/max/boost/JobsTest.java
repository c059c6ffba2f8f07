/*
 * End-to-end tests that start each feature from the launcher, the scan, the dashboard or a direct
 * activity build. They then check what the user would see: lists, texts, colours, notifications,
 * settings writes and the next screen started. Timed steps are driven by advancing the main looper
 * clock by the delays the screens use. Intents are read with started, which consumes them, so each
 * check sees the screen started after the previous check.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** One test for each thing the app does, each started the way a user starts it. */
public class JobsTest extends AppTestBase {

    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, across
        // the whole window; the first match is clicked, and no match throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static Intent started(Activity activity) {
        // Consumes the next started intent; returns null when nothing was started since the last
        // call.
        return shadowOf(activity).getNextStartedActivity();
    }

    ShadowAlarmManager.ScheduledAlarm heatAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The repeating interval must be 15 minutes (900 000 ms), and the alarm's PendingIntent
        // must target NotificationReceiver.
        assertEquals(15 * 60 * 1000, alarm.interval);
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    @Test
    public void launchSchedulesTheHeatAlarmAndListsInstalledAppsLargestFirst() throws IOException {
        installThreeApps();
        Splash splash = launch();

        // Launch alone must schedule the alarm and switch notify on.
        heatAlarm();
        assertTrue(pref.getBoolean("notify", false));
        // Apps are sorted by APK size, largest first: 3, 2, then 1 MB.
        assertEquals(Arrays.asList("Large", "Middle", "Small"), labels(Utills.mApps));
        assertEquals(new HashSet<>(Arrays.asList("com.example.small", "com.example.large", "com.example.middle")),
                Splash.icons.keySet());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacyTxt).getVisibility());
    }

    @Test
    public void privacyLinkOpensThePolicyAndKeepsLinksInside() {
        Splash splash = launch();
        click(splash, R.id.privacyTxt);
        PrivacyWebView privacy = next(splash, PrivacyWebView.class);
        WebView web = privacy.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);

        assertEquals("https://docs.google.com/document/d/example-privacy-policy/edit", shadow.getLastLoadedUrl());
        // Returning true with the new URL now loaded shows that links stay inside the same
        // WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/terms"));
        assertEquals("https://example.com/terms", shadow.getLastLoadedUrl());
        // A finished page hides the progress view as INVISIBLE, which keeps its layout space.
        shadow.getWebViewClient().onPageFinished(web, "https://example.com/terms");
        assertEquals(View.INVISIBLE, privacy.findViewById(R.id.webProg).getVisibility());
    }

    @Test
    public void scanShowsEachAppWithSoundAndOpensTheDashboard() throws IOException {
        installThreeApps();
        Splash splash = launch();
        click(splash, R.id.startLay);
        // The screen is built from the controller rather than next, so the test can later pause,
        // stop and destroy it and check that the sound is released.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, started(splash)).setup();
        MainActivity main = screen.get();
        MediaPlayer sound = main.mp;
        assertTrue(sound.isPlaying());
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // The title shows the last app scanned, which is Small in the largest-first list.
        assertEquals("Small", text(main, R.id.appTitleTxt));
        assertNotNull(main.findViewById(R.id.appIconImg).getBackground());
        assertEquals(Arrays.asList("Large", "Middle", "Small"), labels(MainActivity.runningList));
        for (RunningItem item : MainActivity.runningList) {
            assertTrue(item.isChk());
        }
        assertEquals(CoolingActivity.class.getName(), started(main).getComponent().getClassName());
        // A normal scan leaves the already-optimized flag at 0.
        assertEquals(0, Utills.checkStateOfActivity);
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void dashboardShowsRamTemperatureIconsAndTheToggledList() throws IOException {
        installThreeApps();
        CoolingActivity cooling = dashboard("35.2");

        assertEquals("°C", text(cooling, R.id.textView2));
        ProgressBar ram = cooling.findViewById(R.id.RamProgressBar);
        // The RAM arc's progress equals the shown percent.
        assertEquals(text(cooling, R.id.percentTxt), String.valueOf(ram.getProgress()));
        assertSame(MainActivity.runningList.get(0).getIcon(),
                ((ImageView) cooling.findViewById(R.id.appImg1)).getDrawable());

        ListView list = cooling.findViewById(R.id.mainlist);
        // List rows exist only after the shadow lays out the adapter's items.
        shadowOf(list).populateItems();
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("Large", ((TextView) row.findViewById(R.id.itemLabel)).getText().toString());
        // 3072 KB formats as 3 MB.
        assertEquals("3 MB", ((TextView) row.findViewById(R.id.itemSize)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.itemChk)).isChecked());

        // Each click toggles the check on the shared list entry, so two clicks restore it.
        shadowOf(list).performItemClick(0);
        assertFalse(MainActivity.runningList.get(0).isChk());
        shadowOf(list).performItemClick(0);
        assertTrue(MainActivity.runningList.get(0).isChk());
    }

    @Test
    public void coolDownDimsTheScreenClosesCheckedAppsAndOpensTheSequence() throws IOException {
        installThreeApps();
        writeSettingsGrant(true);
        CoolingActivity cooling = dashboard("35.2");
        // This unchecks Small, the third row, so only Large and Middle are closed.
        shadowOf((ListView) cooling.findViewById(R.id.mainlist)).performItemClick(2);
        // The time is taken before the click, so the saved cool time must be at or after it.
        long before = System.currentTimeMillis();
        click(cooling, R.id.coolbtn);

        ContentResolver settings = app.getContentResolver();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // Cooling switches brightness to manual at 70.
        assertEquals(70, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertTrue(pref.getLong("timeChk", 0) >= before);
        // Closed apps are removed from the shared list, so only the unchecked Small remains.
        assertEquals(Arrays.asList("Small"), labels(MainActivity.runningList));
        assertEquals("com.example.middle",
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        // The next screen starts one second after the click.
        idle(1000);
        assertEquals(CoolingScreen.class.getName(), started(cooling).getComponent().getClassName());
    }

    void checkExitDialog(Activity screen, Runnable open) {
        // The dialog is reopened for each of the three rounds, because every button except
        // more-apps dismisses it.
        open.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.freeapplay).performClick();
        // More apps opens the developer page and leaves the dialog up.
        assertTrue(started(screen).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.starLay).performClick();
        assertEquals(STORE, started(screen).getDataString());
        assertFalse(dialog.isShowing());

        open.run();
        ShadowDialog.getLatestDialog().findViewById(R.id.ratelay).performClick();
        assertEquals(STORE, started(screen).getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Rating closes the dialog but keeps the screen open.
        assertFalse(screen.isFinishing());

        open.run();
        ShadowDialog.getLatestDialog().findViewById(R.id.notnowlay).performClick();
        // Only the not-now choice finishes the screen, so it is checked last.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitDialogRatesShowsMoreAppsOrCloses() {
        // Back opens the same exit dialog on each of these three screens.
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        checkExitDialog(cooling, cooling::onBackPressed);
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        checkExitDialog(optimize, optimize::onBackPressed);
        AlreadyOptimized done = Robolectric.buildActivity(AlreadyOptimized.class).setup().get();
        checkExitDialog(done, done::onBackPressed);
    }

    @Test
    public void coolingSequenceShowsTheLowerTemperaturePlaysTheFanAndMovesOn() throws IOException {
        installThreeApps();
        writeSettingsGrant(true);
        CoolingActivity cooling = dashboard("35.2");
        click(cooling, R.id.coolbtn);
        idle(1000);
        CoolingScreen screen = next(cooling, CoolingScreen.class);

        // The shown 34.3 is 0.9 below the 35.2 °C battery reading.
        assertEquals("34.3", text(screen, R.id.tempTxt));
        assertEquals("°C", text(screen, R.id.tempunt));
        // At 0.5 s the fan sound is playing; by the 15 s mark the tick shows and the interstitial
        // starts.
        idle(500);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(screen, "mp")).isPlaying());
        idle(14500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tickeLay).getVisibility());
        Intent out = started(screen);
        assertEquals(InterstitialAdsActivity.class.getName(), out.getComponent().getClassName());
        // Return state 1 makes the interstitial open the result screen when it closes.
        assertEquals(1, out.getIntExtra(Utills.SaveStateOfReturnActivity, 0));

        // Left within 15 s: no later step, no next screen, the fan sound released.
        ActivityController<CoolingScreen> left = Robolectric.buildActivity(CoolingScreen.class).setup();
        idle(1000);
        MediaPlayer fan = ReflectionHelpers.getField(left.get(), "mp");
        // The screen is destroyed after 1 s, so its 15 s step must not fire.
        left.pause().stop().destroy();
        idle(15000);
        assertNull(started(left.get()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fan).getState());
    }

    @Test
    public void interstitialOpensTheResultWhenItCloses() {
        // Loads the interstitial that the activity then shows first.
        Utills.forInterstitialshow(app);
        Intent intent = new Intent(app, InterstitialAdsActivity.class).putExtra(Utills.SaveStateOfReturnActivity, 1);
        InterstitialAdsActivity ad = Robolectric.buildActivity(InterstitialAdsActivity.class, intent).setup().get();
        // Runs the tasks already posted, after which the result screen has started.
        idle(0);

        assertEquals(OptimizeActivity.class.getName(), started(ad).getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // Shown once, the interstitial is no longer loaded: the result opens at once.
        InterstitialAdsActivity again = Robolectric.buildActivity(InterstitialAdsActivity.class, intent).setup().get();
        assertEquals(OptimizeActivity.class.getName(), started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void resultShowsCooledTitleAdsRateAndFeedback() {
        OptimizeActivity result = Robolectric.buildActivity(OptimizeActivity.class).setup().get();

        // The state flag left at 0 by resetApp gives the cooled title.
        assertEquals("Phone cooled", text(result, R.id.cooledText));
        assertEquals(View.VISIBLE, result.findViewById(R.id.banner_ad).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.nativeContainerLay).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.native_dummy_container).getVisibility());
        // The native ad fills its container with one view while the placeholder is hidden.
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.native_ad_container)).getChildCount());
        click(result, R.id.textView9);
        assertEquals(STORE, started(result).getDataString());
        click(result, R.id.textView10);
        Intent mail = started(result);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail subject ends with the device model and Android release in brackets.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]"));
        clickText(result, "Finish");
        // Finish opens a dialog instead of leaving the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsKeepEachChoiceAtOnceAndReturnToTheDashboard() {
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        click(cooling, R.id.settingLay);
        SettingActivity settings = next(cooling, SettingActivity.class);
        // This is the colour of the chosen option; each click must move it to the newly chosen
        // one.
        int highlighted = app.getResources().getColor(R.color.listitem);

        assertEquals(highlighted, ((TextView) settings.findViewById(R.id.soundOnTxt)).getCurrentTextColor());
        click(settings, R.id.soundLay);
        // Switching sound off is saved at once, while still on the screen.
        assertFalse(pref.getBoolean("soundchk", true));
        assertEquals(highlighted, ((TextView) settings.findViewById(R.id.soundOffTxt)).getCurrentTextColor());
        click(settings, R.id.autoDetectLay);
        assertTrue(pref.getBoolean("notify", false));
        // Turning notify on schedules the 15-minute heat alarm.
        heatAlarm();
        assertEquals(highlighted, ((TextView) settings.findViewById(R.id.notifyOnTxt)).getCurrentTextColor());
        click(settings, R.id.temUnitlay);
        // Unit 2 highlights faroonTxt; the other tests show that 2 displays °F.
        assertEquals(2, pref.getInt("tempunit", 0));
        assertEquals(highlighted, ((TextView) settings.findViewById(R.id.faroonTxt)).getCurrentTextColor());

        click(settings, R.id.RateUslay);
        assertEquals(STORE, started(settings).getDataString());
        click(settings, R.id.moreappsLay);
        // More apps opens the same store page as rating.
        assertEquals(STORE, started(settings).getDataString());
        click(settings, R.id.feedbackLay);
        assertEquals(Intent.ACTION_SEND, started(settings).getAction());
        settings.onBackPressed();
        // Back returns to the dashboard and finishes settings.
        assertEquals(CoolingActivity.class.getName(), started(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Fires the heat alarm that the launch set, and runs the service that it starts. */
    TempStatusService fireHeatAlert(int batteryTenths) throws Exception {
        launch();
        battery(batteryTenths);
        // The battery is set before the alarm fires, so the service sees this reading; sending the
        // alarm's PendingIntent runs NotificationReceiver, which must start TempStatusService.
        heatAlarm().operation.send();
        idle(0);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TempStatusService.class.getName(), start.getComponent().getClassName());
        // Builds the service from the receiver's intent, then calls onStartCommand with flags 0
        // and start id 1.
        TempStatusService service = Robolectric.buildService(TempStatusService.class, start).create().startCommand(0, 1).get();
        // Lets posted work and queued broadcasts run, so the notification can be posted.
        idle(0);
        return service;
    }

    @Test
    public void heatAlertNotifiesAboveFortyDegreesAndStops() throws Exception {
        Service service = fireHeatAlert(452);

        Notification notification = notifications().get(0);
        // Inflates the notification's custom RemoteViews to read its texts.
        View shown = notification.contentView.apply(app, null);
        // 452 tenths shows as 45.2 °C.
        assertEquals("45.2", ((TextView) shown.findViewById(R.id.tempText)).getText().toString());
        assertEquals("°C", ((TextView) shown.findViewById(R.id.unitTxt)).getText().toString());
        assertEquals("android.resource://com.solrivo.fast.cpu.cooler.master.max.boost/raw/notify",
                notification.sound.toString());
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service stops itself once it has notified.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void alreadyOptimizedShowsTheSavedTemperatureTickAndActions() {
        // Saves the post-cool temperature that this screen reads.
        pref.edit().putFloat(Utills.TempAfterCoolVal, 38.4f).commit();
        AlreadyOptimized done = Robolectric.buildActivity(AlreadyOptimized.class,
                new Intent(app, AlreadyOptimized.class)).setup().get();

        // 38.4 shows as 37.5, which is 0.9 lower.
        assertEquals("37.5", text(done, R.id.tempTxt));
        assertEquals("°C", text(done, R.id.tempunt));
        // After 7.6 s the tick, the temperature and the ads layout are all visible.
        idle(7600);
        assertEquals(View.VISIBLE, done.findViewById(R.id.tickeLay).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.tempTxt).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.AddsLay).getVisibility());
        clickText(done, "Rate us");
        assertEquals(STORE, started(done).getDataString());
        clickText(done, "Feedback");
        assertEquals(Intent.ACTION_SEND, started(done).getAction());
        click(done, R.id.doneBtn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
