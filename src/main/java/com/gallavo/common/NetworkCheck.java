/*
 * Reports whether the device's active network is both connected and available; when no active
 * network exists, the result is false.
 */
package com.gallavo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck
{
	
	public static boolean HaveNetworkConnection(Context ctx)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = cm.getActiveNetworkInfo();
        if(i != null && i.isConnected() && i.isAvailable())
            return true;
        else
        	return false;
		
	}

}
