// A plain stand-in for the Facebook SDK's Util: parses a Graph response.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	/** The response as a JSON object; one with an "error" member throws FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			JSONObject error = json.optJSONObject("error");
			throw new FacebookError(error != null ? error.optString("message", "error") : json.optString("error"));
		}
		return json;
	}
}
