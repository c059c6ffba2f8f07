/*
 * Runs a timed cooling animation, shows the cooled temperature, then moves on to the optimize
 * screen, either through the interstitial ad screen or directly. onCreate binds the views, loads
 * two banners, formats the stored temperature in the chosen unit, and posts eight delayed steps on
 * one Handler between 0.5 s and 15 s. Those steps play and later stop the fan sound, swap layouts,
 * reveal the tick and finally navigate. The MediaPlayer field is shared by those steps, onStop and
 * onDestroy, and onDestroy cancels any steps still pending. The rate, feedback and exit-dialog
 * methods are separate entry points that open other apps or close the screen.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class CoolingScreen extends Activity {
	private Button doneBtn;
	private RelativeLayout fadeOutLay, ShrinkLay, UpwardLay, TickLay;
	private RelativeLayout ratelay, notnowBtn, BottomLay, moreAppbtn,
			starLayMain;
	private AdView adview, adview2;
	/**
	 * Most of these are loaded once in onCreate and started later by the delayed steps; fadeOut
	 * and growFromMiddleAnim are reloaded inside later steps before they are used again.
	 */
	private Animation shrinkAnim, fadeIn, fadeOut, rotate,
			bootomToTopAnim, growFromMiddleAnim, fromPosToUpwordAnim,
			fadeIn2, shakeAnim;
	private TextView coolingDownTxt, coolingDownTip, tempunt;
	private ImageView fanImg, RippleImage, SnowImg, StarsImg,
			tickImg, phoneImg;
	/**
	 * Shared between the delayed steps, onStop and onDestroy; it points to a different player
	 * after the 0.5 s step than the one created in onCreate.
	 */
	private MediaPlayer mp;
	private TextView tit, bodytxt, exit, minimize, moreapps, TempTxt;
	private ImageView rateStarImage1, rateStarImage2, rateStarImage3,
			rateStarImage4, rateStarImage5;
	private ImageView handImg;
	private InterstitialAd InterstilAds;
	SharedPreferences.Editor editor;
	SharedPreferences pref;
	private ScrollView AdsRatetLayScrl;
	Context context;
	/**
	 * Created on the main thread, so every posted step runs on the UI thread; holding one instance
	 * lets onDestroy drop all pending steps with a single call.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = CoolingScreen.this;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();
		setContentView(R.layout.activity_cooling_screen);
		// Only when the shared interstitial exists but has not loaded is the helper called and its
		// result kept; the 15 s step checks isLoaded again to choose its route.
		if (Utills.interstitialAd != null
				) {
			if (!Utills.interstitialAd.isLoaded()) {
				InterstilAds = Utills.forInterstitialshow(context);
			}
		}
		fanImg = findViewById(R.id.imageView10);
		fadeOutLay = findViewById(R.id.fadeOutLay);
		ShrinkLay = findViewById(R.id.growLay);
		UpwardLay = findViewById(R.id.UpwardLay);
		coolingDownTxt = findViewById(R.id.coolingTxt);
		coolingDownTip = findViewById(R.id.coolDownTip);
		tempunt = findViewById(R.id.tempunt);
		TempTxt = findViewById(R.id.tempTxt);
		TickLay = findViewById(R.id.tickeLay);
		doneBtn = findViewById(R.id.doneBtn);
		tickImg = findViewById(R.id.tick_emptyRing);
		RippleImage = findViewById(R.id.rippleImg);
		SnowImg = findViewById(R.id.snowImg);
		StarsImg = findViewById(R.id.starsImg);
		BottomLay = findViewById(R.id.coolingBottomLay);
		phoneImg = findViewById(R.id.lightPhone);
		AdsRatetLayScrl = findViewById(R.id.AddsLay);
		// This first player is replaced at 0.5 s before anything plays, so onStop only touches it
		// if the screen stops earlier.
		mp = MediaPlayer.create(this.getApplicationContext(), R.raw.fan_sound);
		Utills.checkStateOfActivity = 0;
		doneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The done button has no action.
			}
		});

		// Google Ads
		adview = findViewById(R.id.Ads);
		// The banner is made visible only from onAdLoaded; a failed load leaves the visibility the
		// layout gave it.
		adview.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adview.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		adview2 = findViewById(R.id.Ads2);
		adview2.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adview2.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		AdRequest adRequest2 = new AdRequest.Builder().build();
		adview2.loadAd(adRequest2);

		coolingDownTxt.setTypeface(AppAnaylatics.RobotoLight);
		coolingDownTip.setTypeface(AppAnaylatics.RobotoLight);

		TempTxt.setTypeface(AppAnaylatics.RobotoBold);
		// Reads the Celsius value saved after cooling, with 0 as the default; the unit preference
		// then picks the display: 1 is Celsius, 2 is Fahrenheit, and any other value falls back to
		// Celsius.
		float temp = pref.getFloat(Utills.TempAfterCoolVal, 0);
		int unit = pref.getInt("tempunit", 0);
		if (unit == 1) {
			// A value of 0, which is also the default when nothing is stored, is shown without the
			// offset; otherwise 40.0 is shown as 39.1.
			if (temp != 0) {
				temp = temp - 0.9f;
			}
			tempunt.setText("°C");
			// The pattern keeps at most one decimal and drops a trailing zero, so 39.1 shows as
			// "39.1" and 40.0 shows as "40".
			DecimalFormat formatter = new DecimalFormat("##.#");
			String tempText = formatter.format(temp);
			TempTxt.setText(tempText);

		} else if (unit == 2) {
			if (temp != 0) {
				// Fahrenheit subtracts a larger offset before converting: 40.0 becomes 36.1, then
				// 36.1*9/5+32 = 96.98, which is shown as "97"; a stored 0 shows as "32".
				temp = temp - 3.9f;
			}
			temp = ((temp * 9) / 5) + 32;
			DecimalFormat formatter = new DecimalFormat("##.#");
			String tempText = formatter.format(temp);
			TempTxt.setText(tempText);
			tempunt.setText("°F");
		} else {
			if (temp != 0) {
				temp = temp - 0.9f;
			}
			tempunt.setText("°C");
			DecimalFormat formatter = new DecimalFormat("##.#");
			String tempText = formatter.format(temp);
			TempTxt.setText(tempText);

		}
		// Main Animation
		shrinkAnim = AnimationUtils.loadAnimation(context,
				R.anim.shrink_to_middle);

		fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
		bootomToTopAnim = AnimationUtils.loadAnimation(context,
				R.anim.bottomtop);
		growFromMiddleAnim = AnimationUtils.loadAnimation(context,
				R.anim.grow_from_middle);
		fromPosToUpwordAnim = AnimationUtils.loadAnimation(context,
				R.anim.fromitspostoup);
		shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);

		// At 0.5 s the main layouts animate in, the fan starts spinning, the phone image fades in,
		// and the fan sound may start.
		Runnable runnable1 = new Runnable() {
			public void run() {
				Animation fadeOutSlow = AnimationUtils.loadAnimation(context,
						R.anim.fade_out_slow);

				UpwardLay.startAnimation(bootomToTopAnim);
				ShrinkLay.startAnimation(growFromMiddleAnim);
				// Set invisible before the slow fade starts; the running animation keeps the
				// layout drawn until the fade ends, and after that it stays hidden.
				fadeOutLay.setVisibility(View.INVISIBLE);
				fadeOutLay.startAnimation(fadeOutSlow);
				fanImg.startAnimation(rotate);

				phoneImg.setVisibility(View.VISIBLE);
				// This local fade-in shadows the fadeIn field, which the 2.5 s and 9.5 s steps
				// still use.
				Animation fadeIn = AnimationUtils.loadAnimation(context,
						R.anim.fade_in);
				phoneImg.startAnimation(fadeIn);
				try {
					// This releases and replaces the player created in onCreate. Later steps,
					// onStop and onDestroy act on this instance.
					if (mp != null) {
						mp.release();
					}
					mp = MediaPlayer.create(getApplicationContext(),
							R.raw.fan_sound);

					// Play the fan sound only if enabled and the phone is in normal ringer mode
					if (pref.getBoolean("soundchk", true)) {
						AudioManager audioManager = Utills.SoundModeStatus(context);
						int ringerMode = audioManager.getRingerMode();
						if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
							if (mp != null) {
								mp.start();
							}
						}
					}
				} catch (NullPointerException e) {

					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		};
		handler.postDelayed(runnable1, 500);
		// At 2.5 s the cooling text appears using the shared fadeIn field, and the snow image
		// slides into place.
		Runnable runnable2 = new Runnable() {
			public void run() {
				Animation translateAnim = AnimationUtils.loadAnimation(context,
						R.anim.top_tofix_pos);

				coolingDownTxt.setVisibility(View.VISIBLE);
				coolingDownTxt.startAnimation(fadeIn);
				SnowImg.startAnimation(translateAnim);
			}
		};

		handler.postDelayed(runnable2, 2500);

		// At 9.5 s the cooling phase ends: the upward layout shrinks away, the faded layout
		// returns, the sound stops if it is still playing, and the snow fades out.
		Runnable runnable6 = new Runnable() {
			public void run() {
				fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
				Animation shrinkAnim = AnimationUtils.loadAnimation(context,
						R.anim.shrink_to_middle);
				// Clears any animations still running from the 0.5 s and 2.5 s steps before the
				// new ones start; the cooling text itself stays visible until 11.5 s.
				coolingDownTxt.clearAnimation();
				ShrinkLay.clearAnimation();
				UpwardLay.clearAnimation();

				UpwardLay.startAnimation(shrinkAnim);
				UpwardLay.setVisibility(View.INVISIBLE);

				fadeOutLay.startAnimation(fadeIn);
				fadeOutLay.setVisibility(View.VISIBLE);
				// mp is the player created at 0.5 s; it plays only if sound was enabled and the
				// ringer mode was normal.
				if (mp.isPlaying()) {
					mp.stop();
				}
				SnowImg.setVisibility(View.INVISIBLE);
				SnowImg.startAnimation(fadeOut);

			}
		};
		handler.postDelayed(runnable6, 9500);

		// At 11.5 s the cooling text is hidden behind a freshly loaded fade-out.
		Runnable runnable6a = new Runnable() {
			public void run() {

				fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
				coolingDownTxt.setVisibility(View.INVISIBLE);
				coolingDownTxt.startAnimation(fadeOut);

			}
		};
		handler.postDelayed(runnable6a, 11500);

		Runnable runnable7 = new Runnable() {
			public void run() {
				// Reloaded so the tick layout gets its own instance rather than the one started on
				// ShrinkLay at 0.5 s.
				growFromMiddleAnim = AnimationUtils.loadAnimation(context,
						R.anim.grow_from_middle);

				TickLay.setVisibility(View.VISIBLE);
				TickLay.startAnimation(growFromMiddleAnim);
			}
		};
		handler.postDelayed(runnable7, 12700);

		// At 13.9 s the phone image is hidden, with a fade-out attached to it.
		Runnable runnable8 = new Runnable() {
			public void run() {
				Animation phoneFadeOut = AnimationUtils.loadAnimation(context,
						R.anim.fade_out);
				phoneImg.setVisibility(View.INVISIBLE);
				phoneImg.setAnimation(phoneFadeOut);

			}
		};
		handler.postDelayed(runnable8, 13900);
		Runnable runnable9 = new Runnable() {
			public void run() {
				// At 14.2 s the tick ring shakes, just before the screen leaves.
				tickImg.startAnimation(shakeAnim);
			}
		};
		handler.postDelayed(runnable9, 14200);
		// At 15 s, the last step: a loaded shared interstitial routes through
		// InterstitialAdsActivity, which opens OptimizeActivity after the ad closes; otherwise
		// OptimizeActivity opens directly. In both cases finish() removes this screen from the
		// back stack.
		Runnable runnable10 = new Runnable() {
			public void run() {

				// Google interstitial
					if (Utills.interstitialAd != null && Utills.interstitialAd.isLoaded()) {
						Intent i = new Intent(context,
								InterstitialAdsActivity.class);
						// Return code 1 is the only value InterstitialAdsActivity acts on; with
						// any other code that screen would stay open after the ad.
						i.putExtra(Utills.SaveStateOfReturnActivity, 1);
						startActivity(i);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
						finish();
					
				} else {
					Intent i = new Intent(context, OptimizeActivity.class);
					
					startActivity(i);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				}

			}
		};
		handler.postDelayed(runnable10, 15000);

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stops the sound when the screen leaves the foreground; the pending steps are cancelled
		// only in onDestroy, so navigation at 15 s can still fire after a stop.
		mp.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before 15 s runs no further step and opens no next screen.
		handler.removeCallbacksAndMessages(null);
		// Releases whichever player mp refers to at this point, which is the 0.5 s instance if
		// that step has run.
		if (mp != null) {
			mp.release();
		}
	}

	/**
	 * The View parameter lets this serve as a layout click handler; it opens the app's store
	 * listing with ACTION_VIEW in whichever app handles the link.
	 */
	public void RateUs(View v1) {

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
		startActivity(browserIntent);

	}

	public void FeedBack(View view) {
		try {
			// The device release and model go into the subject line, and the body is left empty.
			String sysversn = Build.VERSION.RELEASE;
			String phname = Build.MODEL;
			Intent it = new Intent(Intent.ACTION_SEND);
			// The "message/rfc822" type limits the handlers offered to email-capable apps.
			it.setType("message/rfc822");
			it.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });// Mail address
			it.putExtra(Intent.EXTRA_SUBJECT,
					"Feedback -Super Max Phone Cooler 1.0" + " [" + phname
							+ "-" + sysversn + "]");
			it.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(it);
		} catch (Exception e) {
			Toast.makeText(context, "Please Install app for email",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Builds and shows a titleless dialog from the exit layout. Rating taps open the store listing
	 * and close the dialog. "Not now" finishes this screen. The more-apps tap opens the developer
	 * page and leaves the dialog open.
	 */
	public void exitDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog,
				null);

		notnowBtn = view.findViewById(R.id.notnowlay);
		ratelay = view.findViewById(R.id.ratelay);
		moreAppbtn = view.findViewById(R.id.freeapplay);
		starLayMain = view.findViewById(R.id.starLay);
		rateStarImage1 = view.findViewById(R.id.star1);
		rateStarImage2 = view.findViewById(R.id.star2);
		rateStarImage3 = view.findViewById(R.id.star3);
		rateStarImage4 = view.findViewById(R.id.star4);
		rateStarImage5 = view.findViewById(R.id.star5);

		handImg = view.findViewById(R.id.handImg);
		tit = view.findViewById(R.id.textView3);
		bodytxt = view.findViewById(R.id.textView4);
		moreapps = view.findViewById(R.id.textView5);

		minimize = view.findViewById(R.id.textView7);
		exit = view.findViewById(R.id.textView6);
		tit.setTypeface(AppAnaylatics.RobotoBold);
		bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
		moreapps.setTypeface(AppAnaylatics.RobotoBold);
		minimize.setTypeface(AppAnaylatics.RobotoBold);
		exit.setTypeface(AppAnaylatics.RobotoBold);
		Animation zoom = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out);
		// The hand image pulses with the zoom animation while the dialog is shown.
		handImg.startAnimation(zoom);
		starLayMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
				startActivity(browserIntent);
				dialog.cancel();

			}
		});

		ratelay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost"));
				startActivity(browserIntent);
				dialog.cancel();
			}
		});

		notnowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the activity and cancelling the dialog happen in the same click, so
				// the dialog goes away as the screen closes.
				CoolingScreen.this.finish();
				dialog.cancel();
			}
		});

		moreAppbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
				startActivity(browserIntent);

			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

}
