/*
 * Shows one stotra as a two-column verse list in Hindi or English, and wraps it with a player for
 * either a downloaded .mp3 or the user's own .3gp recording, a voice recorder, and a settings
 * dialog for brightness, text size, font, language, ringtone, alarm and download. onCreate maps
 * the views, loads the verse arrays for MainActivity.aartiNo, picks the adapter from
 * Common.textLanguage, and then builds the MediaPlayer, the two file paths and the volume bar.
 * Pressing Play runs playOrPauseSong, then loadSong, then a 100 ms mUpdateTimeTask loop on
 * mHandler that moves the progress bar until a teardown removes it. One MediaPlayer plus the flags
 * isPaused, isRecording and current_mode link the player, the recorder and the completion prompts.
 * The static Common and ArtiDesc fields carry font, size, language and alarm data to other
 * screens.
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
 * Most buttons, including those inside the dialogs it creates, register the activity itself, so
 * onClick tells them apart by comparing the clicked view with the fields. It also listens for
 * player completion and for the user dragging the song progress bar.
 */
public class RamRakshaStotra extends Activity implements OnClickListener, OnCompletionListener, SeekBar.OnSeekBarChangeListener{
	ListView verseList;
	TextView tv_aarti_lv;
	Button btnhome,btnsetting;
	Activity act;
	private ImageButton close;
	
	private ImageView setting_big_a;
	private ImageView setting_small_a;
	Button btnDailogSizeSmall,btnDailogSizeLarge;
	private RelativeLayout setting_font,setting_language,rel_rington,rel_alarm,setting_download;
	ImageView deviImageView;
	Button btncloselang;
	private ImageButton btnPlay;
	private ImageButton btnRec;
	
	
	Dialog dialogFontSize,dialogLang,dialogFont;
	private ImageButton btnNext;
	private ImageButton btnPrevious;
	private SeekBar songProgressBar;
	private LinearLayout footerll;
	private TextView songTotalDurationLabel;
	private TextView songCurrentDurationLabel;
	private Animation anim_left_right,anim_right_left;
	private RelativeLayout playervisibilityrl,rel_parent;
	private ImageButton playervisibility;
	private  ImageView stotra_devi_image;
	private ImageButton btnSpeaker;
	private AudioManager audioManager;
	private RelativeLayout soundrl;
	
	/**
	 * Each language has a pair of parallel arrays, passed together to StotraAdapter, and the pair
	 * is filled from resources in fillArrays.
	 */
	private String[] stotraArrayHindiFirst,stotraArrayHindiSecond;
	private String[] stotraArrayEnglishFirst,stotraArrayEnglishSecond;
	CustomizeDialog dialogSetting;
	RelativeLayout rel_stotraEnglish,rel_stotraHindi;
	Button btn_stotraRight,btn_stotraLeft;
	Button btn_eng,btn_hindi;
	Button closesizebtn;
	
	Button img_btn_swipeLeft_puja,img_btn_swipeLeft, img_btn_swipeRight_puja,img_btn_swipeRight;

	private CustomizeDialog dialog;
	// Handler to update UI timer, progress bar etc,.
	private Handler mHandler = new Handler();	
	/**
	 * True while the volume panel (soundrl) is visible. The speaker button toggles it, and hiding
	 * the player clears it.
	 */
	private boolean speakerflag = false;
	/**
	 * Window brightness from 0.01 to 1, taken from the brightness seek bar in the settings dialog.
	 */
	private float BackLightValue = 0.5f;
	private int currentArrayIndex = 1;
	private int arrayLength = 0;
	
	Context ctx;
	StotraAdapter verseAdapter;
	/**
	 * Whether the player footer is slid in. The visibility arrow toggles it and runs the matching
	 * animation.
	 */
	boolean playerShown=true;
	
	private FRProgressDialog fr_pro;
	private Services hostService;
	private Handler handler;
	/**
	 * Shared by downloadStotra and startRecording, each of which points file at its own target
	 * (.mp3 or .3gp) before using it.
	 */
	private File file,SDCardRoot;
	/**
	 * Written by the download worker thread and read by the runnable that thread posts to the main
	 * thread, so it holds the parsed URL only after the worker step has run.
	 */
	private String  UrlTemp;
	
	private String CurrentGodName = "";
	/**
	 * Base name for both local files (title.mp3 and title.3gp), the MediaStore title of a
	 * ringtone, and the header passed to the alarm screen.
	 */
	private String title = "";
	
	private AudioRecorder mRecorder;
	private boolean isRecording = false;
	private String recorded_file_name = "";
	/**
	 * Absolute path of the recording. onCreate sets it, and startRecording sets it again to the
	 * same folder and name.
	 */
	private String recorded_file_pth = "";
	 /**
	  * Absolute path of the downloaded .mp3. Play, alarm, ringtone and player enabling all test
	  * whether this file exists.
	  */
	 private String path;
	 
	 /**
	  * A single player serves both the downloaded song and the recording, so every new source
	  * first goes through reset().
	  */
	 private MediaPlayer mp;
	 // set when the user pauses, so Play resumes the same song
	 private boolean isPaused = false;
	    private Utilities utils;
	 
		/**
		 * current_mode tells onCompletion whether the sound that just ended was a fresh recording
		 * (MODE_RECORDING), which brings up the save-or-discard prompt, or a normal song.
		 */
		final int MODE_PLAYER = 1;
		final int MODE_RECORDING = 3;
		int current_mode;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	try {
	    		super.onCreate(savedInstanceState);
	        	setContentView(R.layout.shiv_tandav_player);
	        	ctx=this;
	        	act = this;
	        	// onMappingID has to run first, because fillArrays writes into tv_aarti_lv and
	        	// getFolderName sets the background of views that onMappingID looks up.
	        	onMappingID();
	        	fillArrays();
	        	// Replaces the adapter built in onMappingID (which was made before the arrays were
	        	// filled) with one for the current language.
	        	setInitialData();
	        	verseList.setAdapter(verseAdapter);	   //listview set data
	        	setTypeFace(Common.textTypeFace);    // type font
	        	setTextSize(Common.textSize);
	        	onRegisterListner();
	        	
	        	
	        	
				mp = new MediaPlayer();
				
				fr_pro = new FRProgressDialog(ctx);
				hostService = new Services();
				// This Handler is created on the main thread. downloadStotra posts its UI work
				// through it from the worker thread.
				handler = new Handler();
				
		
				getFolderName();  // get folder name on the basis of deity Name
				
				// title has to be set before the paths below are built, since both file names come
				// from it.
				title = "RamRakshaStotra";
				
				utils = new Utilities();
				anim_left_right = AnimationUtils.loadAnimation(this,R.anim.anim_left_to_right);
				anim_right_left = AnimationUtils.loadAnimation(this, R.anim.anim_left_to_right1);
				
				 try {
					 // The downloaded song and the recording sit side by side in one stotra folder
					 // on external storage and differ only in extension.
					 path = Environment.getExternalStorageDirectory() +"/VincentAarti/RamRakshaStotra/"+ title+".mp3";
					 recorded_file_pth = Environment.getExternalStorageDirectory()+"/VincentAarti/RamRakshaStotra/"+ title +".3gp";
					
					}catch (Exception e) {
						e.printStackTrace();
					}
				 
				audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				 
				// The volume bar's range is the device's own music-stream range, so each step of
				// the bar is one volume step.
				int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				
				
				VerticalSeekBar vSeekBar=(VerticalSeekBar)findViewById(R.id.SeekBar01);
				
				vSeekBar.setMax(maxVolume);
	            // The thumb starts at 10 and is not read from the current stream volume.
	            vSeekBar.setProgress(10);

				vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() 
		            {
		    			@Override
		    			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
		    				
		    			}
		    			@Override
		    			public void onStartTrackingTouch(VerticalSeekBar seekBar) {

		    			}
		    			@Override
		    			public void onProgressChanged( VerticalSeekBar seekBar,int progress, boolean fromUser) {
		    				
		                    Log.v("D", String.valueOf(progress));
		                    // Each move of the thumb sets the music volume right away, and the
		                    // system volume UI is shown.
		                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
		    			}
		            });
				
				
				
				// The song progress bar stays disabled until a song actually starts (loadSong
				// callers enable it), so nothing can seek into an unprepared player.
				songProgressBar.setEnabled(false);
			} catch (Exception e) {
			}
	    }    
	    
	    @Override
	    public void onBackPressed() {
	    	// Tears down in a fixed order. The recorder is stopped, the player is stopped and
	    	// released, and then the 100 ms progress loop is removed, because a later tick would
	    	// query the released player.
	    	try {
				// A running recording is stopped, and the player is released whether it is
				// playing, paused or idle.
				if(isRecording){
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
	    
	    /**
		 * mappings
		 * */

		private void onMappingID() {
			try {
				    verseList = (ListView)findViewById(R.id.ma_name);
				    // The arrays are still null here because fillArrays runs after this method.
				    // setInitialData builds the adapter that is actually shown.
				    verseAdapter = new StotraAdapter(ctx,stotraArrayHindiFirst,stotraArrayHindiSecond);
					tv_aarti_lv = (TextView)findViewById(R.id.tv_aarti_lv);
					btnhome = (Button)findViewById(R.id.btnhome_navratri);
					btnsetting = (Button)findViewById(R.id.btnsetting);
					btnPlay = (ImageButton) findViewById(R.id.btnPlay);
					btnRec = (ImageButton) findViewById(R.id.btnRec);
			        playervisibility=(ImageButton) findViewById(R.id.playervisivility);
			        btnNext = (ImageButton) findViewById(R.id.btnNext);
			        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
			        btnSpeaker = (ImageButton) findViewById(R.id.btnspeaker);
			        songProgressBar = (SeekBar) findViewById(R.id.seekBar);
			        soundrl=(RelativeLayout) findViewById(R.id.sound);
			        songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
			        songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
			        footerll =(LinearLayout)findViewById(R.id.player_footer_bg);
			        playervisibilityrl=(RelativeLayout) findViewById(R.id.playervisibilityrl);
			        rel_parent=(RelativeLayout) findViewById(R.id.rel_parent);
			        stotra_devi_image =(ImageView)findViewById(R.id.chalish_devi_image);
			        } catch (Exception e) {
				    Log.i("Exception in onCreate() of onMappingID", ">>>>>>>"+e);
			    }
		}

		/**
		 * Reports only whether a file exists at file_path, not its size or content. Any exception
		 * leaves the result false. Used for both the .mp3 and the .3gp.
		 */
		private boolean checkStotraDownload(String file_path) {
			boolean res = false;
			try {
				File file = new File(file_path);
				if (file.exists())
					res = true;
				else
					res = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		
		/**
		 * register listener
		 * */
		private void onRegisterListner() {
			try {
				btnhome.setOnClickListener(homeBtnListener);
				btnsetting.setOnClickListener(settingBtnListener);

				
				// Listeners
		        songProgressBar.setOnSeekBarChangeListener(this); 
		        btnPlay.setOnClickListener(this);
		        btnRec.setOnClickListener(this);
		        
		        playervisibility.setOnClickListener(this);
		        btnNext.setOnClickListener(this);
		        btnPrevious.setOnClickListener(this);
		        btnSpeaker.setOnClickListener(this);
			} catch (Exception e) {
				Log.i("Exception in onRegisterListner() ofChalisha.java", ">>>>>>>>>"+e);
			}
		}		
		
		
		/**
		 * choose the adapter for the current language
		 * */
		private void setInitialData() {
			try {
				if(Common.textLanguage == 0){
					verseAdapter = new StotraAdapter(ctx,stotraArrayHindiFirst,stotraArrayHindiSecond);
				}else {
					verseAdapter = new StotraAdapter(ctx,stotraArrayEnglishFirst,stotraArrayEnglishSecond);
				}
				
				}catch (Exception e) {
			}
		}
		
		
		
		/**
		 * choose the adapter for the other language
		 * */
		@SuppressWarnings("deprecation")
		private void setDynamicData(int currentPossition) {
			try {
				if(Common.textLanguage == 1){
					verseAdapter = new StotraAdapter(ctx,stotraArrayEnglishFirst,stotraArrayEnglishSecond);
				}else {
					verseAdapter = new StotraAdapter(ctx,stotraArrayHindiFirst,stotraArrayHindiSecond);
				}
			} catch (Exception ex) {
				Log.i("Exception in setDynamicData() ofChalisha.java", ">>>>>>>>>"+ex);
			}
		}
		
		/**
		 * fill data in arrays (for list view)
		 * */
		private void fillArrays() {
			try {
				
				switch (MainActivity.aartiNo) {
				case 0 :
					tv_aarti_lv.setText("Ram Raksha Stotra");
					stotraArrayHindiFirst = getResources().getStringArray(R.array.Ram_Raksha_first_array_hindi);
					stotraArrayHindiSecond= getResources().getStringArray(R.array.Ram_Raksha_second_array_hindi);
					stotraArrayEnglishFirst= getResources().getStringArray(R.array.Ram_Raksha_first_array_english);
					stotraArrayEnglishSecond= getResources().getStringArray(R.array.Ram_Raksha_second_array_english);
					break;

				default:
					Toast.makeText(ctx,"work in progress", Toast.LENGTH_SHORT).show();
					break;
				}
				
				
			} catch (Exception e) {
				Log.i("Exception in fillArrays() of DurgaKawach.java", ">>>>>>>"+e);
			}				
		}
		
		private void setTextSize(Float textSize) {
		}
		
		/**
		 * click listener 
		 * */
		public OnClickListener homeBtnListener= new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SampleActivity.chkPanch =3;
					if(isRecording){
						stopRecording();
					}
					if(mp.isPlaying()){
				    	mp.stop();
				    	}
					mp.release();
					mHandler.removeCallbacks(mUpdateTimeTask);
					
				    	startActivity(new Intent(ctx, MainActivity.class));
				    	finish();
				} catch (Exception e) {
					Log.i("Exception in homeBtnListener of Chalisha.java", ">>>>>>>"+e);
				}
			}
		};
		
		/**
		 * Each click builds a new settings dialog through settingdialog().
		 */
		public OnClickListener settingBtnListener= new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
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
		
		/**
		 * The small, large and close buttons route to the activity's onClick, which dismisses the
		 * dialog when closesizebtn is clicked.
		 */
		private void showDialogSizeText() {
			try {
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
				Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<"+e);
			}
			
		}
		
		  /**
		   * reset() returns the shared player to idle from any state so that a new data source can
		   * be set. isPaused is cleared so that the next Play does not resume the previous song.
		   * prepare() runs synchronously on the calling thread.
		   */
		  public void loadSong(String path) {
			 	try {
			 	mp.reset();
			 	isPaused = false;
			    mp.setDataSource(path);
				mp.prepare();
			  
			    mp.setOnCompletionListener(this); 
			    Log.v("duration","duration is"+mp.getDuration());
			    
			    // The bar works in percent (max 100), and mUpdateTimeTask converts time into that
			    // scale.
			    songProgressBar.setProgress(0);
			    songProgressBar.setMax(100);
				// Updating progress bar
				updateProgressBar();   
				// If any earlier step throws, this line is skipped and current_mode keeps its old
				// value, though callers still call mp.start().
				current_mode = MODE_PLAYER;
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			 
			 /**
			  * Only schedules the first tick 100 ms from now. Each tick then schedules the next,
			  * so a second call without removeCallbacks would start a second, parallel loop.
			  */
			 public void updateProgressBar() {
				 try {
				 mHandler.postDelayed(mUpdateTimeTask, 100);        
			} catch (Exception e) {
			}
			}
			 
			 
				@Override
				public void onCompletion(MediaPlayer mp) {
					try {
						btnPlay.setBackgroundResource(R.drawable.btn_play);
						if(current_mode == MODE_RECORDING){
							showSaveDialog();  					// prompt dialog about recording
						}
					} catch (Exception e) {
					}
				}
			 /**
			  * Shows elapsed and total time and sets the progress percentage, then reposts itself
			  * every 100 ms. If the player throws, for example after release, the repost is
			  * skipped and the loop ends.
			  */
			 private Runnable mUpdateTimeTask = new Runnable() {
		            public void run() {
		            	try {
		            long totalDuration = mp.getDuration();
				        long currentDuration = mp.getCurrentPosition();
		               
		             // Displaying Total Duration time
		                songTotalDurationLabel.setText(""+utils.milliSecondsToTimer(totalDuration));
		                // Displaying time completed playing
		                songCurrentDurationLabel.setText(""+utils.milliSecondsToTimer(currentDuration));
		                
		                
		             // Updating progress bar
			        int progress = utils.getProgressPercentage(currentDuration, totalDuration);
			        
			        songProgressBar.setProgress(progress);
		        
			            // Running this thread after 100 milliseconds
			            mHandler.postDelayed(this, 100);
		            } catch(Exception e){
		               	e.printStackTrace();
		            }
		           }
		        };
		        
		        /**
		         * Builds a font dialog on each click. Each font button stores its typeface in the
		         * shared Common.textTypeFace and then sets the same adapter on the list again,
		         * which makes the list rebuild its rows.
		         */
		        public OnClickListener arti_fontListener = new OnClickListener() {
		        	
		        	public void onClick(View v) {
		    			try {
		    				dialogFont = new Dialog(ctx);
		    				dialogFont.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    				dialogFont.setContentView(R.layout.textstyle);
		    				dialogFont.setCancelable(true);

		    				 Button closebtn  = (Button) dialogFont.findViewById(R.id.btnclose);
		    			      
		    				 closebtn.setOnClickListener(new OnClickListener() {
		    				@Override
		    				public void onClick(View v) {
		    					 dialogFont.dismiss();
		    				}
		    			});
		    				 
		    				 
		    				 Button verdanaBtn  = (Button) dialogFont.findViewById(R.id.verdanaBtn);
			    			 verdanaBtn.setOnClickListener(new OnClickListener() {
			    				@Override
			    				public void onClick(View v) {
			    				try {
			    					
			    					Common.textTypeFace = Typeface.createFromAsset(getAssets(),"verdana.TTF");  // init the font family
									setTypeFace(Common.textTypeFace);	
									verseList.setAdapter(verseAdapter); //listview set data verseList
									dialogFont.dismiss();
			    				}
			    				catch(Exception e){
			    					Log.e("Exception in on dailog font type verdana.TTF", "<<<<<<<<<<<<<<<<"+e);
			    				}
			    				}
			    				});
		    				 
			    			 Button vlademirBtn  = (Button) dialogFont.findViewById(R.id.vlademirBtn);
			    			 vlademirBtn.setOnClickListener(new OnClickListener() {
			    				@Override
			    				public void onClick(View v) {
			    				try {
			    					Common.textTypeFace = Typeface.createFromAsset(getAssets(),"VLADIMIR.TTF");
									setTypeFace(Common.textTypeFace);	
									verseList.setAdapter(verseAdapter);
									dialogFont.dismiss();
			    				}
			    				catch(Exception e){
			    					Log.e("Exception in on dailog font type VLADIMIR.TTF", "<<<<<<<<<<<<<<<<"+e);
			    				}
			    				}
			    				});
			    			 
			    			 Button castellarBtn  = (Button) dialogFont.findViewById(R.id.castellarBtn);
			    			 castellarBtn.setOnClickListener(new OnClickListener() {
			    				@Override
			    				public void onClick(View v) {
			    				try {
			    					Common.textTypeFace = Typeface.createFromAsset(getAssets(),"CASTELAR.TTF");
									setTypeFace(Common.textTypeFace);	
									verseList.setAdapter(verseAdapter);
									dialogFont.dismiss();
			    				}
			    				catch(Exception e){
			    					Log.e("Exception in on dailog font type CASTELAR.TTF", "<<<<<<<<<<<<<<<<"+e);
			    				}
			    				}
			    				});
			    			 
			    			 Button itcBtn  = (Button) dialogFont.findViewById(R.id.itcBtn);
			    			 itcBtn.setOnClickListener(new OnClickListener() {
			    				@Override
			    				public void onClick(View v) {
			    				try {
			    					
			    					Common.textTypeFace = Typeface.createFromAsset(getAssets(),"ITCBLKAD.TTF");
									setTypeFace(Common.textTypeFace);	
									verseList.setAdapter(verseAdapter);
									dialogFont.dismiss();
			    				}
			    				catch(Exception e){
			    					Log.e("Exception in on dailog font type ITCBLKAD.TTF", "<<<<<<<<<<<<<<<<"+e);
			    				}
			    				}
			    				});
		    				
		    				dialogFont.show();

		    			} catch (Exception e) {
		    				Log.e("Exception in on dailog font type", "<<<<<<<<<<<<<<<<"+e);
		    			}
		    			
		    		}
		    	};
		    	
		    	/**
		    	 * Opened from the settings dialog, which is dismissed on both branches.
		    	 */
		    	public OnClickListener alarmToneBtnListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							   	// The alarm is set up only for the downloaded .mp3. The header and
							   	// path are handed over through ArtiDesc static fields before
							   	// AlarmActivity is opened.
							   	if(checkStotraDownload(path)){
							   		ArtiDesc.aartiHeader = title;
									ArtiDesc.alarm_path = path;
							    	startActivity(new Intent(ctx, AlarmActivity.class));
							    	dialogSetting.dismiss();
							  	}else{
							  		dialogSetting.dismiss();
								  	Toast.makeText(ctx, "Please download first", Toast.LENGTH_LONG).show();
							  	}
							
							
						} catch (Exception e) {
						}
						
					}
				};
				
				/**
				 * Asks which file to use. The "no" button uses the downloaded .mp3 and "yes" uses
				 * the recording, each only if its file exists, with a toast reporting whether
				 * setRingTone succeeded.
				 */
				public OnClickListener ringToneBtnListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							
							
							  dialogLang = new CustomizeDialog(ctx);
							  dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
							  dialogLang.setContentView(R.layout.rington_dialog);
							  
							  Button btn_yes = (Button)dialogLang.findViewById(R.id.yes_btn);
							  Button btn_no  = (Button) dialogLang.findViewById(R.id.no_btn);
							  
							  dialogLang.show();
							  
							  btn_no.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									 if(checkStotraDownload(path)){
										 boolean set = setRingTone(path);
										 dialogLang.dismiss();
										 Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set", Toast.LENGTH_LONG).show();
									 }else{
										 dialogLang.dismiss();
										 Toast.makeText(ctx, "Please download first", Toast.LENGTH_LONG).show();
									 }
								}
							});
							  
							  btn_yes.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(checkStotraDownload(recorded_file_pth)){
									 boolean set = setRingTone(recorded_file_pth);
									 dialogLang.dismiss();
									 Toast.makeText(ctx, set ? "Rington is set" : "Rington is not set", Toast.LENGTH_LONG).show();
								 }else{
									 dialogLang.dismiss();
									 Toast.makeText(ctx, "Please record first", Toast.LENGTH_LONG).show();
								 }
							}
						});
							
						} catch (Exception e) {
						}
						
					}
				};
				
				
				
				public OnClickListener btnDailogLanguage = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							showDialogChooseLanguage();
						} catch (Exception e) {
						}
						
					}
				};
				
				/**
				 * Downloads are handled by GodCheckActivity and not by downloadStotra.
				 */
				public OnClickListener downloadListner = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							startActivity(new Intent(ctx, GodCheckActivity.class));
							dialogSetting.cancel();
						} catch (Exception e) {
						}
						
					}
				};
				
				// on dailog box of select language
				private void showDialogChooseLanguage() {
					try {
						
						dialogLang = new Dialog(ctx);
						dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialogLang.setContentView(R.layout.pop_up_lang);
						btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
						btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
						
						// Only the Hindi button gets the fallback font loaded from the assets
						// folder.
						Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DroidSansFallback.ttf");
					    btn_hindi.setTypeface(tf);
						
						btncloselang = (Button) dialogLang.findViewById(R.id.btncloselang);
					
						btn_hindi.setOnClickListener(this);
						btn_eng.setOnClickListener(this);
						btncloselang.setOnClickListener(this);
						dialogLang.show();
					} catch (Exception e) {
						Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<"+e);
					}
						
				}
				
				/**
				 * Runs only with a network connection. A worker thread fetches the service
				 * response and takes the first URL from the parser, then posts back to the
				 * main-thread handler, which creates the folder, creates an empty title.mp3 and
				 * starts DownloadFile on it.
				 */
				private void downloadStotra(){
					try { 

						if(NetworkCheck.HaveNetworkConnection(ctx)){
							fr_pro.showFRProgressDialog();
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									hostService = new Services();
				    				String response = hostService.get( "RamRakshaStotra" , "Aarti");
				    				
				    				// If the request or parsing fails, UrlTemp keeps its earlier
				    				// value (null on the first attempt) and the posted step below
				    				// still runs.
				    				try {				    			
					    					GodDetailsParser parse = new GodDetailsParser();
								        	String[] tempUrl=parse.parseGodDetailParser(response);
								        	UrlTemp = tempUrl[0];				        	
				    				} catch (Exception e) {
				    					Log.e("Excption in Login Thread","Exception"+e);
				    					e.printStackTrace();
				    				} 
				    				
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											try{
												// Runs on the main thread because handler was
												// created in onCreate, so dialogs and the
												// AsyncTask-style execute can be used here.
												fr_pro.cancelFRProgressDialog();
												SDCardRoot = new File(Environment.getExternalStorageDirectory()+"/VincentAarti/RamRakshaStotra");
										        	if(!SDCardRoot.exists())
										        	{
										        		if(SDCardRoot.mkdirs()){
										        			Log.v("Folder","is created");			        		 
										        		}
										        	}
						    			            String filename = title+".mp3";
						    			            Log.i("Local filename:",""+filename);
						    			            file = new File(SDCardRoot,filename);
						    			            // The download is started only when title.mp3 does
						    			            // not exist yet. An existing file, even a partial
						    			            // one, is left alone and nothing is fetched.
						    			            if(!file.exists()){
						    			                    if(file.createNewFile()){
						    			                            Log.v("file",filename+"is created");
						    			                    }
						    			            
						    			            String filepath = file.getAbsolutePath();
						    			            DownloadFile downloadFile = new DownloadFile(filepath , ctx,file);
						    			            downloadFile.execute(new String[] {UrlTemp});
						    			            }
												} catch (Exception e) {
													 e.printStackTrace();
						    			            // If creating the file or starting the download
						    			            // fails, the local file is deleted so that
						    			            // checkStotraDownload does not report it as
						    			            // present.
						    			            file.delete();
												}
																
										}
									});
								}
							}).start();
						}
						else
							Toast.makeText(ctx, "No Network", Toast.LENGTH_LONG).show();

					} catch (Exception e) {
						Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
					}
				}

			    /**
			     * For aartiNo 0 it sets CurrentGodName and the deity image and page background.
			     * Other values leave the layout defaults.
			     */
			    private void getFolderName() {
					try {
						switch (MainActivity.aartiNo) {
						case 0:
							CurrentGodName = "ram";
							stotra_devi_image.setBackgroundResource(R.drawable.ram);
							rel_parent.setBackgroundResource(R.drawable.yellowbg);
							break;

						default:
							break;
						}												
					} catch (Exception e) {
					}
				}
			
			
			public void playOrPauseSong(){
				try{
					// The whole Play button depends on the downloaded .mp3. Without that file the
					// download prompt is shown, even if a recording exists.
					if(checkStotraDownload(path)){
							// A playing song is paused rather than stopped, so isPaused lets the
							// next Play continue from the same position.
							if(mp.isPlaying())
							{
				            if(mp!=null){
			                mp.pause();
			                isPaused = true;
			                btnPlay.setBackgroundResource(R.drawable.btn_play);
			                }
							}
				            else
				            {
			        		if(mp!=null)
			        		{
			                btnPlay.setBackgroundResource(R.drawable.btn_pause);
			                
			                // After a pause the same song resumes where it stopped. Otherwise, when
			                // both a recording and the download exist, the user chooses which one to
			                // play, else the downloaded file plays directly.
			                if(isPaused){
			                	mp.start();
			                	isPaused = false;
			                }else if(checkStotraDownload(recorded_file_pth)){
				              	   showSelectSongDialog();	
				              	
			                }else{
								  loadSong(path);
								  mp.start();
				                 songProgressBar.setEnabled(true);								
					      		}
			                }
				            }
					}else {
						showDialogStotra();	
					}	  		
									  
				}catch (Exception e){
			}
		}
		
		/**
		 * Offers both local files. "yes" loads the recording and "no" loads the downloaded song,
		 * and each enables seeking after the start.
		 */
		private void showSelectSongDialog() {

			try {

				dialog = new CustomizeDialog(this);
				dialog.setContentView(R.layout.dialog1);
				Button yes_btn = (Button) dialog
						.findViewById(R.id.yes_btn);
				Button no_btn = (Button) dialog
						.findViewById(R.id.no_btn);
				Button save_btn = (Button)dialog
						.findViewById(R.id.save_btn);
				save_btn.setVisibility(View.GONE);
				TextView ready_txt = (TextView)dialog
						.findViewById(R.id.ready_txt);
				ready_txt.setText("Choose File ...");
				yes_btn.setText("Recorded file");
				no_btn.setText("Downloaded file");

				yes_btn
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								
								
	 					if(checkStotraDownload(recorded_file_pth)){
		              	   loadSong(recorded_file_pth);
		              	   mp.start();
			                songProgressBar.setEnabled(true);								
			      		}else{
			      			Toast.makeText(getApplicationContext(), "Please record first", Toast.LENGTH_LONG).show();
			      			// If the recording has gone missing, the play button is returned to
			      			// its play image so the UI does not show a pause icon while nothing
			      			// plays.
			      			btnPlay.setBackgroundResource(R.drawable.img_btn_play);
			      		}
				
							}
						});

				no_btn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						
						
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
		 * Reuses the language dialog layout. The English button becomes "Download" and starts
		 * downloadStotra, and the Hindi button becomes "Download Later" and only closes the
		 * dialog. These buttons get their own listeners, and only the close button goes through
		 * onClick.
		 */
		private void showDialogStotra() {
			try {

				dialogLang = new Dialog(ctx);
				dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLang.setContentView(R.layout.pop_up_lang);
				TextView tv_name_lang = (TextView) dialogLang.findViewById(R.id.tv_name_lang);
				tv_name_lang.setText("Select");
				
				btn_eng = (Button) dialogLang.findViewById(R.id.btn_eng);
				btn_hindi = (Button) dialogLang.findViewById(R.id.btn_hindi);
				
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
						downloadStotra();
						
					}
				});
				
				btncloselang.setOnClickListener(this);
				dialogLang.show();
			} catch (Exception e) {
				Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<"+e);
			}
		}
		
		
		
		
		@Override
		public void onClick(View v) {
			try {
		    	
				if (v == btn_eng) {
					// The font row belongs to the settings dialog from which the language dialog
					// was opened, and it is shown only for English.
					setting_font.setVisibility(View.VISIBLE);

					convertDetail_english();
					dialogLang.dismiss();

				} else if (v == btn_hindi) {
					setting_font.setVisibility(View.GONE);
					// Hindi forces the fallback asset font into the shared typeface and hides the
					// font choice.
					Common.textTypeFace = Typeface.createFromAsset(getAssets(),
							"fonts/DroidSansFallback.ttf");
					convertDetail_hindi();
					
					dialogLang.dismiss();
				}else if(v == btnPlay){
					playOrPauseSong();
				}else if(v == btnRec){
					// The first click stops playback and disables the player controls while
					// recording. The second click stops the recorder, re-enables the controls and
					// offers play, save or discard.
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
						prompUser();  					// prompt dialog about recording
					}
					
				}else if (v == playervisibility) {
		            // Hiding the footer also closes the volume panel and disables its buttons, so
		            // controls that are off screen cannot be pressed.
		            if (playerShown) 
		            {
		            	
		            	footerll.startAnimation(anim_left_right);
		            	playervisibility.setBackgroundResource(R.drawable.showarrow);
		            	soundrl.setVisibility(View.GONE);
		            	speakerflag = false;
		            	playerButtonEnability(false);
		            	playervisibilityrl.setBackgroundColor(Color.TRANSPARENT);
		            	
		                playerShown = false;
		               
		            }else {
		           
		            	footerll.startAnimation(anim_right_left);
		            	
		                playervisibility.setBackgroundResource(R.drawable.hidearrow);
		                playerButtonEnability(true);
		            	playervisibilityrl.setBackgroundResource(R.drawable.rounded_cornerfromleft);
		                playerShown = true;
		            	}
		            
		        }else if (v == btnNext) {
					Toast.makeText(ctx, "No more RamRakshaStotra", Toast.LENGTH_LONG).show();
	            
	        } else if(v== btnPrevious){
	        	
	        	Toast.makeText(ctx, "No more RamRakshaStotra", Toast.LENGTH_LONG).show();
	       
	        }else if(v == setting_small_a) {
	        	 try {
	                    // Shrinks only while the size is above 10 and at most 30. For example 11
	                    // becomes 10, and at 10 no further change is made.
	                    if(Common.textSize <= 30 && Common.textSize > 10) {
                      Common.textSize = Common.textSize - 1;
                      // Setting the same adapter again makes the list redraw its rows at the new
                      // Common.textSize.
                      verseList.setAdapter(verseAdapter);

					}
				} catch(Exception e) {
					Log.e("Exception in smallFontListener",">>>>>>>>>>>>>>>" + e);
				}
			}else if(v == setting_big_a){
				try {
					// Grows only from 10 up to below 30. For example 29 becomes 30, and at 30 no
					// further change is made, so the two branches together keep a starting size
					// within 10 to 30.
					if(Common.textSize < 30 && Common.textSize >= 10) {
						Log.i("Common.textSize in big", ">>>>"+Common.textSize);
						Common.textSize = Common.textSize + 1;
						verseList.setAdapter(verseAdapter);
					}
				}catch(Exception e) {
					Log.e("Exception in largeFontListener", ">>>>>>>>>>>>>>>"+e);
				}
			}else if(v == btnSpeaker){
				if(speakerflag){
					speakerflag= false;
					soundrl.setVisibility(View.GONE);
				}else{
					speakerflag= true;
					soundrl.setVisibility(View.VISIBLE);
				}
				
			}else if(v == closesizebtn) {
				dialogFontSize.dismiss();
			}else if(v == btncloselang) {
				dialogLang.dismiss();
			} 		
			
			} catch (Exception e) {
				Log.e("Exception in on click", "<<<<<<<<<<<<<<<<"+e);
			}
		}
		
		private void setTypeFace(Typeface textTypeFace) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromTouch) {
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
         }
		/**
		 * When user stops moving the progress hanlder
		 * */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				Log.v("onStop", ":");
				// remove message Handler from updating progress bar
				mHandler.removeCallbacks(mUpdateTimeTask);
				
				int totalDuration = mp.getDuration();
				Log.v("total duration is :", "duration :"+totalDuration);
				// Utilities turns the bar's percent position back into milliseconds of the current
				// track.
				int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
				
				// forward or backward to certain seconds
				mp.seekTo(currentPosition);
				
				updateProgressBar();
			} catch (Exception e) {
			}
	       
		}
		
		/**
		 * Shown when a recording finishes playing. Save switches the mode back to player, so later
		 * completions do not prompt. Discard deletes the .3gp and leaves the mode unchanged.
		 */
		public void showSaveDialog() {

			try {

				dialog = new CustomizeDialog(this);
				dialog.setContentView(R.layout.dialog1);
				Button yes_btn = (Button) dialog.findViewById(R.id.yes_btn);
				Button no_btn = (Button) dialog.findViewById(R.id.no_btn);
				Button save_btn = (Button) dialog.findViewById(R.id.save_btn);
				save_btn.setVisibility(View.GONE);
				TextView ready_txt = (TextView) dialog.findViewById(R.id.ready_txt);
				ready_txt.setText("Would you like to...");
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
					public void onClick(View v) {
						dialog.dismiss();
						try {
							deleteAartiFile(recorded_file_pth);
						} catch (Exception e){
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
		 * Shown right after a recording stops. Unlike the other uses of this layout, the save
		 * button stays visible, giving three choices: play the take, keep it, or delete it.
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
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						current_mode = MODE_PLAYER;     // save file
					}

				});
				yes_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Plays the recording with current_mode still MODE_RECORDING, so its
						// completion brings up showSaveDialog.
						playRecordedAudio();
					}
				});
				no_btn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						try {
							 deleteAartiFile(recorded_file_pth);
						} catch (Exception e){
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
	  * A missing file makes delete() return false, which is only logged.
	  */
	 private void deleteAartiFile(String path) {
				try {
					File file = new File(path);
					if(file.delete()){
						Log.v("deleted", "successfully");
					}else{
						Log.v("deleted", "Un successfully");
					}
				} catch (Exception e){
					e.printStackTrace();
				}
				
			}
		/**
		 * stop recording the data
		 * */
		private void stopRecording() {
			try {
				mRecorder.stop();
				mRecorder.release();
				isRecording = false;				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Unlike loadSong, this does not reset the progress bar, start the progress loop or change
		 * current_mode.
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
		 * start recording the song
		 * */
		
		private void startRecording() {
			try {
				if (mp.isPlaying()){
           			mp.stop();
           		  }
				isPaused = false;
				/**create folder**/
				File SDCardRoot = new File(Environment.getExternalStorageDirectory()+"/VincentAarti/RamRakshaStotra");	    			
	            if(!SDCardRoot.exists())
	            {
	            	if(SDCardRoot.mkdirs()){
	            		Log.v("Folder","is created");			        		 
	            	}
	            }
	    		// The recording name is fixed to title.3gp, so each new recording replaces the
	    		// previous one in the same folder.
	    		recorded_file_name = title + ".3gp";
	            file = new File(SDCardRoot, recorded_file_name);    
	            recorded_file_pth = file.getAbsolutePath();
	            /**
	             * Delete File if Already Exists
	             * */
	            if (file.exists()){
        			   boolean check=file.delete();
        			   Log.i(">>>>>","check"+check);
                    // Builds the same path again after the delete, so recorded_file_pth stays the
                    // same.
                    file = new File(SDCardRoot, recorded_file_name);
                    recorded_file_pth = file.getAbsolutePath();                              
                }
				
				mRecorder = new AudioRecorder(recorded_file_pth);					//file name
				mRecorder.start();
				isRecording = true;
				current_mode = MODE_RECORDING;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
		
		/**
		 * Writes the global language used by this and other screens, and attaches a new English
		 * adapter at once.
		 */
		public void convertDetail_english() {
			try {
				Common.textLanguage = 1;
				verseList.setAdapter(verseAdapter = new StotraAdapter(ctx,stotraArrayEnglishFirst,stotraArrayEnglishSecond));		
			} catch (Exception e) {
				Log.i("Exception in ganeshaarti_title_english", ">>>>>>>>>>>"+e);
			}
		}

		

/**
 * Sets the global language to 0 (Hindi) and attaches a new Hindi adapter at once.
 */
public void convertDetail_hindi() {
	try {
		Common.textLanguage = 0;
		verseList.setAdapter(verseAdapter = new StotraAdapter(ctx,stotraArrayHindiFirst,stotraArrayHindiSecond));		
	} catch (Exception e) {
		Log.i("Exception in ganeshaarti_title_english", ">>>>>>>>>>>"+e);
	}
}	   


		/**
		 * The progress bar is forced off when no downloaded .mp3 exists, whatever isenable says,
		 * while the other buttons follow isenable.
		 */
		private void playerButtonEnability(boolean isenable) {
			try {
				btnNext.setEnabled(isenable);
				btnPlay.setEnabled(isenable);
				btnPrevious.setEnabled(isenable);
				songProgressBar.setEnabled(isenable);  
				btnSpeaker.setEnabled(isenable);
				
				if(!checkStotraDownload(path)){
					songProgressBar.setEnabled(false);
				}
			} catch (Exception e) {
			}
		} 
		
		/**
		 * Builds a new dialog on each call and stores its views in fields. onClick compares the
		 * small-A and big-A icons with these fields, and the ringtone and alarm listeners dismiss
		 * dialogSetting.
		 */
		private void settingdialog() {
			try {
				dialogSetting = new CustomizeDialog(ctx);
				dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogSetting.setContentView(R.layout.popup_setting);
				
				SeekBar brigthness_seekbar=(SeekBar)dialogSetting.findViewById(R.id.brigthness_seekbar);
		    	brigthness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// A progress of 0 is raised to 1 so the window never gets brightness 0.
						// For example 50 gives 0.5 and 0 gives 0.01.
						if (progress == 0) {
							progress = 1 ;
						}
						
						BackLightValue = (float)progress/100; 
						
						WindowManager.LayoutParams layoutpars = act.getWindow().getAttributes();
						layoutpars.screenBrightness = BackLightValue;
						// screenBrightness is a window attribute, so the change applies only while
						// this activity's window is in front.
						act.getWindow().setAttributes(layoutpars);
					}
				});
				
				setting_small_a = (ImageView)dialogSetting.findViewById(R.id.setting_small_a);
				setting_big_a = (ImageView)dialogSetting.findViewById(R.id.setting_big_a);
				
				setting_font = (RelativeLayout)dialogSetting.findViewById(R.id.rel_font);
				// The font choice is hidden in Hindi mode (language 0) and shown otherwise.
				if(Common.textLanguage == 0){
					setting_font.setVisibility(View.GONE);
				}
				
				
				setting_language  = (RelativeLayout)dialogSetting.findViewById(R.id.rel_language);
				
				rel_alarm  = (RelativeLayout)dialogSetting.findViewById(R.id.rel_alarm);
				rel_rington  = (RelativeLayout)dialogSetting.findViewById(R.id.rel_rington);
				
				setting_download  = (RelativeLayout)dialogSetting.findViewById(R.id.rel_download);
				
				setting_download.setOnClickListener(downloadListner);
				rel_rington.setOnClickListener(ringToneBtnListener);
				rel_alarm.setOnClickListener(alarmToneBtnListener);
				
				close = (ImageButton)dialogSetting.findViewById(R.id.close);
				
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogSetting.dismiss();
						
					}
				});
				
				setting_small_a.setOnClickListener(this);
				setting_big_a.setOnClickListener(this);
				setting_font.setOnClickListener(arti_fontListener);

				setting_language.setOnClickListener(btnDailogLanguage);
				
				dialogSetting.show();
			} catch (Exception e) {
			}
			
		}
		
		/**
		 * set ringtone
		 * */
		public boolean setRingTone(String path) {
			try {
				ContentValues values = new ContentValues();
			    values.put(MediaStore.MediaColumns.DATA, path);
			    values.put(MediaStore.MediaColumns.TITLE, "" +title);
			    values.put(MediaStore.MediaColumns.MIME_TYPE,"audio/*");
			    values.put(MediaStore.MediaColumns.SIZE,new File(path).length());
			    values.put(MediaStore.Audio.Media.ARTIST,"VincentIT");
			    values.put(MediaStore.Audio.Media.IS_RINGTONE,true);
			    values.put(MediaStore.Audio.Media.IS_NOTIFICATION,true);
			    values.put(MediaStore.Audio.Media.IS_ALARM,true);
			    values.put(MediaStore.Audio.Media.IS_MUSIC,false);
			 
			        //Insert it into the database
			        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			        // Any existing MediaStore row with the same file path is deleted first, so
			        // setting the same file again does not leave duplicate entries.
			        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] {path});
			      Uri newUri = this.getContentResolver().insert(uri, values);
			      if(newUri == null){
			    	  return false;
			      }
			    	RingtoneManager.setActualDefaultRingtoneUri(
			        	    this,
			        	    RingtoneManager.TYPE_RINGTONE,
			        	    newUri
			        	);
			    	return true;
			} catch(Throwable t){
				Log.d("Exception","catch exception");
				return false;
			}
			
		}

}
