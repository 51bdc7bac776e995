// A plain stand-in for the app-store update checker: the check always finds no update.
package com.madx.updatechecker.lib;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class UpdateRunnable {

	public UpdateRunnable(Context context, Handler handler) {
	}

	public void start() {
		Log.d("UpdateRunnable", "No update service here; no update found");
	}
}
