/*
 * Shows a list of verses for one mantra in Hindi or English and offers a settings dialog for
 * screen brightness, text size, font style and language. onCreate first looks up the views, then
 * loads the verse arrays chosen by MainActivity.aartiNo, then builds a MantraAdapter for the
 * language in Common.textLanguage and attaches it to the list. The settings, size and language
 * dialogs are built anew each time they open, and their views are stored in fields. The activity's
 * own onClick tells clicks apart by comparing the clicked view with those fields, so it only
 * recognises views from the most recently opened dialogs. Language, typeface and text size live in
 * static fields of Common and so outlast this screen; each change to them is followed by
 * notifyDataSetChanged or a new adapter so the list redraws.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.gallavo.adapter.MantraAdapter;
import com.gallavo.common.Common;
import com.gallavo.common.CustomizeDialog;

/**
 * The activity is the OnClickListener for the language buttons, the size icons and the dialog
 * close buttons; every one of them ends in the onClick below.
 */
public class Mantra extends Activity implements OnClickListener {
	private String[] mantra;
	ListView verseList;
	TextView tv_aarti_lv;
	Button btnShare;
	Button btnhome, btninfo_Name, btnsetting, btnhome_Name;
	CustomizeDialog dialogSetting;
	Dialog dialogFont, dialogLang, dialogFontSize;
	private ImageButton close;
	Button btn_hindi, btn_eng;
	Button btnDailogSizeSmall;
	Button btnDailogSizeLarge;
	private RelativeLayout setting_font, rel_alarm, rel_rington, setting_language,
			setting_download;
	private ImageView setting_small_a, setting_big_a;
	/**
	 * Brightness last set from the seek bar, as progress divided by 100; it is only written, and
	 * then copied into the window attributes.
	 */
	private float BackLightValue = 0.5f;
	Activity act;
	/**
	 * Both verse arrays are filled by fillArrays and stay null unless MainActivity.aartiNo is 0.
	 */
	String mantraArrayHindi[];
	String mantraArrayEnglish[];
	/**
	 * Holds the adapter now attached to verseList; it is replaced on each language switch, so
	 * later notifyDataSetChanged calls reach the list that is on screen.
	 */
	MantraAdapter verseAdapter;
	Button btncloselang;
	Button closesizebtn;
	RealViewSwitcher real_view_switcher;
	ImageView deviImageView;
	Context ctx;
	ViewFlipper viewFliper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			try {
				setContentView(R.layout.durga_mantra);
				ctx = this;
				act = this;
				// Order matters: fillArrays writes the title into tv_aarti_lv, so the views must
				// be mapped first; setInitialData builds the adapter from the arrays; the adapter
				// must exist before setAdapter.
				onMappingID();
				fillArrays();
				setInitialData();
				verseList.setAdapter(verseAdapter);
				onRegisterListner();

			} catch (Exception e) {
				// An exception here skips every remaining step, so the screen may be left without
				// an adapter or without listeners; it is only logged.
				Log.i("Exception in onCreate() of Mantra.java", ">>>>>>>" + e);
			}
		} catch (Exception e) {

		}
	}

	private void onMappingID() {
		try {

			btnShare = (Button) findViewById(R.id.btnshare);
			btnhome = (Button) findViewById(R.id.btnhome_navratri);
			btnsetting = (Button) findViewById(R.id.btnsetting);
			verseList = (ListView) findViewById(R.id.ma_name);
			tv_aarti_lv = (TextView) findViewById(R.id.tv_aarti_lv);

		} catch (Exception e) {
			Log.i("Exception in onMappingID() of Mantra.java", ">>>>>>>" + e);

		}
	}

	private void onRegisterListner() {
		try {

			// These listeners are field initialisers, so they already exist by the time onCreate
			// registers them.
			btnShare.setOnClickListener(shareBtnListener);
			btnhome.setOnClickListener(homeBtnListener);
			btnsetting.setOnClickListener(settingBtnListener);

		} catch (Exception e) {
			Log.i("Exception in onRegisterListner() of Mantra.java", ">>>>>>>"
					+ e);

		}

	}

	/** Listener on share button */
	public OnClickListener shareBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			shareIt();
		}
	};

	/** Listener on Home button */
	public OnClickListener homeBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Sets the shared SampleActivity.chkPanch flag to 3 before MainActivity starts;
				// finish then removes this screen so Back does not return to it.
				SampleActivity.chkPanch = 3;
				startActivity(new Intent(ctx, MainActivity.class));
				finish();
			} catch (Exception e) {
				Log.i("Exception in homeBtnListener of Mantra.java", ">>>>>>>" + e);
			}
		}
	};

	/** Listener on setting button */
	public OnClickListener settingBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				settingdialog();
			} catch (Exception e) {
				Log.i("Exception in settingBtnListener of Mantra.java", ">>>>>>>" + e);
			}
		}

	};

	/** Opens the font size dialog */
	public OnClickListener btnDailogSizeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				showDialogSizeText();
			} catch (Exception e) {
				Log.i("Exception in btnDailogSizeListener of Mantra.java", ">>>>>>>" + e);
			}
		}
	};

	/** Opens the font style dialog */
	public OnClickListener arti_fontListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// A new dialog is created on every click, and dialogFont is pointed at it, so the
				// close and font buttons below dismiss the one being shown.
				dialogFont = new Dialog(ctx);
				dialogFont.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogFont.setContentView(R.layout.textstyle);
				dialogFont.setCancelable(true);
				Button closebtn;

				closebtn = (Button) dialogFont.findViewById(R.id.btnclose);
				closebtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogFont.dismiss();
					}
				});

				Button verdanaBtn = (Button) dialogFont.findViewById(R.id.verdanaBtn);
				verdanaBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							// The typeface is stored globally in Common, and notifyDataSetChanged
							// makes the list rebuild its rows. If the asset cannot be loaded,
							// createFromAsset throws, the catch logs it, and the dialog stays open
							// with the old face unchanged.
							Common.textTypeFace = Typeface.createFromAsset(getAssets(),
									"verdana.TTF");
							verseAdapter.notifyDataSetChanged();
							dialogFont.dismiss();
						} catch (Exception e) {
							Log.e("Exception in on dailog font type verdana.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}
					}
				});

				// Same pattern as the Verdana button, using a different asset file; the three
				// buttons below differ only in the file name and the log text.
				Button vlademirBtn = (Button) dialogFont.findViewById(R.id.vlademirBtn);
				vlademirBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							Common.textTypeFace = Typeface.createFromAsset(getAssets(),
									"VLADIMIR.TTF");
							Log.d("vlademir font", ">>>>>>>>>>>>>>>" + Common.textTypeFace);
							verseAdapter.notifyDataSetChanged();
							dialogFont.dismiss();
						} catch (Exception e) {
							Log.e("Exception in on dailog font type VLADIMIR.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}
					}
				});

				Button castellarBtn = (Button) dialogFont
						.findViewById(R.id.castellarBtn);
				castellarBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							Common.textTypeFace = Typeface.createFromAsset(getAssets(),
									"CASTELAR.TTF");
							Log.d("castellar font", ">>>>>>>>>>>>>>>" + Common.textTypeFace);
							verseAdapter.notifyDataSetChanged();
							dialogFont.dismiss();

						} catch (Exception e) {
							Log.e("Exception in on dailog font type CASTELAR.TTF",
									"<<<<<<<<<<<<<<<<" + e);

						}
					}
				});

				Button itcBtn = (Button) dialogFont.findViewById(R.id.itcBtn);
				itcBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							Common.textTypeFace = Typeface.createFromAsset(getAssets(),
									"ITCBLKAD.TTF");
							Log.d("itc font", ">>>>>>>>>>>>>>>" + Common.textTypeFace);
							verseAdapter.notifyDataSetChanged();
							dialogFont.dismiss();
						} catch (Exception e) {
							Log.e("Exception in on dailog font type ITCBLKAD.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}
					}
				});

				dialogFont.show();
			} catch (Exception e) {
				Log.e("Exception in on dailog font type", "<<<<<<<<<<<<<<<<" + e);
			}
		}
	};

	/** Alarm tone option, not available */
	public OnClickListener alarmToneBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {

				// Both the alarm and ringtone rows lead only to this toast.
				Toast.makeText(ctx, "Not Available", Toast.LENGTH_LONG).show();

			} catch (Exception e) {
			}

		}

	};

	/** Ringtone option, not available */
	public OnClickListener ringToneBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				Toast.makeText(ctx, "Not Available", Toast.LENGTH_LONG).show();
			} catch (Exception e) {

			}

		}

	};

	/** Opens the language dialog */
	public OnClickListener btnDailogLanguage = new OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				showDialogChooseLanguage();
			} catch (Exception e) {
				Log.e("Exception in  btnDailogLanguage of Mantra.java",
						"<<<<<<<<<<<<<<<<" + e);
			}

		}

	};
	/** Download option, not available */
	public OnClickListener downloadListner = new OnClickListener() {
		@Override
		public void onClick(View v) {

			try {

				Toast.makeText(ctx, "Not available", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}

	};

	private void shareIt() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		if (mantra == getResources().getStringArray(R.array.ram_mantra_hindi)) {
		}
		// The plain text type lets any app that accepts text appear in the chooser.
		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Aarti Sangrah ");
		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						">रामो राजमणिः सदा विजयते रामं रमेशं भजे\nरामेणाभिहता निशाचरचमूः रामाय तस्मै नमः ।\nरामान्नास्ति परायणंपरतरं रामस्य दासोस्म्यहं\nरामे चित्तलयस्सदा भवतु मे भो राम मामुद्धर ॥ "
								+ "https://play.google.com/store/apps/details?id=com.gallavo.AartiSangrah  ");
		// createChooser shows the app picker on every share instead of reusing a default app.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void fillArrays() {
		try {
			// Only aartiNo 0 has content. Any other value shows a toast and leaves both arrays
			// null, and the adapter is then built from null.
			switch (MainActivity.aartiNo) {

			case 0:
				tv_aarti_lv.setText("Shri Ram Mantra");
				mantraArrayHindi = getResources().getStringArray(
						R.array.ram_mantra_hindi);
				mantraArrayEnglish = getResources().getStringArray(
						R.array.ram_mantra_english);
				break;

			default:
				Toast.makeText(ctx, "work in progress", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			Log.i("Exception in fillArrays() of Mantra.java", ">>>>>>>" + e);

		}
	}

	private void setInitialData() {
		try {

			// textLanguage 1 means English, 0 means Hindi
			if (Common.textLanguage == 1.0f) {
				verseAdapter = new MantraAdapter(ctx, mantraArrayEnglish);
			} else {
				verseAdapter = new MantraAdapter(ctx, mantraArrayHindi);
			}
		} catch (Exception e) {

		}
	}

	// --------------------DIALOG FOR SIZE SELECTION----------------//
	private void showDialogSizeText() {
		try {
			// A fresh dialog is built on every call; the button fields are overwritten, so
			// onClick's closesizebtn check matches the dialog now open.
			dialogFontSize = new Dialog(ctx);
			dialogFontSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogFontSize.setContentView(R.layout.pop_up_font_sizenew);

			btnDailogSizeSmall = (Button) dialogFontSize
					.findViewById(R.id.btn_font_small);
			btnDailogSizeLarge = (Button) dialogFontSize
					.findViewById(R.id.btn_font_large);
			closesizebtn = (Button) dialogFontSize.findViewById(R.id.closesizebtn);
			btnDailogSizeSmall.setOnClickListener(this);
			btnDailogSizeLarge.setOnClickListener(this);
			closesizebtn.setOnClickListener(this);
			dialogFontSize.show();
		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}
	}

	// --------------------CLICKS FROM THE SETTING, SIZE AND LANGUAGE DIALOGS----------------//

	@Override
	public void onClick(View v) {

		try {

			// btn_eng and btn_hindi are null until the language dialog first opens; a clicked view
			// is never null, so these checks simply fail until then.
			if (v == btn_eng) {
				// English shows the font-style row again. Hindi hides it and forces the
				// DroidSansFallback face, so a Latin font chosen earlier is not left in
				// Common.textTypeFace. setting_font comes from the settings dialog that opened the
				// language dialog.
				setting_font.setVisibility(View.VISIBLE);
				convertDetail_english();
				dialogLang.dismiss();
			} else if (v == btn_hindi) {
				setting_font.setVisibility(View.GONE);
				Common.textTypeFace = Typeface.createFromAsset(getAssets(),
						"fonts/DroidSansFallback.ttf");
				convertDetail_hindi();
				dialogLang.dismiss();
			}

			// for decreasing font size
			else if (v == setting_small_a) {
				try {
					// Decreasing works only for sizes from 11 to 30, so 11 becomes 10 and 10 stays
					// at 10. Increasing works only for sizes from 10 to 29, so 29 becomes 30 and
					// 30 stays. A size outside 10 to 30 is changed by neither icon.
					if (Common.textSize <= 30 && Common.textSize > 10) {
						Common.textSize = Common.textSize - 1;
						verseAdapter.notifyDataSetChanged();
						Log.v("btnDailogSizeLarge Common.textSize", ":"
								+ Common.textSize);
					}
				} catch (Exception e) {
					Log.e("Exception in smallFontListener", ">>>>>>>>>>>>>>>" + e);
				}
			}
			// for increasing font size
			else if (v == setting_big_a) {
				try {
					if (Common.textSize < 30 && Common.textSize >= 10) {
						Common.textSize = Common.textSize + 1;
						verseAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Log.e("Exception in largeFontListener", ">>>>>>>>>>>>>>>" + e);
				}
			}
			else if (v == closesizebtn) {
				Log.v("btnclosefontsize", ":");
				dialogFontSize.dismiss();
			} else if (v == btncloselang) {
				Log.v("btnclosefontsize", ":");
				dialogLang.dismiss();
			}
		} catch (Exception e) {
			Log.e("Exception in on click", "<<<<<<<<<<<<<<<<" + e);

		}
	}

	/** Convert Details to English */
	public void convertDetail_english() {
		try {
			// The language flag is set before the new adapter is built, so setInitialData on a
			// later visit and the settings dialog's font-row check both see the new choice.
			Common.textLanguage = 1.0f;
			// The new adapter is kept in verseAdapter, which the size and font choices refresh.
			verseList.setAdapter(verseAdapter = new MantraAdapter(ctx, mantraArrayEnglish));
		} catch (Exception e) {
			Log.i("Exception in ganeshaarti_title_english", ">>>>>>>>>>>" + e);
		}
	}

	/** Convert Details to Hindi */
	public void convertDetail_hindi() {
		try {
			Common.textLanguage = 0.0f;
			verseList.setAdapter(verseAdapter = new MantraAdapter(ctx, mantraArrayHindi));
		} catch (Exception e) {
			Log.i("Exception in ganeshaarti_title_english", ">>>>>>>>>>>" + e);
		}
	}

	/**
	 * A new settings dialog is built on every open. The small and big icon fields and setting_font
	 * are rebound to its views, and onClick compares against those fields.
	 */
	private void settingdialog() {
		try {
			dialogSetting = new CustomizeDialog(ctx);
			dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSetting.setContentView(R.layout.popup_setting);
			SeekBar brigthness_seekbar = (SeekBar) dialogSetting
					.findViewById(R.id.brigthness_seekbar);
			brigthness_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// keep the screen from going fully dark
					if (progress == 0)
						progress = 1;
					// Brightness is taken as progress over 100, so a progress of 37 gives 0.37,
					// and 0 is raised to 1, giving 0.01.
					BackLightValue = (float) progress / 100;
					// The attributes are copied from the window, and only setAttributes applies
					// the new brightness. The value overrides brightness for this activity's
					// window only.
					WindowManager.LayoutParams layoutParams = act.getWindow()
							.getAttributes();
					layoutParams.screenBrightness = BackLightValue;
					act.getWindow().setAttributes(layoutParams);
				}
			});

			setting_small_a = (ImageView) dialogSetting
					.findViewById(R.id.setting_small_a);
			setting_big_a = (ImageView) dialogSetting
					.findViewById(R.id.setting_big_a);
			setting_font = (RelativeLayout) dialogSetting
					.findViewById(R.id.rel_font);
			// Matches the Hindi branch of onClick: the font-style row is hidden while Hindi is
			// active.
			if (Common.textLanguage == 0.0F) {
				setting_font.setVisibility(View.GONE);
			}
			setting_language = (RelativeLayout) dialogSetting
					.findViewById(R.id.rel_language);
			rel_alarm = (RelativeLayout) dialogSetting.findViewById(R.id.rel_alarm);
			rel_rington = (RelativeLayout) dialogSetting
					.findViewById(R.id.rel_rington);
			setting_download = (RelativeLayout) dialogSetting
					.findViewById(R.id.rel_download);

			setting_download.setOnClickListener(downloadListner);
			rel_rington.setOnClickListener(ringToneBtnListener);
			rel_alarm.setOnClickListener(alarmToneBtnListener);

			close = (ImageButton) dialogSetting.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogSetting.dismiss();
				}
			});

			// The size icons are sent to the activity's onClick, where setting_small_a and
			// setting_big_a are matched by identity.
			setting_small_a.setOnClickListener(this);
			setting_big_a.setOnClickListener(this);
			setting_font.setOnClickListener(arti_fontListener);
			setting_language.setOnClickListener(btnDailogLanguage);
			dialogSetting.show();
		} catch (Exception e) {
			Log.e("Exception in  settingdialog() of Mantra.java", "<<<<<<<<<<<<<<<<"
					+ e);
		}
	}

	private void showDialogChooseLanguage() {
		try {
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);

			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);

			// The Hindi button's label gets the DroidHindi asset font; a missing asset throws here
			// and skips showing the dialog.
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
			btn_hindi.setTypeface(tf);
			
			btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);
			// All three language-dialog buttons go to the activity's onClick, which matches them
			// against the fields just assigned.
			btn_hindi.setOnClickListener(this);
			btn_eng.setOnClickListener(this);
			btncloselang.setOnClickListener(this);
			dialogLang.show();
		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}
	}
}
