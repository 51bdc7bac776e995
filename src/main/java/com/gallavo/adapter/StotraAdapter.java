/*
 * Lists a stotra as two-column rows of MyTextView, pairing the n-th left verse with the n-th right
 * verse and styling both from Common's shared size and typeface. Rows come from the shiv_tandav
 * layout and are recycled through a ViewHolder in the row's tag. The left view also carries its
 * verse as a tag, because getItem returns null.
 */
package com.gallavo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallavo.common.Common;
import com.gallavo.common.MyTextView;
import com.gallavo.ramaarti.R;

public class StotraAdapter extends BaseAdapter
{

	Context ctx;
	String[] leftVerses;
	String[] rightVerses;
	LayoutInflater inflater;

	public StotraAdapter(Context ctx, String[] leftValues, String[] rightValues)
	{
		this.ctx = ctx;
		leftVerses = leftValues;
		rightVerses = rightValues;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// Only the left array sets the row count, so the right array must be at least as long;
		// otherwise the failure is caught and logged inside getView.
		return leftVerses.length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		ViewHolder holder;
		if (convertView == null)
		{
			row = inflater.inflate(R.layout.shiv_tandav, null);
			holder = new ViewHolder(); 
			// The layout must declare these ids as MyTextView: any other view type fails this
			// cast, which sits outside the try block and so is not caught.
			holder.txt_listDataNameLeft = (MyTextView) row.findViewById(R.id.txt_listDataNameLeft);
			holder.txt_listDataNameRight = (MyTextView) row.findViewById(R.id.txt_listDataNameRight);
			
			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}
		try
		{
			// A failure partway leaves the remaining setters unrun, so a recycled row can keep an
			// earlier verse or style.
			holder.txt_listDataNameLeft.setText("" + leftVerses[position]);
			holder.txt_listDataNameRight.setText("" +rightVerses[position]);
			holder.txt_listDataNameLeft.setTag(""+leftVerses[position]);			
			    holder.txt_listDataNameLeft.setTextSize(Common.textSize);
			    holder.txt_listDataNameRight.setTextSize(Common.textSize);
    	        holder.txt_listDataNameLeft.setTypeface(Common.textTypeFace);
    	        holder.txt_listDataNameRight.setTypeface(Common.textTypeFace);
		    
    	      
		}
		catch (Exception ex)
		{
			Log.e("error on ", "" + ex);
		}

		return row;
	}

	

	public class ViewHolder
	{
		public MyTextView txt_listDataNameLeft,txt_listDataNameRight;
	}

}
