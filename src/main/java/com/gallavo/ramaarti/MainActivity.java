/*
 * Runs the app's main screen. It shows a header, a banner ad and an info dialog, starts an update
 * check, and animates falling flower images. Two Timers fire on their own threads, and each only
 * sends an empty message to a Handler. Each Handler inflates a flower on the UI thread and passes
 * it to startAnimation, which reads the display size and density stored by onCreate. So onCreate
 * must finish those steps before the first message is handled. While the screen is resumed, a
 * promo pop-up reschedules itself every 5 s and switches between two panels. A back press
 * broadcasts FINSIH_ACTION, and the receiver registered in onCreate finishes the activity when it
 * gets that broadcast.
 */
package com.gallavo.ramaarti;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.madx.updatechecker.lib.UpdateRunnable;
import com.gallavo.common.Common;
import com.gallavo.splashscreen.SplashScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	// Context
	private Context ctx;
	// TextView
	private TextView headertxt;

	/**
	 * onBackPressed sends this action and onCreate's receiver listens for it. The receiver
	 * finishes only when the extra "FINISH" equals "ACTION.FINISH", ignoring case.
	 */
	public static String FINSIH_ACTION = "finish.action";
	// Dailogs
	private Dialog dialogLang;
	// ImageView
	ImageView mainView;
	// String
	private String artiHeader;
	// int
	public static int aartiNo;
	// Buttons
	private Button btninfo;
	private Button btn_Ar;
	private Button btn_Mn;
	private Button btn_Ch;
	
	

	// Google Adsense code
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	// ///////////////////////////////////////////

	public static int imageGodID;

	/**
	 * Sent to Aarti as the "GodName" extra together with imageGodID. Being static, it holds
	 * whatever was last assigned in the process, or null if nothing was.
	 */
	public static String textGodName;

	LinearLayout ll;
	LinearLayout ll1;
	LinearLayout ll2;
	TranslateAnimation moveLefttoRight1;
	Runnable promoRunnable;

	/**
	 * Screen density used to turn dp into pixels. With density 2.0, a flower becomes 60*2 = 120 px
	 * square and falls 150*2 = 300 px past the bottom edge.
	 */
	private float mScale;

	/**
	 * Fourteen entries in which each of seven drawables appears twice, so a uniform random index
	 * picks each drawable with chance 2/14 = 1/7.
	 */
	private int[] LEAVES = new int[] { R.drawable.flower1, R.drawable.flower2, R.drawable.flower3, R.drawable.flower4,
			R.drawable.flower5, R.drawable.flower6, R.drawable.flower7, R.drawable.flower1, R.drawable.flower2,
			R.drawable.flower3, R.drawable.flower4, R.drawable.flower5, R.drawable.flower6, R.drawable.flower7 };

	private RelativeLayout mRootLayout;
	/**
	 * Filled once in onCreate from the display. Its right edge is the upper bound for horizontal
	 * drift and its bottom edge the base for the fall distance.
	 */
	private Rect mDisplaySize = new Rect();
	/**
	 * Every flower view that either handler adds is appended here.
	 */
	private ArrayList<View> mAllImageViews = new ArrayList<View>();
	private Timer mTimer, mCentredTimer;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Must run before any findViewById below, which would otherwise return null.
		  setContentView(R.layout.activity_main);
		// /////////////////For AutoUpdate
		// Alert/////////////////////////////////////
		 
		try {
			// All setup sits in one try whose catch is empty. A throw at any step silently skips
			// every later step, including the timers, the typeface, the receiver and the button
			// listeners.
			new UpdateRunnable(this,new Handler()).start();
			// ///////////////////////////////////////////////////////////////////////
			// Google Ad sense

			adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);

			// Add the AdView to your view
			LinearLayout footer = (LinearLayout) findViewById(R.id.llFooter);
			footer.addView(adView);

			// Initiate a generic request to load it with an ad
			adView.loadAd(new AdRequest());
			Log.e("google ad", "welcome");

			// /////////////////////////////////////////////////////////////////////////////

			Display display = getWindowManager().getDefaultDisplay();

			display.getRectSize(mDisplaySize);

			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			mScale = metrics.density;

			mRootLayout = (RelativeLayout) findViewById(R.id.relchild1);

			// The first flower appears at once, then one more every 5 s. Each Timer has its own
			// thread, which onDestroy cancels.
			mTimer = new Timer();
			mTimer.schedule(new FlowerTimerTask(), 0, 5000);
			

			mCentredTimer = new Timer();
			// The centred flowers fire every 2 s against 5 s for the others, so about 2.5 centred
			// flowers appear for each side flower.
			mCentredTimer.schedule(new CentredFlowerTimerTask(), 0, 2000);
			// //////////////////////////End
			// leavereading////////////////////////////////////////////////

			Common.textTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DroidSansFallback.ttf");
			ctx = this;
			registerReceiver(queryReciver, new IntentFilter(FINSIH_ACTION));
			
			ImageView mainImage=(ImageView)findViewById(R.id.main_image);
			mainImage.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Intent i=new Intent(MainActivity.this,SampleActivity.class);
					startActivity(i);
					
				}});

			headertxt = (TextView) findViewById(R.id.headertxt);
			Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			headertxt.setTypeface(face);
			artiHeader = getResources().getString(R.string.hinditxt);
			headertxt.setText(artiHeader);

			btninfo = (Button) findViewById(R.id.btninfo);
			btninfo.setOnClickListener(infoBtnListener);

		} catch (Exception e) {

		}

	}

	// // ///////// leavereading

	private Handler mHandler = new Handler() {
		// Flowers from this handler get no position rule, so each starts at the RelativeLayout's
		// top-left corner and moves only by the animation's translation.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int rand = new Random().nextInt(LEAVES.length);

			Drawable d = getResources().getDrawable(LEAVES[rand]);
			ImageView iv = (ImageView) LayoutInflater.from(MainActivity.this).inflate(R.layout.ani_image_view, null);
			iv.setImageDrawable(d);

			mRootLayout.addView(iv);
			mAllImageViews.add(iv);

			ViewGroup.LayoutParams animationLayout = iv.getLayoutParams();
			animationLayout.width = (int) (60 * mScale);
			animationLayout.height = (int) (60 * mScale);

			startAnimation(iv);

		}
	};

	private Handler mCentredHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int rand = new Random().nextInt(LEAVES.length);

			Drawable d = getResources().getDrawable(LEAVES[rand]);
			ImageView iv = (ImageView) LayoutInflater.from(MainActivity.this).inflate(R.layout.ani_image_view, null);

			RelativeLayout.LayoutParams layoutparm = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			layoutparm.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			iv.setLayoutParams(layoutparm);

			iv.setImageDrawable(d);

			mRootLayout.addView(iv);
			mAllImageViews.add(iv);

			ViewGroup.LayoutParams animationLayout = iv.getLayoutParams();
			animationLayout.width = (int) (60 * mScale);
			animationLayout.height = (int) (60 * mScale);

			startAnimation(iv);

		}
	};

	/**
	 * Runs on the Timer's thread, so it touches no views and only sends a message; the Handler
	 * then does the view work on the UI thread.
	 */
	private class FlowerTimerTask extends TimerTask {

		public void run() {
			mHandler.sendEmptyMessage(Constants.EMPTY_MESSAGE_WHAT);
		}

	}

	private class CentredFlowerTimerTask extends TimerTask {

		public void run() {
			mCentredHandler.sendEmptyMessage(Constants.EMPTY_MESSAGE_WHAT);
		}

	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	public void startAnimation(final ImageView aniView) {

		// The view is not laid out yet, so its centre comes from the size its layout params set.
		aniView.setPivotX(aniView.getLayoutParams().width / 2);
		aniView.setPivotY(aniView.getLayoutParams().height / 2);
		// Random start delay in [0, MAX_DELAY) ms, so flowers added together do not move in step.
		long delay = new Random().nextInt(Constants.MAX_DELAY);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(Constants.ANIM_DURATION);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(delay);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			// These are field initialisers of the listener, so each flower draws its angle and
			// drift once and keeps them for its whole fall. The rotation reaches the full angle
			// when the value reaches 1.
			int angle = (int) (Math.random() * 101.0) + 50; // ,50-150

			int movex = new Random().nextInt(mDisplaySize.right);

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The AccelerateInterpolator makes the value grow slowly at first and then faster.
				// With bottom 1920 and density 2, the flower is at (1920+300)*0.5 = 1110 px when
				// the value is 0.5. It ends at 2220 px, past the edge by more than its 120 px
				// height.
				float value = (float) animation.getAnimatedValue();
				aniView.setRotation(angle * value);

				// With movex 500 the flower ends 460 px right of its start. With movex 0 it ends
				// 40 px left of it.
				aniView.setTranslationX((movex - 40) * value);
				aniView.setTranslationY((mDisplaySize.bottom + (150 * mScale)) * value);
			}
		});

		animator.start();
	}

	// ///////////timer for pop up ////

	private void schedulePromo() {

		// The runnable calls schedulePromo() again, so it re-posts itself and the pop-up refreshes every
		// 5 s until a cross button or onPause removes promoRunnable.
		promoRunnable = new Runnable() {
			public void run() {
				// Calling this first points promoRunnable at the newly queued instance. Then
				// removeCallbacks(promoRunnable) in the cross listeners cancels the post that is
				// actually pending.
				schedulePromo();
				ll2 = (LinearLayout) findViewById(R.id.llout2);
				ll = (LinearLayout) findViewById(R.id.llout);
				ll1 = (LinearLayout) findViewById(R.id.llout1);
				ll2.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
				ll1.setVisibility(View.GONE);

				// The first run sees false and shows ll1, the next shows ll, and so on. The field
				// keeps its value across pause and resume, so the switching carries on where it
				// left off.
				if (flag) {
					ll.setVisibility(View.VISIBLE);
					flag = false;

				} else {

					ll1.setVisibility(View.VISIBLE);

					flag = true;

				}

				ImageView icomplt = (ImageView) findViewById(R.id.icomplt);

				Animation icompltFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
				icomplt.startAnimation(icompltFadeIn);

				icomplt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mobile&hl=en"));
						startActivity(i);

					}

				});

				ImageView cross = (ImageView) findViewById(R.id.cross);
				cross.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Cancels the next pending run and hides the pop-up, so nothing shows
						// again until onResume schedules a new chain.
						handler.removeCallbacks(promoRunnable);
						ll2.setVisibility(View.GONE);

					}

				});

				ImageView eyewitness = (ImageView) findViewById(R.id.eyewitness);

				Animation eyewitnessFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
				eyewitness.startAnimation(eyewitnessFadeIn);

				eyewitness.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.newsportal.example/"));
						startActivity(i);

					}

				});
				ImageView cross1 = (ImageView) findViewById(R.id.cross1);
				cross1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						handler.removeCallbacks(promoRunnable);
						ll2.setVisibility(View.GONE);

					}

				});

			}
		};
		// The first pop-up appears 5 s after each call.
		handler.postDelayed(promoRunnable, 5000);

	}

	String[] god_Name = { "Lord Shri Krishna" };
	int[] image_God = { R.drawable.ram };
	String[] god_Desc = { "Known as Maryada Purushottam" };
	String[] arti_nos = { "3" };

	boolean flag = false;
	/**
	 * Created with the activity and used for every postDelayed and removeCallbacks.
	 * removeCallbacks only clears runnables queued on this same Handler.
	 */
	final Handler handler = new Handler();

	public View.OnClickListener homeBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				startActivity(new Intent(ctx, SplashScreen.class));
				// Finishing after the start takes this screen off the back stack, so Back from the
				// splash screen does not return here.
				finish();
			} catch (Exception e) {
				Log.e("Exception in homebtn", ">>>>>>>>>>" + e);
			}
		}
	};

	public View.OnClickListener infoBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				selectInfo();
			} catch (Exception e) {
			}
		}
	};

	private BroadcastReceiver queryReciver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try {
				// An intent without the "FINISH" extra gives null here. The equalsIgnoreCase call
				// then throws, and the exception is caught and logged.
				if (intent.getStringExtra("FINISH").equalsIgnoreCase("ACTION.FINISH")) {
					finish();
					// The receiver is unregistered here on a matching finish broadcast, else in
					// onDestroy.
					unregisterReceiver(queryReciver);
				}
			} catch (Exception e) {
				Log.e("Exception in queryReciver", ">>>>>>>>>>" + e);
			}
		}
	};

	private void selectInfo() {
		try {
			// A new Dialog is built on each info tap. The layout's btn_eng and btn_hindi buttons
			// are relabelled as download and about-company choices.
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);
			Button btn_DownloadAarti = (Button) dialogLang.findViewById(R.id.btn_eng);
			Button btn_AboutComp = (Button) dialogLang.findViewById(R.id.btn_hindi);

			TextView tv_name_lang = (TextView) dialogLang.findViewById(R.id.tv_name_lang);

			tv_name_lang.setText("Please Select");
			btn_DownloadAarti.setText("Download All Aarties");
			btn_AboutComp.setText("About Company Info");

			Button btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);
			btn_DownloadAarti.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogLang.cancel();
					startActivity(new Intent(ctx, GodCheckActivity.class));
				}
			});

			btn_AboutComp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(ctx, VitPagesActivity.class));
					dialogLang.cancel();
				}
			});

			btncloselang.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogLang.cancel();
				}
			});
			dialogLang.show();
		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// This activity's own receiver also matches the broadcast. Delivery is asynchronous,
			// so super.onBackPressed runs first and the receiver's finish and unregister follow
			// later.
			Intent i = new Intent(FINSIH_ACTION);
			i.putExtra("FINISH", "ACTION.FINISH");
			ctx.sendBroadcast(i);
			super.onBackPressed();
		} catch (Exception e) {
			Log.e("Exception in onBackPressed", ">>>>>>>>>>" + e);
		}
	}

	public boolean deleteDirectory(File path) {
		try {
			if (path.exists()) {
				File[] files = path.listFiles();
				// listFiles returns null for a plain file or on an I/O error. In that case path is
				// deleted as it is.
				if (files == null) {
					return path.delete();
				}
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		} catch (Exception e) {
		}
		return (path.delete());
	}

	@Override
	protected void onResume() {
		// Each resume schedules a new pop-up chain 5 s later; onPause removes it.
		schedulePromo();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops pending pop-up runs while the screen is hidden.
		handler.removeCallbacks(promoRunnable);
		SplashScreen.mp.stop();
	}

	@Override
	protected void onDestroy() {
		try {
			// If onCreate threw before the timers were created, these fields are null, and the
			// empty catch below absorbs that.
			mTimer.cancel();
			mCentredTimer.cancel();
			// The finish broadcast may have unregistered it already.
			unregisterReceiver(queryReciver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Matches the clicked view by reference. Only btn_Ar has an action: it opens Aarti with the
	 * "GodImage" and "GodName" extras, and the other two branches do nothing.
	 */
	public void onClick(View v) {
		try {
			if (v == btn_Ar) {
				Intent i = new Intent(ctx, Aarti.class);
				i.putExtra("GodImage", imageGodID);
				i.putExtra("GodName", textGodName);
				startActivity(i);
			} else if (v == btn_Mn) {

			} else if (v == btn_Ch) {

			}
		} catch (Exception e) {
		}
	}
}
