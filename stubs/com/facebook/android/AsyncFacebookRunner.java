// A plain stand-in for the Facebook SDK's AsyncFacebookRunner: runs Facebook.request on a new thread.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			public void run() {
				String response;
				// This stub never calls the three I/O callbacks, whereas the SDK's runner reports
				// failed requests through them.
				try {
					response = facebook.request(graphPath, new Bundle(), "GET");
				} catch (FacebookError e) {
					listener.onFacebookError(e, null);
					return;
				}
				listener.onComplete(response, null);
			}
		}.start();
	}
}
