/*
 * Shares an aarti on the user's Facebook feed through the Facebook Android SDK. A caller builds it
 * with an activity and a context, calls setData, then calls loginToFacebook. Login either reuses
 * an unexpired token saved in the activity's preferences or runs the SDK's authorize dialog, which
 * saves the token when it completes. Both paths end in fbSubmit, which posts on a worker thread
 * and reports back through handler. The hosting activity must pass its activity results to
 * onResult for authorize to finish, and after a successful post a dialog offers to log out.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.gallavo.common.CustomizeDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShared {

	Activity activity;
	private AsyncFacebookRunner mAsyncRunner;
	private SharedPreferences mPrefs;
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private Facebook facebook = new Facebook(APP_ID);
	String FILENAME = "AndroidSSO_data";
	Context ctx;
	/**
	 * Filled by setData and read only when posting, so setData must come before loginToFacebook or
	 * the post fields are null.
	 */
	String str_aarti = null, img_title = null, image_URl = null;
	Handler handler;

	/**
	 * Leaves activity, ctx and mAsyncRunner null, so loginToFacebook fails on activity and only
	 * prints the trace.
	 */
	public FacebookShared() {
		try {
			// new Handler() binds to the constructing thread's Looper, so the toasts and
			// dismissals posted later run on that thread; build this object on the UI thread.
			handler = new Handler();

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	public FacebookShared(Activity activity, Context mCtx) {
		try {
			handler = new Handler();
			this.ctx = mCtx;
			this.activity = activity;
			mAsyncRunner = new AsyncFacebookRunner(facebook);
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	public void setData(String str, String title, String imageURl) {
		try {
			str_aarti = str;
			image_URl = imageURl;
			img_title = title;
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	public void loginToFacebook() {
		try {
			mAsyncRunner = new AsyncFacebookRunner(facebook);
			// Tokens live in the calling activity's own preferences file, and logout later clears
			// that same file.
			mPrefs = activity.getPreferences(Activity.MODE_PRIVATE);
			String access_token = mPrefs.getString("access_token", null);
			// A missing expiry reads as 0, which fails the time test below and sends the flow to
			// authorize.
			long expires = mPrefs.getLong("access_expires", 0);

			// A stored token that has not expired yet is reused and posts at once, without the
			// login dialog.
			if (access_token != null && expires > System.currentTimeMillis()) {

				try {
					facebook.setAccessToken(access_token);
					facebook.setAccessExpires(expires);
					fbSubmit(facebook, str_aarti, img_title, image_URl);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (!facebook.isSessionValid()) {
				try {
					facebook.authorize(activity, new String[] { "email",
							"publish_stream" }, new Facebook.DialogListener() {
						@Override
						public void onComplete(Bundle values) {
							try {
								// The token is saved before posting so that the next call can take
								// the saved-token path.
								SharedPreferences.Editor editor = mPrefs.edit();
								editor.putString("access_token",
										facebook.getAccessToken());
								editor.putLong("access_expires",
										facebook.getAccessExpires());
								editor.commit();

								fbSubmit(facebook, str_aarti, img_title,
										image_URl);
							} catch (Exception ex) {
								ex.printStackTrace();

							}
						}

						// SDK errors and cancellation are dropped, so the flow ends with no
						// message.
						@Override
						public void onFacebookError(FacebookError error) {
						}

						@Override
						public void onError(DialogError e) {
						}

						@Override
						public void onCancel() {
						}

					});

				} catch (Exception ex) {
					ex.printStackTrace();

				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	private void fbSubmit(Facebook facebook, String str_aarti, String name,
			String image_URl) {
		// Without a valid session the method returns and nothing is posted or shown.
		if (facebook != null && facebook.isSessionValid()) {

			try {
				Bundle parameters = new Bundle();
				parameters.putString("message", "Aarti");
				parameters.putString("name", name);
				parameters.putString("caption", "www.play.google.com");
				parameters
						.putString(
								"link",
								"https://play.google.com/store/apps/details?id=com.gallavo.AartiSangrah#?t=W251bGwsMSwyLDIxMiwiY29tLnZpdC5BYXJ0aVNhbmdyYWgiXQ ");
				parameters.putString("description", str_aarti);
				parameters.putString("picture", image_URl);
				// facebook.request is a blocking network call, so it runs off the UI thread; the
				// result is shown back on the handler's thread.
				new Thread() {
					public void run() {
						try {
							String response = facebook.request("/me/feed",
									parameters, "POST");
							try {

								// A response without an id shows nothing. A response with an id
								// gets the toast and the logout dialog, both posted through
								// handler because this code runs on the worker thread.
								if (Util.parseJson(response).isNull("id")) {

								} else {
									handler.post(new Runnable() {
										public void run() {
											Toast.makeText(ctx,
													"Your Message has been Submitted Successfully.",
													Toast.LENGTH_LONG).show();
											logoutFromFacebook();
										}
									});
								}
							} catch (FacebookError e) {
								Log.e("Facebook", "Error: " + e.getMessage());
							}
						} catch (Exception e) {
							Log.e("Facebooksss", "Error: " + e.getMessage());
						}
					}
				}.start();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Shows a yes/no dialog after a post. Yes logs out on a worker thread and clears every key in
	 * mPrefs, not only the two token keys, while No just closes the dialog.
	 */
	private void logoutFromFacebook() {
		try {

			final CustomizeDialog customizeDialog = new CustomizeDialog(
					activity);
			customizeDialog.setContentView(R.layout.share_dialog);
			customizeDialog.show();
			Button yesButton = (Button) customizeDialog
					.findViewById(R.id.yesbutton);
			Button noButton = (Button) customizeDialog
					.findViewById(R.id.nobutton);
			yesButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Thread thread = new Thread() {
							public void run() {
								try {
									facebook.logout(ctx);
									SharedPreferences.Editor editor = mPrefs
											.edit();
									editor.clear();
									editor.commit();

									handler.post(new Runnable() {
										public void run() {
											try {
												customizeDialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
								} catch (Exception ex) {
									Log.e(" Exception in yesButton ",
											">>>>>>>>>>>>" + ex);
								}
							}

						};
						thread.start();
					} catch (Exception ex) {
						Log.e("in yes button", ">>>>>>>>>" + ex);
					}
					// Runs right after the thread starts, so the dialog closes without waiting for
					// logout to finish.
					customizeDialog.dismiss();
				}

			});
			noButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						customizeDialog.dismiss();
					} catch (Exception ex) {
						Log.e(" Exception in noButton ", ">>>>>>>>>>>>" + ex);
					}
				}

			});

		} catch (Exception ex) {
			Log.e(" Exception in clearCredentials ", ">>>>>>>>>>>>" + ex);
		}
	}

	/**
	 * Shows the SDK's current token in a toast; it is null before any login.
	 */
	public void showAccessTokens() {
		try {

			String access_token = facebook.getAccessToken();
			Toast.makeText(ctx, "Access Token: " + access_token,
					Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Hands the activity result back to the SDK so that a pending authorize call can reach its
	 * DialogListener.
	 */
	public void onResult(int requestCode, int resultCode, Intent data) {
		try {

			facebook.authorizeCallback(requestCode, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Fetches the profile asynchronously through mAsyncRunner, so it needs the two-argument
	 * constructor. On success it shows the name and email on the UI thread; a profile missing
	 * either field throws JSONException, which is printed, and every other failure callback is
	 * empty.
	 */
	public void getProfileInformation() {

		try {

			mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
				@Override
				public void onComplete(String response, Object state) {
					Log.d("Profile", response);
					String json = response;
					try {
						JSONObject profile = new JSONObject(json);
						// getting name of the user
						final String name = profile.getString("name");
						// getting email of the user
						final String email = profile.getString("email");

						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								Toast.makeText(
										ctx,
										"Name: " + name + "\nEmail: " + email,
										Toast.LENGTH_LONG).show();
							}

						});

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onIOException(IOException e, Object state) {
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e,
						Object state) {
				}

				@Override
				public void onMalformedURLException(MalformedURLException e,
						Object state) {
				}

				@Override
				public void onFacebookError(FacebookError e, Object state) {
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * Both serialization hooks have empty bodies, so they read and write no fields.
	 */
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
	}

}
