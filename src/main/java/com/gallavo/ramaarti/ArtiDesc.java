/*
 * Shows one aarti screen: a swipeable pager of aarti texts with a matching title bar, a
 * MediaPlayer for the selected aarti's audio and an AudioRecorder for the user's own version of
 * it. Audio comes from bundled assets named after the god, or from files in the app's folder on
 * external storage, built as folder/god name/Hindi title with .mp3 or .3gp. The shared index
 * currentSongIndex picks the title, page, asset and file paths, and the pager listener, the
 * buttons and the dialogs all move it. onCreate reads the index and builds the paths. onStart then
 * fills the pager on a worker thread and posts it back to the UI thread, and the flag songReady
 * decides whether Play starts the player or opens the download prompt.
 */
package com.gallavo.ramaarti;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;
import com.gallavo.adapter.MyPageAdapter;
import com.gallavo.common.Common;
import com.gallavo.common.CustomizeDialog;
import com.gallavo.common.DownloadFile;
import com.gallavo.common.NetworkCheck;
import com.gallavo.common.Services;
import com.gallavo.common.Utilities;
import com.gallavo.db.DataHelper;
import com.gallavo.parser.GodDetailsParser;

import jaltenex.FRProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import recording.AudioRecorder;

/**
 * Acts as its own click, completion and seek bar listener, so onClick tells sources apart by
 * comparing the view with fields that each dialog rebinds when it is built.
 */
public class ArtiDesc extends FragmentActivity implements OnClickListener,
		OnCompletionListener, OnSeekBarChangeListener, OnTouchListener {

	private final static String APP_PNAME = "com.gallavo.AartiSangrah";
	/**
	 * Static, so its value outlives one screen, and onCreate sets it true again. False means the
	 * current aarti has no playable file, and Play then opens the download dialog instead of the
	 * player.
	 */
	public static boolean songReady = true;
	/**
	 * Hindi title of the current aarti. It is reassigned on every change of index, whatever
	 * language the screen shows.
	 */
	public static String aartiHeader = "";
	/**
	 * Path of the current aarti's mp3. It is set in onCreate, on page change and by loadSongFile,
	 * and the alarm setting copies it into alarm_path.
	 */
	public static String file_path = "";
	/**
	 * Static, so once the user rates or declines, later screens in the same process skip the
	 * rating dialog. Remind later leaves it false.
	 */
	public static boolean rating_status = false;

	public static String alarm_path = "";
	/**
	 * 1 after switching to English, 0 after Hindi. The font style buttons change the typeface only
	 * while it is 1.
	 */
	public int flg_lang = 1;
	private ImageButton btnPlay, btnNext, btnPrevious, btnRec;
	private ImageButton btnSpeaker;
	Button btncloselang;
	Button btnDailogSizeSmall;
	Button btnDailogSizeLarge;
	Button btnShare;
	Button closesizebtn;
	private Button btn_rating, btn_riminderLater, btn_noThanks;
	Button btn_eng, btn_hindi;
	private ProgressBar progressbar;

	private String CurrentGodName = "";
	/**
	 * Index into aartiTitle, aartiTitleForSong, the pager pages, the bundled asset list and the
	 * service URL list. Every title lookup and file path uses it.
	 */
	public int currentSongIndex = 0;
	/**
	 * mHandler runs the progress refresh loop. handler fades the recording notice and receives the
	 * download result, and pagerHandler carries the filled pager from onStart's worker thread.
	 */
	private Handler mHandler = new Handler();
	private Handler handler = new Handler();
	private Handler pagerHandler = new Handler();
	boolean playerShown = true;
	int currentsongno = 0;
	public String[] songListNew = new String[2];
	String[] songNames;
	public ArrayList<String> aartiList = new ArrayList<String>();
	/**
	 * Window brightness as progress divided by 100, so progress 50 gives 0.5.
	 */
	private float BackLightValue = 0.50f;
	private Services hostService;
	private TextView aarti_title, songCurrentDurationLabel,
			songTotalDurationLabel;
	private SeekBar songProgressBar;
	int current_mode;
	private File file;
	private MediaPlayer mp;
	TextFragment tvfrag;
	private ViewPager mPager;
	private MyPageAdapter mAdapter;
	private AssetFileDescriptor descriptor;
	private Utilities utils;
	private int seekForwardTime = 5000; // 5000 milliseconds
	private int seekBackwardTime = 5000; // 5000 milliseconds
	private ArrayList<String> songsList;
	private String[] aartiTitle;
	private String[] aartiTitleForSong;
	public int currentSongIndexForText;
	private String[] aarties;
	Typeface typeFace;
	private DataHelper db;
	private String downloadUrl;
	/**
	 * Replaced in startRecording with the current Hindi title plus .3gp.
	 */
	private String recorded_file_name = "recorded.3gp";
	/**
	 * Path of this aarti's recording. Play checks whether it exists to decide between resuming,
	 * offering the recorded or default choice, or starting the default audio.
	 */
	private String recorded_file_pth = "";
	/**
	 * True between startRecording and a successful stopRecording. While it is true, the pager's
	 * touch listener consumes touches, so pages can't be swiped.
	 */
	private boolean isRecording = false;
	// Set by a pause and cleared wherever a song is loaded, reset or stopped, so Play resumes.
	private boolean isPaused = false;
	/**
	 * Shared by prompUser, showSaveDialog and showSelectSongDialog. Their button handlers dismiss
	 * whatever this field holds when clicked.
	 */
	private CustomizeDialog dialog;
	CustomizeDialog dialogDonation;
	CustomizeDialog dialogSetting;
	private Dialog dialogLang;
	private Dialog dialogFontSize;
	/**
	 * Values for current_mode. onCompletion offers the save dialog only in MODE_RECORDING, which
	 * startRecording sets and the save choices reset.
	 */
	final int MODE_PLAYER = 1;
	final int MODE_RECORDING = 3;
	Context ctx;
	SharedPreferences preferences;
	public Calendar cal_apt;
	private boolean isRatingDialog = false;
	private RelativeLayout rel_rington, rel_alarm, setting_download,
			setting_language, setting_font, soundrl;
	private ImageView setting_small_a;
	private ImageView setting_big_a;
	private ImageButton close;
	boolean left_to_right_is_open;
	String strSizeTxt;
	String artiTxtVal;

	/**
	 * Path of the last loaded source. loadSong sets it to the asset name under /assets, while
	 * loadSongFile and setMPForDefaultFile set it to the file path.
	 */
	private String ringTonePath = Environment.getExternalStorageDirectory()
			+ "/VincentAarti/";

	Button btnsetting, btnhome;
	private Dialog dialogFont;

	private FRProgressDialog fr_pro;

	private boolean speakerflag = false;
	private AudioManager audioManager;
	/* date donation */
	private String currentDate = "";
	/**
	 * Date stored when the donation dialog was last answered, or null if never. getdonation
	 * compares it with currentDate.
	 */
	private String priviousDate = "";
	/**
	 * Raised by 17 six times by showDonationDialog's thread, so from 0 it reaches 102.
	 */
	int currentProgress = 0;

	/**
	 * Order matters. Views are found before listeners are set, and getGodName runs before the
	 * paths are built, because every path contains CurrentGodName. A missing or non-numeric songNo
	 * extra throws, and the outer catch then skips all the setup after it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.artidesc);
		} catch (Exception e) {
			// Without the layout no view exists, so setup stops here.
			return;
		}
		try {
			ctx = this;
			songsList = new ArrayList<String>();
			// songNo arrives as a string extra. For example, "2" selects the third title.
			currentSongIndex = Integer.parseInt(getIntent().getExtras()
					.getString("songNo"));
			// A new screen starts without the missing-file state a former one may have left.
			songReady = true;

			// Registered here. It is unregistered on back, on home, when the finish broadcast
			// arrives or at destroy, and several of those may run on the same instance.
			registerReceiver(queryReciver, new IntentFilter(
					MainActivity.FINSIH_ACTION));

			try {
				// A chkPanch of 1 forces the aarti group back to 0. onResume repeats the same
				// check.
				if (SampleActivity.chkPanch == 1) {
					MainActivity.aartiNo = 0;
				}
			} catch (Exception e) {
				Log.e("Exception  in ArtiDesc", "strCurrentSongIndex" + e);
			}
			fr_pro = new FRProgressDialog(ctx);
			// onMappingID must come first, because setListener uses the view fields it assigns. A
			// null view would throw inside setListener's catch and leave later listeners unset.
			onMappingID();
			setListener();
			mp = new MediaPlayer();

			utils = new Utilities();
			db = new DataHelper(ctx);
			getGodName();
			try {
				// Both paths use the Hindi title array whatever language is shown, so file names
				// stay the same after switching to English.
				aartiTitleForSong = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);
				// For god name Ram and title T at the index, this gives external storage/app
				// folder/Ram/T.mp3, and the line below gives the same path ending in .3gp.
				file_path = Environment.getExternalStorageDirectory()
						+ "/VincentAarti/" + CurrentGodName + "/"
						+ aartiTitleForSong[currentSongIndex] + ".mp3";
				recorded_file_pth = Environment.getExternalStorageDirectory()
						+ "/VincentAarti/" + CurrentGodName + "/"
						+ aartiTitleForSong[currentSongIndex] + ".3gp";
			} catch (Exception e) {
				// An index beyond the title array lands here and leaves file_path with its earlier
				// static value.
				e.printStackTrace();
			}
			cal_apt = Calendar.getInstance();
			/*
			 * Volume control
			 */
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// Get the maximum volume for songs.
			int maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The vertical bar's range equals the music stream's maximum index, so each step is
			// one volume step.
			VerticalSeekBar vSeekBar = (VerticalSeekBar) findViewById(R.id.SeekBar01);
			vSeekBar.setMax(maxVolume);
			// Set before the listener is attached, so this starting position does not change the
			// stream volume. It is also not read from the current volume.
			vSeekBar.setProgress(10);

			vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(VerticalSeekBar seekBar) {

				}

				public void onStartTrackingTouch(VerticalSeekBar seekBar) {

				}

				public void onProgressChanged(VerticalSeekBar seekBar,
						int progress, boolean fromUser) {

					Log.v("D", String.valueOf(progress));

					// FLAG_SHOW_UI makes the system show its volume panel on each change.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							progress, AudioManager.FLAG_SHOW_UI);
				}
			});
			// preferences must exist before getdonation, which reads the stored date from it.
			preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
			getdonation();
		} catch (Exception e) {
			try {
				Log.e("Exception in onCreate() of ArtiDesc.java ", ">>>>" + e);
			} catch (Exception e1) {
			}
		}

	}

	/**
	 * Fills the pager off the UI thread and then attaches the adapter, title and progress state on
	 * the UI thread through pagerHandler. The Runnable posted there reads aartiTitle and
	 * aartiTitleForSong, so fillAarti has to set them before the post.
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
			try {

				new Thread(new Runnable() {
					public void run() {

						// fillAarti runs on the worker thread. It sets mAdapter, the title arrays
						// and songsList before the post below reads them.
						fillAarti(MainActivity.aartiNo);
						pagerHandler.post(new Runnable() {
							public void run() {
								mPager.setAdapter(mAdapter);
								mPager.setCurrentItem(currentSongIndex);
								// The title shown uses aartiTitle, while aartiHeader and the path
								// use the Hindi aartiTitleForSong.
								aartiHeader = aartiTitleForSong[currentSongIndex];
								aarti_title
										.setText(aartiTitle[currentSongIndex]);
								String path = Environment
										.getExternalStorageDirectory()
										+ "/VincentAarti/"
										+ CurrentGodName
										+ "/"
										+ aartiTitleForSong[currentSongIndex]
										+ ".mp3";
								if (fileExists(path)) {
									songProgressBar.setEnabled(false);
								}
								// Hides the loading indicator once the pager has its adapter.
								progressbar.setVisibility(View.GONE);
							}
						});

					}
				}).start();

			} catch (Exception e) {
				Log.e("Exception in onStart() of ArtiDesc.java ", ">>>>" + e);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Relies on onMappingID having found the views. A null view throws, and the catch skips every
	 * listener after it.
	 */
	private void setListener() {
		try {

			/*
			 * Blocks page swipes while a recording is running.
			 */
			mPager.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return isRecording;
				}
			});
			btnhome.setOnClickListener(homeBtnListener);

			btnsetting.setOnClickListener(settingBtnListener);

			btnShare.setOnClickListener(shareBtnListener);

			// The activity handles seek bar drags itself, and only onStopTrackingTouch acts on
			// them.
			songProgressBar.setOnSeekBarChangeListener(this);

			btnPlay.setOnClickListener(this);
			btnRec.setOnClickListener(this);

			btnNext.setOnClickListener(this);
			btnPrevious.setOnClickListener(this);
			btnSpeaker.setOnClickListener(this);
		} catch (Exception e) {

		}

	}

	/**
	 * Finds only the main layout's views. Dialog views such as the font, language and download
	 * buttons are found later, each time those dialogs are built.
	 */
	private void onMappingID() {
		try {

			btnShare = (Button) findViewById(R.id.btnshare);
			progressbar = (ProgressBar) findViewById(R.id.progressbar);
			aarti_title = (TextView) findViewById(R.id.headertxt_navratri);
			mPager = (ViewPager) findViewById(R.id.pager);
			btnhome = (Button) findViewById(R.id.btnhome_navratri);
			btnsetting = (Button) findViewById(R.id.btnsetting);
			btnPlay = (ImageButton) findViewById(R.id.btnPlay);
			btnRec = (ImageButton) findViewById(R.id.btnRec); // Rec
			btnNext = (ImageButton) findViewById(R.id.btnNext);
			btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
			btnSpeaker = (ImageButton) findViewById(R.id.btnspeaker);

			songProgressBar = (SeekBar) findViewById(R.id.seekBar);
			soundrl = (RelativeLayout) findViewById(R.id.sound);
			songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
			songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);

		} catch (Exception e) {

		}
	}

	/**
	 * Sends a fixed subject and a fixed body as plain text, so the shared text is the same
	 * whichever page is shown.
	 */
	private void shareIt() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		if (aarties == getResources().getStringArray(R.array.ramaarti_array_hindi)) {

		}

		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(
				android.content.Intent.EXTRA_SUBJECT,
				"Aarti Sangrah ");
		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"\u0906\u0930\u0924\u0940 \u0936\u094d\u0930\u0940 \u0930\u093e\u092e\u093e\u092f\u0923 \u091c\u0940 \u0915\u0940\n\u0915\u0940\u0930\u0924\u093f \u0915\u0932\u093f\u0924 \u0932\u0932\u093f\u0924 \u0938\u093f\u092f\u093e \u092a\u0940 \u0915\u0940. \u0906\u0930\u0924\u0940 \u0936\u094d\u0930\u0940\u2026\n\u0917\u093e\u0935\u0924 \u092c\u094d\u0930\u093e\u0939\u094d\u092e\u093e\u0926\u093f\u0915 \u092e\u0941\u0928\u093f \u0928\u093e\u0930\u0926\n\u092c\u093e\u0932\u094d\u092e\u0940\u0915 \u092c\u093f\u091c\u094d\u091e\u093e\u0928 \u092c\u093f\u0938\u093e\u0930\u0926.\n\u0938\u0941\u0916 \u0938\u0928\u0915\u093e\u0926\u093f\u0915 \u0938\u0947\u0937 \u0905\u0930\u0941 \u0938\u093e\u0930\u0926\n\u092c\u0930\u0928\u093f \u092a\u0935\u0928\u0938\u0941\u0924 \u0915\u0940\u0930\u0924\u093f \u0928\u0940\u0915\u0940. \u0906\u0930\u0924\u0940 \u0936\u094d\u0930\u0940 \u2026\n\u0938\u0902\u0924\u0928 \u0917\u093e\u0935\u0924 \u0938\u0902\u092d\u0942 \u092d\u0935\u093e\u0928\u0940\n\u0905\u0930\u0941 \u0918\u091f \u0938\u0902\u092d\u0935 \u092e\u0941\u0928\u093f \u0935\u093f\u091c\u094d\u091e\u093e\u0928\u0940\n\u0935\u094d\u092f\u093e\u0938 \u0906\u0926\u093f \u0915\u0935\u093f \u092c\u0930\u094d\u091c \u092c\u0916\u093e\u0928\u0940\n\u0915\u093e\u0917\u092d\u0941\u0938\u0941\u0902\u0921\u093c\u093f \u0917\u0930\u0941\u0921\u093c \u0915\u0947 \u0939\u0940 \u0915\u0940. \u0906\u0930\u0924\u0940 \u0936\u094d\u0930\u0940 \u2026https://play.google.com/store/apps/details?id=com.gallavo.AartiSangrah  ");
		// createChooser lets the user pick the target app on every share.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public OnClickListener shareBtnListener = new OnClickListener() {

		public void onClick(View view) {
			shareIt();
		}
	};

	public CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {

		// Checked prepares the recording and unchecked prepares the downloaded mp3. Neither branch
		// starts playback.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Log.i("checked >>>>>>>>>>>>>>>>", "" + isChecked);
			if (isChecked) {
				setMPForRecordedFile();
			} else {
				setMPForDefaultFile();
			}
		}
	};

	/**
	 * Stops playback, makes sure the god's folder exists, replaces any earlier recording of this
	 * aarti and starts a new AudioRecorder on that path. Errors are only logged.
	 */
	private void startRecording() {

		try {
			if (mp.isPlaying()) {
				mp.stop();
			}
			// The player was stopped, not paused, so a later Play must not try to resume it.
			isPaused = false;
			File SDCardRoot = new File(Environment
					.getExternalStorageDirectory()
					+ "/VincentAarti/"
					+ CurrentGodName);
			// mkdirs also creates missing parent folders. A false result is not acted on.
			if (!SDCardRoot.exists()) {
				if (SDCardRoot.mkdirs()) {
					Log.v("Folder", "is created");
				}
			}

			recorded_file_name = aartiTitleForSong[currentSongIndex] + ".3gp";

			file = new File(SDCardRoot, recorded_file_name);
			recorded_file_pth = file.getAbsolutePath();

			// An old recording of the same aarti is deleted first. The result of delete is only
			// logged.
			if (file.exists()) {
				boolean check = file.delete();
				Log.i(">>>>>", "check" + check);
				file = new File(SDCardRoot, recorded_file_name);
				recorded_file_pth = file.getAbsolutePath();
			}

			mRecorder = new AudioRecorder(recorded_file_pth);
			mRecorder.start();
			// These are set only after start returns. If start throws, isRecording and the mode
			// stay as they were.
			isRecording = true;
			current_mode = MODE_RECORDING;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If stop throws, isRecording stays true, so the next press of the record button calls
	 * stopRecording again.
	 */
	private void stopRecording() {
		try {
			mRecorder.stop();
			isRecording = false;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shown after a recording stops. Save keeps the file and sets MODE_PLAYER. Play plays the
	 * recording now while the mode stays MODE_RECORDING, so its completion opens showSaveDialog.
	 * No deletes the file and loads the default audio through checkMPSetup.
	 */
	public void prompUser() {

		try {
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog1);
			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			TextView ready_txt = (TextView) dialog.findViewById(R.id.ready_txt);
			ready_txt.setText("Would you like to...");
			yes_btn.setText("Play Recording");

			save_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					current_mode = MODE_PLAYER;
				}
			});

			yes_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					playRecordedAudio();
				}
			});

			no_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					// Delete file;

					try {
						deleteAartiFile(recorded_file_pth);
						checkMPSetup();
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
	 * reset returns the player to the idle state that setDataSource requires. Completion then
	 * comes back to onCompletion.
	 */
	private void playRecordedAudio() {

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

	/**
	 * Opened from onCompletion in MODE_RECORDING. Save switches to MODE_PLAYER, so later
	 * completions don't reopen it. Discard deletes the file and leaves the mode unchanged.
	 */
	public void showSaveDialog() {

		try {
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog1);
			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			((Button) dialog.findViewById(R.id.save_btn))
					.setVisibility(View.GONE);
			TextView ready_txt = (TextView) dialog.findViewById(R.id.ready_txt);
			ready_txt.setText("Would you like to...");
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
					// Delete file;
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

			File file = new File(path);
			// File.delete returns false for a missing file or one it cannot remove. Either way
			// only a log line results.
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
	 * Prepares the recording at recorded_file_pth but does not start it. showSelectSongDialog
	 * starts it right after.
	 */
	public void setMPForRecordedFile() {
		try {
			mp.reset();
			isPaused = false;
			mp.setDataSource(recorded_file_pth);
			mp.prepare();
			mp.setOnCompletionListener(this);
			current_mode = MODE_PLAYER;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prepares the downloaded mp3 for the current aarti. If the file is missing or fails to
	 * prepare, songReady is cleared, seeking is disabled and the download prompt opens.
	 */
	public void setMPForDefaultFile() {

		try {
			mp.reset();
			isPaused = false;

			/*
			 * For external SD card
			 */

			String path = Environment.getExternalStorageDirectory()
					+ "/VincentAarti/" + CurrentGodName + "/"
					+ aartiTitleForSong[currentSongIndex] + ".mp3";

			if (fileExists(path)) {
				// ringTonePath follows the prepared source.
				ringTonePath = path;
				mp.setDataSource(path);
				mp.prepare();
				mp.setOnCompletionListener(this);
				// The bar works in percent, 0 to 100, which mUpdateTimeTask fills from position
				// and duration.
				songProgressBar.setProgress(0);
				songProgressBar.setMax(100);
				updateProgressBar();
				current_mode = MODE_PLAYER;
			} else {
				songReady = false;
				songProgressBar.setEnabled(false);
				showDownloadDialog();
			}

		} catch (Exception e) {
			e.printStackTrace();
			songReady = false;
			songProgressBar.setEnabled(false);
			showDownloadDialog();
		}
	}

	/**
	 * Asked when Play starts fresh and a recording exists. Recorded file plays the .3gp if it is
	 * on disk. Downloaded file goes through checkMPSetup, which picks the bundled asset or the
	 * mp3, then starts playback.
	 */
	private void showSelectSongDialog() {

		try {
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog1);
			Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
			Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
			((Button) dialog.findViewById(R.id.save_btn))
					.setVisibility(View.GONE);
			TextView ready_txt = (TextView) dialog.findViewById(R.id.ready_txt);
			ready_txt.setText("Choose File ...");
			yes_btn.setText("Recorded file");
			no_btn.setText("Downloaded file");

			yes_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					if (fileExists(recorded_file_pth)) {
						setMPForRecordedFile();
						mp.start();
					} else {
						Toast.makeText(getApplicationContext(),
								"Please record first", Toast.LENGTH_LONG)
								.show();
						// playOrPauseSong already gave the button its pause look, so it is turned
						// back when there is nothing to play.
						btnPlay.setBackgroundResource(R.drawable.img_btn_play);
					}
				}
			});
			no_btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					checkMPSetup();
					mp.start();
					songProgressBar.setEnabled(true);
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Only checks whether the file exists; it never creates it.
	 */
	public boolean fileExists(String path) {
		boolean res = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				res = true;
			} else {
				res = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, such as one from a null path, is logged and gives false.
		return res;
	}

	/**
	 * Bundled assets come first. With 3 mp3 files in the asset folder named after the god, index 2
	 * loads the third asset and index 3 falls through to the downloaded mp3 through
	 * setMPForDefaultFile.
	 */
	private void checkMPSetup() {

		String[] assetSongs = getAllFilesInAssetByExtension(this,
				CurrentGodName, ".mp3");

		if (assetSongs.length > currentSongIndex) {
			loadSong(assetSongs[currentSongIndex]);
		} else {
			setMPForDefaultFile();
		}
	}

	/**
	 * Play and pause share one button. While songReady is false, pressing it offers the download
	 * dialog instead of touching the player.
	 */
	public void playOrPauseSong() {

		if (songReady) {
			if (mp.isPlaying()) {
				if (mp != null) {
					mp.pause();
					isPaused = true;
					btnPlay.setBackgroundResource(R.drawable.btn_play);
				}

			} else {
				// Resume song
				if (mp != null) {
					btnPlay.setBackgroundResource(R.drawable.btn_pause);

					// After a pause the same song goes on from where it stopped. Else, if a recording
					// exists for this aarti, the user chooses between it and the downloaded or
					// bundled audio. Otherwise the default source is prepared and started at once.
					boolean rec = fileExists(recorded_file_pth);

					// isPaused is cleared by every load, reset and page change, so resuming never
					// continues a different aarti.
					if (isPaused) {
						isPaused = false;
						mp.start();
					} else if (rec) {
						showSelectSongDialog();
					} else {
						checkMPSetup();
						mp.start();
						songProgressBar.setEnabled(true);
					}

				}
			}
		} else {
			showDownloadDialog();
		}
	}

	/**
	 * Forward song
	 * */
	public void forword() {
		// get current song position
		int currentPosition = mp.getCurrentPosition();
		// check if seekForward time is lesser than song duration
		if (currentPosition + seekForwardTime <= mp.getDuration()) {
			// forward song
			mp.seekTo(currentPosition + seekForwardTime);
		} else {
			// forward to end position
			mp.seekTo(mp.getDuration());
		}
	}

	/**
	 * Backward song
	 * */
	public void backword() {

		// get current song position
		int currentPosition = mp.getCurrentPosition();
		// check if seekBackward time is greater than 0 sec
		if (currentPosition - seekBackwardTime >= 0) {
			// backward song
			mp.seekTo(currentPosition - seekBackwardTime);
		} else {
			// backward to starting position
			mp.seekTo(0);
		}
	}

	/**
	 * Functions to change song
	 * */
	public void nextSong() {
		// check if next song is there or not

		if (currentSongIndex < (songsList.size() - 1)) {

			// Steps forward only while songsList has a further entry. songsList holds the names in
			// the god's folder, and the entry at the new index goes to loadSong.
			currentSongIndex = currentSongIndex + 1;
			mPager.setCurrentItem(currentSongIndex);
			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			// Progress updates stop before the player is stopped and a new source is loaded, and
			// loadSong starts them again.
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.seekTo(0);
			mp.stop();
			loadSong(songsList.get(currentSongIndex));
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		} else {
			// Traced through: the index is set to 0, the check below is then true, a toast shows
			// and the index ends as songsList.size() - 1. Nothing is reloaded.
			currentSongIndex = 0;
			if (currentSongIndex == 0) {
				Toast.makeText(ctx, "Records End, Please click on previous button!", Toast.LENGTH_LONG).show();
				currentSongIndex = songsList.size() - 1;
			} else {
				mPager.setCurrentItem(currentSongIndex);
				aartiHeader = aartiTitleForSong[currentSongIndex];
				aarti_title.setText(aartiTitle[currentSongIndex]);
				mHandler.removeCallbacks(mUpdateTimeTask);
				mp.seekTo(0);
				mp.stop();
				loadSong(songsList.get(currentSongIndex));
				btnPlay.setBackgroundResource(R.drawable.btn_play);
			}

		}

	}

	/**
	 * Mirror of nextSong. It steps back while the index is above 0, and at 0 only a toast shows. A
	 * negative index would jump to the last entry of songsList.
	 */
	public void PreviousSong() {
		if (currentSongIndex > 0) {
			currentSongIndex = currentSongIndex - 1;
			mPager.setCurrentItem(currentSongIndex);
			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.seekTo(0);
			mp.stop();
			loadSong(songsList.get(currentSongIndex));
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		} else if (currentSongIndex == 0) {
			Toast.makeText(ctx, "Records End, Please click on next button!", Toast.LENGTH_LONG).show();
		} else {
			// play last song
			currentSongIndex = songsList.size() - 1;
			mPager.setCurrentItem(currentSongIndex);

			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.seekTo(0);
			mp.stop();
			loadSong(songsList.get(currentSongIndex));
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		}
	}

	/**
	 * Same stepping as nextSong, but the audio path for the new index comes from the database
	 * through getSongDesc and goes to loadSongFile, so a failed load clears songReady.
	 */
	public void nextSongNew() {
		Log.d("nextSong songsList.size()", ">>>>>>>>>>" + songsList.size());
		if (currentSongIndex < (songsList.size() - 1)) {
			Log.w("Enters in If nextSongNew ", "&&&&&&&&&&&&&&");
			currentSongIndex += 1;
			mPager.setCurrentItem(currentSongIndex);
			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.seekTo(0);
			mp.stop();
			db.open();
			Log.d("1NextSong currentSongIndex", ">>>>>>>>>>" + currentSongIndex);

			// The index is passed as a string key. For example, index 4 becomes "4".
			String songpath = db.getSongDesc(Integer.toString(currentSongIndex));
			Log.w("songpath nextSongNew ", "&&&&&&&&&&&&&&" + songpath);
			loadSongFile(songpath);
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		} else {
			Log.w("Enters in else nextSongNew ", "&&&&&&&&&&&&&&");
			currentSongIndex = 0;
			if (currentSongIndex == 0) {
				Toast.makeText(ctx, "Records End, Please click on previous button!", Toast.LENGTH_LONG)
						.show();
				currentSongIndex = songsList.size() - 1;
			} else {
				mPager.setCurrentItem(currentSongIndex);
				aartiHeader = aartiTitleForSong[currentSongIndex];
				aarti_title.setText(aartiTitle[currentSongIndex]);
				mHandler.removeCallbacks(mUpdateTimeTask);
				mp.seekTo(0);
				mp.stop();
				Log.d("2NextSong currentSongIndex", ">>>>>>>>>>" + currentSongIndex);

				String songpath = db.getSongDesc(Integer.toString(currentSongIndex));
				loadSongFile(songpath);
				btnPlay.setBackgroundResource(R.drawable.btn_play);
			}
		}
	}

	/**
	 * Database-backed mirror of PreviousSong. It has the same bounds and the same toast at index
	 * 0.
	 */
	public void PreviousSongNew() {
		Log.d("PreviousSong songsList.size()", ">>>>>>>>>>" + songsList.size());

		if (currentSongIndex > 0) {
			currentSongIndex = currentSongIndex - 1;
			mPager.setCurrentItem(currentSongIndex);
			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.seekTo(0);
			mp.stop();
			db.open();
			Log.d("1PreviousSong currentSongIndex", ">>>>>>>>>>" + currentSongIndex);
			String songpath = db.getSongDesc(Integer.toString(currentSongIndex));
			loadSongFile(songpath);
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		} else if (currentSongIndex == 0) {
			Toast.makeText(ctx, "Records End, Please click on next button!",
					Toast.LENGTH_LONG).show();
		} else {
			// play last song
			currentSongIndex = songsList.size() - 1;
			mPager.setCurrentItem(currentSongIndex);

			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.seekTo(0);
			mp.stop();
			Log.d("2PreviousSong currentSongIndex", ">>>>>>>>>>" + currentSongIndex);
			String songpath = db.getSongDesc(Integer.toString(currentSongIndex));
			loadSongFile(songpath);
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		}

	}

	/**
	 * Plays a bundled asset named as a path inside assets, such as Ram/a.mp3 from
	 * getAllFilesInAssetByExtension. Errors are only logged, and songReady is left as it was.
	 */
	public void loadSong(String song) {
		try {
			isPaused = false;

			File file = new File("/assets/" + song);

			ringTonePath = file.getAbsolutePath();

			// openFd works only for assets stored uncompressed in the package. Otherwise it
			// throws, and the catch logs it.
			descriptor = this.getAssets().openFd(song);
			mp.reset();
			// The offset and length are needed because the descriptor points into the package
			// file, not at the asset alone.
			mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mp.prepare();

			mp.setOnCompletionListener(this);

			songProgressBar.setProgress(0);
			songProgressBar.setMax(100);
			// Updating progress bar
			updateProgressBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays a file by absolute path and records it as both ringTonePath and file_path. On failure,
	 * songReady is cleared so that play presses lead to the download prompt.
	 */
	public void loadSongFile(String song) {
		try {

			ringTonePath = song;
			file_path = song;
			mp.reset();
			isPaused = false;
			mp.setDataSource(song);

			mp.prepare();
			mp.setOnCompletionListener(this);

			Log.v("duration", "duration is" + mp.getDuration());

			// The bar stays in percent units, which both mUpdateTimeTask and onStopTrackingTouch
			// expect.
			songProgressBar.setProgress(0);
			songProgressBar.setMax(100);
			// Updating progress bar
			updateProgressBar();
		} catch (Exception e) {
			e.printStackTrace();
			// The seek bar is disabled as well, so a failed load leaves nothing to drag.
			songReady = false;
			songProgressBar.setEnabled(false);
		}
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Starts the 100 ms refresh loop. A loop already running is removed first, so that two
		// loops do not run at once.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Background Runnable
	 * */

	private Runnable mUpdateTimeTask = new Runnable() {
		// Reads the duration and position, shows both through utils as timer text, sets the bar to
		// their percentage and then posts itself again after 100 ms.
		public void run() {
			try {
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
				// Running this thread after 100 milliseconds
				mHandler.postDelayed(this, 100);
			} catch (Exception e) {
				// When any call throws, for example while mp is null, the re-post at the end is
				// skipped, so the loop stops until updateProgressBar starts it again.
				e.printStackTrace();
			}
		}
	};

	/*
	 * Finishes this screen when the finish broadcast arrives.
	 */
	private BroadcastReceiver queryReciver = new BroadcastReceiver() {
		// Only an intent whose FINISH extra equals ACTION.FINISH, ignoring case, finishes the
		// screen.
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("FINISH").equalsIgnoreCase(
					"ACTION.FINISH")) {
				ArtiDesc.this.finish();
				// The receiver is removed here. onDestroy tries again inside a try, because
				// unregistering twice throws.
				unregisterReceiver(queryReciver);
			}
		}
	};

	/**
	 * Result code 4 goes back to the caller. The loop stops before the player is stopped and
	 * released, and mp is set to null, which releaseMediaResources checks for.
	 */
	@Override
	public void onBackPressed() {
		try {
			setResult(4);
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.stop();
			mp.release();
			mp = null;
			unregisterReceiver(queryReciver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super runs after the try, so the screen closes even when cleanup throws.
		super.onBackPressed();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		btnPlay.setBackgroundResource(R.drawable.btn_play);

		// A completion in MODE_RECORDING comes from playing a fresh recording through prompUser,
		// so the user is asked to save or discard it.
		if (current_mode == MODE_RECORDING) {
			showSaveDialog();
		}

	}

	/**
	 * Progress changes are ignored here. Seeking happens only when the drag ends.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v("onStop", ":");
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mp.getDuration();
		Log.v("total duration is :", "duration :" + totalDuration);
		// The pointer's value on the 0 to 100 scale set by setMax(100) is turned into milliseconds
		// against the total duration, and the player seeks there before the loop restarts.
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);
		// forward or backward to certain seconds
		mp.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	/**
	 * Locks the player controls while recording and restores them afterwards. The seek bar stays
	 * disabled whenever file_path names no existing file.
	 */
	private void playerButtonEnability(boolean isenable) {
		btnNext.setEnabled(isenable);
		btnPlay.setEnabled(isenable);
		btnPrevious.setEnabled(isenable);
		songProgressBar.setEnabled(isenable);
		if (!fileExists(file_path)) {
			songProgressBar.setEnabled(false);
		}
	}

	/**
	 * Null until the first startRecording. After that it is replaced by each new recording.
	 */
	private AudioRecorder mRecorder;

	/**
	 * Lists one asset folder and returns the entries that end with the extension, prefixed with
	 * the folder, so folder Ram and file a.mp3 give Ram/a.mp3. No matches give an empty array, and
	 * an IOException from list gives null.
	 */
	public static String[] getAllFilesInAssetByExtension(Context context,
			String path, String extension) {

		// JUnit's Assert throws an AssertionFailedError when the context is null.
		Assert.assertNotNull(context);

		String[] files;
		String[] res = null;
		try {
			files = context.getAssets().list(path);
			List<String> filesWithExtension = new ArrayList<String>();
			for (String file : files) {
				if (file.endsWith(extension)) {
					filesWithExtension.add(path + "/" + file);
				}
			}

			res = filesWithExtension.toArray(new String[filesWithExtension
					.size()]);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Loads the pager text, both title arrays and songsList, then prepares the current mp3. Only
	 * godno 0 has a case, and any other value leaves all of these unset.
	 */
	public void fillAarti(int godno) {
		switch (godno) {
		case 0:
			try {
				aarties = getResources().getStringArray(
						R.array.ramaarti_array_hindi);
				// The adapter is only built here. onStart's posted Runnable attaches it to the
				// pager.
				mAdapter = new MyPageAdapter(ctx, aarties);

				mPager.setCurrentItem(currentSongIndex);
				// setOnPageChangeListener replaces any earlier listener, so repeated onStart calls
				// do not stack listeners.
				mPager.setOnPageChangeListener(new PageChangeListener());
				
				aartiTitle = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);
				aartiTitleForSong = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);

				File folder = new File(Environment
						.getExternalStorageDirectory()
						+ "/VincentAarti/" + CurrentGodName);
				// folder.list() returns null when the directory does not exist, and iterating over
				// null throws. The catch below then clears songReady, so play presses lead to the
				// download prompt.
				String[] folderFiles = folder.list();

				// onStart runs this again when the screen returns, so the list is refilled afresh.
				songsList.clear();
				for (String s : folderFiles) {
					songsList.add(s);
				}

				// The same path as in onCreate, built from the Hindi title at the current index.
				String path = Environment.getExternalStorageDirectory()
						+ "/VincentAarti/" + CurrentGodName + "/"
						+ aartiTitleForSong[currentSongIndex] + ".mp3";

				Log.v("total songs are", ":" + songsList.size());
				// A file is loaded only when the folder holds at least one entry. With an empty
				// folder, songReady is set to false and nothing is prepared.
				if(songsList.size() > 0){
					// If this mp3 is missing, loadSongFile clears songReady, even when the folder
					// holds other files such as a recording.
					loadSongFile(path);
				}else{
					songReady =false;
				}

			} catch (Exception e) {
				try {
					songReady = false;
					Log.i("Exception in ramaarti_array_hindi", ">>>>>>>>>>>" + e);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				
			}
			break;
		}
	}

	/**
	 * Maps the aarti group number to the name used in every asset and file path. Only 0 is mapped,
	 * to Ram, and any other value leaves CurrentGodName empty.
	 */
	private void getGodName() {
		switch (MainActivity.aartiNo) {
		case 0:
			CurrentGodName = "Ram";
			break;

		}
	}

	public void convertAarti_english(int godno) {
		switch (godno) {
		case 0:

			try {
				flg_lang = 1;

				aartiTitle = getResources().getStringArray(
						R.array.ramjiaarti_title_english);
				// aartiTitleForSong stays Hindi even here, because file names and aartiHeader are
				// built from it.
				aartiTitleForSong = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);

				aartiHeader = aartiTitleForSong[currentSongIndex];

				aarti_title.setText(aartiTitle[currentSongIndex]);
				aarties = getResources().getStringArray(
						R.array.ramaarti_array_english);

				// A fresh adapter with the English texts is set, and the pager is moved back to
				// the current index.
				mPager.setAdapter(new MyPageAdapter(ctx, aarties));
				mPager.setCurrentItem(currentSongIndex);
				// Closes the language dialog that btn_eng belongs to.
				dialogLang.dismiss();

			} catch (Exception e) {
				Log.i("Exception in krishnaaarti_array_english", ">>>>>>>>>>>"
						+ e);
			}

			break;
		}
	}

	public void convertAarti_hindi(int godno) {
		switch (godno) {
		case 0:
			try {
				// Hindi counterpart of convertAarti_english. Setting flg_lang to 0 means the font
				// style buttons only rebuild the pages and do not change the typeface.
				flg_lang = 0;
				aartiTitle = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);
				aartiTitleForSong = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);

				aartiHeader = aartiTitleForSong[currentSongIndex];

				aarti_title.setText(aartiTitle[currentSongIndex]);
				aarties = getResources().getStringArray(
						R.array.ramaarti_array_hindi);

				mPager.setAdapter(new MyPageAdapter(ctx, aarties));
				mPager.setCurrentItem(currentSongIndex);

				dialogLang.dismiss();

			} catch (Exception e) {
				Log.i("Exception in krishnaaarti_array_english", ">>>>>>>>>>>"
						+ e);
			}

			break;

		}
	}

	public void onResume() {
		super.onResume();

		// Same group reset as in onCreate, repeated because the screen may come back after
		// chkPanch changed.
		if (SampleActivity.chkPanch == 1) {
			MainActivity.aartiNo = 0;
		}

		// The rating prompt is offered once per screen: isRatingDialog is set after the first.
		if (!isRatingDialog) {
			ratingDialog();
			isRatingDialog = true;
		}

		/*
		 * Fades out the recording notice after one second.
		 */
		handler.postDelayed(recordingTimeTask, 1000);
	}

	/*
	 * Check if rating is already given or not if not given then show the dailog
	 * box to give rate the application
	 */
	public void ratingDialog() {
		try {
			// rating_status is static, so this skips the dialog for the rest of the process once
			// the user rated or declined.
			if (!rating_status) {
				rating();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Exception in ratingDialog function on ArtiDesc class", ">>>>>>>>>>>"
					+ e);
		}
	}

	/*
	 * Shows the rating dialog box
	 */
	public void rating() {

		// dialogSetting is shared with settingdialog, so the field holds whichever of the two was
		// built last.
		dialogSetting = new CustomizeDialog(ctx);
		dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSetting.setContentView(R.layout.rating_dialog);

		btn_rating = (Button) dialogSetting.findViewById(R.id.btn_rating);
		btn_riminderLater = (Button) dialogSetting
				.findViewById(R.id.btn_remindLater);
		btn_noThanks = (Button) dialogSetting.findViewById(R.id.btn_noThanks);
		dialogSetting.show();
		btn_rating.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the store page through ACTION_VIEW and marks rating as done.
				ctx.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.gallavo.AartiSangrah&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS52aXQuQWFydGlTYW5ncmFoIl0.com.vit.AartiSangrah")));

				dialogSetting.dismiss();
				rating_status = true;

			}
		});

		btn_riminderLater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogSetting.dismiss();
				// Remind later keeps the flag false, but isRatingDialog still stops a second
				// prompt on this screen.
				rating_status = false;
			}
		});

		btn_noThanks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogSetting.dismiss();
				rating_status = true;
			}
		});
	}

	/**
	 * Dispatches by comparing the view with fields that dialogs rebind each time they are built,
	 * so only the newest dialog's buttons match. A throw in any branch is logged, and the click
	 * ends there.
	 */
	@Override
	public void onClick(View v) {
		try {

			// The font style row is shown only for English, which matches flg_lang's rule that
			// style buttons apply only while English is active.
			if (v == this.btn_eng) {
				setting_font.setVisibility(View.VISIBLE);
				convertAarti_english(MainActivity.aartiNo);

			} else if (v == this.btn_hindi) {

				setting_font.setVisibility(View.GONE);

				// Hindi resets the shared typeface in Common to the fallback font from assets
				// before the pages are rebuilt.
				Common.textTypeFace = Typeface.createFromAsset(getAssets(),
						"fonts/DroidSansFallback.ttf");
				
				convertAarti_hindi(MainActivity.aartiNo);

			} else if (v == this.btnPlay) {

				playOrPauseSong();
			} else if (v == this.btnRec) {

				// Starting a recording stops the player inside startRecording and locks the
				// controls.
				if (isRecording == false) {
					v.setBackgroundResource(R.drawable.rec_on);
					startRecording();
					btnPlay.setBackgroundResource(R.drawable.btn_play);

					playerButtonEnability(false);

					Toast.makeText(ctx, "Click again for stop recording",
							Toast.LENGTH_LONG).show();
				} else if (isRecording == true) {
					v.setBackgroundResource(R.drawable.rec_off);
					// Stopping unlocks the controls, and prompUser then asks what to do with the
					// new file.
					stopRecording();
					playerButtonEnability(true);
					prompUser();

				}

			} else if (v == this.btnNext) {

				// songReady is set true first. loadSongFile clears it again if the mp3 can't be
				// prepared, while loadSong leaves it as is.
				songReady = true;
				songProgressBar.setEnabled(true);
				// Next stops at the last title instead of wrapping. With 5 titles, index 4 stays 4
				// and the same aarti reloads.
				if (currentSongIndex < aartiTitle.length - 1) {
					currentSongIndex++;
				}
				aartiHeader = aartiTitleForSong[currentSongIndex];

				aarti_title.setText(aartiTitle[currentSongIndex]);

				mPager.setCurrentItem(currentSongIndex);

				mHandler.removeCallbacks(mUpdateTimeTask);
				mp.seekTo(0);
				mp.stop();
				btnPlay.setBackgroundResource(R.drawable.btn_play);
				Log.v("songList Size is", "length is " + songsList.size());

				String[] assetSongs = getAllFilesInAssetByExtension(this,
						CurrentGodName, ".mp3");

				// Indexes below the bundled asset count play that asset. Higher indexes use the
				// external file.
				if (currentSongIndex < assetSongs.length) {
					loadSong(assetSongs[currentSongIndex]);
				} else {
					try {

						String path = Environment.getExternalStorageDirectory()
								+ "/VincentAarti/" + CurrentGodName + "/"
								+ aartiTitleForSong[currentSongIndex] + ".mp3";

						loadSongFile(path);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				try {

					// The recording path follows the new index, so Play checks this aarti's .3gp.
					recorded_file_pth = Environment
							.getExternalStorageDirectory()
							+ "/VincentAarti/"
							+ CurrentGodName
							+ "/" + aartiTitleForSong[currentSongIndex] + ".3gp";
				} catch (Exception e) {

					e.printStackTrace();
				}

			} else if (v == this.btnPrevious) {

				songReady = true;
				songProgressBar.setEnabled(true);
				// Previous stops at 0 the same way, so from index 0 the first aarti reloads.
				if (currentSongIndex != 0) {
					currentSongIndex--;
				}
				aartiHeader = aartiTitleForSong[currentSongIndex];

				aarti_title.setText(aartiTitle[currentSongIndex]);
				mPager.setCurrentItem(currentSongIndex);

				mHandler.removeCallbacks(mUpdateTimeTask);
				mp.seekTo(0);
				mp.stop();
				btnPlay.setBackgroundResource(R.drawable.btn_play);

				Log.v("songList Size is", "length is " + songsList.size());

				String[] assetSongs = getAllFilesInAssetByExtension(this,
						CurrentGodName, ".mp3");

				if (currentSongIndex < assetSongs.length) {
					loadSong(assetSongs[currentSongIndex]);

				} else {
					try {
						
						String path = Environment.getExternalStorageDirectory()
								+ "/VincentAarti/" + CurrentGodName + "/"
								+ aartiTitleForSong[currentSongIndex] + ".mp3";

						loadSongFile(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {

					recorded_file_pth = Environment
							.getExternalStorageDirectory()
							+ "/VincentAarti/"
							+ CurrentGodName
							+ "/" + aartiTitleForSong[currentSongIndex] + ".3gp";
				} catch (Exception e) {

					e.printStackTrace();
				}

			} else if (v == this.setting_small_a) {
				try {
					// Text size moves by 1 and stays within 10 to 30. For example, 10 becomes 9
					// and is raised back to 10, while a size already outside the range is left
					// alone.
					if (Common.textSize <= 30 && Common.textSize >= 10) {
						Common.textSize = Common.textSize - 1;
						if (Common.textSize < 10) {
							Common.textSize = 10;
						}
						// A new adapter rebuilds the pages, and the pager returns to the current
						// index.
						mPager.setAdapter(new MyPageAdapter(ctx, aarties));
						mPager.setCurrentItem(currentSongIndex);
						dialogFontSize.dismiss();
					}

				} catch (Exception e) {
					Log.e("Exception in smallFontListener", ">>>>>>>>>>>>>>>"
							+ e);
				}
			} else if (v == this.setting_big_a) {
				try {
					if (Common.textSize <= 30 && Common.textSize >= 10) {
						Common.textSize = Common.textSize + 1;

						// At 30 the step gives 31, which is cut back to 30.
						if (Common.textSize > 30) {
							Common.textSize = 30;
						}

						mPager.setAdapter(new MyPageAdapter(ctx, aarties));
						mPager.setCurrentItem(currentSongIndex);
						dialogFontSize.dismiss();

					}

				} catch (Exception e) {
					Log.e("Exception in largeFontListener", ">>>>>>>>>>>>>>>"
							+ e);
				}
			} else if (v == this.closesizebtn) {
				Log.v("btnclosefontsize", ":");
				dialogFontSize.dismiss();
			} else if (v == this.btncloselang) {
				Log.v("btnclosefontsize", ":");
				dialogLang.dismiss();
			} else if (v == btnSpeaker) {
				// The speaker button toggles the volume panel, and speakerflag tracks whether it
				// is showing.
				if (speakerflag) {
					speakerflag = false;
					soundrl.setVisibility(View.GONE);
				} else {
					speakerflag = true;
					soundrl.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			Log.e("Exception in on click", "<<<<<<<<<<<<<<<<" + e);
		}
	}

	/**
	 * Builds the settings dialog anew on each open and rebinds the fields that onClick compares
	 * against. The font row starts hidden and is shown only when English is chosen.
	 */
	private void settingdialog() {

		dialogSetting = new CustomizeDialog(ctx);
		dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSetting.setContentView(R.layout.popup_setting);
		SeekBar brigthness_seekbar = (SeekBar) dialogSetting
				.findViewById(R.id.brigthness_seekbar);
		brigthness_seekbar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						int brightnessValue = progress;
						// A progress of 0 is raised to 1, which gives 0.01 rather than 0.
						if (progress == 0)
							brightnessValue = 1;

						BackLightValue = ((float) brightnessValue) / 100.0f;
						WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
						// screenBrightness changes only this window's brightness and leaves the
						// system setting as it is.
						layoutpars.screenBrightness = BackLightValue;
						getWindow().setAttributes(layoutpars);

					}
				});

		setting_small_a = (ImageView) dialogSetting
				.findViewById(R.id.setting_small_a);
		setting_big_a = (ImageView) dialogSetting
				.findViewById(R.id.setting_big_a);
		setting_font = (RelativeLayout) dialogSetting
				.findViewById(R.id.rel_font);

		setting_font.setVisibility(View.GONE);
		setting_language = (RelativeLayout) dialogSetting
				.findViewById(R.id.rel_language);
		setting_download = (RelativeLayout) dialogSetting
				.findViewById(R.id.rel_download);
		rel_alarm = (RelativeLayout) dialogSetting
				.findViewById(R.id.rel_alarm);
		rel_rington = (RelativeLayout) dialogSetting
				.findViewById(R.id.rel_rington);
		rel_rington.setOnClickListener(ringToneBtnListener);
		close = (ImageButton) dialogSetting.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogSetting.dismiss();
			}
		});
		setting_small_a.setOnClickListener(this);
		setting_big_a.setOnClickListener(this);
		rel_alarm.setOnClickListener(alarmToneBtnListener);
		setting_font.setOnClickListener(arti_fontListener);
		setting_language.setOnClickListener(btnDailogLanguage);
		setting_download.setOnClickListener(downloadListner);
		dialogSetting.show();

	}

	/*
	 * For Setting Alarm Tone
	 */
	public OnClickListener alarmToneBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// alarm_path is set before the existence check, so it changes even when only the
				// toast shows.
				alarm_path = file_path;
				if (fileExists(file_path)) {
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

	/*
	 * For Setting Ring Tone
	 */

	public OnClickListener ringToneBtnListener = new OnClickListener() {
		public void onClick(View v) {
			try {

				// Reuses the dialogLang field for the ringtone choice. No sets the downloaded mp3
				// and yes sets the recording, and each first checks that its file exists.
				dialogLang = new CustomizeDialog(ctx);
				dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLang.setContentView(R.layout.rington_dialog);
				Button btn_yes = (Button) dialogLang.findViewById(R.id.yes_btn);

				Button btn_no = (Button) dialogLang.findViewById(R.id.no_btn);

				dialogLang.show();

				btn_no.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String path = Environment
								.getExternalStorageDirectory()
								+ "/VincentAarti/"
								+ CurrentGodName
								+ "/"
								+ aartiTitleForSong[currentSongIndex] + ".mp3";

						// The mp3 path is rebuilt from the current index rather than taken from
						// file_path.
						if (fileExists(path)) {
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

					public void onClick(View v) {

						String path = Environment
								.getExternalStorageDirectory()
								+ "/VincentAarti/"
								+ CurrentGodName
								+ "/"
								+ aartiTitleForSong[currentSongIndex] + ".3gp";

						// The toast reports setRingTone's result, which is false when any step
						// there throws.
						if (fileExists(path)) {
							boolean set = setRingTone(path);
							dialogLang.dismiss();
							Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set",
									Toast.LENGTH_LONG).show();
						} else {
							dialogLang.dismiss();
							Toast.makeText(ctx, "Please record first",
									Toast.LENGTH_LONG).show();
						}
					}
				});
			} catch (Exception e) {

			}
		}
	};

	public OnClickListener homeBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// chkPanch 3 is set before MainActivity starts. The player is stopped here but not
			// released, and onDestroy releases it.
			SampleActivity.chkPanch = 3;
			startActivity(new Intent(ctx, MainActivity.class));
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.stop();
			finish();
			// This runs after finish, and onDestroy's second unregister is caught.
			unregisterReceiver(queryReciver);
		}
	};

	public OnClickListener settingBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			settingdialog();
		}
	};

	public OnClickListener btnDailogLanguage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialogChooseLanguage();
		}
	};

	public OnClickListener btnDailogSizeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialogSizeText();
		}
	};

	public OnClickListener downloadListner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The settings dialog is cancelled before the download prompt opens, so the two are
			// not shown together.
			dialogSetting.cancel();
			showDownloadDialog();
		}
	};

	/**
	 * Reuses the language layout. btn_eng becomes Download and btn_hindi Download later, each with
	 * its own listener, so onClick's language branches never see these buttons. Only close goes
	 * through onClick.
	 */
	private void showDownloadDialog() {
		try {
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);
			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
			TextView txt_title = (TextView) dialogLang
					.findViewById(R.id.tv_name_lang);
			txt_title.setText("Select");
			btn_eng.setText("Download");
			btn_hindi.setText("Download Later");

			btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);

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
					downloadAarti();
				}
			});

			btncloselang.setOnClickListener(this);

			dialogLang.show();

		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}
	}

	/**
	 * Without a network connection only a toast shows. Otherwise a worker thread fetches and
	 * parses the god's aarti URL list, and the result is posted to handler, which creates the
	 * local file and starts DownloadFile on the UI thread.
	 */
	private void downloadAarti() {
		try {
			if (NetworkCheck.HaveNetworkConnection(ctx)) {
				fr_pro.showFRProgressDialog();

				new Thread(new Runnable() {

					public void run() {

						hostService = new Services();
						String res = hostService.get(CurrentGodName, "aarti");
						try {
							GodDetailsParser parse = new GodDetailsParser();
							String[] urls = parse
									.parseGodDetailParser(res);
							// The service list is indexed the same way as the titles. If the index
							// is out of range or parsing fails, downloadUrl is cleared, so the download
							// fails and removes its file instead of saving an earlier item's audio.
							downloadUrl = urls[currentSongIndex];
						} catch (Exception e) {
							Log.e("Excption in Login Thread", "Exception" + e);
							e.printStackTrace();
							downloadUrl = null;
						}

						// The file and dialog work runs on the UI thread through handler, after
						// the worker thread has set downloadUrl.
						handler.post(new Runnable() {

							public void run() {
								try {
									fr_pro.cancelFRProgressDialog();

									File SDCardRoot = new File(
											Environment
													.getExternalStorageDirectory()
													+ "/VincentAarti/"
													+ CurrentGodName);
									if (!SDCardRoot.exists()) {

										if (SDCardRoot.mkdirs()) {
											Log.v("Folder", "is created");
										}
									}

									String filename = aartiTitleForSong[currentSongIndex]
											+ ".mp3";
									Log.i("Local filename:", "" + filename);
									file = new File(SDCardRoot, filename);

									// An mp3 that already exists is not downloaded again, and
									// songReady is then left as it was.
									if (!file.exists()) {

										// The empty file is created first and handed to
										// DownloadFile together with its path.
										if (file.createNewFile()) {

											Log.v("file", "" + filename
													+ "is created");
										}
										String filepath = file
												.getAbsolutePath();
										DownloadFile downloadFile = new DownloadFile(
												filepath, ctx, file);
										downloadFile.execute(downloadUrl);
										// the next Play prepares the saved file
										songReady = true;
									}

								} catch (Exception e) {
									e.printStackTrace();
									// On failure the file named by the field is deleted.
									file.delete();
								}
							}
						});

					}
				}).start();
			} else {
				Toast.makeText(ctx, "No Network", Toast.LENGTH_LONG).show();
			}
		} catch (

		Exception e)

		{
			// Errors while starting the download are shown to the user as the exception text.
			Toast.makeText(ctx, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Both language buttons and close go to onClick, which tells them apart through btn_eng,
	 * btn_hindi and btncloselang, so those fields must hold the buttons built here.
	 */
	private void showDialogChooseLanguage() {
		try {
			dialogLang = new Dialog(ctx);
			dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogLang.setContentView(R.layout.pop_up_lang);
			btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
			btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
			// Only the Hindi button's label gets the Hindi font from assets.
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
			btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);

			btn_hindi.setOnClickListener(this);
			btn_hindi.setTypeface(tf);
			btn_eng.setOnClickListener(this);
			btncloselang.setOnClickListener(this);

			dialogLang.show();

		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}
	}

	private void showDialogSizeText() {

		try {
			dialogFontSize = new Dialog(ctx);
			dialogFontSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogFontSize.setContentView(R.layout.pop_up_font_sizenew);
			btnDailogSizeSmall = (Button) dialogFontSize
					.findViewById(R.id.btn_font_small);
			btnDailogSizeLarge = (Button) dialogFontSize
					.findViewById(R.id.btn_font_large);
			closesizebtn = (Button) dialogFontSize
					.findViewById(R.id.closesizebtn);

			btnDailogSizeSmall.setOnClickListener(this);
			btnDailogSizeLarge.setOnClickListener(this);
			// The close button goes to onClick, which dismisses dialogFontSize.
			closesizebtn.setOnClickListener(this);
			dialogFontSize.show();

		} catch (Exception e) {
			Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<" + e);
		}
	}

	// Effects of dialog box of font style
	public OnClickListener arti_fontListener = new OnClickListener() {
		// Each style button changes the shared typeface only when flg_lang is 1, then rebuilds the
		// pager at the current index. In Hindi a click only rebuilds the pages.
		public void onClick(View v) {
			try {

				dialogFont = new Dialog(ctx);
				dialogFont.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogFont.setContentView(R.layout.textstyle);
				dialogFont.setCancelable(true);
				Button closebtn = (Button) dialogFont.findViewById(R.id.btnclose);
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
							if(flg_lang == 1){
								Common.textTypeFace = Typeface.createFromAsset(
										getAssets(), "verdana.TTF");
							}
							mPager.setAdapter(new MyPageAdapter(ctx, aarties));
							mPager.setCurrentItem(currentSongIndex);
							dialogFont.dismiss();
						} catch (Exception e) {
							Log.e("Exception in on dailog font type verdana.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}
					}
				});

				Button vlademirBtn = (Button) dialogFont.findViewById(R.id.vlademirBtn);
				vlademirBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							
							if(flg_lang ==1){
								Common.textTypeFace = Typeface.createFromAsset(
										getAssets(), "VLADIMIR.TTF");
							}
							mPager.setAdapter(new MyPageAdapter(ctx, aarties));
							mPager.setCurrentItem(currentSongIndex);
							dialogFont.dismiss();
						} catch (Exception e) {
							Log.e("Exception in on dailog font type VLADIMIR.TTF",
									"<<<<<<<<<<<<<<<<" + e);
						}
					}
				});

				Button castellarBtn = (Button) dialogFont.findViewById(R.id.castellarBtn);
				castellarBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							
							if(flg_lang ==1){
								Common.textTypeFace = Typeface.createFromAsset(
										getAssets(), "CASTELAR.TTF");
							}
							mPager.setAdapter(new MyPageAdapter(ctx, aarties));
							mPager.setCurrentItem(currentSongIndex);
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
							
							if(flg_lang ==1){
								Common.textTypeFace = Typeface.createFromAsset(
										getAssets(), "ITCBLKAD.TTF");
							}
							mPager.setAdapter(new MyPageAdapter(ctx, aarties));
							mPager.setCurrentItem(currentSongIndex);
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

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			// Keeps playback in step with swipes. songReady is set true here, and the branches
			// below clear it again when no source exists.
			songReady = true;
			songProgressBar.setEnabled(true);

			songTotalDurationLabel.setText("00:00");
			songCurrentDurationLabel.setText("00:00");
			songProgressBar.setProgress(0);
			currentSongIndex = position;
			aartiHeader = aartiTitleForSong[currentSongIndex];
			aarti_title.setText(aartiTitle[currentSongIndex]);
			mHandler.removeCallbacks(mUpdateTimeTask);
			// The old source is stopped and isPaused is cleared, so Play cannot resume the
			// previous page's audio.
			mp.seekTo(0);
			mp.stop();
			isPaused = false;
			btnPlay.setBackgroundResource(R.drawable.btn_play);

			Log.v("songList Size is", "length is " + songsList.size());

			// Source order for the new page is a bundled asset if the index is below the asset
			// count, else the downloaded mp3, else the recording. With 2 bundled files, page 1
			// plays an asset and page 2 looks on disk.
			String[] assetSongs = getAllFilesInAssetByExtension(getApplicationContext(),
					CurrentGodName, ".mp3");

			if (currentSongIndex < assetSongs.length) {
				loadSong(assetSongs[currentSongIndex]);
			} else {
				try {
					recorded_file_pth = Environment
							.getExternalStorageDirectory()
							+ "/VincentAarti/"
							+ CurrentGodName
							+ "/"
							+ aartiTitleForSong[currentSongIndex] + ".3gp";

					file_path = Environment.getExternalStorageDirectory()
							+ "/VincentAarti/" + CurrentGodName + "/"
							+ aartiTitleForSong[currentSongIndex] + ".mp3";
					if (fileExists(file_path)) {
						loadSongFile(file_path);
					} else {
						if (fileExists(recorded_file_pth)) {
							loadSongFile(recorded_file_pth);
						} else {
							// When neither file exists, songReady is cleared and the seek bar is
							// disabled. The next play press then opens the download dialog instead
							// of starting the player.
							songReady = false;
							songProgressBar.setEnabled(false);
						}

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	/**
	 * The player is released first, so it is released even when mRecorder is still null. In that
	 * case mRecorder.release throws, and the empty catch ends the method.
	 */
	public void releaseMediaResources() {

		try {
			if (mp != null) {
				mp.release();
			}
			mRecorder.release();
		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		Log.e("onDestroy",
				"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		releaseMediaResources();
		try {
			// Back, home or the finish broadcast may already have unregistered the receiver, and a
			// second unregister throws, so it is caught here.
			unregisterReceiver(queryReciver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Returns false, so the touch is not consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private Runnable recordingTimeTask = new Runnable() {

		@Override
		public void run() {
			// Starts a one-second fade that begins after a further one-second offset, and sets the
			// notice to GONE right after starting it.
			RelativeLayout recordingrl = (RelativeLayout) findViewById(R.id.recordingrl);
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(1000);
			fadeOut.setStartOffset(1000);
			recordingrl.startAnimation(fadeOut);
			recordingrl.setVisibility(View.GONE);

		}
	};

	/**
	 * Adds the file to the media store as a ringtone, notification and alarm sound, then makes it
	 * the default ringtone. Any existing row for the same path is deleted first, so the table
	 * holds at most one row for that path. Returns false when a step throws.
	 */
	public boolean setRingTone(String fpath) {

		// param fpath is the path or your file.
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, fpath);
			values.put(MediaStore.MediaColumns.TITLE, ""
					+ aartiTitleForSong[currentSongIndex]);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			// SIZE is a fixed number, not the file's length.
			values.put(MediaStore.MediaColumns.SIZE, 2030);
			values.put(MediaStore.Audio.Media.ARTIST, "VincentIT");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// getContentUriForPath picks the internal or external audio table from the path.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(fpath);
			// An existing row for the same path is deleted first, so the insert below doesn't add
			// a second row for it.
			getContentResolver().delete(uri,
					MediaStore.MediaColumns.DATA + "=?", new String[] { fpath });

			Uri newUri = getContentResolver().insert(uri, values);
			// Setting the default ringtone needs the system's write-settings permission. Without
			// it the call throws, and false is returned.
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE, newUri);
			return true;
		} catch (Throwable t) {
			Log.d("Exception", "catch exception");
			return false;
		}
	}

	/**
	 * Starts a worker thread that adds 17 to currentProgress six times, sleeping 1.7 s after each
	 * addition, so from 0 it reaches 102 after about 10.2 s. It builds no dialog itself.
	 */
	private void showDonationDialog() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					currentProgress += 17;
					waitTime();
					currentProgress += 17;
					waitTime();
					currentProgress += 17;
					waitTime();
					currentProgress += 17;
					waitTime();
					currentProgress += 17;
					waitTime();
					currentProgress += 17;
					waitTime();

				} catch (Exception e) {
					try {
						e.printStackTrace();

					} catch (Exception e1) {

						e1.printStackTrace();
						Log.e("IN FRONT PAGE ACTIVITY",
								"EXCEPTION IN PARSING THE DATA");
					}
				}
			}
		}).start();

	}

	/**
	 * Sleeps the calling thread for 1.7 s. An interrupt is logged and cuts that wait short.
	 */
	public void waitTime() {
		try {
			Thread.sleep(1700);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/*
	 * For donation dialog
	 */
	public void createDonationDialog() {
		// Both buttons store today's date, so getdonation does not start the flow again the same
		// day. btn_rating and btn_riminderLater are shared with the rating dialog and are rebound
		// here.
		try {
			dialogDonation = new CustomizeDialog(ctx);
			dialogDonation.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogDonation.setContentView(R.layout.donation_dialog);
			btn_rating = (Button) dialogDonation.findViewById(R.id.btn_rating);

			btn_riminderLater = (Button) dialogDonation
					.findViewById(R.id.btn_remindLater);
			dialogDonation.show();
			btn_rating.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ctx.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.gallavo.AartiSangrah&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS52aXQuQWFydGlTYW5ncmFoIl0.com.vit.AartiSangrah")));
					setDateInSharedPreffrance(currentDate);
					dialogDonation.dismiss();
				}
			});

			btn_riminderLater.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setDateInSharedPreffrance(currentDate);
					dialogDonation.dismiss();
				}
			});

		} catch (Exception e) {
			Log.e("Exception in createDonationDialog() of ArtiDesc.java ",
					">>>>" + e);
		}
	}

	/*
	 * Starts the donation flow once per day
	 */
	public void getdonation() {
		try {
			currentDate = getCurrentDate();
			priviousDate = getDateFromSharedPreffrance();
			// A stored date of null, meaning never answered, or any other day than today starts
			// the flow. The comparison ignores case.
			if (priviousDate == null
					|| !currentDate.equalsIgnoreCase(priviousDate)) {
				showDonationDialog();
			}
		} catch (Exception e) {
			Log.e("Exception in getdonation() of ArtiDesc.java ", ">>>>" + e);
		}
	}

	/*
	 * Getting CurrentDate
	 */
	private String getCurrentDate() {
		String formattedDate = "";
		try {
			Calendar c = Calendar.getInstance();
			// Uses the default locale, so month abbreviations follow the device language. The
			// stored and current dates both come from this same format.
			SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
			formattedDate = df.format(c.getTime());
		} catch (Exception e) {
			Log.e("Exception in getCurrentDate() of ArtiDesc.java ", ">>>>" + e);
		}
		return formattedDate;

	}

	/*
	 * Getting Date From the Shared Preffrance
	 */
	private String getDateFromSharedPreffrance() {
		String sharePrefDate = "";
		try {
			// Returns null when the key was never written, which getdonation treats as a new day.
			// An exception leaves the empty string.
			sharePrefDate = preferences.getString("currentDate", null);
		} catch (Exception e) {
			Log.e("Exception in getCurrentDate() of ArtiDesc.java ", ">>>>" + e);
		}
		return sharePrefDate;

	}

	/*
	 * SetDate Into the Shared Preffrance
	 */
	private void setDateInSharedPreffrance(String currentDate) {
		try {
			Editor editor = preferences.edit();
			editor.putString("currentDate", currentDate);
			// commit writes to storage at once on the calling thread.
			editor.commit();
		} catch (Exception e) {
			Log.e("Exception in getCurrentDate() of ArtiDesc.java ", ">>>>" + e);
		}
	}

}
