/*
 * Copies the bytes at one URL into a local file as an AsyncTask: onPreExecute opens a horizontal
 * progress dialog on the UI thread, doInBackground reads the stream in 1 KB blocks off that thread
 * and publishes a percentage, and onPostExecute closes the dialog. The static exception field is
 * shared by every instance.
 */
package com.gallavo.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Saves the URL given to execute() into path, showing the progress meanwhile. exception is ""
 * while downloads go well and holds the error text after one fails, whose partial file is then
 * deleted.
 */
public class DownloadFile extends AsyncTask<String, Integer, String> {

	/**
	 * Reset by onPreExecute, so it describes only the most recently started task; read it after
	 * that task ends and before another one starts.
	 */
	public static String exception = "";
	String path;
	Context ctx;
	File file;
	ProgressDialog mProgressDialog;

	public DownloadFile(String path, Context ctx, File file) {
		this.path = path;
		this.ctx = ctx;
		this.file = file;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		exception = "";
		try {
			mProgressDialog = new ProgressDialog(ctx);
			mProgressDialog.setMessage("Downloading...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();
		} catch (Exception e) {
			Log.e("Exception in DownloadFile", ">>>>>>>>>>" + e);
		}
	}

	@Override
	protected String doInBackground(String... sUrl) {
		try {
			URL url = new URL(sUrl[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			// Is -1 when the server sends no length; progress is then never published and the bar
			// does not move.
			int lenghtOfFile = connection.getContentLength();

			InputStream input = new BufferedInputStream(connection.getInputStream());
			OutputStream output = new FileOutputStream(path);
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				if (lenghtOfFile > 0) {
					// total is a long, so the multiply cannot overflow on large files; for example
					// 512 of 2048 bytes gives 25.
					publishProgress((int) (total * 100 / lenghtOfFile));
				}
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			Log.e("Exception in DownloadFile", ">>>>>>>>>>" + e);
			exception = e.toString();
			// Removes the partial file so a later existence check does not take it for a finished
			// download.
			file.delete();
		}
		// Returns null on both paths, so onPostExecute gets no result and callers learn of a
		// failure only through exception.
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		try {
			mProgressDialog.setProgress(progress[0]);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			mProgressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
