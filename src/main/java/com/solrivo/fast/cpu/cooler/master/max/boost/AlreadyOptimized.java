/*
 * Shows a post-cooling result screen. It reads a stored cooled temperature from the default shared
 * preferences, lowers it by 0.9 when one was saved, and formats it in °C or °F. It then queues a
 * timed sequence of reveal animations on one Handler, running from 500 ms to 6600 ms after
 * onCreate. Two banner ads request content at start and become visible only once loaded. The Done
 * button and the back key both open an exit dialog whose buttons open store pages or finish the
 * activity.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import java.text.DecimalFormat;

public class AlreadyOptimized extends Activity {
	private TextView tempunt,bodytxt,minimize,moreapps,exit,tit,coolingDownTip,
	TempTxt;
	private ImageView rateStarImage1,rateStarImage2,rateStarImage3,rateStarImage4,rateStarImage5,handImg,
	RippleImage,phoneImg,tickImg;
	private RelativeLayout notnowBtn,ratelay,moreAppbtn,ShrinkLay,fadeOutLay,
							starLayMain,BottomToTopLay,BottomLay,TickLay;
	private Animation shrinkAnim,bootomToTopAnim,growFromMiddleAnim,fadeIn,fadeOut,fadeIn2,fromPosToUpwordAnim,shakeAnim;
	Context context;
	private Button doneBtn;
	SharedPreferences pref;
	 SharedPreferences.Editor editor;
	 private ScrollView AdsRatetLayScrl;
   	 private AdView adview, adview2;
	/**
	 * The Handler is created with the activity on the main thread, so every delayed Runnable below
	 * runs on the UI thread and may touch views directly.
	 */
	Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=AlreadyOptimized.this;
		
		pref= PreferenceManager.getDefaultSharedPreferences(context);
	    editor=pref.edit();
		// The layout must be set before any findViewById call; otherwise every lookup below would
		// return null.
		setContentView(R.layout.activity_already_optimized);
		
		fadeOutLay=findViewById(R.id.fadeOutLay);
		ShrinkLay=findViewById(R.id.growLay);
		BottomToTopLay=findViewById(R.id.UpwardLay);
		
		coolingDownTip=findViewById(R.id.coolDownTip);
		tempunt=findViewById(R.id.tempunt);
		TempTxt=findViewById(R.id.tempTxt);
		TickLay=findViewById(R.id.tickeLay);
		doneBtn=findViewById(R.id.doneBtn);
		tickImg=findViewById(R.id.tick_emptyRing);
		RippleImage=findViewById(R.id.rippleImg);
		BottomLay=findViewById(R.id.coolingBottomLay);
		phoneImg=findViewById(R.id.lightPhone);
		AdsRatetLayScrl=findViewById(R.id.AddsLay);
		
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog();
			}
		});
		
		   adview = this.findViewById(R.id.Ads);
	        // The banner is made visible only in onAdLoaded, so it stays however the layout left
	        // it if no ad ever loads.
	        adview.setAdListener(new AdListener() {
	            public void onAdLoaded() {
	                adview.setVisibility(AdView.VISIBLE);
	                super.onAdLoaded();
	            }
	        });

	        adview.loadAd(new AdRequest.Builder().build());
	        

	        adview2 = this.findViewById(R.id.Ads2);
	        adview2.setAdListener(new AdListener() {
	            public void onAdLoaded() {
	                adview2.setVisibility(AdView.VISIBLE);
	                super.onAdLoaded();
	            }
	        });

	        adview2.loadAd(new AdRequest.Builder().build());
		
		coolingDownTip.setTypeface(AppAnaylatics.RobotoLight);
		TempTxt.setTypeface(AppAnaylatics.RobotoBold);
		
		
		// This falls back to 0 when no cooled temperature has ever been saved under this key.
		float TempAfterCoolVal=pref.getFloat(Utills.TempAfterCoolVal, 0);
		
		// Zero is left unchanged so a missing value shows "0" rather than "-0.9". For example, a
		// stored 38.4 becomes 37.5 and displays as "37.5".
		if (TempAfterCoolVal != 0) {
			TempAfterCoolVal = TempAfterCoolVal - .9f;
		}
		
		
		// The pattern keeps at most one decimal digit and drops a trailing zero, so 37.56 shows as
		// "37.6" and 37.0 as "37".
		DecimalFormat df = new DecimalFormat("##.#");
		String tempText = df.format(TempAfterCoolVal);
		
		TempTxt.setText(tempText);
		
		// A value of 2 gives °F and converts the number, so 37.5 shows as "99.5"; 1, 0 or any other
		// value gives °C.
		int tempUnit = pref.getInt("tempunit", 0);

		if (tempUnit == 1) {

			tempunt.setText("°C");

		} else if (tempUnit == 2) {

			tempunt.setText("°F");
			// The Fahrenheit text is computed from the already-lowered value and replaces the
			// Celsius text set just above.
			TempTxt.setText(df.format(TempAfterCoolVal * 9 / 5 + 32));

		}

		else
			tempunt.setText("°C");
		
		
		
		
		// These instances are loaded once here; several runnables below load fresh copies into the
		// same fields before starting them, so a reused animation object always starts from its
		// beginning.
		shrinkAnim = AnimationUtils.loadAnimation(
				context, R.anim.shrink_to_middle);
		fadeIn = AnimationUtils.loadAnimation(context,
				R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(
				context, R.anim.fade_out);
		bootomToTopAnim = AnimationUtils
				.loadAnimation(context, R.anim.bottomtop);
		growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
		fromPosToUpwordAnim=AnimationUtils.loadAnimation(context, R.anim.fromitspostoup);
		
		shakeAnim=AnimationUtils.loadAnimation(context, R.anim.shaking_anim);
		
		// Every delay is counted from onCreate, not from the previous step, so the order of the
		// sequence comes only from the delay values: phone 500, tick 2700, phone hidden 3900,
		// shake 4200, panels 5000, temperature 5900, tip 6600.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
		phoneImg.setVisibility(RelativeLayout.VISIBLE);
		Animation fadeIn=AnimationUtils.loadAnimation(context, R.anim.fade_in);
		phoneImg.startAnimation(fadeIn);
			}
		},500);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		// This only replaces the fadeOut field with a new instance; no view is animated at this
		// step.
		fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		}
		},1500);
	
		
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
			// The tick layout appears 1.2 s before the phone image is hidden at 3900 ms, so both
			// are on screen together for that interval.
			TickLay.setVisibility(RelativeLayout.VISIBLE);
			TickLay.startAnimation(growFromMiddleAnim);
			}
		},2700);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Animation fadeOut=AnimationUtils.loadAnimation(context, R.anim.fade_out);
				phoneImg.setVisibility(RelativeLayout.INVISIBLE);
				phoneImg.setAnimation(fadeOut);
			}
		},3900);
		
		
handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// This reuses the shakeAnim instance loaded in onCreate, because nothing else
				// starts it before this point.
				tickImg.startAnimation(shakeAnim);
			}
		},4200);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
				// Each view gets its own Animation object, because one instance is shared state
				// and cannot drive two views independently.
				Animation left = AnimationUtils.loadAnimation(context, R.anim.postoup_left);
				
				BottomLay.setVisibility(RelativeLayout.VISIBLE);
		
				BottomLay.startAnimation(bootomToTopAnim);
				// The tick layout moves up and to the left while the bottom panel rises into the
				// space below it.
				TickLay.startAnimation(left);
				
				
			//Ads And Rate Lay
				Animation adsUpward = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
				
				AdsRatetLayScrl.setVisibility(RelativeLayout.VISIBLE);
		
				AdsRatetLayScrl.startAnimation(adsUpward);
				
			}
		},5000);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Animation RippleAnim=AnimationUtils.loadAnimation(AlreadyOptimized.this,R.anim.heart_beat);
				RippleImage.setVisibility(ImageView.VISIBLE);
				RippleImage.startAnimation(RippleAnim);
				
				RippleImage.setClickable(true);
				RippleImage.setVisibility(View.VISIBLE);
		fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		// Two separate fade-ins are loaded so the number and its unit label fade together without
		// sharing one animation object.
		fadeIn2 = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		
		tempunt.setVisibility(TextView.VISIBLE);
		TempTxt.setVisibility(TextView.VISIBLE);
		TempTxt.startAnimation(fadeIn);
		tempunt.startAnimation(fadeIn2);
			}
		},5900);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
				coolingDownTip.setVisibility(TextView.VISIBLE);
				coolingDownTip.startAnimation(fadeIn);
			}
		},6600);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			}
		},7600);
	
	}

	public void RateUs(View v) {
		
		// This opens this package's store listing with ACTION_VIEW, and the method takes a View so
		// it can serve as a click handler.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost");
	    Intent intent=new Intent(android.content.Intent.ACTION_VIEW,uri);
	    
	       startActivity(intent);
	}
	
	public void FeedBack(View v) {
		try {
			
		// The version is a fixed string, so the subject reads "Feedback -Super Max Phone Cooler
		// 1.0[MODEL-RELEASE]" with the device model and OS release filled in.
		String appVerString="1.0";
		String release = android.os.Build.VERSION.RELEASE;
		String DeviceName = android.os.Build.MODEL;
		
		
		
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type limits the matching apps to those that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
		new String[] { "feedback@developer.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
		"Feedback -Super Max Phone Cooler "+appVerString+"["+DeviceName+"-"+release+"]");
		
		
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"" );
		
		// startActivity throws ActivityNotFoundException when no app accepts the intent, and the
		// catch below turns that into a toast.
		startActivity(emailIntent);

			        }
		catch(Exception e)
		{
			Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
		}
	}

	
	
	
	
	/**
	 * super is not called, so the back key never closes the screen directly; it closes only
	 * through the dialog's "not now" button.
	 */
	public void onBackPressed() {
		
		exitDialog();
	}
	
	
	 public void exitDialog() {
    	 
  	   // Each call builds a new Dialog and reassigns the dialog view fields to that dialog's
  	   // views, so the fields always refer to the most recently opened dialog.
  	   final Dialog dialog = new Dialog(AlreadyOptimized.this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			LayoutInflater factory = LayoutInflater.from(AlreadyOptimized.this);

			// With a null parent, the layout params on the inflated root are not applied; the
			// dialog's content view sizes it instead.
			View view = factory.inflate(R.layout.exit_dialog, null);
			
		   notnowBtn=view.findViewById(R.id.notnowlay);
		   ratelay=view.findViewById(R.id.ratelay);
		   moreAppbtn=view.findViewById(R.id.freeapplay);
		   
		   
		   
		   
		   
		   starLayMain=view.findViewById(R.id.starLay);
		   rateStarImage1=view.findViewById(R.id.star1);
		   rateStarImage2=view.findViewById(R.id.star2);
		   rateStarImage3=view.findViewById(R.id.star3);
		   rateStarImage4=view.findViewById(R.id.star4);
		   rateStarImage5=view.findViewById(R.id.star5);
		   handImg=view.findViewById(R.id.handImg);
		   
		   tit=view.findViewById(R.id.textView3);
		   bodytxt=view.findViewById(R.id.textView4);
		   moreapps=view.findViewById(R.id.textView5);
		   minimize=view.findViewById(R.id.textView7);
		   exit=view.findViewById(R.id.textView6);
		   
		   tit.setTypeface(AppAnaylatics.RobotoBold);
		   bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
		   moreapps.setTypeface(AppAnaylatics.RobotoBold);
		   minimize.setTypeface(AppAnaylatics.RobotoBold);
		   
		   exit.setTypeface(AppAnaylatics.RobotoBold);
		   
		   
		   Animation handZoom=AnimationUtils.loadAnimation(context,R.anim.zoom_in_out);
		   handImg.startAnimation(handZoom);
		   
		   // The star row and the rate button do the same thing: open the store listing, then
		   // cancel the dialog.
		   starLayMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost");
			    Intent intent=new Intent(android.content.Intent.ACTION_VIEW,uri);
			       startActivity(intent);
			 
			        dialog.cancel();
				
			}
		});
		   
		   ratelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.fast.cpu.cooler.master.max.boost");
			    Intent intent=new Intent(android.content.Intent.ACTION_VIEW,uri);
			       startActivity(intent);
			        dialog.cancel();
			}
		});
		   
		   notnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// finish only schedules the activity's end, so cancel still runs and dismisses the
				// dialog before the window goes away.
				finish();
				dialog.cancel();
				
			}
		});
		   
		   
		   // Unlike the rate buttons, this one leaves the dialog open, so it is still showing when
		   // the user returns.
		   moreAppbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
				    Intent intent=new Intent(android.content.Intent.ACTION_VIEW,uri);
				       startActivity(intent);
					
					
				}
			});
			
			// The listeners are attached before the view is installed, and show is called last so
			// the dialog first appears with all its handlers in place.
			dialog.setContentView(view);

			dialog.show();
    	 
    	 
     }
}
