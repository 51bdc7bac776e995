package com.gallavo.ramaarti;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the god name that SampleActivity stored in aboutGodName when it was tapped.
 */
public class AboutGod extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv_name = new TextView(this);
		tv_name.setTextSize(24);
		// A static read: it shows whatever SampleActivity last stored in this process.
		tv_name.setText(SampleActivity.aboutGodName);
		setContentView(tv_name);
	}
}
