package com.solrivo.fast.cpu.cooler.master.max.boost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void screens() {
        Robolectric.buildActivity(Splash.class).setup();
        Robolectric.buildActivity(PrivacyWebView.class).setup();
        Robolectric.buildActivity(SettingActivity.class).setup();
        Robolectric.buildActivity(OptimizeActivity.class).setup();
        Robolectric.buildActivity(AlreadyOptimized.class).setup();
        Robolectric.buildActivity(CoolingActivity.class).setup().get().exitDialog();
    }
}
