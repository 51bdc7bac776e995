/*
 * Shows an info screen whose ViewFlipper holds a page of links and buttons as child 0 and a
 * WebView as child 1. Links and dialog buttons flip to child 1 and load a fixed URL, and back from
 * child 1 flips to child 0 instead of leaving. A single dialog built in onCreate is reused for
 * sharing and mailing, with its inner flipper choosing the page. BtnHandler takes a View, the
 * signature used by XML onClick attributes, and routes call, share, email and services buttons. A
 * registered receiver finishes the screen on a matching finish broadcast.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class VitPagesActivity extends Activity {

	WebView web_view;

	TextView web1_text, web2_text;
	/**
	 * Each constant is both a dialog id and a child index in the dialog's flipper: 0 for the share
	 * page, 1 for the mail form.
	 */
	final int DIALOG_SHARE = 0, DIALOG_MAIL = 1;

	CustomizeDialog dialog;
	ViewFlipper flipper, vf_main;
	Button fb_btn, twtr_btn, lin_btn, send_btn;
	EditText subject, body;
	private ProgressBar progressbar;

	Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main_page);
			ctx = this;

			registerReceiver(queryReciver, new IntentFilter(
					MainActivity.FINSIH_ACTION));

			vf_main = (ViewFlipper) findViewById(R.id.vf_main);
			web_view = (WebView) findViewById(R.id.web_view);
			// Gives the WebView pinch and on-screen zoom controls.
			web_view.getSettings().setBuiltInZoomControls(true);

			web1_text = (TextView) findViewById(R.id.web1_text);
			web2_text = (TextView) findViewById(R.id.web2_text);
			web1_text.setOnClickListener(TextClickListener);
			web2_text.setOnClickListener(TextClickListener);

			// The dialog and its views are looked up once here; later calls only switch the
			// flipper page and show it.
			dialog = new CustomizeDialog(this);
			dialog.setContentView(R.layout.dialog);

			flipper = (ViewFlipper) dialog.findViewById(R.id.flipper);
			fb_btn = (Button) dialog.findViewById(R.id.fb_btn);
			twtr_btn = (Button) dialog.findViewById(R.id.twtr_btn);
			lin_btn = (Button) dialog.findViewById(R.id.lin_btn);
			send_btn = (Button) dialog.findViewById(R.id.send_btn);

			subject = (EditText) dialog.findViewById(R.id.subject);
			body = (EditText) dialog.findViewById(R.id.body);

			fb_btn.setOnClickListener(DialogBtnHandler);
			twtr_btn.setOnClickListener(DialogBtnHandler);
			lin_btn.setOnClickListener(DialogBtnHandler);
			send_btn.setOnClickListener(DialogBtnHandler);
		} catch (Exception e) {
		}
	}

	/**
	 * Values other than 0 or 1 match no case and do nothing; the two cases differ only in which
	 * flipper child is shown.
	 */
	public void shwDialog(int DIALOG_NAME) {
		switch (DIALOG_NAME) {
		case DIALOG_SHARE:
			try {
				flipper.setDisplayedChild(DIALOG_SHARE);
				dialog.show();
			} catch (Exception e) {

			}

			break;
		case DIALOG_MAIL:
			try {
				flipper.setDisplayedChild(DIALOG_MAIL);
				dialog.show();
			} catch (Exception e) {
			}
			break;

		}

	}

	/**
	 * ACTION_SENDTO with a mailto URI is matched by mail apps; the subject and body go in as
	 * extras. If no app handles it, the exception is swallowed and nothing happens.
	 */
	private void sendMail(String subject, String body) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);
			intent.setData(Uri.parse("mailto:info@orbitsoft.example"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * ACTION_CALL places the call directly; a missing activity is logged, and any other exception,
	 * such as one for a missing call permission, is swallowed by the outer catch.
	 */
	private void call(String number) {
		try {
			if (number != "") {
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + number));
					startActivity(callIntent);
				} catch (ActivityNotFoundException activityException) {
					Log.e("helloandroid dialing example", "Call failed",
							activityException);
				}
			}

		} catch (Exception e) {
		}
	}

	public View.OnClickListener TextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.web1_text:
					vf_main.setDisplayedChild(1);
					// Clearing first keeps the previous page from showing while the new one loads.
					web_view.clearView();
					web_view.loadUrl("http://www.orbitsoft.example/");
					break;

				case R.id.web2_text:
					vf_main.setDisplayedChild(1);
					web_view.clearView();
					web_view.loadUrl("http://www.brightcode.example/index.aspx");
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * The three social buttons close the dialog and load their page in the WebView; send closes it
	 * and mails the subject and body exactly as typed.
	 */
	public View.OnClickListener DialogBtnHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.fb_btn:
					dialog.dismiss();
					vf_main.setDisplayedChild(1);
					web_view.clearView();
					web_view.loadUrl("http://www.facebook.com/Brightcode");
					break;
				case R.id.twtr_btn:
					dialog.dismiss();
					vf_main.setDisplayedChild(1);
					web_view.clearView();
					web_view.loadUrl("https://twitter.com/brightcode");
					break;
				case R.id.lin_btn:
					dialog.dismiss();
					vf_main.setDisplayedChild(1);
					web_view.clearView();
					web_view.loadUrl("http://www.linkedin.com/in/brightcode");
					break;
				case R.id.send_btn:
					dialog.dismiss();
					sendMail(subject.getText().toString(), body.getText()
							.toString());
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	};

	public void BtnHandler(View v) {
		try {
			switch (v.getId()) {
			case R.id.call_btn_indiaa:
				call("01234567890");
				break;
			case R.id.call_btn_india:
				call("+910000000000");
				break;
			case R.id.share_btn:
				shwDialog(DIALOG_SHARE);
				break;
			case R.id.email_btn:

				// Opens the mail app with an empty subject and body.
				sendMail("", "");

				break;
			case R.id.services_btn:

				vf_main.setDisplayedChild(1);
				web_view.clearView();
				web_view.loadUrl("http://www.orbitsoft.example/con_erp.html");
				break;

			}
		} catch (Exception e) {
		}
	}

	/**
	 * A broadcast without the FINISH extra makes equalsIgnoreCase throw on null, and the catch
	 * ignores it; a matching one finishes the screen and unregisters.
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

	@Override
	public void onBackPressed() {
		try {
			// Unregisters only when the screen is left, not when back just flips to the menu.
			if (vf_main.getDisplayedChild() == 1)
				vf_main.setDisplayedChild(0);
			else {
				unregisterReceiver(queryReciver);
				super.onBackPressed();
			}
		} catch (Exception e) {
			// If anything here fails, the screen is finished anyway, so back always leaves.
			Log.e("Exception on onBackPressed fb ", ">>>>>>>>>>>>" + e);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Back or the finish broadcast may have unregistered it already.
			unregisterReceiver(queryReciver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * A Dialog with the translucent dialog theme and no title bar; the title feature is requested
	 * in the constructor, before any content is set.
	 */
	public class CustomizeDialog extends Dialog {

		Context context;

		public CustomizeDialog(Context context) {

			super(context, R.style.Theme_Dialog_Translucent);
			try {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.context = context;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
