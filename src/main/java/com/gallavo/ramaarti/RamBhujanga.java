/*
 * Shows the Ram Bhujanga verses in a list and drives one MediaPlayer that plays either the
 * downloaded MP3 or a recording the user makes. onCreate wires the views, loads the verse arrays
 * for the chosen language and creates the player; button clicks then route through onClick or the
 * listener fields to the play, record, download and settings flows. Both audio files sit at fixed
 * paths under the external storage folder SampleAarti/RamBhujanga, and whether a file exists there
 * decides which flow runs. The play and record flows share mp, isPaused, isRecording and
 * current_mode, and the latter decides whether a finished playback asks to save the recording.
 * Language, font and text size live in static fields of Common, so changes made here outlast this
 * screen.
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
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;
import com.gallavo.adapter.StotraAdapter;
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

/**
 * Acts as the click listener for most buttons, as the player's completion listener and as the
 * listener for the progress seek bar.
 */
public class RamBhujanga extends Activity implements OnClickListener,OnCompletionListener,SeekBar.OnSeekBarChangeListener{

	private ImageButton btnPlay;
	private ImageButton btnRec;
	private ImageButton btnNext;
	private ImageButton btnPrevious;
	private ImageButton btnSpeaker;
	private ImageButton playervisibility;
	
	private SeekBar songProgressBar;
	private TextView songTotalDurationLabel;
	private ImageView setting_small_a,setting_big_a;
	private TextView songCurrentDurationLabel;
	private RelativeLayout soundrl;
	private Utilities utils;
	private LinearLayout footerll;
	private String[] stotraArrayHindiFirst, stotraArrayHindiSecond,stotraArrayEnglishFirst,stotraArrayEnglishSecond;
	Dialog dialogLang;
	Dialog dialogFontSize;
	Button btnhome,btnsetting,closesizebtn,btn_eng,btn_hindi,btncloselang;
	Context ctx;
	ListView verseList;
	StotraAdapter verseAdapter;
	Button btnDailogSizeSmall, btnDailogSizeLarge;
	private Handler mHandler = new Handler();
	private MediaPlayer mp;
	// set when the user pauses, so Play resumes the same song
	private boolean isPaused = false;
	/**
	 * True while the volume panel soundrl is shown; btnSpeaker toggles it, and hiding the player
	 * clears it.
	 */
	private boolean speakerflag=false;
	private RelativeLayout rel_parent;
	Activity act;
	/**
	 * Screen brightness as a fraction from 0 to 1, used for the window's screenBrightness
	 * attribute.
	 */
	private float BackLightValue=(float) 0.5;
	private int currentArrayIndex = 1;
	private int arrayLength = 0;
	private RelativeLayout setting_font,rel_rington,rel_alarm,setting_download;
	private RelativeLayout setting_language;
	CustomizeDialog dialogSetting;
	/**
	 * True while the player footer is visible; the playervisibility button flips it and picks the
	 * slide animation to match.
	 */
	boolean playerShown=true;
	Button btn_stotraRight,btn_stotraLeft;
	 Button img_btn_swipeLeft,img_btn_swipeLeft_puja;
	 Button img_btn_swipeRight,img_btn_swipeRight_puja;
	 private Animation anim_left_right, anim_right_left;
	 
	 private ImageView stotra_devi_image;
	 ImageView deviImageView;
	 private CustomizeDialog dialog;
	 
	 private String CurrentGodName="";
	 
	 private RelativeLayout playervisibilityrl;
	 private ImageButton close;
	 private AudioManager audioManager;
	 /**
	  * The file being downloaded or recorded; downloadStotra's error path deletes whatever this
	  * points to.
	  */
	 private File file,SDCardRoot;
	 Dialog dialogFont;
	 TextView tv_aarti_lv;
	 private String title="";
	 private boolean isRecording = false;
	 /**
	  * Full path of the downloaded MP3; checking whether this file exists decides between playing
	  * and offering a download.
	  */
	 private String path;
	private FRProgressDialog fr_pro;
	/**
	 * Written by the download worker thread and read in the main-thread runnable that handler.post
	 * queues after that write.
	 */
	private String UrlTemp;
	private String recorded_file_name = "";
	private Handler handler;
	private Services hostService;
	 /**
	  * Full path of the recorded 3GP file; startRecording sets it to the same value onCreate
	  * builds.
	  */
	 private String recorded_file_pth = "";
	private AudioRecorder mRecorder;
	RelativeLayout rel_stotraHindi,rel_stotraEnglish;
   
	 /**
	  * Set by loadSong; completion in this mode only resets the play icon.
	  */
	 final int MODE_PLAYER = 1;
	 /**
	  * Holds MODE_PLAYER or MODE_RECORDING; it starts at zero, which matches neither, until
	  * loadSong or startRecording sets it.
	  */
	 int current_mode;
	 /**
	  * Set by startRecording and kept until a later loadSong or a save choice; while it holds,
	  * each playback completion opens the save or discard dialog.
	  */
	 final int MODE_RECORDING = 3;
	 
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bajarang_baan);
			ctx=this;
			act=this;
			// View lookup must come before fillArrays, which writes the title into tv_aarti_lv.
			onMappingID();
			fillArrays();
			// Rebuilds the adapter now that the arrays are filled; the one made in onMappingID was
			// built before fillArrays ran.
			setInitialData();
			verseList.setAdapter(verseAdapter);
			setTypeFace(Common.textTypeFace);
			setTextSize(Common.textSize);
			onRegisterListner();
			// One player serves the download and the recording; every later load resets it instead
			// of creating a new one.
			mp = new MediaPlayer();
			fr_pro = new FRProgressDialog(ctx);
			hostService = new Services();
			// Created on the UI thread, so runnables posted to it from the download worker run on
			// the UI thread.
			handler = new Handler();
			getFolderName();
			title = "RamBhujanga";
			utils = new Utilities();
			anim_left_right = AnimationUtils.loadAnimation(this,
					R.anim.anim_left_to_right);
			anim_right_left = AnimationUtils.loadAnimation(this,
					R.anim.anim_left_to_right1);
			
			try {
				// With title "RamBhujanga" these become <external
				// storage>/SampleAarti/RamBhujanga/RamBhujanga.mp3 and the same name ending in
				// .3gp, which are the names downloadStotra and startRecording write.
				path = Environment.getExternalStorageDirectory() + "/SampleAarti/RamBhujanga/"
						+ title +".mp3";
				recorded_file_pth = Environment.getExternalStorageDirectory() + "/SampleAarti/RamBhujanga/"
						+ title +".3gp";
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			 // The volume seekbar
			  VerticalSeekBar vSeekBar = (VerticalSeekBar)findViewById(R.id.SeekBar01);
			  // The bar's range runs from 0 to the music stream's maximum, so each step maps
			  // directly to one volume index.
			  vSeekBar.setMax(maxVolume);
			  vSeekBar.setProgress(10);
			  vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
				   
			   @Override
			   public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				   
			   }
			   
			   @Override
			   public void onStartTrackingTouch(VerticalSeekBar seekBar) {
				   
			   }
			   
			   @Override
			   public void onProgressChanged(VerticalSeekBar seekBar, int progress,   
			     boolean fromUser) {
				   Log.v("D", String.valueOf(progress));
				   // Applies the bar position as the new music volume and lets the system show its
				   // volume overlay.
				   audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
			   }
			  });
			  
			  
			  // Seeking stays off until a song is loaded and started; playerButtonEnability also
			  // keeps it off while the MP3 is missing.
			  songProgressBar.setEnabled(false);

		} catch (Exception e) {}
        
    }
    
    public void onBackPressed() 
    {
    	try {
			// A running recording is stopped, and the player is released whether it is playing,
			// paused or idle.
			if(isRecording)
			{
				 stopRecording();
			}
			if(mp.isPlaying())
			{
				 // Removing the update task after release matters because that task reads mp every
				 // 100 ms.
				 mp.stop();
			}
			mp.release();
			mHandler.removeCallbacks(mUpdateTimeTask);
			super.onBackPressed();
		} catch (Exception e) {
		}
    }
    
    /** mapping all IDs */
	private void onMappingID() {
		try {
			// The list that shows the verses; onCreate attaches an adapter to it after
			// setInitialData rebuilds that adapter.
			verseList = (ListView) findViewById(R.id.ma_name);
			verseAdapter = new StotraAdapter(ctx,stotraArrayHindiFirst, stotraArrayHindiSecond);
			tv_aarti_lv = (TextView) findViewById(R.id.tv_aarti_lv);
			
			btnhome = (Button) findViewById(R.id.btnhome_navratri);
			btnsetting = (Button) findViewById(R.id.btnsetting);
			btnPlay = (ImageButton) findViewById(R.id.btnPlay);
			btnRec =  (ImageButton) findViewById(R.id.btnRec);
			playervisibility = (ImageButton) findViewById(R.id.playervisivility);
			btnNext = (ImageButton) findViewById(R.id.btnNext);
			btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
			btnSpeaker = (ImageButton) findViewById(R.id.btnspeaker);
			songProgressBar = (SeekBar) findViewById(R.id.seekBar);
			soundrl = (RelativeLayout) findViewById(R.id.sound);
			songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
			songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
			footerll = (LinearLayout) findViewById(R.id.player_footer_bg);
			playervisibilityrl=(RelativeLayout) findViewById(R.id.playervisibilityrl);
			rel_parent=(RelativeLayout) findViewById(R.id.rel_parent);
			stotra_devi_image=(ImageView) findViewById(R.id.chalish_devi_image);
		} catch (Exception ex) {
			Log.i("Exception in onCreate() of onMappingID", ">>>>>>>" + ex);
		}
	}

	private void setTypeFace(Typeface textTypeFace){
		
	}


	/**
	 * Returns true only when a file exists at the given path; an exception from File is printed
	 * and yields false.
	 */
	private boolean checkStotraDownload(String file_path) {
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

	private void setTextSize(Float textSize) {
		
	}

	/** registering all listeners */
	private void onRegisterListner() {
		try {
			// Home and settings use their own listener fields; the player buttons go to this
			// activity's onClick, which tells them apart by identity.
			btnhome.setOnClickListener(homeBtnListener);
			btnsetting.setOnClickListener(settingBtnListener);
			songProgressBar.setOnSeekBarChangeListener(this);
			btnPlay.setOnClickListener(this);
			btnRec.setOnClickListener(this);
			playervisibility.setOnClickListener(this);
			btnNext.setOnClickListener(this);
			btnPrevious.setOnClickListener(this);
			btnSpeaker.setOnClickListener(this);
		} catch (Exception ex) {
			Log.i("Exception in onRegisterListner() ofChalisha.java", ">>>>>>>>>" + ex);

		}
	}

	/**
	 * Picks the arrays for Common.textLanguage but only builds the adapter; onCreate attaches it
	 * to the list afterwards.
	 */
	private void setInitialData() {
		try {
			// Language 1 selects the English arrays, as in convertDetail_english.
			if (Common.textLanguage==0) {
				// Only 0 selects Hindi here; every other value, not just 1, falls to the English
				// arrays.
				verseAdapter = new StotraAdapter(ctx, stotraArrayHindiFirst, stotraArrayHindiSecond);
			} else {
				verseAdapter = new StotraAdapter(ctx, stotraArrayEnglishFirst,stotraArrayEnglishSecond);
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Builds a fresh adapter from the current language without attaching it; unlike
	 * setInitialData, only exactly 1 selects English, so any other value gives Hindi.
	 */
	private void setDynamicData(int currentPossition) {
		try {
			if (Common.textLanguage==1) {
				verseAdapter = new StotraAdapter(ctx,stotraArrayEnglishFirst, stotraArrayEnglishSecond);
			} else {
				verseAdapter = new StotraAdapter(ctx, stotraArrayHindiFirst,stotraArrayHindiSecond);
			}
		} catch (Exception ex) {
			Log.i("Exception in setDynamicData() ofChalisha.java", ">>>>>>>>>" + ex);

		}
	}


	/** Storing data to arrays */
	private void fillArrays() {
		try {
			// Only aarti number 0 has data; for any other value the four arrays stay null and a
			// toast is shown instead.
			switch (MainActivity.aartiNo) {
			case 0:
				tv_aarti_lv.setText("Ram Bhujanga");
				stotraArrayHindiFirst = getResources().getStringArray(
						R.array.Ram_Bhujanga_first_array_hindi);
				stotraArrayHindiSecond = getResources().getStringArray(
						R.array.Ram_Bhujanga_second_array_hindi);
				stotraArrayEnglishFirst = getResources().getStringArray(
						R.array.Ram_Bhujanga_first_array_english);
				stotraArrayEnglishSecond = getResources().getStringArray(
							R.array.Ram_Bhujanga_second_array_english);
				break;

			default:
				Toast.makeText(ctx, "work in progress", Toast.LENGTH_SHORT).show();
				break;
			}

		} catch (Exception ex) {
			Log.i("Exception in fillArrays() of DurgaKawach.java", ">>>>>>>" + ex);

		}
	}

	

	/** Click listener for goto home button */
	public View.OnClickListener homeBtnListener = new View.OnClickListener() {
		public void onClick(View view) {
			try {
				// Sets a static in SampleActivity before leaving; the value 3 is used as written.
				SampleActivity.chkPanch = 3;
				if (isRecording) {
					stopRecording();
				}
				// Same teardown as onBackPressed: stop a recording, stop and release the player
				// and cancel the progress updates before starting MainActivity and finishing this
				// screen.
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
				mHandler.removeCallbacks(mUpdateTimeTask);
				startActivity(new Intent(ctx, MainActivity.class));
				finish();

			} catch (Exception ex) {
				Log.i("Exception in homeBtnListener of Chalisha.java",">>>>>>>" + ex);
			}
		}
	};

	/** click listener for setting dialog */
	public android.view.View.OnClickListener settingBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				settingdialog();
			} catch (Exception ex) {

			}
		}
	};

	/** Method for showing alert dialog for font size */
	private void showDialogSizeText() {
		try{
			// Builds a fresh dialog on each call; its buttons report to this activity's onClick,
			// where closesizebtn's branch dismisses it.
			dialogFontSize = new Dialog(ctx);
			dialogFontSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogFontSize.setContentView(R.layout.pop_up_font_sizenew);
			btnDailogSizeSmall = (Button) dialogFontSize.findViewById(R.id.btn_font_small);
			btnDailogSizeLarge = (Button) dialogFontSize.findViewById(R.id.btn_font_large);
			closesizebtn=(Button) dialogFontSize.findViewById(R.id.closesizebtn);
				btnDailogSizeSmall.setOnClickListener(this);
				btnDailogSizeLarge.setOnClickListener(this);
				closesizebtn.setOnClickListener(this);
				
			
			dialogFontSize.show();
		}catch(Exception ex){
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<"+ex);
		}
	}

	/** Listener for font size dialog button click */
	public android.view.View.OnClickListener btnDailogSizeListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				showDialogSizeText();

			} catch (Exception ex) {

			}
		}
	};

	/**
	 * Function to load song
	 * */
	public void loadSong(String path) {
		try {
			// Reset returns the player to its idle state, which setDataSource needs whether it was
			// playing, paused or finished.
			mp.reset();
			// Clearing isPaused makes the next Play press load a file instead of resuming this
			// one.
			isPaused = false;
			mp.setDataSource(path);
			// A synchronous prepare blocks the UI thread until the file is readable, so
			// getDuration below is valid.
			mp.prepare();
			mp.setOnCompletionListener(this);
			Log.v("duration", "duration is" + mp.getDuration());
			songProgressBar.setProgress(0);
			// A range of 100 matches the percentage mUpdateTimeTask writes into the bar.
			songProgressBar.setMax(100);
			updateProgressBar();
			// Playback started through here no longer prompts to save a recording when it
			// finishes.
			current_mode = MODE_PLAYER;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateProgressBar() {
		try {
			// Posts one run 100 ms from now; the task then re-posts itself, so callers that
			// restart it, as onStopTrackingTouch does, remove pending runs first.
			mHandler.postDelayed(mUpdateTimeTask, 100);
		} catch (Exception e) {
		}
	}

	/**
	 * Runnable that refreshes the playback labels and progress bar
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			try {
				// The re-post sits inside the try, so if mp throws, for example after release, the
				// loop ends there.
				long totalDuration = mp.getDuration();
				long currentDuration = mp.getCurrentPosition();
				// Displaying Total Duration time
				songTotalDurationLabel.setText(""
						+ utils.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				songCurrentDurationLabel.setText(""
						+ utils.milliSecondsToTimer(currentDuration));
				// Updating progress bar
				int progress = utils.getProgressPercentage(
						currentDuration, totalDuration);
				songProgressBar.setProgress(progress);
				// Running this task again after 100 milliseconds
				mHandler.postDelayed(this, 100);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	};

	/** Click listener for rington button */
	public View.OnClickListener ringToneBtnListener = new View.OnClickListener() {
		public void onClick(View view) {
			try {
				// The dialog's yes button sets the ringtone from the recording and its no button
				// from the download; each first checks that its file exists.
				dialogLang = new CustomizeDialog(ctx);
				dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLang.setContentView(R.layout.rington_dialog);

				Button btn_yes = (Button) dialogLang.findViewById(R.id.yes_btn);
				Button btn_no = (Button) dialogLang.findViewById(R.id.no_btn);
				dialogLang.show();

				btn_no.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The no button uses the downloaded MP3 at path.
						if (checkStotraDownload(path)) {
							boolean set = setRingTone(path);
							dialogLang.dismiss();
							Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set", Toast.LENGTH_LONG)
									.show();
						} else {
							dialogLang.dismiss();
							Toast.makeText(ctx, "Please download first",
									Toast.LENGTH_LONG).show();
						}
					}
				});
				btn_yes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The yes button uses the recording at recorded_file_pth.
						if (checkStotraDownload(recorded_file_pth)) {
							boolean set = setRingTone(recorded_file_pth);
							dialogLang.dismiss();
							Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set", Toast.LENGTH_LONG)
									.show();
						} else {
							dialogLang.dismiss();
							Toast.makeText(ctx, "Please record first",
									Toast.LENGTH_LONG).show();
						}
					}
				});
			} catch (Exception ex) {

			}
		}
	};

	public View.OnClickListener alarmToneBtnListener = new View.OnClickListener() {
		public void onClick(View view) {
			try {
				if (checkStotraDownload(path)) {
					// These statics hand the title and file path to the alarm flow. AlarmActivity
					// is opened with no extras, so they must be set before startActivity.
					ArtiDesc.aartiHeader = title;
					ArtiDesc.alarm_path = path;
					startActivity(new Intent(ctx, AlarmActivity.class));
					// Both outcomes close the settings dialog; this listener is attached to the
					// alarm row of that dialog.
					dialogSetting.dismiss();

				} else {
					dialogSetting.dismiss();
					Toast.makeText(ctx, "Please download first", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception ex) {

			}
		}
	};

	/** Click listener for font type button click */
	public android.view.View.OnClickListener arti_fontListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
	            // A fresh dialog is built on each click; each of the four font buttons loads one
	            // font from the assets into Common.textTypeFace and dismisses the dialog.
	            dialogFont = new Dialog(ctx);
	            dialogFont.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            dialogFont.setContentView(R.layout.textstyle);
	            dialogFont.setCancelable(true);                
	            Button closebtn=(Button)dialogFont.findViewById(R.id.btnclose);
	            closebtn.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialogFont.dismiss();
					}
				});
					Button verdanaBtn = (Button) dialogFont.findViewById(R.id.verdanaBtn);
					verdanaBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							try {
								Common.textTypeFace = Typeface.createFromAsset(getAssets(),"verdana.TTF");
								setTypeFace(Common.textTypeFace);
								// Re-setting the adapter makes the list rebuild its rows after the
								// shared typeface changes.
								verseList.setAdapter(verseAdapter);
								dialogFont.dismiss();
							} catch (Exception	ex) {
								Log.e("Exception in on dailog font type verdana.TTF", "<<<<<<<<<<<<<<<<"+ ex);
							}
						}
					});
					
					Button vlademirBtn = (Button) dialogFont.findViewById(R.id.vlademirBtn);
					vlademirBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							try {
								Common.textTypeFace = Typeface.createFromAsset(getAssets(),"VLADIMIR.TTF");
								setTypeFace(Common.textTypeFace);
								verseList.setAdapter(verseAdapter);
								dialogFont.dismiss();
							} catch (Exception	ex) {
								Log.e("Exception in on dailog font type VLADIMIR.TTF", "<<<<<<<<<<<<<<<<"+ ex);
							}
						}
					});
					
					Button castellarBtn = (Button) dialogFont.findViewById(R.id.castellarBtn);
					castellarBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							try {
								Common.textTypeFace = Typeface.createFromAsset(getAssets(),"CASTELAR.TTF");
								setTypeFace(Common.textTypeFace);
								verseList.setAdapter(verseAdapter);
								dialogFont.dismiss();
							} catch (Exception	ex) {
								Log.e("Exception in on dailog font type CASTELAR.TTF", "<<<<<<<<<<<<<<<<"+ ex);
							}
						}
					});
					
					
					Button itcBtn = (Button) dialogFont.findViewById(R.id.itcBtn);
					itcBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							try {
								Common.textTypeFace = Typeface.createFromAsset(getAssets(),"ITCBLKAD.TTF");
								setTypeFace(Common.textTypeFace);
								verseList.setAdapter(verseAdapter);
								dialogFont.dismiss();
							} catch (Exception	ex) {
								Log.e("Exception in on dailog font type ITCBLKAD.TTF", "<<<<<<<<<<<<<<<<"+ ex);
							}
						}
					});
					dialogFont.show();
					
				
			} catch (Exception ex) {
				Log.e("Exception in on dailog font type", "<<<<<<<<<<<<<<<<"+ ex);
			}
		}
	};
	
	
	public android.view.View.OnClickListener btnDailogLanguage = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				showDialogChooseLanguage();

			} catch (Exception ex) {

			}
		}
	};
	
	public OnClickListener downloadListner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Opens GodCheckActivity and closes the settings dialog it was launched from.
				startActivity(new Intent(ctx, GodCheckActivity.class));
				dialogSetting.cancel();
			} catch (Exception e) {
			}
		}
	};

	
	private void getFolderName() {
		
	}
	
	@Override
	public void onClick(View v) {
		try {
			// btn_eng and btn_hindi are reassigned by both language-style dialogs; only
			// showDialogChooseLanguage points them at this method, since showDialogStotra gives
			// them their own listeners.
			if (v == btn_eng) {
				// English shows the font row in the settings dialog; Hindi hides it and forces the
				// DroidSansFallback font.
				setting_font.setVisibility(View.VISIBLE);
				convertDetail_english();
				dialogLang.dismiss();
			}
			else if (v == btn_hindi) {
				setting_font.setVisibility(View.GONE);
				Common.textTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DroidSansFallback.ttf");
				convertDetail_hindi();
				dialogLang.dismiss();
			}else if(v==btnPlay){
				playOrPauseSong();
			}else if(v==btnRec){
				// Starting a recording stops playback and disables the player buttons so playback
				// cannot start during capture; stopping re-enables them and offers what to do with
				// the take.
				if(!isRecording){
					v.setBackgroundResource(R.drawable.rec_on);
					startRecording();
					btnPlay.setBackgroundResource(R.drawable.btn_play);
					playerButtonEnability(false);
					Toast.makeText(ctx, "Click again for stop recording", Toast.LENGTH_LONG).show();
				}else if(isRecording){
					v.setBackgroundResource(R.drawable.rec_off);
					stopRecording();
					playerButtonEnability(true);
					prompUser();
				}
			}else if(v==playervisibility){
				// Hiding also closes the volume panel and clears speakerflag, so the next speaker
				// press opens the panel again.
				if(playerShown)
				{
				footerll.startAnimation(anim_left_right);
				playervisibility.setBackgroundResource(R.drawable.showarrow);
				soundrl.setVisibility(View.GONE);
				speakerflag=false;
				playerButtonEnability(false);
				playervisibilityrl.setBackgroundColor(Color.TRANSPARENT);
				playerShown=false;
				}
				else
				{
					footerll.startAnimation(anim_right_left);
					playervisibility.setBackgroundResource(R.drawable.hidearrow);
					playerButtonEnability(true);
					playervisibilityrl.setBackgroundResource(R.drawable.rounded_cornerfromleft);
					playerShown=true;
				}
			}else if(v==btnNext){
				// This screen holds a single stotra, so Next and Previous only report that there
				// is nothing else.
				Toast.makeText(ctx, "No more Ram Bhujanga", Toast.LENGTH_LONG).show();
			}else if(v==btnPrevious){
				Toast.makeText(ctx, "No more Ram Bhujanga", Toast.LENGTH_LONG).show();
			}else if(v==setting_small_a){
				try {
					
					// The ranges keep the size between 10 and 30: shrinking needs a size above 10
					// and growing needs one below 30. For example 11 shrinks to 10, after which
					// Small does nothing, and 30 cannot grow.
					if (Common.textSize <= 30.0f && Common.textSize > 10.0f) {
						Common.textSize -= 1;
						verseList.setAdapter(verseAdapter);
					}
				} catch (Exception ex) {
					Log.e("Exception in smallFontListener", ">>>>>>>>>>>>>>>" + ex);
				}
			}else if(v==setting_big_a){
				try {
					if (Common.textSize < 30.0f && Common.textSize >= 10.0f) {
						Log.i("Common.textSize in big", ">>>>" + Common.textSize);
						Common.textSize += 1;
						verseList.setAdapter(verseAdapter);
					}
					
				} catch (Exception ex) {
					Log.e("Exception in largeFontListener", ">>>>>>>>>>>>>>>"+ ex);
				}
			}else if(v==btnSpeaker){
				if(speakerflag){
					speakerflag=false;
					soundrl.setVisibility(View.GONE);
				}else{
					speakerflag=true;
					soundrl.setVisibility(View.VISIBLE);
				}
			}else if(v==closesizebtn){
				dialogFontSize.dismiss();
			}else if(v==btncloselang){
				dialogLang.dismiss();
			}
			
		} catch (Exception ex) {
			Log.e("Exception in on click", "<<<<<<<<<<<<<<<<"+ ex);
		}
	}
	
	
	/**
	 * Offered by playOrPauseSong when both files exist: the yes button plays the recording and the
	 * no button plays the download, each from the start.
	 */
	private void showSelectSongDialog() {

		try {
			// Create custom dialog object
			dialog = new CustomizeDialog(this);

			dialog.setContentView(R.layout.dialog1);

			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
			save_btn.setVisibility(View.GONE);
			TextView discription = (TextView)dialog.findViewById(R.id.ready_txt);
			discription.setText("Choose File ...");

			// if button is clicked, close the custom dialog
			yes_btn.setText("Recorded file");
			no_btn.setText("Downloaded file");
			yes_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					if (checkStotraDownload(recorded_file_pth)) {
						// loadSong sets MODE_PLAYER, so a recording played from this dialog does
						// not open the save dialog when it ends.
						loadSong(recorded_file_pth);
						
						mp.start();
						songProgressBar.setEnabled(true);
						
					}
					else{
						Toast.makeText(getApplicationContext(), "Please record first", 
								   Toast.LENGTH_LONG).show();
						btnPlay.setBackgroundResource(R.drawable.img_btn_play);
					}
				}
			});
			no_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					// This branch loads the download without a fresh existence check. It is
					// reached only from playOrPauseSong after path was confirmed to exist.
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
	/**
	 * Branches on the download first: without the MP3 it offers a download even if a recording
	 * exists. With it, Play pauses a running song, resumes a paused one, or starts a new one.
	 */
	public void playOrPauseSong() {
		try {
			if (checkStotraDownload(path)) {

				if (mp.isPlaying()) {
					if (mp != null) {

						mp.pause();
						// isPaused lets the next press call start on the same prepared song
						// instead of loading it again.
						isPaused = true;
						btnPlay.setBackgroundResource(R.drawable.btn_play);
					}
				} else {
					if (mp != null) {
						// The pause icon is set before the dialog path too, so it shows even while
						// the user is still choosing a file.
						btnPlay.setBackgroundResource(R.drawable.btn_pause);
						
						// After a pause the same song resumes where it stopped. Otherwise, when
						// both files exist, the user picks one, else the download plays from the
						// start.
						if (isPaused) {
							mp.start();
							isPaused = false;
						} else if (checkStotraDownload(recorded_file_pth)) 
							{
								showSelectSongDialog();
							} 
						else {
					
							loadSong(path);
							mp.start();
							songProgressBar.setEnabled(true);
							}
					}
				}
			} else {
				showDialogStotra();
			}
		} catch (Exception e) {
		}
	}

	
	/** Dialog offering to download the audio file */
	private void showDialogStotra() {
		try {
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);
			TextView dailogTitle = (TextView) dialogLang.findViewById(R.id.tv_name_lang);
			dailogTitle.setText("Select");

			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
				btn_eng.setText("Download");
				btn_hindi.setText("Download Later");
				btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);
				btn_hindi.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					dialogLang.dismiss();
				}
			});
			btn_eng.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogLang.dismiss();
					downloadStotra();
				}
			});
			
			
			
			// The close button goes to onClick, whose btncloselang branch dismisses dialogLang,
			// the field holding this dialog.
			btncloselang.setOnClickListener(this);
			dialogLang.show();
		} catch (Exception ex) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + ex);
		}
	}

	private void downloadStotra() {
		try {
			if (NetworkCheck.HaveNetworkConnection(ctx)) {

				// The lookup runs on a worker thread and the file work on the UI thread via
				// handler; the progress dialog is cancelled there whether or not parsing
				// succeeded.
				fr_pro.showFRProgressDialog();
				new Thread(new Runnable() {
					public void run() {
						hostService = new Services();
						// Asks the service for the entry named RamBhujanga of type Aarti; the
						// parser's first result is taken as the audio URL.
						String response = hostService.get("RamBhujanga", "Aarti");
						Log.e("responce i want to see", "Exception" + response);
						try {
							GodDetailsParser parse = new GodDetailsParser();
							String[] tempUrl = parse.parseGodDetailParser(response);
							// If parsing throws, UrlTemp keeps its previous value and the UI step
							// below still runs with it.
							UrlTemp = tempUrl[0];

						} catch (Exception ex) {
							Log.e("Excption in Login Thread", "Exception" + ex);
							ex.printStackTrace();
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {

									
									fr_pro.cancelFRProgressDialog();

									// Same folder as path, so the file name below,
									// RamBhujanga.mp3, lands exactly at path.
									SDCardRoot = new File(Environment.getExternalStorageDirectory()+"/SampleAarti/RamBhujanga");

									if (!SDCardRoot.exists()) {

										if (SDCardRoot.mkdirs()) {
											Log.v("Folder", "is created");
										}
									}
									String filename = title + ".mp3";
									Log.i("Local filename:", "" + filename);
									file = new File(SDCardRoot, filename);
									String filepath = null;
									// A download starts only when no file is there yet; an
									// existing file at this path means nothing is fetched.
									if (!file.exists()) {
										// The empty file created here already makes
										// checkStotraDownload(path) report true before
										// DownloadFile has written any data.
										if (file.createNewFile()) {
											Log.v("file", filename
													+ "is created");
										}
										filepath = file.getAbsolutePath();
									
								
											DownloadFile downloadFile = new DownloadFile(filepath, ctx, file);
											downloadFile.execute(UrlTemp);
										
								
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									// Removes the file on failure so a half-made file is not taken
									// as a finished download.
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
			Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shown after a recording stops. yes plays the take, the save button keeps it and returns to
	 * player mode, and no deletes it.
	 */
	public void prompUser() {
		try {
			dialog = new CustomizeDialog(this);

			dialog.setContentView(R.layout.dialog1);

			
			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			TextView discription = (TextView)dialog.findViewById(R.id.ready_txt);
			discription.setText("Would you like to...");
			yes_btn.setText("Play Recording");

			
			save_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					
					dialog.dismiss();
					// Leaving recording mode means later completions stop offering to save.
					current_mode = MODE_PLAYER;
				}
			});
			
			yes_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					
					dialog.dismiss();
					// Plays without changing current_mode, which is still MODE_RECORDING from
					// startRecording, so the end of playback opens showSaveDialog.
					playRecordedAudio();
				}
			});
			no_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
						
					dialog.dismiss();
					try {
						// Discarding deletes the recording on disk. recorded_file_pth keeps its
						// value, and checkStotraDownload then reports it missing.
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

	/**
	 * Logs whether the delete worked; a missing file just makes File.delete return false and
	 * nothing is thrown.
	 */
	private void deleteAartiFile(String path) {
		try {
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

	/**
	 * isRecording is cleared only after stop and release both succeed; if either throws, the flag
	 * stays true.
	 */
	private void stopRecording(){
		try {
			mRecorder.stop();
			mRecorder.release();
			isRecording = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same steps as loadSong except that it leaves current_mode and the progress bar alone, so a
	 * take played right after recording ends in the save dialog.
	 */
	private void playRecordedAudio(){
		try {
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
	private void startRecording(){
		try {
			// The player is stopped, not released, so it can be reset and reused after recording.
			if(mp.isPlaying())
				mp.stop();
			isPaused = false;
			File SDCardRoot = new File(Environment
					.getExternalStorageDirectory()+"/SampleAarti/RamBhujanga");

			if (!SDCardRoot.exists()) {

				if (SDCardRoot.mkdirs()) {
					Log.v("Folder", "is created");
				}
			}
			// The name is fixed at RamBhujanga.3gp, so each new recording replaces the previous
			// one.
			recorded_file_name = title + ".3gp";
			file = new File(SDCardRoot, recorded_file_name);
			recorded_file_pth = file.getAbsolutePath();
			// An old take is deleted first so the recorder starts on a fresh file at the same
			// path.
			if (file.exists()) {
				boolean check = file.delete();
				Log.i(">>>>>", "check" + check);
				file = new File(SDCardRoot, recorded_file_name);
				recorded_file_pth = file.getAbsolutePath();
			}
			mRecorder = new AudioRecorder(recorded_file_pth);
			mRecorder.start();
			isRecording = true;
			// The mode stays MODE_RECORDING after stopping, which is what lets onCompletion ask to
			// save the take.
			current_mode = MODE_RECORDING;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Stores the choice in Common so other screens see it, then builds and attaches an English
	 * adapter in one step.
	 */
	public void convertDetail_english() {
		try {
			Common.textLanguage=1;
			verseList.setAdapter(verseAdapter = new StotraAdapter(ctx, stotraArrayEnglishFirst,stotraArrayEnglishSecond));
		} catch (Exception ex) {
			Log.i("Exception in ganeshaarti_title_english",">>>>>>>>>>>" + ex);
		}
	}
	
	/**
	 * Hindi counterpart: language 0 and the Hindi arrays.
	 */
	public void convertDetail_hindi() {
		try {
			Common.textLanguage=0;
			verseList.setAdapter(verseAdapter = new StotraAdapter(ctx,stotraArrayHindiFirst, stotraArrayHindiSecond));

		} catch (Exception ex) {
			Log.i("Exception in ganeshaarti_title_english",">>>>>>>>>>>" + ex);
		}
	}

	/**
	 * Enables or disables the player controls together; the seek bar stays off whenever the MP3 is
	 * missing, even when enabling.
	 */
	private void playerButtonEnability(boolean isenable) {
		try {
			btnNext.setEnabled(isenable);
			btnPlay.setEnabled(isenable);
			btnPrevious.setEnabled(isenable);
			songProgressBar.setEnabled(isenable);
			btnSpeaker.setEnabled(isenable);
			if (!checkStotraDownload(path)) {
				songProgressBar.setEnabled(false);
			}
		} catch (Exception ex) {
		}
	}


	/** method for setting dialog for setting language , font size and brightness */
	private void settingdialog() {
		try {
			// A fresh settings dialog is built on each open; its font row, language row, alarm,
			// ringtone and download rows each hand off to the listener fields above.
			dialogSetting = new CustomizeDialog(ctx);
			dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSetting.setContentView(R.layout.popup_setting);

			SeekBar brigthness_seekbar = (SeekBar) dialogSetting.findViewById(R.id.brigthness_seekbar);
			brigthness_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// A progress of 0 is raised to 1 so the screen never goes fully dark; for
					// example progress 50 gives brightness 0.5 and progress 0 gives 0.01.
					int percent=progress==0?1:progress;
					BackLightValue = percent / 100f;
					WindowManager.LayoutParams layoutpars = act.getWindow().getAttributes();
					layoutpars.screenBrightness = BackLightValue;
					act.getWindow().setAttributes(layoutpars);
				}
			});
			setting_small_a = (ImageView) dialogSetting.findViewById(R.id.setting_small_a);
			setting_big_a = (ImageView) dialogSetting.findViewById(R.id.setting_big_a);
			setting_font = (RelativeLayout) dialogSetting.findViewById(R.id.rel_font);
					
			// The font choice row is hidden while Hindi is selected, matching onClick, which hides
			// it when Hindi is picked.
			if(Common.textLanguage==0)
			{setting_font.setVisibility(View.GONE);
			}
			setting_language = (RelativeLayout) dialogSetting.findViewById(R.id.rel_language);
			rel_alarm=(RelativeLayout) dialogSetting.findViewById(R.id.rel_alarm);
	
			rel_rington=(RelativeLayout) dialogSetting.findViewById(R.id.rel_rington);
			setting_download=(RelativeLayout) dialogSetting.findViewById(R.id.rel_download);
			setting_download.setOnClickListener(downloadListner);
			rel_rington.setOnClickListener(ringToneBtnListener);
			rel_alarm.setOnClickListener(alarmToneBtnListener);
			close=(ImageButton) dialogSetting.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogSetting.dismiss();
					
				}
			});
			// The small and big A icons go to onClick, which changes Common.textSize within 10 to
			// 30.
			setting_small_a.setOnClickListener(this);
			setting_big_a.setOnClickListener(this);
			setting_font.setOnClickListener(arti_fontListener);
			setting_language.setOnClickListener(btnDailogLanguage);
			dialogSetting.show();

		} catch (Exception ex) {
		}
	}
	
	/**
	 * Registers the given audio file as the default ringtone
	 */
	
	public boolean setRingTone(String path) {
		try {
			ContentValues values = new ContentValues();
			// The row marks the file as ringtone, notification and alarm sound, and not as music.
			values.put(MediaStore.MediaColumns.DATA, path);
			values.put(MediaStore.MediaColumns.TITLE, ""+title);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
			values.put(MediaStore.Audio.Media.ARTIST, "SampleStudio");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			// Deleting any row with the same file path first keeps repeated calls from leaving
			// duplicate media entries.
			this.getContentResolver().delete(uri,
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });
			// Insert it into the database
			final Uri newUri = this.getContentResolver().insert(uri, values);
			if (newUri == null) {
				return false;
			}

			// Every failure is logged and reported to the caller as false, so it shows no
			// success toast.
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE, newUri);
			return true;

		} catch (final Throwable t) {
			Log.d("Exception", "catch exception");
			return false;
		}

	}
	
	/**
	 * Its Hindi and English buttons use this activity's onClick, which switches the language and
	 * closes the dialog.
	 */
	private void showDialogChooseLanguage() {
		try {
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);

			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
			// The Hindi button gets a font from the assets so its own label can be drawn.
			Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/DroidSansFallback.ttf");
			btn_hindi.setTypeface(tf);
				btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);
				btn_hindi.setOnClickListener(this);
				btn_eng.setOnClickListener(this);
				btncloselang.setOnClickListener(this);
			dialogLang.show();
		} catch (Exception ex) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + ex);
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			Log.v("onStop", ":");
	        
	        // Updates stop while seeking so the task does not write the old position back into the
	        // bar.
	        mHandler.removeCallbacks(mUpdateTimeTask);
	        int totalDuration = mp.getDuration();
	        Log.v("total duration is :", "duration :"+totalDuration);
	        // Converts the bar's percentage into milliseconds of the current song before seeking.
	        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
	 
	        // forward or backward to certain seconds
	        mp.seekTo(currentPosition);
	        // update timer progress again
	        updateProgressBar();
		} catch (Exception e) {
		}
		
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			btnPlay.setBackgroundResource(R.drawable.btn_play);
			// Only a finish in recording mode asks whether to save; plain playback just resets the
			// play icon.
			if(current_mode==MODE_RECORDING)
					showSaveDialog();
		} catch (Exception e) {
		}
	}
 /**
  * Offered when a recording finishes playing. Save returns to player mode, and Discard deletes the
  * file but leaves recording mode, so playing again repeats the prompt.
  */
 public void showSaveDialog() {
	try {
		// Create custom dialog object
		dialog = new CustomizeDialog(this);

		dialog.setContentView(R.layout.dialog1);

		
		Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
		Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
		Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
		save_btn.setVisibility(View.GONE);
		TextView discription = (TextView)dialog.findViewById(R.id.ready_txt);
		discription.setText("Would you like to...");
		yes_btn.setText("Save file");
		no_btn.setText("Discard file");

		yes_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				current_mode = MODE_PLAYER;
			}
		});
		no_btn.setOnClickListener(new OnClickListener() {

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


}
