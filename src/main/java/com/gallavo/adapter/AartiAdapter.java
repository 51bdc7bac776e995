/*
 * Fills a list with one row per aarti title. Each row shows a serial number, the title and a
 * duration formatted from milliseconds. A download icon and caption appear only when the matching
 * mp3 is not found on external storage. getView reuses rows through the Holder kept in each row's
 * tag and asks songexit for the download state. The icon carries a "title,position" tag and sends
 * its clicks to the context, which must implement View.OnClickListener.
 */
package com.gallavo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.ramaarti.MainActivity;
import com.gallavo.ramaarti.R;

import java.io.File;
import java.net.URL;

public class AartiAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Row titles: their count is the row count, and each entry also names the mp3 file that
	 * songexit looks for.
	 */
	private String[] aartiya;
	private String[] aarties;
/**
 * Durations in milliseconds, indexed like aartiya; an index past its end is caught below and
 * leaves that row's duration text as it was.
 */
int []duration;

	private Activity act;
	private URL url;

	public AartiAdapter(Activity act, Context ctx, String[] aartiya, int []duration, String[] aarties

	) {
		this.aartiya = aartiya;
		this.aarties = aarties;
		this.duration=duration;
		this.ctx = ctx;
		this.act = act;

		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return aartiya.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View vi, ViewGroup parent) {
		try {

			Holder holder;
			if (vi == null) {

				vi = inflater.inflate(R.layout.row_aarti, null);
				holder = new Holder();
				holder.tv_sr_num = (TextView) vi.findViewById(R.id.tv_sr_num);

				holder.tv_aartiya = (TextView) vi.findViewById(R.id.tv_aartirow);
				holder.tv_duration=(TextView)vi.findViewById(R.id.tv_duraation);
				holder.download = (ImageView) vi.findViewById(R.id.download);
				holder.tv_downloadtxt=(TextView)vi.findViewById(R.id.tv_downloadtxt);
				vi.setTag(holder);
			} else
				
			{
				Log.i("in convertview in ellse", "<<<<<<<>>>>>");
				holder = (Holder) vi.getTag();
			}
			
			Log.i("7777777777777position", "<<<<<<<>>>>>" + position);
			Log.i("7777777777777aartiya[position]", "<<<<<<<>>>>>" + aartiya[position]);
			holder.tv_aartiya.setText(aartiya[position]);
			holder.tv_sr_num.setText((position + 1) + ".");

			try{
			// Example: 185000 ms gives 185000 / 60000 = 3 minutes and 185000 % 60000 / 1000 = 5
			// seconds, shown as "3:05" with the zero pad.
			int minutes = duration[position]/60000;
			int seconds = (duration[position] % 60000 / 1000);
			holder.tv_duration.setText(String.valueOf(minutes) + ":" + (seconds < 10 ? "0" : "") + String.valueOf(seconds));
			}
			catch(Exception e){
				Log.i("Exception", "<<<<<<<>>>>>" + e);

			}
			
			boolean isDownload = songexit(aartiya[position]);

			if (isDownload == true) {
				holder.download.setVisibility(View.GONE);
				holder.tv_downloadtxt.setVisibility(View.GONE);
			} else {
				// a recycled row may have had the download views hidden
				holder.download.setVisibility(View.VISIBLE);
				holder.tv_downloadtxt.setVisibility(View.VISIBLE);
				// The tag joins title and position with a comma, so row 2 titled X carries "X,2"
				// for the shared click listener.
				holder.download.setTag(aartiya[position] + "," + position);
				// The context is cast to a listener; if it does not implement
				// View.OnClickListener, the ClassCastException is caught below and the row is
				// returned without a handler.
				holder.download.setOnClickListener(((View.OnClickListener) ctx));
				
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return vi;

	}

	/**
	 * Returns true, meaning no download is offered, unless MainActivity.aartiNo is 0. For 0 it
	 * checks whether <songName>.mp3 exists under VincentAarti/Ram on external storage.
	 */
	public boolean songexit(String songName) {

		boolean isDownload = true;
		switch (MainActivity.aartiNo) {
		case 0: {
			File SDCardRoot = new File(
					Environment.getExternalStorageDirectory()
							+ "/VincentAarti/Ram");
			File songFile = new File(SDCardRoot, songName + ".mp3");
			isDownload = songFile.exists();

		}
			break;

		}
		return isDownload;
	}

	/**
	 * Caches a row's child views so that recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView tv_aartiya,tv_sr_num,tv_duration,tv_downloadtxt;
		ImageView download;
	}

}
