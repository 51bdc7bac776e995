// A plain stand-in for the Facebook SDK's DialogError.
package com.facebook.android;

public class DialogError extends Exception {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
