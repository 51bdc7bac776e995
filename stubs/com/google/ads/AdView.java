// A plain stand-in for the Google ads service's AdView: takes no space and loads no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setVisibility(View.GONE);
	}

	public void loadAd(AdRequest request) {
		// No ad service: nothing is loaded or shown.
	}
}
