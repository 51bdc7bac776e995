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

public class ShivAdapter extends BaseAdapter
{

	Context ctx;
	String[] meals_list;
	String[] maNameRight_list;
	LayoutInflater inflater1;

	public ShivAdapter(Context ctx, String[] mobileValues, String[] codesvalues)
	{
		this.ctx = ctx;
		meals_list = mobileValues;
		maNameRight_list = codesvalues;
		inflater1 = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return meals_list.length;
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
		View ef = convertView;

		ViewHolder holder;
		if (convertView == null)
		{
			ef = inflater1.inflate(R.layout.shiv_tandav, null);
			holder = new ViewHolder(); 
			holder.txt_listDataNameLeft = (MyTextView) ef.findViewById(R.id.txt_listDataNameLeft);
			holder.txt_listDataNameRight = (MyTextView) ef.findViewById(R.id.txt_listDataNameRight);
			
			ef.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) ef.getTag();
		}
		try
		{
			holder.txt_listDataNameLeft.setText("" + meals_list[position]);
			holder.txt_listDataNameRight.setText("" +maNameRight_list[position]);
			holder.txt_listDataNameLeft.setTag(""+meals_list[position]);			
			    holder.txt_listDataNameLeft.setTextSize(Common.textSize);
			    holder.txt_listDataNameRight.setTextSize(Common.textSize);
    	        holder.txt_listDataNameLeft.setTypeface(Common.textTypeFace);
    	        holder.txt_listDataNameRight.setTypeface(Common.textTypeFace);
		    
    	      
		}
		catch (Exception ex)
		{
			Log.e("error on ", "" + ex);
		}

		return ef;
	}

	

	public class ViewHolder
	{
		public MyTextView txt_listDataNameLeft,txt_listDataNameRight;
	}

}
