package com.gallavo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallavo.common.Common;
import com.gallavo.ramaarti.R;

/**
 * One page per aarti text, drawn with the size and typeface in Common at the time the page is
 * made; the size and font buttons build a new adapter to apply a change.
 */
public class MyPageAdapter extends PagerAdapter {
	Context context;
	String[] aarties;

	public MyPageAdapter(Context context, String[] aarties) {
		this.context = context;
		this.aarties = aarties;
	}

	@Override
	public int getCount() {
		return aarties.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough
		// to match a view to its page.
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
		// Inflated with no parent because addView below attaches it; index 0 puts each new page
		// first among the pager's children.
		View page = inflater.inflate(R.layout.text_fragment, null);
		TextView aartitv = (TextView) page.findViewById(R.id.aartitv);
		aartitv.setText(aarties[position]);
		// Size and typeface are read once, when the page is built; pages already built keep the
		// older values.
		aartitv.setTextSize(Common.textSize);
		aartitv.setTypeface(Common.textTypeFace);
		((ViewPager) collection).addView(page, 0);
		return page;
	}
}
