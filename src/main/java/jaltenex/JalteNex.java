/*
 * Untitled dialog in a translucent theme; setCancelable(false) stops the back key from dismissing
 * it, so callers must cancel it in code.
 */
package jaltenex;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.gallavo.ramaarti.R;

public class JalteNex extends Dialog{
	
	Context context;

	public JalteNex(Context context) {
		super(context, R.style.Theme_Dialog_Translucent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context=context;
		setCancelable(false);
	}
	
}
