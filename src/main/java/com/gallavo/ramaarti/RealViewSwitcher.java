package com.gallavo.ramaarti;

import android.content.Context;
import android.widget.ViewSwitcher;

/**
 * The view switcher type Mantra declares a field of.
 */
public class RealViewSwitcher extends ViewSwitcher {

	/**
	 * Only the code constructor exists; inflating this type from XML needs a (Context,
	 * AttributeSet) one.
	 */
	public RealViewSwitcher(Context context) {
		super(context);
	}
}
