// A plain stand-in for the Facebook sign-in and Graph service: signs in locally with a made-up
// token and keeps what is posted in memory instead of sending it anywhere.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Facebook {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** Parameters of every POST, in order. */
	public final List<Bundle> posted = Collections.synchronizedList(new ArrayList<Bundle>());

	private final String appId;
	private final AtomicInteger nextId = new AtomicInteger(1);
	private volatile String accessToken;
	private volatile long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		return accessToken != null && accessExpires > System.currentTimeMillis();
	}

	/** Signs in locally: a new token valid for a day, then listener.onComplete. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// Completes at once without showing any dialog, unlike the SDK, which asks the user first.
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + DAY_MS;
		listener.onComplete(new Bundle());
	}

	/**
	 * Empty here; the SDK finishes a pending sign-in from this call.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** POST keeps params in posted and returns {"id": n}; GET returns an object holding the user's "id". */
	public String request(String graphPath, Bundle params, String httpMethod) {
		String token = accessToken;
		if (!isSessionValid()) {
			throw new FacebookError("No valid session for " + appId);
		}
		if ("POST".equalsIgnoreCase(httpMethod)) {
			posted.add(params == null ? new Bundle() : new Bundle(params));
			return "{\"id\":\"" + nextId.getAndIncrement() + "\"}";
		}
		// A local user id that stays the same for one token.
		return "{\"id\":\"" + Integer.toUnsignedString(token.hashCode()) + "\"}";
	}

	public void logout(Context context) {
		accessToken = null;
		accessExpires = 0;
	}
}
