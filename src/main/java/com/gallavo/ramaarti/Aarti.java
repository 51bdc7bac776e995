/*
 * Shows the list of aartis for the god picked in MainActivity and downloads a chosen aarti's audio
 * to external storage. onCreate fills the list through fillTitleArray and builds one horizontal
 * progress dialog; a tap on a row opens ArtiDesc, and a tap on a download button, whose tag is
 * "title,index", checks the storage permission and calls getURL. getURL fetches the URL list on a
 * worker thread, then creates the target file on the UI thread and hands it to a DownloadFile
 * task. The task shares the fields file, mProgressDialog and aartiAdapter with the activity and
 * refreshes the list when it ends. A broadcast receiver closes the activity when MainActivity
 * sends its finish action.
 */
package com.gallavo.ramaarti;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavo.adapter.AartiAdapter;
import com.gallavo.common.NetworkCheck;
import com.gallavo.common.Services;
import com.gallavo.parser.GodDetailsParser;

import jaltenex.FRProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * onClick reacts only to views with id R.id.download; this activity is passed to AartiAdapter as
 * both Activity and Context.
 */
public class Aarti extends Activity implements OnClickListener,
		OnItemClickListener {

	private Button btn_HomeAarti, btn_Info;
	private Dialog dialogLang;
	private Context ctx;
	private Activity act;
	private Services hostService;
	private FRProgressDialog fr_pro;
	private ListView lv_aarti;
	/**
	 * Indexed by MainActivity.aartiNo; with one entry, any index but 0 throws, which the catch in
	 * onCreate swallows, leaving the layout's own background.
	 */
	public int[] aboutGodImages = { R.drawable.yellowbg, };
	/**
	 * Static and set in onCreate under the name "NewShare"; nothing else in this class reads it.
	 */
	public static SharedPreferences prefsCounter;
	private Handler handler;
	private ImageView iv_God;
	private TextView tv_GodName;
	private File SDCardRoot;
	/**
	 * Set on the UI thread by getURL's posted runnable and deleted by DownloadFile on failure or
	 * cancel, so it always names the most recently requested file.
	 */
	private File file;
	ProgressDialog mProgressDialog;
	/**
	 * Null until the first download starts; the Back key listener on the progress dialog cancels
	 * whatever task it holds.
	 */
	private DownloadFile downloadFile;
	private AartiAdapter aartiAdapter;

	private String[] aartiTitle;
	private String[] aarties;
	/**
	 * Parallel to aartiTitle: entry i belongs to title i and is passed to the adapter unchanged.
	 */
	int[] duretion;
	public String ARRAY_URL;
	int[] sr_num = { 1 };
	/**
	 * Serves both as the storage sub-folder name and as the god name sent to the service in
	 * getURL.
	 */
	private String CurrentGodName = "";
	String path = null;
	String UrlTemp;
	int imageGodID;
	String[] splitArray;
	/**
	 * Used as the request code for GodCheckActivity and also compared with the result code in
	 * onActivityResult.
	 */
	int aartiRequestCode = 4;
	private static final int REQUEST_RUNTIME_PERMISSION = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aarti);

		ctx = this;
		act = this;

		// ========Broadcast Receiver
		this.registerReceiver(this.queryReciver, new IntentFilter(
				MainActivity.FINSIH_ACTION));

		fr_pro = new FRProgressDialog(ctx);
		lv_aarti = (ListView) findViewById(R.id.lv_aarti);
		try {
			lv_aarti.setBackgroundDrawable(getResources().getDrawable(
					aboutGodImages[MainActivity.aartiNo]));
		} catch (Exception e) {

			e.printStackTrace();
		}

		// =============ListView Title

		iv_God = (ImageView) findViewById(R.id.iv_aarti_lv);
		tv_GodName = (TextView) findViewById(R.id.tv_aarti_lv);

		btn_HomeAarti = (Button) findViewById(R.id.btnhome_aarti);
		btn_HomeAarti.setOnClickListener(homeBtnListener);
		btn_Info = (Button) findViewById(R.id.btninfo_aarti);
		btn_Info.setOnClickListener(infoBtnListener);

		// Forces aartiNo to 0 before getFolderName and fillTitleArray read it, so both take their
		// case 0 branch.
		if (SampleActivity.chkPanch == 1) {
			MainActivity.aartiNo = 0;

		}
		getFolderName();
		fillTitleArray(MainActivity.aartiNo);
		setGodImageName();
		lv_aarti.setOnItemClickListener(this);
		hostService = new Services();
		handler = new Handler();
		prefsCounter = getSharedPreferences("NewShare", MODE_PRIVATE);

		// Built once and reused by every DownloadFile; a maximum of 100 matches the percentage
		// that doInBackground publishes.
		mProgressDialog = new ProgressDialog(ctx);
		mProgressDialog.setMessage("Downloading...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back while the download dialog shows stops the download, whose file is then
				// deleted in onCancelled; other keys, such as volume, leave it be. The dialog is
				// not cancelable, so this listener is the only key reaction.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Passing false does not interrupt the worker; doInBackground stops at its
					// next isCancelled check between chunks.
					downloadFile.cancel(false);
				}
				// Returning false leaves the key to the dialog, which is not cancelable, so it
				// stays open until onCancelled dismisses it.
				return false;
			}
		});

	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			Log.d("In aarti class", ">>>>>>>>>>>>>>>" + MainActivity.aartiNo);
			// The branch sets aartiNo to the value it already holds, so its only effect is the log
			// line.
			if (MainActivity.aartiNo == 0 && SampleActivity.chkPanch == 1) {
				MainActivity.aartiNo = 0;
				Log.d("In aarti class onResume", ">>>>>>>>>>>>>>>"
						+ MainActivity.aartiNo);
			}
		} catch (Exception e) {

		}
	}

	private void setGodImageName() {

		try {
			iv_God.setImageResource(MainActivity.imageGodID);
			// The title text is fixed, whatever aartiNo is.
			tv_GodName.setText("Lord Ram");
		} catch (Exception e) {

		}

	}

	public OnClickListener homeBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				// Unregistering before finish means the later call in onDestroy throws
				// IllegalArgumentException, which its empty catch absorbs.
				SampleActivity.chkPanch = 3;
				Intent objHome = new Intent(ctx, MainActivity.class);
				startActivity(objHome);
				unregisterReceiver(queryReciver);

				finish();
			} catch (Exception e) {

			}
		}
	};
	public OnClickListener infoBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				dialogLang = new Dialog(ctx);
				dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogLang.setContentView(R.layout.pop_up_lang);
				// Reuses the language pop-up layout; its two language buttons are relabelled as
				// the download and company actions.
				final Button btn_DownloadAarti = (Button) dialogLang
						.findViewById(R.id.btn_eng);
				final Button btn_AboutComp = (Button) dialogLang
						.findViewById(R.id.btn_hindi);
				TextView tv = (TextView) dialogLang.findViewById(R.id.tv_name_lang);
				tv.setText("Please Select");
				btn_DownloadAarti.setText("Download All Aarties");
				btn_AboutComp.setText("About Company Info");
				Button btncloselang = (Button) dialogLang
						.findViewById(R.id.btncloselang);
				btn_DownloadAarti.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogLang.cancel();

						Intent aartiIntent = new Intent(ctx,
								GodCheckActivity.class);
						aartiIntent.putExtra("RequestCode", aartiRequestCode);
						// The answer returns to onActivityResult, which rebuilds the list only
						// when the result code is 4.
						startActivityForResult(aartiIntent, aartiRequestCode);

					}
				});
				btn_AboutComp.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(ctx, VitPagesActivity.class));
						dialogLang.cancel();
					}
				});
				btncloselang.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogLang.cancel();
					}
				});

				dialogLang.show();

			} catch (Exception e) {
				Log.e("Exception in on dailog font size", "<<<<<<<<<<<<<<<<"
						+ e);
			}
		}
	};

	private BroadcastReceiver queryReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {
				// A missing "FINISH" extra gives null, and the call below throws; the empty catch
				// then leaves the activity open.
				String getdata = arg1.getStringExtra("FINISH");

				if (getdata.equalsIgnoreCase("ACTION.FINISH")) {
					unregisterReceiver(queryReciver);

					finish();
				}
			} catch (Exception e) {
			}

		}
	};

	@Override
	protected void onDestroy() {
		// A destroy by rotation or by the system takes none of the exit paths above.
		try {
			unregisterReceiver(queryReciver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		try {
			unregisterReceiver(queryReciver);

			super.onBackPressed();
		} catch (Exception e) {

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			Intent in = new Intent(this, ArtiDesc.class);

			Bundle extras = new Bundle();
			// The row position is passed as a string under "songNo"; request code 3 is never
			// compared, since onActivityResult checks only the result code.
			String indexSong = Integer.toString(position);
			Log.v("INDEX SONG onItemClick", "click" + indexSong);

			extras.putString("songNo", indexSong);
			in.putExtras(extras);

			startActivityForResult(in, 3);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Lists one asset folder and keeps names ending with the extension by plain suffix match. It
	 * returns an empty array when none match and null when listing throws IOException. Assert
	 * throws if context is null.
	 */
	public static String[] getAllFilesInAssetByExtension(Context context,
			String path, String extension) {
		Assert.assertNotNull(context);
		String[] matchingFiles;
		try {
			String[] files = context.getAssets().list(path);
			List<String> filesWithExtension = new ArrayList<String>();
			for (String file : files) {
				if (file.endsWith(extension)) {
					filesWithExtension.add(file);
				}
			}
			matchingFiles = new String[filesWithExtension.size()];
			// we need to convert the List to a String[]

			matchingFiles = filesWithExtension.toArray(matchingFiles);
		} catch (IOException e) {
			e.printStackTrace();
			matchingFiles = null;
		}
		return matchingFiles;
	}

	public void fillTitleArray(int godno) {

		// Only god number 0 fills the arrays; any other value leaves them null and the list
		// without an adapter.
		switch (godno) {

		case 0:

			try {

				aartiTitle = getResources().getStringArray(
						R.array.ramjiaarti_title_hindi);
				aarties = getResources().getStringArray(R.array.ramaarti_array_hindi);
				// The six fixed assignments need at least six titles, or indexing throws, the
				// catch swallows it and no adapter is set; titles past the sixth keep 0.
				duretion = new int[aartiTitle.length];

				duretion[0] = 376304;
				duretion[1] = 263300;
				duretion[2] = 227876;
				duretion[3] = 254372;
				duretion[4] = 217796;
				duretion[5] = 220000;

				aartiAdapter = new AartiAdapter(act, ctx, aartiTitle, duretion,
						aarties);
				lv_aarti.setAdapter(aartiAdapter);

			} catch (Exception e) {

			}

			break;

		}

	}

	private void getFolderName() {

		try {

			switch (MainActivity.aartiNo) {
			// Any other aartiNo keeps the empty name, so files go straight into the VincentAarti
			// folder.
			case 0:
				CurrentGodName = "Ram";
				break;
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Runs in two stages: the worker thread fetches and parses the URL list, then the handler
	 * posts file creation and the download start back to the UI thread, where the views and
	 * AsyncTask.execute belong.
	 */
	public void getURL(final String god_name, final String aarti_title,
			final int songIndex) {
		try {
			if (NetworkCheck.HaveNetworkConnection(ctx)) {

				// Shown here on the UI thread and cancelled in the posted runnable, so it covers
				// only the network fetch, not the file download.
				fr_pro.showFRProgressDialog();

				new Thread(new Runnable() {
					public void run() {

						hostService = new Services();

						// For the case 0 flow god_name is "Ram", so the service is asked for Ram's
						// aarti URLs.
						final String response = hostService.get(god_name,
								"aarti");

						try {
							GodDetailsParser parse = new GodDetailsParser();
							String[] tempUrl = parse
									.parseGodDetailParser(response);

							// songIndex picks one entry from the parsed URL list; if it is out of
							// range or parsing fails, UrlTemp is cleared, so the download below
							// fails and removes its file instead of saving an earlier song's audio.
							UrlTemp = tempUrl[songIndex];

						} catch (Exception e) {
							Log.e("Excption in Login Thread", "Exception" + e);
							e.printStackTrace();
							UrlTemp = null;
						}

						// update the UI (this is executed on UI thread)
						handler.post(new Runnable() {
							@Override
							public void run() {

								try {
									fr_pro.cancelFRProgressDialog();

									// For title "X" this gives <external
									// storage>/VincentAarti/Ram/X.mp3.
									SDCardRoot = new File(Environment.getExternalStorageDirectory()
											+ "/VincentAarti/"
											+ CurrentGodName);

									if (!SDCardRoot.exists()) {
										if (SDCardRoot.mkdirs()) {
											Log.v("Folder", "is created");
										}
									}

									String filename = aarti_title + ".mp3";

									Log.i("Local filename:", "" + filename);
									file = new File(SDCardRoot, filename);

									// An existing file counts as already downloaded, and nothing
									// is fetched.
									if (file.exists()) {

									} else {

										// The empty file is created first; FileOutputStream in
										// doInBackground then overwrites it at the same path.
										if (file.createNewFile()) {
											Log.v("file", filename
													+ "is created");
										}

										String filepath = file
												.getAbsolutePath();

										downloadFile = new DownloadFile(
												filepath);
										downloadFile.execute(UrlTemp);

									}

								} catch (Exception e) {
									e.printStackTrace();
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

	@Override
	public void onClick(View v) {
		try {

			// The tag holds "title,index"; for example, "Aarti,2" splits into ["Aarti","2"] and
			// calls getURL("Ram", "Aarti", 2), saving Aarti.mp3.
			if (v.getId() == R.id.download) {
				String aarti_tile = v.getTag().toString();
				splitArray = aarti_tile.split(",");
				Log.d("splitArray0", ">>>>>>>>>0" + splitArray[0]);
				Log.d("splitArray1", ">>>>>>>>>1" + splitArray[1]);
				Log.d("aarti_tile", ">>>>>>>>>" + aarti_tile);

				switch (MainActivity.aartiNo) {
				case 0:
					// Without the permission, a request is made and the tap ends; nothing here
					// resumes it after a grant, so the download starts on the next tap.
					if (CheckPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						getURL(CurrentGodName, splitArray[0],
								Integer.parseInt(splitArray[1]));
					} else {
						RequestPermission(
								this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								REQUEST_RUNTIME_PERMISSION);
					}
					break;

				}

			}

		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int req_code, int result_code, Intent data) {

		try {

			super.onActivityResult(req_code, result_code, data);

			// Matches on the returned result code, not on req_code, so any child that returns 4
			// triggers the rebuild.
			if (result_code == aartiRequestCode) {

				aartiAdapter = new AartiAdapter(act, ctx, aartiTitle, duretion,
						aarties);
				lv_aarti.setAdapter(aartiAdapter);

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Streams one URL into the file at path on a worker thread while driving mProgressDialog; its
	 * callbacks then refresh the adapter.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {
		String path;

		public DownloadFile(String filePath) {
			try {
				this.path = filePath;
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... sUrl) {
			try {
				int count;
				URL url = new URL(sUrl[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lenghtOfFile = connection.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(url.openStream());

				// Opens the path that getURL created, truncating it.
				OutputStream output = new FileOutputStream(this.path);

				byte data[] = new byte[1024];

				long total = 0;

				// Progress is total*100/length; for example, 512000 of 1024000 bytes gives 50. A
				// content length of 0 makes the division throw ArithmeticException, which the
				// catch below handles by deleting the file.
				while (!isCancelled() && (count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress((int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				// After a cancel the loop exits and the streams still close here; the partial file
				// is removed in onCancelled.
				input.close();

			} catch (Exception e) {

				e.printStackTrace();
				// Deletes the activity's file field, the file of the latest getURL call, not this
				// task's path.
				file.delete();
			}
			// The result is always null; onPostExecute ignores it.
			return null;

		}

		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// Runs on the UI thread before doInBackground, so the dialog is visible before the
				// first progress update.
				mProgressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			try {
				super.onProgressUpdate(progress);
				// progress[0] is the percentage published by doInBackground, between 0 and the
				// maximum of 100 when the length is known.
				mProgressDialog.setProgress(progress[0]);
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				mProgressDialog.dismiss();

				// Redraws the list so its rows can reflect the newly saved file.
				aartiAdapter.notifyDataSetChanged();

			} catch (Exception e) {
			}
		}

		@Override
		protected void onCancelled() {
			try {
				mProgressDialog.dismiss();
				// Runs instead of onPostExecute once cancel has been called, even after
				// doInBackground returns.
				file.delete();
				aartiAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Does nothing if the permission is already granted; the answer goes to the activity under
	 * Code.
	 */
	public void RequestPermission(Activity thisActivity, String Permission,
			int Code) {
		if (ContextCompat.checkSelfPermission(thisActivity, Permission) != PackageManager.PERMISSION_GRANTED) {
			// After a denial the platform asks for a rationale: it is shown, and the request is
			// made again either way.
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					thisActivity, Permission)) {
				Toast.makeText(thisActivity, "Storage permission is needed to save the aarti",
						Toast.LENGTH_LONG).show();
			}
			ActivityCompat.requestPermissions(thisActivity,
					new String[] { Permission }, Code);
		}
	}

	/**
	 * Only a PERMISSION_GRANTED result counts; denied or any other value returns false.
	 */
	public boolean CheckPermission(Context context, String Permission) {
		if (ContextCompat.checkSelfPermission(context, Permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

}
