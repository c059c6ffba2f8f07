/*
 * Shows the running-app list with RAM and battery-temperature gauges, and kills the apps the user
 * has checked before moving on to CoolingScreen. onCreate builds everything through
 * LoadActivityOnCreate, which registers a battery receiver and, one second later, starts three
 * worker threads. The threads step the RAM wave and arc, the temperature text and the temperature
 * arc toward their targets, posting each step to the UI thread. The battery receiver sets the
 * temperature targets once; the RAM thread computes its own target from /proc/meminfo and
 * ActivityManager. Selections live in MainActivity.runningList, which the adapter also uses, and
 * chkNoItm counts them for the cool button.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.john.waveview.WaveView;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the cool button and its own item listener for the list, so
 * both handlers below are wired by passing this.
 */
public class CoolingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Delay in milliseconds before the list's swing-in row animation starts.
     */
    private static final int INITIAL_DELAY_MILLIS = 400;
    private RelativeLayout notnowBtn, ratelay, moreAppbtn, starLayMain, headlay, firstheadlay, tipLayheader, FirstLayout;
    private ImageView rateStarImage1, rateStarImage2, rateStarImage3, rateStarImage4, rateStarImage5, handImg;
    Context context;
    private ListView runningRecycler;
    private TextView moreapps, minimize, exit, tit, bodytxt, percentTxt, tempVal, tempunt, temptxt, titleTxt;
    private Animation topanim, fadein;
    /**
     * Total RAM in MB, written by getTotalMemory as a side effect; the RAM runnable divides by it
     * right after that call.
     */
    private float total_memory;
    private Button coolBtn;
    private Animation topBottom, topToBottomFadeInnAnim;
    Running_Adaptor rAdaptor;
    private ProgressBar ramArcProgress, tempArcProgress;
    private float ramUsed;
    private ActivityManager am;
    private RelativeLayout AppLay, settingLay;
    private ImageView AppsLayImg1, AppsLayImg2, AppsLayImg3, AppsLayImg4;
    private boolean val;
    public float tempValue = 0.0f;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Current step of each worker thread's animation; each thread increments only its own counter,
     * and the UI posts read it when they run.
     */
    int wheelProgress = 0, TempWheelProgress = 0, TempWheelArcProg = 0;
    /**
     * chkNoItm counts checked list entries for the cool button; valforReceView becomes 1 after the
     * first battery broadcast, so later broadcasts are ignored.
     */
    public int chkNoItm = 0, valforReceView = 0;
    private float percentagevalue;
    private AdView adview;
    /**
     * temperature is the raw battery extra in tenths of a degree, t is the reading in the chosen
     * unit, and tempFahrenheit always holds the Fahrenheit value that drives the arc.
     */
    private float temperature, tempFahrenheit, t;
    /**
     * tempAnimVal is the whole number the temperature text counts up to, and tempSizedecimal is
     * the single decimal digit appended to every step.
     */
    private int tempUnit, tempAnimVal, tempSizedecimal;
    private String size, tempSize;
    boolean wheelRunning;
    private InterstitialAd InterstilAds;
    private WaveView waveView;
    private SwingLeftInAnimationAdapter animationAdapter;
    private Animation growFromMiddleAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadActivityOnCreate();
    }

    @Override
    public void onClick(View v) {
        // Only the cool button is routed here; other views set their own listeners.
        if (v.getId() == R.id.coolbtn) {
            // From API 23, coolSelectedApps runs only if the app may write system settings;
            // otherwise the dialog sends the user to grant that, and the tap does nothing else.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(context)) {
                    coolSelectedApps();
                } else {
                    showPermissionDialog();
                }
            } else {
                coolSelectedApps();
            }


        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Toggles the tapped entry and moves chkNoItm by one in the same direction, so the
            // count tracks the checked entries as long as it started equal to them.
            if (MainActivity.runningList.size() > 0) {

                if (MainActivity.runningList.get(position).isChk()) {
                    MainActivity.runningList.get(position).setChk(false);
                    chkNoItm--;
                } else {
                    MainActivity.runningList.get(position).setChk(true);
                    chkNoItm++;
                }

            }


            // Redraws the rows so the shown check state matches the list.
            rAdaptor.notifyDataSetChanged();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; the exit dialog decides whether to finish.
        exitDialog();
    }


    /**
     * Reads the first line of /proc/meminfo, the MemTotal entry in kB, and converts it to MB. For
     * example, "MemTotal: 3891612 kB" splits on whitespace to parts[1] = 3891612, and integer
     * division by 1024 gives 3800. Returns -1 on an I/O error and leaves total_memory unchanged.
     */
    public float getTotalMemory() {


        String firstLine = "";
        String[] parts;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            firstLine = localBufferedReader.readLine();

            parts = firstLine.split("\\s+");

            // Integer division drops the fraction before the value widens to float.
            total_memory = Integer.parseInt(parts[1]) / 1024;// in MB
            localBufferedReader.close();

            return total_memory;
        } catch (IOException e) {
        }
        return -1;
    }


    /**
     * Free memory as the system reports it in bytes, divided by 1048576 to get whole MB; for
     * example, 1992294400 bytes gives 1900.
     */
    public long available() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in LoadActivityOnCreate, so the receiver stays
        // registered for the whole life of the activity.
        unregisterReceiver(batteryInfoReceiver);
    }

    public void LoadActivityOnCreate() {
        // context and the preference editor are set first because the click handlers, dialogs and
        // battery receiver all use them.
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();


        // The layout must be inflated before any findViewById below.
        setContentView(R.layout.activity_cooling);
        runningRecycler = findViewById(R.id.mainlist);
        // Asks Utills for an interstitial only when its shared ad exists but has not finished
        // loading.
        if (Utills.interstitialAd != null) {
            if (!Utills.interstitialAd.isLoaded()) {
                InterstilAds = Utills.forInterstitialshow(context);
            }
        }
        coolBtn = findViewById(R.id.coolbtn);
        temptxt = findViewById(R.id.TempTxt);
        tempunt = findViewById(R.id.textView2);
        percentTxt = findViewById(R.id.percentTxt);
        headlay = findViewById(R.id.subHeaderLay);
        firstheadlay = findViewById(R.id.headerlay);
        tipLayheader = findViewById(R.id.tipLayheader);
        waveView = findViewById(R.id.wave_view);
        ramArcProgress = findViewById(R.id.RamProgressBar);
        tempArcProgress = findViewById(R.id.CpuProgressBar);
        AppLay = findViewById(R.id.appLay);
        settingLay = findViewById(R.id.settingLay);
        AppsLayImg1 = findViewById(R.id.appImg1);
        AppsLayImg2 = findViewById(R.id.appImg2);
        AppsLayImg3 = findViewById(R.id.appImg3);
        AppsLayImg4 = findViewById(R.id.appImg4);
        titleTxt = findViewById(R.id.textView);

        growFromMiddleAnim = AnimationUtils.
                loadAnimation(context, R.anim.grow_from_middle);
        temptxt.setTypeface(AppAnaylatics.RobotoLight);
        tempunt.setTypeface(AppAnaylatics.RobotoLight);
        percentTxt.setTypeface(AppAnaylatics.RobotoLight);
        coolBtn.setTypeface(AppAnaylatics.RobotoBold);
        // Going to settings finishes this activity, so coming back means a fresh onCreate.
        settingLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SettingActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        });


        titleTxt.setTypeface(AppAnaylatics.RobotoLight);
        // Battery-changed is a sticky broadcast, so the receiver gets the current reading soon
        // after registering instead of waiting for a change.
        context.registerReceiver(batteryInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        // Reveals the cool button with its slide-up animation one second after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation topanim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);

                coolBtn.setVisibility(View.VISIBLE);
                coolBtn.startAnimation(topanim);
            }
        }, 1000);
        runningRecycler.setOnItemClickListener(this);


        // Starts the count at the list size, treating every entry as selected; onItemClick then
        // adjusts it one toggle at a time.
        chkNoItm = MainActivity.runningList.size();

        // Shows the first four app icons. With fewer than four entries, the missing index throws
        // and is caught after the earlier icons are set.
        try {
            AppsLayImg1.setImageDrawable(MainActivity.ListforDisplayIcons.get(0).getIcon());
            AppsLayImg2.setImageDrawable(MainActivity.ListforDisplayIcons.get(1).getIcon());
            AppsLayImg3.setImageDrawable(MainActivity.ListforDisplayIcons.get(2).getIcon());
            AppsLayImg4.setImageDrawable(MainActivity.ListforDisplayIcons.get(3).getIcon());

        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The three counters start together one second in. The two temperature counters read
        // targets that the battery receiver sets, so if it has not run yet they stop at their
        // first step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(ramRunnable).start();
                new Thread(tempTextRunnable).start();
                new Thread(tempArcRunnable).start();
                AppLay.setVisibility(View.VISIBLE);
                AppLay.startAnimation(growFromMiddleAnim);
            }
        }, 1000);

        adview = findViewById(R.id.Ads);
        // The banner is made visible only once an ad has loaded.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        FirstLayout = findViewById(R.id.firstlay);
        fadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        coolBtn.setOnClickListener(this);
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        rAdaptor = new Running_Adaptor(context);


        // The library wrapper animates the rows of rAdaptor. It must know its list view through
        // setAbsListView before it is set as the adapter, and a failure before setAdapter leaves
        // the list without an adapter.
        try {
            animationAdapter = new SwingLeftInAnimationAdapter(rAdaptor);
            animationAdapter.setAbsListView(runningRecycler);
            animationAdapter.getViewAnimator()
                    .setInitialDelayMillis(INITIAL_DELAY_MILLIS);

            runningRecycler.setAdapter(animationAdapter);


        } catch (IllegalStateException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Colours the status and navigation bars on API 21 and up, where the
     * draws-system-bar-backgrounds flag is needed for these colours to apply; older versions are
     * left unchanged.
     */
    public void colorSelection(int setStatusbarColor, int setBarsColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(setStatusbarColor);
            window.setNavigationBarColor(setBarsColor);

        }


    }

    /**
     * Builds a new title-less dialog on each back press and rebinds the dialog fields to the new
     * views.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.exit_dialog, null);
        notnowBtn = dialogView.findViewById(R.id.notnowlay);
        ratelay = dialogView.findViewById(R.id.ratelay);
        moreAppbtn = dialogView.findViewById(R.id.freeapplay);
        starLayMain = dialogView.findViewById(R.id.starLay);
        rateStarImage1 = dialogView.findViewById(R.id.star1);
        rateStarImage2 = dialogView.findViewById(R.id.star2);
        rateStarImage3 = dialogView.findViewById(R.id.star3);
        rateStarImage4 = dialogView.findViewById(R.id.star4);
        rateStarImage5 = dialogView.findViewById(R.id.star5);
        handImg = dialogView.findViewById(R.id.handImg);

        tit = dialogView.findViewById(R.id.textView3);
        bodytxt = dialogView.findViewById(R.id.textView4);
        moreapps = dialogView.findViewById(R.id.textView5);
        minimize = dialogView.findViewById(R.id.textView7);
        exit = dialogView.findViewById(R.id.textView6);
        tit.setTypeface(AppAnaylatics.RobotoBold);
        bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
        moreapps.setTypeface(AppAnaylatics.RobotoBold);
        minimize.setTypeface(AppAnaylatics.RobotoBold);
        exit.setTypeface(AppAnaylatics.RobotoBold);

        final Animation animScale = AnimationUtils.loadAnimation(
                context, R.anim.zoom_in_out);
        handImg.startAnimation(animScale);

        // The star row and the rate row both open the app's store page with ACTION_VIEW and then
        // close the dialog.
        starLayMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" +
                        "details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
                startActivity(go);
                dialog.cancel();
            }
        });

        ratelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" +
                        "details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
                startActivity(go);
                dialog.cancel();
            }
        });
        // Finishing here is the only path in this dialog that closes the activity.
        notnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });

        // Opens the developer's store page but leaves the dialog open.
        moreAppbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(go);

            }
        });


        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Explains the needed permission. OK opens the system screen where the user allows this
     * package to modify system settings; Cancel only dismisses.
     */
    public void showPermissionDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialog))
                .setTitle(getString(R.string.settingPermission))
                .setMessage(getString(R.string.settingPermissionTxt))
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                // The package URI points the settings screen at this app.
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).show();
    }

    /**
     * Switches brightness to a fixed level, records the cooling time, then kills every checked app
     * and moves to CoolingScreen after one second. The brightness change and preference writes
     * happen even when nothing is checked.
     */
    public void coolSelectedApps() {
        try {

            // If brightness is in automatic mode, Utills.ManualBrightnessCheck runs before the
            // fixed level is set.
            if (Utills.AutoBrightnessCheck(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Utills.ManualBrightnessCheck(context);
            }

            Utills.setBrightness(70, 0.35f, context);

            long timeCurrent = System.currentTimeMillis();
            // commit writes synchronously, so timeChk and tempVal are stored before the next
            // screen starts.
            editor.putLong("timeChk", timeCurrent);
            editor.putInt("tempVal", 1);
            editor.commit();
            topToBottomFadeInnAnim = AnimationUtils.loadAnimation(context, R.anim.topbottom_fadein);
            // With nothing checked, only a toast appears and the activity stays.
            if (chkNoItm == 0) {
                Toast.makeText(context, "Select Item First", Toast.LENGTH_LONG).show();
            } else {
                int i = 0;
                // Walks the shared list, killing and removing each checked entry; i advances only
                // past entries that are kept.
                while (i < MainActivity.runningList.size()) {
                    if (MainActivity.runningList.get(i).isChk()) {
                        // If the kill or removal throws, the entry stays in the list and i moves
                        // past it.
                        try {
                            // Killing is by package name and applies to background processes.
                            am.killBackgroundProcesses
                                    (MainActivity.runningList.get(i).getPak());
                            MainActivity.runningList.remove(i);

                            rAdaptor.notifyDataSetChanged();
                            // the next item has shifted into index i
                            continue;
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    i++;
                }

                // CoolingScreen starts one second after the removals, and this activity finishes
                // so Back does not return here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(context, CoolingScreen.class));
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        finish();
                    }
                }, 1000);

            }

        } catch (NullPointerException ex) {
            ex.printStackTrace();

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Computes the used-RAM percentage, then steps the wave, arc and number up by one every 36 ms
     * until they reach it.
     */
    final Runnable ramRunnable = new Runnable() {
        public void run() {
            wheelRunning = true;


            // getTotalMemory runs first and sets total_memory, which the next line divides by. For
            // example, 3800 total and 1900 available give 1900 used and 50 percent.
            ramUsed = (getTotalMemory() - available());
            percentagevalue = (ramUsed * 100) / total_memory;


            size = String.format("%.0f", ((ramUsed * 100) / total_memory));
            // At 50 percent the loop posts 1 through 50, taking about 1.8 s, and returns at 50;
            // the cap of 100 bounds it when the percentage is higher.
            while (wheelProgress < 100) {
                wheelProgress++;
                // Each post reads wheelProgress when it runs, so a late post may show a higher
                // value than the one current when it was queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waveView.setVisibility(View.VISIBLE);
                        waveView.setProgress(wheelProgress);
                        ramArcProgress.setProgress(wheelProgress);
                        percentTxt.setText(wheelProgress + "");

                    }
                });
                if (wheelProgress >= percentagevalue) {
                    return;
                }
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            wheelRunning = false;
        }
    };
    /**
     * Steps the temperature arc by one every 36 ms, capped at 120.
     */
    final Runnable tempArcRunnable = new Runnable() {
        public void run() {
            wheelRunning = true;
            while (TempWheelArcProg < 120) {
                TempWheelArcProg++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        tempArcProgress.setProgress(TempWheelArcProg);


                    }
                });
                // The arc stops at tempFahrenheit minus 26, so 95 °F stops it at 69. If it is
                // still 0, the first step already passes -26 and the arc stops at 1.
                if (TempWheelArcProg >= (tempFahrenheit - 26)) {
                    return;
                }
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            wheelRunning = false;
        }
    };
    /**
     * Counts the temperature text up in whole degrees, each step showing the fixed decimal digit:
     * for 35.2 °C it shows 1.2, 2.2 and so on up to 35.2. The cap is 140.
     */
    final Runnable tempTextRunnable = new Runnable() {
        public void run() {
            wheelRunning = true;
            while (TempWheelProgress < 140) {
                TempWheelProgress++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        temptxt.setText(TempWheelProgress + "." + tempSizedecimal);


                    }
                });
                if (TempWheelProgress >= tempAnimVal) {
                    return;
                }
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            wheelRunning = false;
        }
    };

    boolean isBackOfCardShowing = true;
    /**
     * US symbols keep '.' as the decimal separator whatever the device locale, which the split on
     * '.' in the receiver relies on.
     */
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
    private DecimalFormat mFormat = new DecimalFormat("##,###,##0", symbols);
    /**
     * Always writes exactly one decimal digit, so the formatted temperature always contains '.'.
     */
    private DecimalFormat mFormatPercent = new DecimalFormat("##0.0", symbols);
    private DecimalFormat mFormatTime = new DecimalFormat("0.#", symbols);

    /**
     * Handles the battery broadcast once, setting the unit label and the targets the temperature
     * runnables count to.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (valforReceView == 0) {

                // The extra is in tenths of a degree Celsius, so 352 becomes 35.2; a missing extra
                // gives -1, which becomes -0.1.
                temperature = intent.getIntExtra(
                        BatteryManager.EXTRA_TEMPERATURE, -1);
                t = temperature / 10.0f;
                // The Celsius reading is stored before any unit conversion.
                editor.putFloat(Utills.TempAfterCoolVal, t);
                editor.commit();
                tempUnit = pref.getInt("tempunit", 0);

                // A zero reading leaves every target at its previous value, which is 0 on the
                // first run.
                if (t != 0) {
                    // tempFahrenheit ignores the chosen unit: 35.0 °C gives 95.0 °F. The
                    // temperature arc uses it.
                    tempFahrenheit = (((t * 9) / 5) + 32);
                    // Only unit 2 shows Fahrenheit; 35.2 °C becomes 95.36, formatted as "95.4".
                    if (tempUnit == 2) {
                        tempunt.setText("°F");
                        t = (((t * 9) / 5) + 32);


                        size = mFormatPercent.format(t);
                        temptxt.setText("0");
                    } else {
                        tempunt.setText("°C");
                        size = (mFormatPercent.format(t));
                        temptxt.setText("0");
                    }
                    // split takes a regex, so '.' is quoted; "95.4" gives tempAnimVal 95 and
                    // tempSizedecimal 4.
                    if (size.contains(".")) {
                        String[] part = size.split(Pattern.quote("."));
                        tempSize = part[0];
                        tempSizedecimal = Integer.parseInt(part[1]);
                        tempAnimVal = Integer.parseInt(tempSize);

                    } else {
                        tempSize = size;
                        tempAnimVal = Integer.parseInt(tempSize);
                        tempSizedecimal = 0;
                    }
                }


                // The label is set again from the preference whatever the reading, so a zero
                // reading still shows a unit; only 2 gives °F.
                tempUnit = pref.getInt("tempunit", 0);
                if (tempUnit == 1) {
                    tempunt.setText("°C");

                } else {
                    if (tempUnit == 2) {
                        tempunt.setText("°F");

                    } else {
                        tempunt.setText("°C");
                    }


                }
                // Later broadcasts skip everything, so the targets reflect the reading at first
                // delivery.
                valforReceView = 1;
            }

        }
    };
}
