/*
 * Shows a non-cancelable dialog whose text gains a dot every half second until it is cancelled.
 * showFRProgressDialog builds the dialog and starts a thread that, while the downloading flag
 * holds, sleeps 500 ms and posts a text update through the handler. cancelFRProgressDialog cancels
 * the dialog, and the dialog's cancel listener clears the flag so the loop ends.
 */
package jaltenex;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.ramaarti.R;

public class FRProgressDialog {
	
	JalteNex mDialog;
	Context context;
	ImageView dialog_image;
	TextView dialog_text;
	Handler handler;
	private boolean downloading = true;
	String progressMessage ="downloading";
	
	public FRProgressDialog(Context context) {
		this.context = context;
		// The handler binds to the calling thread's Looper, so build this object on the UI thread,
		// where the posted text updates then run.
		handler=new Handler();
	}

	private void createDialog() {
		mDialog = new JalteNex(context);
		mDialog.setContentView(R.layout.dialog_layout);
		mDialog.setOnCancelListener(cancelListener);
		dialog_text = (TextView) mDialog.findViewById(R.id.dialog_text);
		dialog_text.setText("downloading...");
	}
	
	public DialogInterface.OnCancelListener cancelListener=new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				destroyDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private void destroyDialog(){
		try {
			// The loop stops after its current sleep, but one more text update may still be posted
			// after this.
			downloading = false;
			thread = null;
			mDialog = null;
			dialog_text = null;
		} catch (Exception e) {
			Log.e("In FRProgressDialog.java : ", "Exception in destroyDialog() Method...");
			e.printStackTrace();
		}
	}
	
	Thread thread;
	
	public void showFRProgressDialog() {
		createDialog();
		mDialog.show();
		// Resetting the flag lets a show that follows an earlier cancel restart the animation.
		downloading = true;
		progressMessage="downloading";
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (downloading) {
						Thread.sleep(500);
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									progressMessage+=".";
									// The dots cycle from one to three: adding a fourth, as in
									// "downloading....", resets the text to the bare word.
									if (progressMessage.equalsIgnoreCase("downloading....")) {
										progressMessage="downloading";
									}
									// a dot posted before a cancel can run after it dropped the view
									if (dialog_text != null) {
										dialog_text.setText(progressMessage);
									}
								} catch (Exception e) {
									Log.e("In FRProgressDialog.java : ", "Exception in handler.post() of run() method of showFRProgressDialog() Method...");
									e.printStackTrace();
								}
							}
						});
					}
				} catch (Exception e) {
					Log.e("Exception in show dialog method ","in FRProgressDialog class");
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	public void cancelFRProgressDialog(){
		try {
			mDialog.cancel();
		} catch (Exception e) {
			Log.e("In FRProgressDialog class : ", "Exception in Cancling the Progress Dialog...");
			e.printStackTrace();
		}
	}
}
