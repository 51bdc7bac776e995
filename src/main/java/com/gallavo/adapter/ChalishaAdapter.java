/*
 * Pages through the chalisha one verse per page: page n shows the number n+1 and the n-th entries
 * of both text arrays, styled with the shared size and typeface from Common. The pager calls
 * instantiateItem to build and attach a page and destroyItem to detach it. The page view itself is
 * the key object, which is why isViewFromObject compares by identity.
 */
package com.gallavo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallavo.common.Common;
import com.gallavo.ramaarti.R;

public class ChalishaAdapter extends PagerAdapter{
	Context context;
	Activity activity;
	String[] chalishaFirst;
	String[] chalishaSecond;

	public ChalishaAdapter(Context context, Activity activity,String[] chalishaFirstValues,
			String[] chalishaSecondValues) {
		this.context = context;
		this.activity = activity;		
		this.chalishaFirst=chalishaFirstValues;
		this.chalishaSecond=chalishaSecondValues;
	}

	@Override
	public int getCount() {
		// The page count follows the first array, so the second array must be at least as long or
		// building the last pages fails.
		return chalishaFirst.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View doha_view = inflater.inflate(R.layout.chalishadapter, null);
		TextView doha_no = (TextView) doha_view.findViewById(R.id.doha_no);
		// The leading space pads the number, so position 0 shows " 1".
		doha_no.setText(" "+(position + 1));
		TextView tv1 = (TextView) doha_view.findViewById(R.id.chalishatv1);
		TextView tv2 = (TextView) doha_view.findViewById(R.id.chalishatv2);
		
		tv1.setText(chalishaFirst[position]);		
		 // Common's size and typeface are read each time a page is built, so a change only shows
		 // on pages built afterwards.
		 tv1.setTextSize(Common.textSize);
	        tv1.setTypeface(Common.textTypeFace);
	        tv1.setGravity(Gravity.CENTER);
		tv2.setText(chalishaSecond[position]);		
	    tv2.setTextSize(Common.textSize);
	    tv2.setTypeface(Common.textTypeFace);
	    tv2.setGravity(Gravity.CENTER);
	    doha_no.setTextSize(Common.textSize);
	    doha_no.setTypeface(Common.textTypeFace);
	    doha_no.setGravity(Gravity.CENTER);
		((ViewPager) collection).addView(doha_view, 0);

		return doha_view;
	}

}
