package com.gallavo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView type the verse rows of layout shiv_tandav are inflated as.
 */
public class MyTextView extends TextView {

	/**
	 * The two-argument constructor is the one layout inflation calls.
	 */
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
