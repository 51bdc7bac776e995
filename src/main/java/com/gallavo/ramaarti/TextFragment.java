package com.gallavo.ramaarti;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows one block of text. setVal() must be called before the view is created, because
 * onCreateView() copies val into the TextView.
 */
public class TextFragment extends Fragment {

	TextView tv;
	String val = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {

		}

	}

	// onCreateView is the main method, when we initialize
	// the objects and layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Here we create the object
		View v = inflater.inflate(R.layout.text_fragment, container, false);
		// Again, we have to call findViewById from the layout itself
		tv = (TextView) v.findViewById(R.id.aartitv);
		// Now we set the text
		tv.setText(val);
		// And return the Layout, this means:
		// Draw the layout in the Parent Holder
		return v;
	}

	public void setVal(String vals) {
		try {
			val = vals;

		} catch (Exception e) {
		}

	}

	/**
	 * These setters act on tv, which is null until onCreateView() runs. Calls made before that are
	 * silently ignored by the catch.
	 */
	public void setTextViewText(String str) {
		try {
			tv.setText(str);
		} catch (Exception e) {

		}
	}

	public void setTextSizeInFragment(int SizeTxt) {
		try {
			tv.setTextSize(SizeTxt);
		} catch (Exception e) {

		}
	}

	public void setTypefaceFragment(Typeface typeFace) {

		try {
			tv.setTypeface(typeFace);

		} catch (Exception e) {

		}
	}
}
