/*
 * Holds the shared text size and typeface that the verse adapters read each time they style text.
 */
package com.gallavo.common;

import android.graphics.Typeface;

public class Common {

	public static Typeface textTypeFace;
	
	public static float textSize = 20;
	public static float textLanguage = 1;
		
}
