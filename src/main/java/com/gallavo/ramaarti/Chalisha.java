/*
 * Shows a chalisa text in a swipeable pager and plays its audio, with recording, font, language,
 * brightness, alarm and ringtone options. onCreate maps the views, loads the text arrays and sets
 * CurrentGodName from MainActivity.aartiNo, then builds title, the downloaded-mp3 path and the
 * recording path from that name. The Play button works only once the mp3 exists; otherwise it
 * offers a download, which fetches a URL on a worker thread and posts file creation and
 * DownloadFile back to the UI thread through handler. A single MediaPlayer mp serves both the
 * download and the recording, while mUpdateTimeTask polls it every 100 ms to refresh the time
 * labels and the progress bar. isPaused, isRecording and current_mode carry the player state
 * between clicks, dialogs and onCompletion, and the home and back paths stop recording, release mp
 * and remove the polling task.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;
import com.gallavo.adapter.ChalishaAdapter;
import com.gallavo.common.Common;
import com.gallavo.common.CustomizeDialog;
import com.gallavo.common.DownloadFile;
import com.gallavo.common.NetworkCheck;
import com.gallavo.common.Services;
import com.gallavo.common.Utilities;
import com.gallavo.parser.GodDetailsParser;

import jaltenex.FRProgressDialog;

import java.io.File;

import recording.AudioRecorder;

public class Chalisha extends Activity implements OnClickListener,MediaPlayer.OnCompletionListener, OnSeekBarChangeListener {


	/**
	 * Holds the first URL that the parser returns on the download worker thread; the UI-thread
	 * runnable that starts DownloadFile reads it later.
	 */
	private String UrlTemp;
	/**
	 * Shared by downloadChalisa and startRecording; the download error path deletes whatever file
	 * points to at that moment.
	 */
	private File SDCardRoot, file;
	private FRProgressDialog fr_pro;
	private Services hostService;
	/**
	 * Created on the main thread in onCreate, so runnables posted to it from the download thread
	 * run on the UI thread.
	 */
	private Handler handler;

	private ImageButton btnPlay, btnNext,btnPrevious,close,btnSpeaker,btnRec,playervisibility;
	private SeekBar songProgressBar;
	ImageView deviImageView;
	TextView tv_dhohaCount,tv_aarti_lv;
	private TextView songTotalDurationLabel, songCurrentDurationLabel;
	private RelativeLayout soundrl;
	private Utilities utils;
	/**
	 * Used only to schedule mUpdateTimeTask, so removeCallbacks on it stops the progress polling.
	 */
	private Handler mHandler = new Handler();
	private AudioManager audioManager;
	/**
	 * The one player for both the downloaded mp3 and the recording; home and back release it.
	 */
	private MediaPlayer mp;
	// set when the user pauses, so Play resumes the same song
	private boolean isPaused = false;
	Context ctx;
	Activity act;



	private Animation anim_left_right;
	private ImageView setting_big_a, setting_small_a;

	private Animation anim_right_left;

	private ImageView chalish_devi_image;

	CustomizeDialog dialogSetting;
	/**
	 * True while the footer player is shown; the arrow button toggles it and plays the matching
	 * slide animation.
	 */
	boolean playerShown = true;
	/**
	 * Tracks whether the volume panel soundrl is visible; hiding the player also resets it to
	 * false.
	 */
	private boolean speakerflag = false;

	private RelativeLayout setting_font,rel_alarm,rel_rington,setting_language,setting_download;
	/**
	 * Window brightness as a fraction, from 0.01 up to progress/100 of the brightness seek bar.
	 */
	private float BackLightValue = 0.5f;

	RelativeLayout rel_chalishaEnglish,rel_chalishaHindi;

	ChalishaAdapter chalisha_adapter;
	ViewPager myPager;
	/**
	 * The pager page last selected, kept by PageChangeListener so a rebuilt adapter or a new font
	 * size reopens the same page.
	 */
	private int currentArrayIndex = 0;

	/**
	 * Location of the downloaded mp3, set once in onCreate; play, the alarm and the ringtone check
	 * that it exists before doing anything.
	 */
	private String path;
	String alarm_path;

	private CustomizeDialog dialog;
	private RelativeLayout playervisibilityrl,rel_parent;
	private LinearLayout footerll;

	Button btnDailogSizeSmall,btnDailogSizeLarge,closesizebtn;
	Button btn_eng,btn_hindi,btncloselang;

	Dialog dialogFont,dialogFontSize,dialogLang;

	Button btnShare,btnhome,btnsetting;

	/**
	 * Each language has a First and a Second array, which go to ChalishaAdapter together as one
	 * pair.
	 */
	private String[] chalishaArrayHindiFirst,chalishaArrayEnglishFirst,chalishaArrayHindiSecond,chalishaArrayEnglishSecond;
	private int arrayLength=0;
	private String CurrentGodName="";
	private String title="";

	private AudioRecorder mRecorder;
	private boolean isRecording = false;
	/**
	 * recorded_file_pth is built in onCreate and rebuilt in startRecording from the same title, so
	 * both give the same .3gp file.
	 */
	private String recorded_file_name = "", recorded_file_pth = "";

	/**
	 * current_mode holds MODE_PLAYER or MODE_RECORDING; onCompletion shows the save dialog only in
	 * MODE_RECORDING.
	 */
	final int MODE_PLAYER = 1;

	int current_mode;
	final int MODE_RECORDING = 3;

	private String[] chalisa;

	public OnClickListener shareBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			shareIt();
		}
	};

	public OnClickListener homeBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Sets a static flag on SampleActivity to 3 before MainActivity is started.
				SampleActivity.chkPanch=3;
				// A running recording is stopped, and the player is released and the update task
				// removed whether audio is playing or paused.
				if (isRecording) {
					stopRecording();
				}
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
				mHandler.removeCallbacks(mUpdateTimeTask);
				// finish() after starting MainActivity takes this activity off the back stack, so
				// Back from MainActivity does not return to the released player.
				startActivity(new Intent(ctx, MainActivity.class));
				finish();
			} catch (Exception e) {
				Log.i("Exception in homeBtnListener of Chalisha.java", ">>>>>>>"
						+ e);
			}
		}
	};

	public OnClickListener settingBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Any exception while building the settings dialog is swallowed, so the tap simply
				// has no effect.
				settingdialog();
			} catch (Exception e) {

			}
		}
	};

	public OnClickListener btnDailogSizeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				showDialogSizeText();

			} catch (Exception e) {

			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.durga_chalisha);
			ctx = this;

			act = this;
			// The views must be mapped first, because fillArrays writes to tv_aarti_lv and
			// getFolderName sets the image and background on mapped views.
			onMappingID();

			fillArrays();

			setTypeFace(Common.textTypeFace);
			setTextSize(Common.textSize);

			onRegisterListner();
			// mp is created after the listeners are registered, but no listener touches it until
			// the user taps something.
			mp = new MediaPlayer();
			fr_pro = new FRProgressDialog(ctx);
			hostService = new Services();
			handler = new Handler();
			getFolderName();
			// title depends on CurrentGodName, so getFolderName has to run first; for aartiNo 0
			// this gives "Ram_chalisa".
			title = CurrentGodName+"_chalisa";
			utils = new Utilities();

			anim_left_right = AnimationUtils.loadAnimation(this,
					R.anim.anim_left_to_right);
			anim_right_left = AnimationUtils.loadAnimation(this,
					R.anim.anim_left_to_right1);
				try {
					// For aartiNo 0 this gives <external
					// storage>/DevotionalAudio/Ram/Ram_chalisa.mp3, and the recording path is the
					// same with a .3gp extension.
					path = Environment.getExternalStorageDirectory() + "/DevotionalAudio/"
							+ CurrentGodName + "/" + title + ".mp3";
					recorded_file_pth = Environment.getExternalStorageDirectory() + "/DevotionalAudio/"
									+ CurrentGodName + "/" + title + ".3gp";
				} catch (Exception e) {
					e.printStackTrace();
				}

			audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			// The volume bar spans 0 to the music stream's maximum, so each step maps to one
			// stream volume level.
			int maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			VerticalSeekBar vSeekBar = (VerticalSeekBar) findViewById(R.id.SeekBar01);
			vSeekBar.setMax(maxVolume);
			vSeekBar.setProgress(10);

			// The listener is attached after setProgress(10), so that initial value is not passed
			// to it.
			vSeekBar
					.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(VerticalSeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(VerticalSeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(VerticalSeekBar seekBar,
													  int progress, boolean fromUser) {
							Log.v("D", String.valueOf(progress));
							// Every move of the bar sets the music stream volume directly and
							// shows the system volume UI.
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress,
									AudioManager.FLAG_SHOW_UI);
						}
					});

			// Seeking stays off until a song is loaded and started, which enables the bar again.
			songProgressBar.setEnabled(false);

			// 1 selects English, 0 selects Hindi
			if (Common.textLanguage == 1.0f) {
				chalisha_adapter = new ChalishaAdapter(ctx, act,
						chalishaArrayEnglishFirst,
						chalishaArrayEnglishSecond);
			} else {
				chalisha_adapter = new ChalishaAdapter(ctx, act,
						chalishaArrayHindiFirst,
						chalishaArrayHindiSecond);
			}

			myPager = (ViewPager) findViewById(R.id.chalishapager);
			// The pager opens on the first page; later rebuilds restore currentArrayIndex instead.
			myPager.setAdapter(chalisha_adapter);
			myPager.setCurrentItem(0);

			myPager.setOnPageChangeListener(new PageChangeListener());

		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		try {
			// This uses the same stop/release/remove-callbacks sequence as the home button.
			if (isRecording) {
				stopRecording();
			}
			if(mp.isPlaying()){
				mp.stop();
			}
			mp.release();
			mHandler.removeCallbacks(mUpdateTimeTask);
			super.onBackPressed();
		} catch (Exception e) {

		}
	}

	private void shareIt() {
		// Sends a fixed plain-text message through the system chooser; the text does not depend on
		// the current page or language.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		if(chalisa==getResources().getStringArray(
				R.array.ram_chalisha_hindi_first) && chalisa==getResources().getStringArray(
				R.array.ram_chalisha_hindi_second)){

		}
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Aarti Sangrah ");
		// The text is fixed in code and includes a store link.
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "श्री रघुवीर भक्त हितकारी सुन लीजै प्रभु अरज हमारी ॥ "+"     "+"https://play.google.com/store/apps/details?id=com.example.devotional"+"  " );
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void onMappingID() {

		// Any lookup failure is only logged, which leaves the later fields null; the callers' own
		// try blocks then catch the null dereferences.
		try {
			tv_aarti_lv = (TextView) findViewById(R.id.tv_aarti_lv);

			btnhome = (Button) findViewById(R.id.btnhome_navratri);
			btnShare = (Button) findViewById(R.id.btnshare);
			btnsetting = (Button) findViewById(R.id.btnsetting);

			btnPlay = (ImageButton) findViewById(R.id.btnPlay); //pause-play mode
			btnRec = (ImageButton) findViewById(R.id.btnRec); // rec
			playervisibility = (ImageButton) findViewById(R.id.playervisivility); // arrow
			btnNext = (ImageButton) findViewById(R.id.btnNext);
			btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);

			btnSpeaker = (ImageButton) findViewById(R.id.btnspeaker);
			songProgressBar = (SeekBar) findViewById(R.id.seekBar);
			soundrl = (RelativeLayout) findViewById(R.id.sound);



			songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
			songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);


			footerll = (LinearLayout) findViewById(R.id.player_footer_bg);

			playervisibilityrl = (RelativeLayout) findViewById(R.id.playervisibilityrl);
			rel_parent = (RelativeLayout) findViewById(R.id.rel_parent);


			chalish_devi_image = (ImageView) findViewById(R.id.chalish_devi_image);


		} catch (Exception e) {
			Log.i("Exception in onCreate() of onMappingID", ">>>>>>>" + e);
		}
	}

	private boolean checkChalisaDownload(String file_path) {
		// Reports only whether a file exists at the path; the check is the same for the downloaded
		// mp3 and for the recording, and an exception yields false.
		boolean res = false;
		try {
			File file = new File(file_path);
			if (file.exists()) {
				res = true;
			} else {
				res = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	private void onRegisterListner() {

		try {
			// The three header buttons get their own listeners, while the player buttons and the
			// progress bar go through this activity's onClick and seek-bar callbacks.
			btnhome.setOnClickListener(homeBtnListener);
			btnsetting.setOnClickListener(settingBtnListener);
			btnShare.setOnClickListener(shareBtnListener);
			songProgressBar.setOnSeekBarChangeListener(this); // Important
			btnPlay.setOnClickListener(this);
			btnRec.setOnClickListener(this);
			playervisibility.setOnClickListener(this);
			btnNext.setOnClickListener(this);
			btnPrevious.setOnClickListener(this);
			btnSpeaker.setOnClickListener(this);

		} catch (Exception e) {
			Log.i("Exception in onRegisterListner() ofChalisha.java", ">>>>>>>>>" + e);
		}

	}

	private void setDynamicData(int currentPossition) {

		try {

			tv_dhohaCount.setText("Dhoha " + currentArrayIndex);
			// Takes the length from the Hindi first array.
			arrayLength = chalishaArrayHindiFirst.length;

		} catch (Exception ex) {
			Log.i("Exception in setDynamicData() ofChalisha.java", ">>>>>>>>>" + ex);
		}

	}

	private void fillArrays() {
		try {
			// Only case 0 assigns the four arrays; for any other value they stay null and a toast
			// is shown instead.
			switch (MainActivity.aartiNo) {
				case 0:
					tv_aarti_lv.setText("Shri Ram Chalisha");
					chalishaArrayEnglishFirst = getResources().getStringArray(
							R.array.ram_chalisha_english_first);
					chalishaArrayHindiFirst = getResources().getStringArray(
							R.array.ram_chalisha_hindi_first);

					chalishaArrayEnglishSecond = getResources().getStringArray(
							R.array.ram_chalisha_english_second);
					chalishaArrayHindiSecond = getResources().getStringArray(
							R.array.ram_chalisha_hindi_second);

					break;

				default:
					Toast.makeText(ctx, "work in progress", Toast.LENGTH_SHORT)
							.show();
					break;
			}
		} catch (Exception e) {
			Log.i("Exception in fillArrays() ofChalisha.java", ">>>>>>>>>" + e);
		}
	}

	private void setTextSize(Float textSize) {
	}

	private void showDialogSizeText() {

		try {

			// The size buttons and the close button all route to this activity's onClick, which
			// matches the clicked view by identity against these fields.
			dialogFontSize = new Dialog(ctx);
			dialogFontSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogFontSize.setContentView(R.layout.pop_up_font_sizenew);

			btnDailogSizeSmall = (Button) dialogFontSize.findViewById(R.id.btn_font_small);
			btnDailogSizeLarge = (Button) dialogFontSize.findViewById(R.id.btn_font_large);

			closesizebtn = (Button) dialogFontSize.findViewById(R.id.closesizebtn);

			btnDailogSizeSmall.setOnClickListener(this);
			btnDailogSizeLarge.setOnClickListener(this);


			closesizebtn.setOnClickListener(this);

			dialogFontSize.show();

		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}

	}

	// For loading songs
	public void loadSong(String path) {

		try {

			// reset() returns mp to the idle state so that setDataSource is accepted even when a
			// song was already loaded or played.
			mp.reset();
			// Clearing isPaused means the next Play on a loaded song starts from the beginning and
			// does not treat it as a resume.
			isPaused = false;
			mp.setDataSource(path);
			// prepare() is synchronous, so getDuration is valid in the log call below.
			mp.prepare();
			mp.setOnCompletionListener(this);


			Log.v("duration", "duration is" + mp.getDuration());
			songProgressBar.setProgress(0);
			// The maximum is 100 because mUpdateTimeTask sets the progress as a percentage of the
			// total duration.
			songProgressBar.setMax(100);
			// Starts the 100 ms polling loop, which keeps reposting itself until removeCallbacks
			// is called.
			updateProgressBar();
			current_mode = MODE_PLAYER;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// For updating the progress bar
	public void updateProgressBar() { // ForUpdating Time
		try {
			// Only schedules the first run; mUpdateTimeTask reposts itself after every run.
			mHandler.postDelayed(mUpdateTimeTask, 100);
		} catch (Exception e) {

		}
	}

	public void playOrPauseSong() {
		try {
			// The downloaded mp3 has to exist even when the user then picks the recording; without
			// it the download prompt is shown instead.
			if (checkChalisaDownload(path)) {

				if (mp.isPlaying()) {

					if (mp != null) {
						// isPaused is set so the next tap resumes with start() rather than
						// reloading from the start.
						mp.pause();
						isPaused = true;

						btnPlay.setBackgroundResource(R.drawable.btn_play);
					}
				} else {
					if (mp != null) {
						btnPlay.setBackgroundResource(R.drawable.btn_pause);

						// After a pause the same song resumes where it stopped. Otherwise, if a
						// recording with the same title exists, the user chooses between the
						// recording and the download, else the download is loaded and started
						// directly.
						if (isPaused) {
							mp.start();
							isPaused = false;
						} else if (checkChalisaDownload(recorded_file_pth)) {
							showSelectSongDialog(); // play-rec
						} else {
							loadSong(path);
							mp.start();
							songProgressBar.setEnabled(true);
						}
					}
				}
			} else {
				showDialogChalisa();
			}

		} catch (Exception e) {

		}
	}

	private void showSelectSongDialog() {
		try {
			// Reuses the shared dialog1 layout: yes means the recording, no means the download,
			// and the third button is hidden.
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog1);

			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
			save_btn.setVisibility(View.GONE);

			TextView textView = (TextView) dialog
					.findViewById(R.id.ready_txt);
			textView.setText("Choose File ...");

			yes_btn.setText("Recorded file");
			no_btn.setText("Downloaded file");


			yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// The recording is checked again on tap; if it is missing, the Play button
					// image is reset because playOrPauseSong had already switched it to pause.
					if (checkChalisaDownload(recorded_file_pth)) {
						loadSong(recorded_file_pth);
						mp.start();
						songProgressBar.setEnabled(true);
					} else {
						Toast.makeText(getApplicationContext(), "Please record first", Toast.LENGTH_LONG).show();
						btnPlay.setBackgroundResource(R.drawable.img_btn_play);
					}
				}
			});

			no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// The download's existence was already checked in playOrPauseSong before this
					// dialog opened.
					loadSong(path);
					mp.start();
					songProgressBar.setEnabled(true);
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialogChalisa() {

		try {
			// Reuses the language layout and relabels its two buttons, so btn_eng means Download
			// and btn_hindi means Download Later here.
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);

			TextView textView = (TextView) dialogLang.findViewById(R.id.tv_name_lang);
			textView.setText("Select");

			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
			btn_eng.setText("Download");
			btn_hindi.setText("Download Later");
			btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);

			// These buttons get their own listeners, so the language branches of onClick do not
			// run for them, even though btn_eng and btn_hindi now point to these buttons.
			btn_hindi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogLang.dismiss();
				}
			});

			btn_eng.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogLang.dismiss();
					downloadChalisa();
				}
			});

			btncloselang.setOnClickListener(this);

			dialogLang.show();

		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}

	}

	private void downloadChalisa() {

		try {

			// Without a connection only a toast is shown and nothing is started.
			if (NetworkCheck.HaveNetworkConnection(ctx)) {


				fr_pro.showFRProgressDialog();
				new Thread(new Runnable() {

					@Override
					public void run() {

						// The service call and the parsing run off the UI thread; if parsing
						// throws, UrlTemp keeps whatever value it held before.
						hostService = new Services();
						String response = hostService.get(CurrentGodName, "chalisa");
						try {
							GodDetailsParser parse = new GodDetailsParser();
							String[] tempUrl = parse
									.parseGodDetailParser(response);
							UrlTemp = tempUrl[0];
						} catch (Exception e) {
							Log.e("Excption in Login Thread", "Exception" + e);
							e.printStackTrace();
						}

						// Creating the folder and the file and starting DownloadFile are posted
						// back to the UI thread, which is also needed to cancel the progress
						// dialog and show toasts.
						handler.post(new Runnable() {
							@Override
							public void run() {

								try {
									fr_pro.cancelFRProgressDialog();

									String filename, filepath;


									SDCardRoot = new File(Environment.getExternalStorageDirectory()
											+ "/DevotionalAudio/"+CurrentGodName);

									// mkdirs creates DevotionalAudio and the god's folder together
									// when either is missing.
									if (!SDCardRoot.exists()) {
										if (SDCardRoot.mkdirs()) {
											Log.v("Folder", "is created");
										}
									}

									filename = title + ".mp3";

									Log.i("Local filename:", "" + filename);
									file = new File(SDCardRoot, filename);
									// When a file with this name already exists, nothing is
									// downloaded and no message is shown.
									if (!file.exists()) {
										if (file.createNewFile()) {
											Log.v("file", filename + "is created");
										}
										filepath = file.getAbsolutePath();
										DownloadFile downloadFile = new DownloadFile(filepath,ctx,file);
										downloadFile.execute(UrlTemp);
										if (!DownloadFile.exception.equals("")) {
											Toast.makeText(ctx, DownloadFile.exception, Toast.LENGTH_LONG).show();
										}

									}
								} catch (Exception e) {
									e.printStackTrace();
									// Deletes the target on failure, so a leftover file does not
									// make checkChalisaDownload treat the chalisa as downloaded.
									file.delete();
								}
							}
						});
					}
				}).start();

			} else {
				Toast.makeText(ctx, "No Network", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Toast.makeText(ctx, e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	private void getFolderName() {
		try {
			// Only case 0 sets the name, the image and the background; for other values
			// CurrentGodName stays "", and the paths become DevotionalAudio//_chalisa.mp3.
			switch (MainActivity.aartiNo){

				case 0:
					CurrentGodName="Ram";
					chalish_devi_image.setBackgroundResource(R.drawable.ram);
					rel_parent.setBackgroundResource(R.drawable.shiv_bg);
					break;

				default:
					break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

		try {

			// Views are matched by reference; fields for dialog buttons that have not been built
			// yet are null and simply never match.
			if (v == btn_eng) {

				Common.textLanguage = 1;
				// setting_font belongs to the settings dialog, from which the language dialog is
				// opened, so it is already assigned when this runs.
				setting_font.setVisibility(View.VISIBLE);
				// The adapter is rebuilt with the other language's arrays, and the pager returns
				// to the page the user was on.
				chalisha_adapter = new ChalishaAdapter(ctx, act,
						chalishaArrayEnglishFirst,
						chalishaArrayEnglishSecond);
				myPager = (ViewPager) findViewById(R.id.chalishapager);
				myPager.setAdapter(chalisha_adapter);
				myPager.setCurrentItem(currentArrayIndex);
				chalisha_adapter.notifyDataSetChanged();


				dialogLang.dismiss();

			} else if (v == btn_hindi) {

				Common.textLanguage = 0;
				setting_font.setVisibility(View.GONE);
				// Choosing Hindi switches to a fallback font and hides the font option, which the
				// settings dialog also hides while the language is 0.
				Common.textTypeFace = Typeface.createFromAsset(getAssets(),"fonts/DroidSansFallback.ttf");
				chalisha_adapter = new ChalishaAdapter(ctx, act,
						chalishaArrayHindiFirst,
						chalishaArrayHindiSecond);
				myPager = (ViewPager) findViewById(R.id.chalishapager);
				myPager.setAdapter(chalisha_adapter);
				myPager.setCurrentItem(currentArrayIndex);
				chalisha_adapter.notifyDataSetChanged();

				dialogLang.dismiss();

			} else if (v == btnPlay) {
				playOrPauseSong();
			} else if (v == btnRec) {
				// The same button toggles recording, and its image shows the current state.
				if (!isRecording) {
					v.setBackgroundResource(R.drawable.rec_on);
					startRecording();
					btnPlay.setBackgroundResource(R.drawable.btn_play);
					// The player buttons stay disabled while recording; startRecording has already
					// stopped any playback.
					playerButtonEnability(false);
					Toast.makeText(ctx, "Click again for stop recording",
							Toast.LENGTH_LONG).show();
				} else if (isRecording) {
					v.setBackgroundResource(R.drawable.rec_off);
					stopRecording();
					playerButtonEnability(true);
					// After stopping, the user chooses to keep, play or discard the new recording.
					prompUser();
				}

			} else if (v == playervisibility) {
				if (playerShown) {
					// Hiding the player also hides the volume panel and disables its buttons, so
					// the hidden controls cannot react to taps.
					footerll.startAnimation(anim_left_right);
					playervisibility.setBackgroundResource(R.drawable.showarrow);
					soundrl.setVisibility(View.GONE);
					speakerflag = false;
					playerButtonEnability(false);
					playervisibilityrl.setBackgroundColor(Color.TRANSPARENT);
					playerShown = false;

				} else {
					footerll.startAnimation(anim_right_left);
					playervisibility.setBackgroundResource(R.drawable.hidearrow);
					playerButtonEnability(true);
					playervisibilityrl
							.setBackgroundResource(R.drawable.rounded_cornerfromleft);
					playerShown = true;
				}
			} else if (v == btnNext) {
				// Only one chalisa is shown, so Next and Previous only show a message.
				Toast.makeText(ctx, "No more Chalisa", Toast.LENGTH_LONG).show();
			} else if (v == btnPrevious) {
				Toast.makeText(ctx, "No more Chalisa", Toast.LENGTH_LONG).show();
			} else if (v == setting_small_a) {

				try {

					// Shrinking works only from sizes in (10, 30] and growing only from [10, 30),
					// which keeps the size between 10 and 30; for example, 10 cannot shrink and 30
					// cannot grow.
					if (Common.textSize <= 30 && Common.textSize > 10) {
						Common.textSize = Common.textSize - 1;
						// Setting the same adapter again makes the pager rebuild its pages, which
						// then use the new Common.textSize.
						myPager.setAdapter(chalisha_adapter);
						myPager.setCurrentItem(currentArrayIndex);

						dialogFontSize.dismiss();
					}

				} catch (Exception e) {
					Log.e("Exception in smallFontListener",
							">>>>>>>>>>>>>>>" + e);
				}

			} else if (v == setting_big_a) {

				try {

					if (Common.textSize < 30 && Common.textSize >= 10) {
						Log.i("Common.textSize in big", ">>>>" + Common.textSize);
						Common.textSize = Common.textSize + 1;
						myPager.setAdapter(chalisha_adapter);
						myPager.setCurrentItem(currentArrayIndex);

						dialogFontSize.dismiss();

					}
				} catch (Exception e) {
					Log.e("Exception in largeFontListener",
							">>>>>>>>>>>>>>>" + e);
				}


			} else if (v == btnSpeaker) {
				// Toggles the volume panel; hiding the player also resets this flag.
				if (speakerflag) {
					speakerflag = false;
					soundrl.setVisibility(View.GONE);
				} else {
					speakerflag = true;
					soundrl.setVisibility(View.VISIBLE);
				}
			} else if (v == closesizebtn) {

				dialogFontSize.dismiss();

			} else if (v == btncloselang) {
				dialogLang.dismiss();
			}
		} catch (Exception e) {
			Log.e("Exception in on click", "<<<<<<<<<<<<<<<<" + e);
		}

	}

	public void prompUser() {
		try {
			// Shown after a recording stops: save keeps the file, play plays it, and the third
			// button deletes it; the third button's label comes from the layout.
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog1);

			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			TextView textView = (TextView) dialog
					.findViewById(R.id.ready_txt);
			textView.setText("Would you like to...");
			yes_btn.setText("Play Recording");

			save_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Setting MODE_PLAYER stops onCompletion from offering the save dialog at the
					// end of later playback.
					current_mode = MODE_PLAYER;
				}
			});

			yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					playRecordedAudio();
				}
			});

			no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {
						deleteAartiFile(recorded_file_pth);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteAartiFile(String path) {
		try {
			// A failed delete is only logged; callers get no result.
			File file = new File(path);
			if (file.delete()) {
				Log.v("deleted", "successfully");
			} else {
				Log.v("deleted", "Un successfully");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopRecording() {
		try {
			// isRecording is cleared only when stop and release both succeed; if they throw, the
			// flag stays true.
			mRecorder.stop();
			mRecorder.release();
			isRecording = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playRecordedAudio() {
		try {
			// Does not start the progress polling and does not change current_mode, so after a new
			// recording the mode is still MODE_RECORDING and onCompletion then offers the save
			// dialog.
			mp.reset();
			isPaused = false;
			mp.setDataSource(recorded_file_pth);
			mp.prepare();
			mp.start();
			mp.setOnCompletionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startRecording() {
		try {
			// Playback is stopped and isPaused cleared, so Play will reload a song rather than
			// resume a stopped one.
			if (mp.isPlaying()) {
				mp.stop();
			}
			isPaused = false;

			File SDCardRoot = new File(Environment.getExternalStorageDirectory()
					+ "/DevotionalAudio/" + CurrentGodName);
			if (!SDCardRoot.exists()) {
				if (SDCardRoot.mkdirs()) {
					Log.v("Folder", "is created");
				}
			}

			// The name is the same for every recording, so each new recording replaces the
			// previous one.
			recorded_file_name = title + ".3gp";

			file = new File(SDCardRoot, recorded_file_name);
			recorded_file_pth = file.getAbsolutePath();
			// An existing recording is deleted before the recorder opens the path.
			if (file.exists()) {
				boolean check = file.delete();
				Log.i(">>>>>", "check" + check);
				file = new File(SDCardRoot, recorded_file_name);
				recorded_file_pth = file.getAbsolutePath();
			}

			mRecorder = new AudioRecorder(recorded_file_pth);
			mRecorder.start();
			isRecording = true;
			// MODE_RECORDING makes onCompletion show the save dialog when the recording is later
			// played to the end.
			current_mode = MODE_RECORDING;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void convertDetail_english() {
		try {

			// Only the shared language flag changes here; the adapter and the pager are not
			// rebuilt.
			Common.textLanguage = 1f;

		} catch (Exception e) {
			Log.i("Exception in ganeshaarti_title_english",
					">>>>>>>>>>>" + e);
		}

	}

	public void convertDetail_hindi() {
		try {

			Common.textLanguage = 0f;

		} catch (Exception e) {
			Log.i("Exception in ganeshaarti_title_english",
					">>>>>>>>>>>" + e);
		}
	}

	private void playerButtonEnability(boolean isenable) {
		try {
			// Enables or disables all player controls together.
			btnNext.setEnabled(isenable);
			btnPlay.setEnabled(isenable);
			btnPrevious.setEnabled(isenable);
			songProgressBar.setEnabled(isenable);
			btnSpeaker.setEnabled(isenable);

			// Seeking stays disabled whenever the downloaded mp3 is missing, whatever isenable is.
			if (!checkChalisaDownload(path)) {
				songProgressBar.setEnabled(false);
			}
		} catch (Exception e) {

		}

	}

	private void settingdialog() {

		try {

			// The dialog is built anew on each open, which also reassigns setting_small_a,
			// setting_big_a and setting_font for onClick to match against.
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

					int screen_level= progress;
					// A progress of 0 is raised to 1, so the window brightness is never set to 0;
					// for example, 0 gives 0.01 and 50 gives 0.5.
					if(screen_level==0){
						screen_level=1;
					}

					BackLightValue = screen_level/100f ;
					WindowManager.LayoutParams layoutParams = act.getWindow().getAttributes();
					layoutParams.screenBrightness = BackLightValue ;
					// Only this window's brightness changes; the system setting stays as it is.
					act.getWindow().setAttributes(layoutParams);
				}
			});
			setting_small_a	 = (ImageView) dialogSetting.findViewById(R.id.setting_small_a);//setting_small_a
			setting_big_a = (ImageView) dialogSetting.findViewById(R.id.setting_big_a);//setting_big_a
			setting_font = (RelativeLayout) dialogSetting.findViewById(R.id.rel_font);//rel_font

			// The font option is hidden while the language is 0, in line with the Hindi branch of
			// onClick.
			if (Common.textLanguage == 0.0f) {
				setting_font.setVisibility(View.GONE);
			}

			setting_language = (RelativeLayout) dialogSetting.findViewById(R.id.rel_language);
			rel_alarm = (RelativeLayout) dialogSetting.findViewById(R.id.rel_alarm);
			rel_rington = (RelativeLayout) dialogSetting.findViewById(R.id.rel_rington);
			setting_download = (RelativeLayout) dialogSetting.findViewById(R.id.rel_download);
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

			// The size icons go through onClick, while the font, language, download, ringtone and
			// alarm rows have their own listeners.
			setting_small_a.setOnClickListener(this);
			setting_big_a.setOnClickListener(this);
			setting_font.setOnClickListener(arti_fontListener);
			setting_language.setOnClickListener(btnDailogLanguage);

			dialogSetting.show();

		} catch (Exception e) {

		}

	}
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {

			try {
				// Reads mp every run; once mp is released, this throws, and the catch skips the
				// repost, which ends the loop.
				long totalDuration = mp.getDuration();
				long currentDuration = mp.getCurrentPosition();

				// Displaying Total Duration time
				songTotalDurationLabel.setText(""
						+ utils.milliSecondsToTimer(totalDuration));

				// Displaying time completed playing
				songCurrentDurationLabel.setText(""
						+ utils.milliSecondsToTimer(currentDuration));

				// The percentage feeds the progress bar, whose maximum loadSong sets to 100.
				int progress = utils.getProgressPercentage(
						currentDuration, totalDuration);

				songProgressBar.setProgress(progress);

				// Reposting itself every 100 ms keeps the labels and the bar up to date until
				// removeCallbacks stops it.
				mHandler.postDelayed(this, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {


	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {

			Log.v("onStop", ":");
			// Polling pauses during the seek, so the task does not overwrite the bar while the new
			// position is computed.
			mHandler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = mp.getDuration();
			Log.v("total duration is :", "duration :" + totalDuration);

			// seeking the clips
			int currentPosition = utils.progressToTimer(seekBar.getProgress(),
					totalDuration);

			mp.seekTo(currentPosition);

			// Polling restarts from the new position.
			updateProgressBar();
		} catch (Exception e) {

		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {


			// Resets the button to play when any playback ends.
			btnPlay.setBackgroundResource(R.drawable.btn_play);
			// Only playback of a new, not yet saved recording leads to the save dialog.
			if (current_mode == MODE_RECORDING) {
				showSaveDialog();
			}
		} catch (Exception e) {

		}

	}

	public void showSaveDialog() {
		try {
			// Save only switches back to MODE_PLAYER, while discard deletes the recording and
			// leaves current_mode unchanged.
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog1);

			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
			save_btn.setVisibility(View.GONE);

			TextView textView = (TextView) dialog
					.findViewById(R.id.ready_txt);
			textView.setText("Would you like to...");
			yes_btn.setText("Save file");
			no_btn.setText("Discard file");

			yes_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					current_mode = MODE_PLAYER;
				}
			});
			no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {
						deleteAartiFile(recorded_file_pth);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTypeFace(Typeface textTypeFace) {
		// the pages the pager already holds, as ChalishaAdapter sets them
		for (int i = 0; myPager != null && i < myPager.getChildCount(); i++) {
			View doha_view = myPager.getChildAt(i);
			((TextView) doha_view.findViewById(R.id.doha_no)).setTypeface(textTypeFace);
			((TextView) doha_view.findViewById(R.id.chalishatv1)).setTypeface(textTypeFace);
			((TextView) doha_view.findViewById(R.id.chalishatv2)).setTypeface(textTypeFace);
		}
	}

	public OnClickListener arti_fontListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Each font button loads its asset, stores it in Common.textTypeFace, applies it
				// to the existing pages, notifies the adapter and closes the dialog.
				dialogFont = new Dialog(ctx);
				dialogFont.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogFont.setContentView(R.layout.textstyle);
				dialogFont.setCancelable(true);

				Button closebtn = (Button) dialogFont
						.findViewById(R.id.btnclose);
				closebtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogFont.dismiss();
					}
				});

				Button verdanaBtn = (Button) dialogFont
						.findViewById(R.id.verdanaBtn);
				verdanaBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// A missing asset throws here, and the catch keeps the dialog open
							// with the previous font.
							Common.textTypeFace = Typeface.createFromAsset(
									getAssets(), "verdana.TTF");
							setTypeFace(Common.textTypeFace);
							chalisha_adapter.notifyDataSetChanged();
							dialogFont.dismiss();

						} catch (Exception e) {
							Log.e("Exception in on dailog font type verdana.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}

					}
				});

				Button vlademirBtn = (Button) dialogFont
						.findViewById(R.id.vlademirBtn);
				vlademirBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Common.textTypeFace = Typeface.createFromAsset(
									getAssets(), "VLADIMIR.TTF");
							setTypeFace(Common.textTypeFace);
							chalisha_adapter.notifyDataSetChanged();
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
							Common.textTypeFace = Typeface.createFromAsset(
									getAssets(), "CASTELAR.TTF");
							setTypeFace(Common.textTypeFace);
							chalisha_adapter.notifyDataSetChanged();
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
							Common.textTypeFace = Typeface.createFromAsset(
									getAssets(), "ITCBLKAD.TTF");
							setTypeFace(Common.textTypeFace);
							chalisha_adapter.notifyDataSetChanged();
							dialogFont.dismiss();
						} catch (Exception e) {
							Log.e("Exception in on dailog font type ITCBLKAD.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}

					}
				});

				dialogFont.show();

			} catch (Exception e) {
				Log.e("Exception in on dailog font type",
						"<<<<<<<<<<<<<<<<" + e);
			}
		}
	};

	public OnClickListener alarmToneBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Passes the title and the mp3 path to the alarm screen through static fields on
				// ArtiDesc before starting AlarmActivity.
				ArtiDesc.aartiHeader = title;
				ArtiDesc.alarm_path = path;

				// The alarm needs the downloaded mp3; the settings dialog closes in both cases.
				if (checkChalisaDownload(path)) {
					startActivity(new Intent(ctx, AlarmActivity.class));

					dialogSetting.dismiss();
				} else {
					dialogSetting.dismiss();
					Toast.makeText(ctx, "Please download first",
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {

			}

		}

	};

	public OnClickListener ringToneBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Reuses the dialogLang field for the ringtone dialog: no sets the download as
				// ringtone, yes sets the recording.
				dialogLang = new CustomizeDialog(ctx);

				dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLang.setContentView(R.layout.rington_dialog);
				Button btn_yes = (Button) dialogLang.findViewById(R.id.yes_btn);
				Button btn_no = (Button) dialogLang.findViewById(R.id.no_btn);

				dialogLang.show();

				btn_no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The file is checked again on tap, and the toast reports whether
						// setRingTone succeeded.
						if (checkChalisaDownload(path)) {
							boolean set = setRingTone(path);

							dialogLang.dismiss();
							Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set",
									Toast.LENGTH_LONG).show();
						} else {

							dialogLang.dismiss();
							Toast.makeText(ctx, "Please download first",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				btn_yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (checkChalisaDownload(recorded_file_pth)) {
							boolean set = setRingTone(recorded_file_pth);
							dialogLang.dismiss();
							Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set",
									Toast.LENGTH_LONG).show();
						} else {

							dialogLang.dismiss();
							Toast.makeText(ctx, "Please record first", Toast.LENGTH_LONG).show();
						}
					}
				});
			} catch (Exception e) {

			}

		}
	};

	public boolean setRingTone(String path) {
		try {

			// Registers the file in MediaStore as a ringtone, notification and alarm sound, but
			// not as music, so it can become the default ringtone.
			ContentValues values = new ContentValues();

			values.put(MediaStore.MediaColumns.DATA, path);
			values.put(MediaStore.MediaColumns.TITLE, title + "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
			values.put(MediaStore.Audio.AudioColumns.ARTIST, "SampleStudio");
			values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
			values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
			values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

			// The content URI depends on where the path lies, internal or external storage.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			// Removing any earlier row with the same DATA path stops the insert from adding a
			// duplicate entry for the same file.
			getContentResolver()
					.delete(uri,
							MediaStore.MediaColumns.DATA + "=?",
							new String[]{path}); // clear prev data from content provider
			Uri newUri = getContentResolver().insert(uri, values);
			// A null URI means the insert failed, and the default ringtone is left unchanged.
			if (newUri == null) {
				return false;
			}

			// This makes the newly inserted entry the default phone ringtone. Any failure is
			// caught as a Throwable, logged and reported to the caller as false.
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE, newUri);
			return true;
		} catch (Throwable t) {
			Log.d("Exception", "catch exception");
			return false;
		}
	}

	private void showDialogChooseLanguage() {

		try {

			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);

			// Both language buttons and the close button route to onClick, where btn_eng and
			// btn_hindi switch the pager's text language.
			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);

			// The Hindi button is drawn in a Hindi font, so its label shows correctly.
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
			btn_hindi.setTypeface(tf);

			btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);

			btn_hindi.setOnClickListener(this);
			btn_eng.setOnClickListener(this);

			btncloselang.setOnClickListener(this);

			dialogLang.show();

		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}

	}

	public OnClickListener btnDailogLanguage = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				showDialogChooseLanguage();
			} catch (Exception e) {

			}
		}
	};

	public OnClickListener downloadListner = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Opens GodCheckActivity and cancels the settings dialog.
				startActivity(new Intent(ctx,GodCheckActivity.class));
				dialogSetting.cancel();
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Only onPageSelected does anything, by recording the current page; the scroll callbacks are
	 * left empty.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			try {
				// Every rebuild in onClick and every font-size change reopens the page stored
				// here.
				currentArrayIndex = position;


			} catch (Exception e) {
			}

		}

	}
}
