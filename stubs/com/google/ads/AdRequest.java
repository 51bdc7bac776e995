// A plain stand-in for the Google ads service's AdRequest.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
