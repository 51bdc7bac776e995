/*
 * A dialog with the translucent dialog theme and no title bar; the no-title request runs in the
 * constructor, before any content is set, as Android requires.
 */
package com.gallavo.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.gallavo.ramaarti.R;

public class CustomizeDialog extends Dialog{
	Context context;
	
	
	public  CustomizeDialog(Context context)
	{	super(context,R.style.Theme_Dialog_Translucent);
		try {
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
           
			this.context=context;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
