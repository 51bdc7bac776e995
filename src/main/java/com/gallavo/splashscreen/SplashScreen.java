package com.gallavo.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.gallavo.ramaarti.MainActivity;
import com.gallavo.ramaarti.R;

/**
 * Launcher screen: starts the theme sound, shows the god's image for a moment, then opens
 * MainActivity. The sound keeps playing until MainActivity leaves the foreground and stops mp.
 */
public class SplashScreen extends Activity {

	/**
	 * Static so the player outlives this activity and can be stopped after finish().
	 */
	public static MediaPlayer mp;
	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(R.drawable.ram);
		setContentView(splash);
		try {
			// MediaPlayer.create returns null when it fails; the catch then logs, and the splash
			// carries on without sound.
			mp = MediaPlayer.create(this, R.raw.theme_sound);
			mp.start();
		} catch (Exception e) {
			Log.e("Exception in SplashScreen", ">>>>>>>>>>" + e);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				// Finished so that back from MainActivity does not return to the splash.
				finish();
			}
		}, SPLASH_TIME);
	}
}
