/*
 * Shows the result screen after a cooling run. On creation it plays a short timed sequence of
 * image animations and picks its headline from the shared Utills.checkStateOfActivity flag. It
 * also requests a banner, a native ad when the network is up, and possibly an interstitial. The
 * finish and back buttons and the system back key all go through back() to exitDialog(), and the
 * only finish() call sits behind that dialog's not-now button. The public View handlers RateUs and
 * FeedBack open the rating link and an email draft.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class OptimizeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Holds this activity and is used wherever a Context is needed, such as building the dialog,
     * toasts and the ad helpers.
     */
    Context context;
    private RelativeLayout backlay;
    private TextView boostText,boostSubText;
    private double[] dumbTempArray = {1.0,1.3,1.5,1.6,1.9,2.0,2.3,2.5,2.7,3.0};
    private Random random = new Random();
    private TextView textView9, textView10, textView8;
    private InterstitialAd InterstilAds;

    private  ImageView snowImg, starsImg;
    private RelativeLayout nativeContainerLay;
    private RelativeLayout nativeDummyContainer;
    private NativeAdLayout nativeAdContainer;
    private AdView adview;

    private RelativeLayout notnowBtn,ratelay,moreAppbtn,starLayMain;
    private ImageView rateStarImage1,rateStarImage2,rateStarImage3,rateStarImage4,rateStarImage5,handImg;
    private TextView tit,bodytxt,moreapps,minimize,exit;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Animation  leftInAnim,  rotateAnim;

    private TextView videoStatus;
    private String release;
    private String model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);

        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        snowImg = findViewById(R.id.snowImg);
        starsImg = findViewById(R.id.starsImg);
        backlay = findViewById(R.id.backlay);

        // Asks Utills for an interstitial only when the shared ad object exists but has not loaded
        // yet. If it is null or already loaded, InterstilAds stays null.
        if (Utills.interstitialAd != null && !Utills.interstitialAd.isLoaded()) {
            InterstilAds=Utills.forInterstitialshow(context);}
        // The three posts run on the main thread in time order. Stars slide in at 500 ms, the fan
        // starts rotating at 800 ms and stops at 1500 ms, so it spins for about 700 ms.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                leftInAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImg.startAnimation(leftInAnim);
                starsImg.setVisibility(View.VISIBLE);
            }
        }, 500);




        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rotateAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.slow_rotate);
                snowImg.startAnimation(rotateAnim);
            }
        }, 800);

        // Relies on the 800 ms runnable having assigned rotateAnim already; both sit on the same
        // handler queue, so the shorter delay runs first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim.cancel();
                snowImg.clearAnimation();
            }
        }, 1500);


        textView9 = findViewById(R.id.textView9);
        textView10 = findViewById(R.id.textView10);
        textView8 = findViewById(R.id.textView8);

        textView9.setTypeface(AppAnaylatics.RobotoRegular);
        textView10.setTypeface(AppAnaylatics.RobotoRegular);
        textView8.setTypeface(AppAnaylatics.RobotoRegular);

        boostText = findViewById(R.id.cooledText);
        boostSubText = findViewById(R.id.droppedText);

        boostText.setTypeface(AppAnaylatics.RobotoRegular);
        boostSubText.setTypeface(AppAnaylatics.RobotoLight);

        // Both branches set the same subtitle and fan image. Only the headline differs: the cooler
        // text for state 0 and the already-optimized text for any other value.
        if (Utills.checkStateOfActivity == 0) {

            boostText.setText(getResources().getString(R.string.cooler));
            boostSubText.setText(getResources().getString(R.string.coolerSub));
            snowImg.setImageDrawable(getResources().getDrawable(R.drawable.fan_img));
        } else {

            boostText.setText(getResources().getString(R.string.title_activity_already_optimize));
            boostSubText.setText(getResources().getString(R.string.coolerSub));
            snowImg.setImageDrawable(getResources().getDrawable(R.drawable.fan_img));
        }

        adview = findViewById(R.id.banner_ad);
        // The banner is made visible only once an ad arrives. If loading fails, the view keeps
        // whatever visibility the layout gives it.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adview.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adview.loadAd(new AdRequest.Builder().build());

        nativeContainerLay = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeDummyContainer = findViewById(R.id.native_dummy_container);

        // The native slot is shown before the load starts and removed from layout when there is no
        // network. Utills.loadNativeAd receives all three containers to fill.
        if (Utills.isNetworkConnected(context)){

            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context,nativeAdContainer,nativeDummyContainer,nativeContainerLay);
        }
        else
            {
                nativeContainerLay.setVisibility(View.GONE);
            }
    }





    /**
     * Opens the rating link from resources. If no app can handle the view intent,
     * ActivityNotFoundException is caught and only logged, so the tap does nothing visible.
     */
    public void RateUs(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateUsLink)));
            startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an email draft; the message/rfc822 type narrows the chooser to mail clients. Any
     * failure, such as no mail app, shows a toast instead of crashing.
     */
    public void FeedBack(View view) {
        try {
            // Device release and model are read at tap time so the subject reflects the current
            // device.
            release = Build.VERSION.RELEASE;
            model = Build.MODEL;
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@cooler-app.example"});
            // The subject has the form "<feedbackTitle>[<model>-<release>]".
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedbackTitle)+"[" + model + "-" + release + "]");
            email.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(email);

        } catch (Exception e) {
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
        }
    }



    public void finishBtn(View view) {
       back();
    }

    /**
     * Single route for leaving the screen. It never finishes the activity directly but shows the
     * exit dialog.
     */
    public void back() {

        exitDialog();

    }

    public void backPressClick(View view) {
        back();
    }

    /**
     * The back key is intercepted so the exit dialog appears instead of the default finish.
     */
    @Override
    public void onBackPressed() {
       back();
    }
    @Override
    public void onClick(View view) {

        // Reads the id but acts on nothing, so clicks routed here have no effect.
        view.getId();
    }

    /**
     * Builds a fresh dialog on each call and rebinds the dialog view fields to it, so those fields
     * always refer to the latest dialog.
     */
    public void  exitDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
        notnowBtn = view.findViewById(R.id.notnowlay);
        ratelay = view.findViewById(R.id.ratelay);
        moreAppbtn = view.findViewById(R.id.freeapplay);
        starLayMain = view.findViewById(R.id.starLay);
        rateStarImage1 = view.findViewById(R.id.star1); rateStarImage2 = view.findViewById(R.id.star2);
        rateStarImage3 = view.findViewById(R.id.star3); rateStarImage4 = view.findViewById(R.id.star4);
        rateStarImage5 = view.findViewById(R.id.star5); handImg = view.findViewById(R.id.handImg);
        tit = view.findViewById(R.id.textView3); bodytxt = view.findViewById(R.id.textView4);
        moreapps = view.findViewById(R.id.textView5); minimize = view.findViewById(R.id.textView7);
        exit = view.findViewById(R.id.textView6);

        tit.setTypeface(AppAnaylatics.RobotoBold);bodytxt.setTypeface(AppAnaylatics.RobotoRegular);moreapps.setTypeface(AppAnaylatics.RobotoBold);minimize.setTypeface(AppAnaylatics.RobotoBold);exit.setTypeface(AppAnaylatics.RobotoBold);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out);
        handImg.startAnimation(anim);

        // The star row and the rate row open the same store listing and then cancel the dialog.
        starLayMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
                startActivity(browserIntent);
                dialog.cancel();
            }
        });

        ratelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
                startActivity(browserIntent);
                dialog.cancel();
            }
        });

        // finish() only schedules the activity's end, so cancelling the dialog afterward still
        // runs. This is the one place the screen closes itself.
        notnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();
            }
        });

        // Unlike the rating options, this opens the developer page without dismissing the dialog,
        // so the dialog is still shown on return.
        moreAppbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(browserIntent);

            }
        });


        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Field initializers run at construction, before onCreate, so this handler exists when
     * onCreate posts to it even though it is declared last. It binds to the main looper because
     * the activity is constructed on the main thread.
     */
    Handler handler = new Handler();
}
