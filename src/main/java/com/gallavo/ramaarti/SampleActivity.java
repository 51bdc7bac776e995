/*
 * Shows a menu screen with a banner ad in its footer and text entries that open the aarti,
 * chalisa, mantra, raksha stotra, bhujanga and about screens, or return to the main menu. State is
 * shared with other screens through public static fields: chkPanch is set before the aarti screen
 * opens, aboutGodName carries the tapped title, and MainActivity.aartiNo is read and written here.
 * A receiver registered in onCreate finishes the screen when a matching finish broadcast arrives.
 * The first back press offers a rating dialog, and a second press within two seconds leaves.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.gallavo.common.CustomizeDialog;

public class SampleActivity extends Activity {

	private static final String APP_PNAME = "com.gallavo.AartiSangrah";

	Button btn_rating;// rating_dialog
	Button btn_noThanks;// rating_dialog

	/**
	 * Static, so one value is shared by every instance in the process; ratingDialog shows the
	 * dialog only while it is false, and both dialog buttons set it to false.
	 */
	public static boolean rating_status = false;// rating_dialog

	/**
	 * Set to 1 when the aarti entry is tapped; onResume tests it together with
	 * MainActivity.aartiNo.
	 */
	public static int chkPanch = 0;
	public static boolean flag = false;
	CustomizeDialog dialogSetting;
	Context ctx;
	RelativeLayout main_iv_menu;
	LinearLayout ll, ll1, ll2;
	private ListView lv_AartiList;
	public static int imageAboutGodID;
	/**
	 * Filled from the title text just before the AboutGod screen starts, so the name travels
	 * through this static field rather than an intent extra.
	 */
	public static String aboutGodName;
	TextView tv_namegd, menuAaart, menuchalisa, menuraksha, menumantra;
	TextView btnmenurambhujanga;
	ImageView imageGod;


	String[] god_Name = { "Lord Ram" };
	int[] image_God = { R.drawable.ram };
	String[] god_Desc = { "Known as a Maryada Purusuhottam" };

	String[] arti_nos = { "1" };

	Button backtoMenu, btnHomeMenu, menuBtnArti;
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole setup shares one try, so an exception at any step skips every later step
		// without a message.
		try {
			super.onCreate(savedInstanceState);
			// The title feature has to be requested before setContentView, because the platform
			// throws if it is requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.samplelayout);
			ctx = this;

			// Registered here and unregistered by the home button, the finish broadcast or
			// onDestroy.
			registerReceiver(queryReciver, new IntentFilter(
					MainActivity.FINSIH_ACTION));

			// The banner is built in code and appended to the footer layout; loadAd then requests
			// an ad asynchronously.
			adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
			// Add the adView to it

			LinearLayout footer = (LinearLayout) findViewById(R.id.llFooter);
			footer.addView(adView);
			// Initiate a generic request to load it with an ad
			adView.loadAd(new AdRequest());
			Log.e("google ad", "welcome");

			menuAaart = (TextView) findViewById(R.id.btnmenuaarti);
			menuchalisa = (TextView) findViewById(R.id.btnmenuchalisa);
			menumantra = (TextView) findViewById(R.id.btnmenumantra);
			menuraksha = (TextView) findViewById(R.id.btnmenurakshakawach);
			btnmenurambhujanga = (TextView) findViewById(R.id.btnmenurambhunjhang);
			backtoMenu = (Button) findViewById(R.id.backmenu);

			btnHomeMenu = (Button) findViewById(R.id.btnhomemenu);
			btnHomeMenu.setOnClickListener(btnHomeListener);

			backtoMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Starting the main menu and finishing here keeps this screen off the back
						// stack.
						startActivity(new Intent(ctx, MainActivity.class));
						finish();
					} catch (Exception e) {
					}
				}
			});

			menuAaart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Set before Aarti starts, so onResume sees it when the user comes back.
					chkPanch = 1;
					startActivity(new Intent(ctx, Aarti.class));
				}
			});

			tv_namegd = (TextView) findViewById(R.id.tv_namegd);

			tv_namegd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					aboutGodName = tv_namegd.getText().toString();
					Log.d("aboutGodName Aarti", ">>>>>>>>>>>>>" + aboutGodName);
					startActivity(new Intent(ctx, AboutGod.class));
					finish();
					// finish only schedules destruction, so this highlight still runs after it.
					tv_namegd.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.borderhighlite));
				}
			});

			menuchalisa.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chalisa, mantra, raksha stotra and bhujanga screens all use request code
					// 0, so their results cannot be told apart by code alone.
					startActivityForResult(new Intent(ctx, Chalisha.class), 0);
				}
			});

			menumantra.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(ctx, Mantra.class), 0);
				}
			});

			menuraksha.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(ctx, RamRakshaStotra.class), 0);
				}
			});
			
			btnmenurambhujanga.setOnClickListener(new OnClickListener() {
				
				
				@Override
				public void onClick(View arg0) {
					startActivityForResult(new Intent(ctx, RamBhujanga.class), 0);
				}
			});

		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			Log.v("AartiSangrahActivity.aartiNo", ">>>>>>>>>>>>>>>>>"
					+ MainActivity.aartiNo);

			// When the aarti entry was opened and aartiNo is already 0, the value stays 0 and the
			// state is logged.
			if (MainActivity.aartiNo == 0 && chkPanch == 1) {
				MainActivity.aartiNo = 0;
				Log.d("In aarti class onResume", ">>>>>>>>>>>>>>>"
						+ MainActivity.aartiNo);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stores the tapped row's zero-based position as the aarti index (the third row stores 2) and
	 * shows MainActivity.textGodName as the title.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {

		
			MainActivity.aartiNo = position;
			Log.d("God Id", ">>>>>>>>>>>>>" + MainActivity.imageGodID);
			Log.d("God Name", ">>>>>>>>>>>>>" + MainActivity.textGodName);
			tv_namegd.setText(MainActivity.textGodName);
			Log.v("AartiSangrahActivity.aartiNo", ">>>>>onItemClick>>>>>>>>"
					+ MainActivity.aartiNo);
		} catch (Exception e) {

		}
	}

	/**
	 * setCancelable(false) blocks closing by back press or outside touch, so Cancel is the only
	 * way to dismiss this message.
	 */
	protected void showDialog() {

		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					ctx);

			// set dialog message
			alertDialogBuilder.setMessage("Not available in this version.")
					.setCancelable(false)

					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} catch (Exception ex) {

		}
	}

	/**
	 * Calls rating only while rating_status is false; a failure while building the dialog is
	 * printed and logged instead of being thrown.
	 */
	public void ratingDialog() {// rating_dialog

		try {

			if (rating_status == true) {

			} else {

				rating();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Exception in ratingDialog function on ArtiDesc class",
					">>>>>>>>>>>" + e);
		}

	}

	/**
	 * Builds a new dialog on every call, loads the rating layout, shows it and then attaches the
	 * button listeners; clicks are only handled after this method returns on the UI thread.
	 */
	public void rating() {// rating_dialog

		dialogSetting = new CustomizeDialog(ctx);
		dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSetting.setContentView(R.layout.rating_dialog);
		btn_rating = (Button) dialogSetting.findViewById(R.id.btn_rating);
		btn_noThanks = (Button) dialogSetting.findViewById(R.id.btn_noThanks);
		dialogSetting.show();

		btn_rating.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_VIEW hands the store link to whichever installed app handles that URL.
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.gallavo.AartiSangrah&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS52aXQuQWFydGlTYW5ncmFoIl0.com.vit.AartiSangrah")));
				dialogSetting.dismiss();
				rating_status = false;
			}

		});

		btn_noThanks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogSetting.dismiss();
				rating_status = false;
			}
		});

		ll1.setVisibility(View.VISIBLE);
	}

	/**
	 * Like the title listener set in onCreate, but it highlights main_iv_menu instead of the title
	 * view.
	 */
	public OnClickListener god_name_title = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				aboutGodName = tv_namegd.getText().toString();
				Log.d("aboutGodName Aarti", ">>>>>>>>>>>>>" + aboutGodName);
				startActivity(new Intent(ctx, AboutGod.class));
				finish();
				main_iv_menu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.borderhighlite));
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Unregisters the receiver after finishing; a second unregisterReceiver for the same receiver
	 * throws IllegalArgumentException, which onDestroy catches.
	 */
	public OnClickListener btnHomeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				startActivity(new Intent(ctx, MainActivity.class));
				finish();
				unregisterReceiver(queryReciver);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * getStringExtra returns null when the FINISH extra is absent, so equalsIgnoreCase throws and
	 * the catch ignores that broadcast; a match such as "action.finish" closes the screen.
	 */
	private BroadcastReceiver queryReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {

				if (arg1.getStringExtra("FINISH").equalsIgnoreCase(
						"ACTION.FINISH")) {
					finish();
					unregisterReceiver(queryReciver);
				}

			} catch (Exception e) {
			}
		}
	};

	/**
	 * Set by the first back press and cleared again by the delayed runnable.
	 */
	boolean doubleBackToExitPressedOnce = false;

	// A second back press within two seconds leaves the screen
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			// Example: a press at 0 s shows the rating dialog, a press at 1.5 s leaves, and a
			// press at 2.5 s acts like a first press again.
			ratingDialog();
			// A Handler made on the main thread posts to the main looper, so the flag is reset on
			// the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// The home button or the finish broadcast may have unregistered it already.
			unregisterReceiver(queryReciver);
		} catch (Exception e) {
		}
		// super.onDestroy runs whether or not the unregister threw.
		super.onDestroy();
	}
}
