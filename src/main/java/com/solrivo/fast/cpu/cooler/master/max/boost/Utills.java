/*
 * Collects static helpers used across the app: size and unit formatting, system-setting reads and
 * writes (rotation, screen timeout, brightness, ringer mode, airplane mode, sync), Wi-Fi and
 * Bluetooth toggles, an installed-package list, and loading of interstitial and native ads. Most
 * methods are thin wrappers over Android system services. Many of them catch every exception and
 * only print it, so a failure shows up as no effect. Some state lives in static fields shared by
 * every caller: the last ad objects, the package lists, and the match result that contain and
 * duplicateCheck both overwrite.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utills {

    /**
     * Treats the input as kilobytes, divides by 1024 at most twice and truncates to a whole
     * number. For example, 512 gives "512 KB", 2048 gives "2 MB", and 1572864 gives "1 GB" (1.5
     * truncated). Values of a terabyte or more stay in GB, and Locale.US keeps the digits ASCII.
     */
    public static String formatSize(float size) {
        String suffix = null;
        if (size >= 1024) {
            size /= 1024;
            if (size >= 1024) {
                size /= 1024;
                suffix = "GB";
            } else {
                suffix = "MB";
            }
        } else {
            suffix = "KB";
        }
        return String.format(Locale.US, "%d %s", (int) size, suffix);
    }

    private static int rotationStat;

    /**
     * If the setting is missing, the exception is caught and the value from the previous
     * successful call is returned instead (0 before any), because rotationStat is a shared static.
     */
    public static int rotationstatus(Context cont) {
        try {
            rotationStat = Settings.System.getInt(cont.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return rotationStat;
    }

    /**
     * Splits on a comma if there is one, else on a dot, and copies the pieces into a two-slot
     * array. The loop condition never changes, so copying ends only when an index runs past either
     * array and the IndexOutOfBoundsException is caught. The result therefore holds at most the
     * first two pieces, and unfilled slots stay null. Examples: "12,5" gives {"12","5"}, "3" gives
     * {"3", null}, and "1.2.3" gives {"1","2"}. A null name lands in the general catch with both
     * slots null.
     */
    public static String[] size(String name) {
        String[] result = new String[2];

        try {
            if (name.contains(",")) {
                String[] value = name.split(Pattern.quote(","));
                int i = 0;
                while (value.length > 0) {
                    result[i] = value[i];
                    i++;
                }
            } else {
                String[] value = name.split(Pattern.quote("."));
                int i = 0;
                while (value.length > 0) {
                    result[i] = value[i];
                    i++;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Applies F = C × 9/5 + 32, then passes the result through a US-locale number format, which
     * keeps at most three fraction digits and uses '.' as the decimal separator before
     * Float.valueOf reads it back. Example: 41.5 gives 74.7 + 32 = 106.7.
     */
    public static Float convertIntoFahrenheit(float temperature) {
        float result = temperature * 9 / 5 + 32;
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        return Float.valueOf(decimalFormat.format(result));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, meaning no connection at all, counts as offline.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static InterstitialAd interstitialAd;

    /**
     * Creates a fresh interstitial on every call, replaces the shared static one and starts
     * loading. It returns before the load completes, so the returned ad may not be ready to show
     * yet.
     */
    public static InterstitialAd forInterstitialshow(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interserial_id));
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adrequest);

        return interstitialAd;
    }

    private static NativeAd nativeLargeAd;

    /**
     * Starts an asynchronous native ad request, and the views change only when onAdLoaded fires.
     * When the ad loads, the placeholder dumyLay is hidden and the ad is inflated into nativeLay;
     * on error nothing changes and the placeholder stays visible.
     */
    public static void loadNativeAd(final Context ctx, final NativeAdLayout nativeLay, final RelativeLayout dumyLay, final RelativeLayout extraLayout) {
        nativeLargeAd = new NativeAd(ctx, ctx.getResources().getString(R.string.fb_native_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeLargeAd == null || nativeLargeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                dumyLay.setVisibility(View.GONE);
                inflateNativeLargeAd(ctx, nativeLargeAd, nativeLay);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeLargeAd.loadAd(nativeLargeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Reads the ad's text fields, so it needs an ad that has already loaded. The layout is
     * inflated without being attached, then appended to nativeAdLayout, and the views are tied to
     * the ad only by registerViewForInteraction at the end.
     */
    public static void inflateNativeLargeAd(Context ctx, NativeAd nativeLargeAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeLargeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(ctx);

        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeLargeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeLargeAd.getAdvertiserName());
        nativeAdBody.setText(nativeLargeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeLargeAd.getAdSocialContext());
        // An ad with no call to action hides the button with INVISIBLE, so the button still takes
        // up its space in the layout.
        nativeAdCallToAction.setVisibility(nativeLargeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeLargeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeLargeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();

        // Only the title and the button respond to clicks; the media and icon views are passed to
        // registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeLargeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private static AudioManager am;

    /**
     * Also stores the manager in two static fields; TempStatusService uses the returned manager to
     * read the ringer mode.
     */
    public static AudioManager SoundModeStatus(Context context) {
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        aManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return aManager;
    }


    private static AudioManager aManager;
    public static ArrayList<RunningItem> installAppList = new ArrayList<RunningItem>();

    /**
     * Appends one RunningItem per installed package, holding only its package name, to the shared
     * installAppList. The list is never cleared here, so a second call lists every package twice.
     */
    public static void InstallApp(Context cont) {
        PackageManager packageManager = cont.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo packInfo = packs.get(i);

            RunningItem runningItem = new RunningItem();
            runningItem.setPak(packInfo.packageName);
            installAppList.add(runningItem);
        }
    }

    private static int matchState;

    /**
     * Returns 2 if any item's package name equals value ignoring case, and 1 otherwise, including
     * for an empty list; these codes are the reverse of contain. Example: a list [a, b] with value
     * "B" gives 2.
     */
    public static int duplicateCheck(ArrayList<RunningItem> list, String value) {
        if (list.size() == 0) {
            matchState = 1;
        }
        for (int position = 0; position < list.size(); position++) {
            if (list.get(position).getPak().equalsIgnoreCase(value)) {
                matchState = 2;
                break;
            } else {
                matchState = 1;
                matchIndex = position;
            }
        }
        return matchState;
    }

    private static int matchIndex;

    /**
     * Any failure while switching the radio is caught and printed, so the call simply has no
     * effect.
     */
    public static void wifiOn(Context context, boolean state) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDefaultAdapter returns null on devices without Bluetooth; the resulting
     * NullPointerException is caught like any other failure.
     */
    public static void bluetoothOn() {
        try {
            BluetoothAdapter.getDefaultAdapter().enable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bluetoothOff() {
        try {
            BluetoothAdapter.getDefaultAdapter().disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration is in milliseconds. Writing system settings needs the write-settings
     * permission, and a refusal is caught.
     */
    public static void timeOut(int duration, Context cont) {
        try {
            Settings.System.putInt(cont.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                    duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * normal, silent and soundvibrate each set one ringer mode and share the same catch-all
     * handling.
     */
    public static void normal(Context cont) {
        try {
            AudioManager audio = (AudioManager) cont.getSystemService(Context.AUDIO_SERVICE);
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void silent(Context context) {
        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void soundvibrate(Context context) {
        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the setting is missing, so callers can tell an unknown value from a real
     * timeout in milliseconds.
     */
    public static int timeOutvalue(Context cont) {
        return Settings.System.getInt(cont.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    /**
     * Brightness uses the 0–255 scale, and -1 means the setting could not be read.
     */
    public static int brightneStatus(Context cont) {
        return Settings.System.getInt(cont.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * Unlike most setters here, this one and setAutoBrightness have no catch, so a refused write
     * throws to the caller.
     */
    public static void ManualBrightnessCheck(Context cont) {
        Settings.System.putInt(cont.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setAutoBrightness(Context cont) {
        Settings.System.putInt(cont.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Writes the system brightness (0–255), then mirrors it on the current window as a fraction:
     * 128 becomes 128/255 ≈ 0.502. The window step needs cont to be an Activity; otherwise the
     * cast fails after the system value is already written, and the exception is caught.
     */
    public static void setBrightness(int brightness, float tempPro, Context cont) {
        try {
            Settings.System.putInt(cont.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);


            WindowManager.LayoutParams layoutParams = ((Activity) cont).getWindow().getAttributes();
            layoutParams.screenBrightness = brightness / (float) 255;
            ((Activity) cont).getWindow().setAttributes(layoutParams);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the flag with a default of 0, so a missing setting counts as off; only the value 1
     * means on.
     */
    public static boolean AirPlaneModeStatus(Context context) {
        boolean isEnabled = Settings.System.getInt(
                context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        return isEnabled;
    }

    /**
     * Calls the hidden getMobileDataEnabled method by reflection, after making it accessible. Any
     * failure, including the method being absent or blocked, leaves the result false.
     */
    public static boolean isMobileDataEnable(Context context) {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Private API not accessible
        }
        return mobileDataEnabled;
    }

    /**
     * GPSStatus and BluetoothStatus only hand back the system objects, and callers query the
     * actual state themselves. BluetoothStatus returns null on devices without Bluetooth.
     */
    public static LocationManager GPSStatus(Context cont) {
        return (LocationManager) cont.getSystemService(Context.LOCATION_SERVICE);
    }

    public static BluetoothAdapter BluetoothStatus() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static ConnectivityManager connManager;

    /**
     * Caches the manager in a static field and returns the Wi-Fi NetworkInfo, which can be null on
     * devices without Wi-Fi.
     */
    public static NetworkInfo WifiStatus(Context cont) {
        connManager = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    private static int brightnessMode;

    /**
     * Defaults to automatic when the setting is missing; the result matches one of the
     * SCREEN_BRIGHTNESS_MODE constants.
     */
    public static int AutoBrightnessCheck(Context cont) {
        brightnessMode = Settings.System.getInt(cont.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        return brightnessMode;
    }

    /**
     * Sets the global auto-sync switch that covers all accounts; failures are caught.
     */
    public static void syncOnOff(boolean enable) {
        try {
            ContentResolver.setMasterSyncAutomatically(enable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<RunningItem> mApps = new ArrayList<RunningItem>();

    /**
     * Returns 1 and records the match position in matchIndex when an item's package name equals
     * value ignoring case. Otherwise it returns 2, also for an empty list. Example: [a, b] with
     * "b" gives 1 and sets matchIndex to 1.
     */
    public static int contain(ArrayList<RunningItem> list, String value) {
        if (list.size() == 0) {
            matchState = 2;
        }
        for (int position = 0; position < list.size(); position++) {
            if (list.get(position).getPak().equalsIgnoreCase(value)) {
                matchState = 1;
                matchIndex = position;
                break;
            } else {
                matchState = 2;
            }
        }
        return matchState;
    }

    /**
     * Public mutable counters shared across the app; nothing in this class reads or resets them.
     */
    public static int timedrain = 0, heavyapp = 0;

    /**
     * Adds 0.5 so that a later cast to int rounds to nearest: at density 1.5, 3 dp gives 4.5 + 0.5
     * = 5.0, which casts to 5.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Uses scaledDensity, which includes the user's font size setting, and does no rounding.
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static int counter = 0, heavyappcounter = 0;
    /**
     * These name strings are public and non-final, so any assignment changes the value seen by
     * every later reader.
     */
    public static String autoColorTheme = "AutoColorTheme";
    public static String SelectedautoColorTheme = "SelectedAutoColorTheme";
    public static String ManualColorSelected = "ManualColorSelected";
    public static String TempAfterCoolVal = "TempValAfterCool";
    public static String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";
    public static int checkStateOfActivity = 0;


}
