/*
 * Reads the return code from the intent extras. With code 1 it opens OptimizeActivity after the
 * shared interstitial closes, or at once when that ad has not loaded. Any exception along the way
 * is only printed, which leaves this screen open.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the shared interstitial, then continues to the next screen once it closes, or at once
 * when it has not loaded.
 */
public class InterstitialAdsActivity extends Activity {

	Context context;
	private int val;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial_ads);
		context = InterstitialAdsActivity.this;
		// getExtras() must be non-null here; CoolingScreen supplies this extra with the value 1.
		val = getIntent().getExtras().getInt(Utills.SaveStateOfReturnActivity);
		

		try {
			if (Utills.interstitialAd.isLoaded()) {
				if (Utills.interstitialAd != null) {
					Utills.interstitialAd.show();
					// The listener is set after show() and replaces any listener already on the
					// shared ad; with a code other than 1, closing the ad leaves this screen open.
					Utills.interstitialAd.setAdListener(new AdListener() {
						
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							if (val == 1) {
								Intent output = new Intent(InterstitialAdsActivity.this, OptimizeActivity.class);
								startActivity(output);
								InterstitialAdsActivity.this.finish();

							}

						}
					});

				}
			} else if (val == 1) {
				Intent output = new Intent(InterstitialAdsActivity.this, OptimizeActivity.class);
				startActivity(output);
				InterstitialAdsActivity.this.finish();
			}
		} catch (NullPointerException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
