/*
 * Downloads the mp3 files for a list of deity folder names into VincentAarti/<name> on external
 * storage, then closes the calling activity with the request code as its result. Download shows a
 * progress dialog and, on a worker thread, asks the SOAP service for each name's URL list. It then
 * posts back to the handler's thread, builds a local file name for each URL and starts one
 * DownloadFile task for each file not already present. The downloading counter goes up as tasks
 * start and down in onPostExecute; the activity finishes when it returns to zero, or at once if
 * nothing was queued.
 */
package com.gallavo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.gallavo.parser.GodDetailsParser;
import com.gallavo.ramaarti.MainActivity;
import com.gallavo.ramaarti.R;
import com.gallavo.ramaarti.SampleActivity;

import jaltenex.FRProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadData 
{
	Context ctx;
	/**
	 * godNo is set by getGodNO and picks the title array in fillTitleArray; reqCode is what
	 * setResult receives when the screen closes.
	 */
	int godNo=0,reqCode=0;
	Activity act;
	private String[] tempUrl;
	private File SDCardRoot;
	private String[] GodName;
	private Handler handler;
	private FRProgressDialog fr_pro;
	/**
	 * One URL array per name, in GodName order, so index i in the second loop pairs with
	 * GodName[i].
	 */
	private ArrayList<String[]> godSongArrlst;
	private String[] aarti_title;
	private int totalAarti=0;
	/**
	 * Count of started DownloadFile tasks that have not yet reached onPostExecute.
	 */
	private int downloading=0;
	File file;
	
	public DownloadData(Activity act, Context ctx,String[] godName,int reqcode)
	{
		this.act = act;
		this.ctx = ctx;
		
		GodName=godName;
		fr_pro=new FRProgressDialog(ctx);
		reqCode=reqcode;
		handler=new Handler();
		godSongArrlst = new ArrayList<String[]>();
	}
	
	
	public void Download()
	{
		fr_pro.showFRProgressDialog();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Log.e("Total Selected God Name "+GodName.length, "<<<<<<<<<<<<<<<<<<<<<<<<<<<");
					for(int i = 0; i < GodName.length; i++)
					{
						 SDCardRoot =new File(Environment.getExternalStorageDirectory() + "/VincentAarti/"+GodName[i]);
                       // mkdirs creates the whole VincentAarti/<name> path; the log line runs only
                       // when the folder had to be made.
                       if (!SDCardRoot.exists() && SDCardRoot.mkdirs())
                       {
                            Log.v("Folder", "is created");
                       }
				//Make URL Array according to number of songs 
						String []songs=getURL(GodName[i]);
						totalAarti=totalAarti+songs.length;
						godSongArrlst.add(songs);									
						Log.e("Total Selected God Name ", "<<<<<<<<<<<<<<<<<<<<<<<<<<<"+godSongArrlst.size());
					}
					
					
					// File creation and task start move to the thread that built this object, the
					// thread the handler belongs to, because AsyncTask tasks are meant to be
					// started from the UI thread.
					handler.post(new Runnable()
					{
						
						@Override
						public void run()
						{
							try
							{
								
								for(int i = 0; i < godSongArrlst.size(); i++)
								{
									SDCardRoot =new File(Environment.getExternalStorageDirectory() + "/VincentAarti/"+GodName[i]);
									// getGodNO only sets godNo for "krishna". For any other name
									// godNo keeps its previous value, which starts at 0, so every
									// name here reads the title array for case 0.
									getGodNO(GodName[i]);
									Log.v("God Name "+GodName[i], "God no "+godNo);
									aarti_title=fillTitleArray(godNo);
									
									for(int j = 0; j < godSongArrlst.get(i).length; j++)
									{
										try
										{
											file=null;
											String filename;
										// Outside ganeshpanchratnam, URL 0 is saved as the
										// lower-cased name plus "_chalisa.mp3" and URL j under
										// title j-1. For "Ram", j=0 gives "ram_chalisa.mp3" and
										// j=2 gives aarti_title[1] + ".mp3". For
										// ganeshpanchratnam, titles line up with URLs directly.
										if(!GodName[i].equalsIgnoreCase("ganeshpanchratnam"))
										{
										if(j==0)
										filename =GodName[i].toLowerCase()+"_chalisa.mp3";
										else										
										filename =aarti_title[j-1]+".mp3";
										}
										else
										{
											 filename =aarti_title[j]+".mp3";
										}
										
										Log.i("Local filename:", ""+filename);
										file = new File(SDCardRoot,filename);
										// Files that already exist are skipped, so a repeat run
										// fetches only what is missing; createNewFile takes the
										// name before the task writes into it.
										if(!file.exists())
										{
											if(file.createNewFile())
											{
												Log.v("file", ""+filename+"is created");
												
											}
													String filepath=file.getAbsolutePath();
												DownloadFile downloadFile=new DownloadFile(filepath);					
												downloadFile.execute(godSongArrlst.get(i)[j]);
												downloading++;
										}
										
										
										}catch(Exception e)
										{
											e.printStackTrace();
											if(file!=null)
												file.delete();
										}
									}
									
								}
								// no file was queued (all were there already): nothing to wait for
								if(downloading==0)
								{
									SampleActivity.chkPanch=3;
									act.setResult(reqCode);
									act.finish();
								}
								
							}catch(Exception ex)
							{
								// Any other failure in this pass closes the dialog and opens
								// MainActivity instead of returning a result.
								fr_pro.cancelFRProgressDialog();
								ex.printStackTrace();
								act.startActivity(new Intent(ctx,
										MainActivity.class));
								act.finish();
							}
						}
					});
				}catch(Exception ex)
				{
					// A failure while collecting URL lists only closes the dialog: no downloads
					// start and the activity stays open.
					fr_pro.cancelFRProgressDialog();
						ex.printStackTrace();						
				}
			}
		}).start();
	}	
	private boolean isGodFolderExist(String god_name)
	{
		File SDCardRoot =new File(Environment.getExternalStorageDirectory() + "/DevotionalAarti/"+god_name);

        if (!SDCardRoot.exists() && SDCardRoot.mkdirs())
        {
             Log.v("Folder", "is created");
        }
		return true;
		
	}
	private void getGodNO(String name) {
		
		if(name.equalsIgnoreCase("krishna"))
		{
			godNo=0;
			
		}
		
	}

	/**
	 * Returns an empty array for any godno other than 0.
	 */
	private String[] fillTitleArray(int godno)
	{
		String[]aartiTitle= new String[0];
		switch (godno)
		{
		case 0:
			aartiTitle = ctx.getResources().getStringArray(R.array.ramjiaarti_title_hindi);
			break;
		}
		return aartiTitle;
		
	}
	/**
	 * Returns the URLs parsed from the service reply for godName, or null when there is no
	 * network. If parsing throws, tempUrl keeps whatever an earlier call stored there.
	 */
	public String[] getURL(String godName)
	{
		String []urls=null;
		try
		{
			if (NetworkCheck.HaveNetworkConnection(ctx))
			{
				
				Services hostService = new Services();

				String response = hostService.getAaries(godName);
				try
				{
					GodDetailsParser parse = new GodDetailsParser();
					tempUrl = parse.parseGodDetailParser(response);
				}
				catch (Exception e)
				{
				
					Log.e("Excption in Login Thread", "Exception"+e);
					
					e.printStackTrace();
				}
				urls=tempUrl;
			}
			else
			{
				final String NoNetwork="No Network";
				// this runs on the download thread, which has no looper for a toast
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(ctx, NoNetwork, Toast.LENGTH_LONG).show();
					}
				});
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return urls;
	}

	
	
	private void downloadfile(String path, String url) {
		
	
		try {
		
		  URL sourceUrl = new URL(url);
		  URLConnection connection = sourceUrl.openConnection();
		  
		connection.connect();				
			
		InputStream input = new BufferedInputStream(sourceUrl.openStream());
		OutputStream output = new FileOutputStream(path);
			
		byte data[] = new byte[1024];
		int count;
			while ((count = input.read(data)) != -1) {
				
				output.write(data, 0, count);
				
			}
	
			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {

		}
	}
		
	/**
	 * Copies one URL into the file at path in 1 KB chunks on a background thread. On any error it
	 * deletes that file, so the existence check in Download lets a later run try it again.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {
		String path;

		public DownloadFile(String filepath) {
			path=filepath;
		}

		@Override
		protected String doInBackground(String... sUrl)
		{
			try {
				
				URL sourceUrl = new URL(sUrl[0]);
				URLConnection connection = sourceUrl.openConnection();
				connection.connect();				
				int fileLength = connection.getContentLength();
					
				InputStream input = new BufferedInputStream(sourceUrl.openStream());
				OutputStream output = new FileOutputStream(path);
					
				byte data[] = new byte[1024];
				long total = 0;
				int count;
					while ((count = input.read(data)) != -1) 
					{						
						total += count;
						// Percent is total * 100 / fileLength, so 512000 of 1024000 bytes gives
						// 50; onProgressUpdate does nothing with it beyond the base call.
						publishProgress((int) (total * 100 / fileLength));
						output.write(data, 0, count);
						
					}
			
					output.flush();
					output.close();
					input.close();
				} 
				catch (Exception e)
				{
					new File(path).delete();
				}
				return null;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Integer... values)
			{
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(String result)
			{
				
				// This runs after doInBackground returns, and doInBackground catches its own
				// errors, so failed files also count toward finishing.
				super.onPostExecute(result);
				// the screen ends once the last queued file is done
				if(--downloading==0)
				{
					SampleActivity.chkPanch=3;
					act.setResult(reqCode);
					act.finish();
				}
			}

		}

}
