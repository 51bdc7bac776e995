package com.gallavo.ramaarti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavo.common.CustomizeDialog;
import com.gallavo.common.DownloadData;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Dialog-style screen that lists aarti names as checkboxes and hands the checked names to
 * DownloadData. List entries are removed when their folder on the SD card already holds a full set
 * of mp3s.
 */
public class GodCheckActivity extends Activity{
	Button btn_done,btn_cancle;
	TableLayout godNameTable;
	String[] god_nameArray;
	CheckBox checkbox_click;
	Context ctx;
	Activity activity;
	CustomizeDialog downloadDialog;
	TextView txt_check;
	int requestCode	= 0;
	String[] god_name	= new String[]{"All","Ram"};
	ArrayList<String> list =new ArrayList<String>();
	ArrayList<File> folder_name= new ArrayList<File>();
	ArrayList<String> final_god_name= new ArrayList<String>();
	
	
	ListView godname_list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			// requestFeature must run before setContentView, or Android throws an
			// AndroidRuntimeException.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			setTheme(R.style.Theme_Dialog_Translucent);
			setContentView(R.layout.god_check);
			try{
				ctx=this;
				activity=this;
				// The order matters: folders are scanned before checkFileOnFolder, final_god_name
				// is refilled before names are removed from it, and god_nameArray is built before
				// setGodName and the length check below use it.
				getValueFromIntent();
				onMappingID();
				onRegisterListner();
				checkFolderNameONSDCard();
				initialigedArrayList();
				checkFileOnFolder();
				showFinalGodName();
				setGodName();
			} catch(Exception e){
				e.printStackTrace();
			}
		try{
				// Only "All" is left, so there is nothing to download
				if(god_nameArray.length==1){
					Toast.makeText(ctx, "Aalready downloaded", Toast.LENGTH_LONG).show();
					finish();
				}
			} catch(Exception e){
				Log.e("Error on god checked activity",""+e.toString());
			}
		} catch(Exception e){
			
		}
	}
	

	private void getValueFromIntent() {
		try{
			// If the intent has no extras, the exception is caught and requestCode stays 0.
			requestCode	= getIntent().getExtras().getInt("RequestCode");
		} catch(Exception e){
			e.printStackTrace();
		}
	}


	private void showFinalGodName() {
		try{
			// Fixed-size copy of final_god_name. After this point, later changes to the list do
			// not reach the checkboxes.
			god_nameArray=new String[final_god_name.size()];
			for(int c=0; c<final_god_name.size();c++){
				god_nameArray[c]=final_god_name.get(c);
			}
		} catch(Exception e){
			
		}
	}


	private void initialigedArrayList() {
		try{
			final_god_name.clear();
		} catch(Exception e){
			Log.e("CLEAR FINAL GOD NAME ARRAY LIST","CLEAR FINAL GOD NAME ARRAY LIST");
		}
		// Starts again from the full default names on every call, so a removal made by an earlier
		// scan does not carry over.
		for(int c=0; c<god_name.length; c++){
			final_god_name.add(god_name[c]);
		}
	}


	private void checkFileOnFolder() {
		try{
			for(int c=0; c<folder_name.size(); c++){
				File path=folder_name.get(c);
				String folderPath=folder_name.get(c).toString();
				String folderName=path.getName();
				Log.v("GOD NAME>>>>>>>>>","GOD NAME>>>>>>>>>"+folderPath);
				Log.v("god_name_1>>>>>>>>>","god_name_1>>>>>>>>>"+folderName);
				if(path.exists()){
					
					FileFilter filter = new FileFilter(){
						    public boolean accept(File pathname){
						    	// Matches ".mp3" anywhere in the name, not only at the end, so a
						    	// name like "x.mp3.tmp" is counted too.
						    	return pathname.getName().contains(".mp3");
						    }
					};
				
					File[] files = path.listFiles(filter);
					if(files==null){
						Log.e("There is no mp3 songs for ","There is no mp3 songs for "+path);
					}
					else{
						if(folderName.equalsIgnoreCase("Ram")){
							String[] aarti = getResources().getStringArray(R.array.ramjiaarti_title_hindi);
							// A folder counts as complete when it holds one more mp3 than the
							// title array has entries. For example, 5 titles means 6 files are
							// needed before the name is dropped.
							if(files.length==(aarti.length+1)){
								// Removes by value, so the "Ram" entry is dropped and the
								// order of the others is kept.
								final_god_name.remove("Ram");
							}		
							
						}
					}
				}
			}
		} catch(Exception e){
			Log.e("Exception on checkFileOnFolder","Exception on checkFileOnFolder");
		}
	}
	private void checkFolderNameONSDCard() {
		try{
			try{
				folder_name.clear();
			} catch(Exception e){
				Log.i("EXCEPTION ON CLEAR FOLDER","EXCEPTION ON CLEAR FOLDER");
			}
			
			// The folder DownloadData saves into, one subfolder per god.
			File path=new File(Environment.getExternalStorageDirectory()+"/VincentAarti");
			
			if(path.exists()){
				File[] files = path.listFiles();
				
					if(files==null){
						Log.e("there is no file","There is no file");
					}
				// If listFiles returns null, files.length throws here and the outer catch ends the
				// scan, so folder_name stays empty and no names are removed.
				for(int i=0; i<files.length; i++){
					if(files[i].isDirectory()){
						Log.i("DIRECTORY NAME IS",""+files[i]);
						folder_name.add(files[i]);
					}
				}
			}
		} catch(Exception e){
			Log.e("ERROR ON checkFromSDCard","ERROR ON checkFromSDCard");
		}
		
	}


	public void setGodName()
    {
  	  try
  	  {
  		TableRow row;
  		 LayoutInflater inflater	= (LayoutInflater) ctx.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  		 try{
			// Rebuilding the rows resets every checkbox to unchecked, so the selection list is
			// emptied to match.
			list.clear();
  			godNameTable.removeAllViews();
  		} catch(Exception e){
  			e.printStackTrace();
  			Log.e("exception on rempve views","exception on rempve views");
  		}
  		for(int i=0;i<god_nameArray.length;i++)
          {  
  		     row = (TableRow)inflater.inflate(R.layout.data, null);
  		     checkbox_click	=(CheckBox)row.findViewById(R.id.chk_exactMatch);
  		     checkbox_click.setChecked(false);
            
  		     checkbox_click.setText(god_nameArray[i]);
  		     
  		    // The listeners read the name back from the tag and treat "All" case-insensitively as
  		    // the select-all box.
  		    checkbox_click.setTag(""+god_nameArray[i]);
  		     
  		   checkbox_click.setOnClickListener(cbClickListner);
  		     godNameTable.addView(row);
  			
          }
  	  } 
  	  catch(Exception e){
  		  e.printStackTrace();
  		 }
    }
 
	public void onMappingID()
	{
		try{
		btn_done	= (Button)findViewById(R.id.img_btn_swipeLeft);
		btn_cancle	= (Button)findViewById(R.id.img_btn_swipeRight);
		godNameTable	= (TableLayout)findViewById(R.id.god_name_table);
	}  catch(Exception e){
		e.printStackTrace();
	}
	}

	private void onRegisterListner(){
		
		try{
			btn_done.setOnClickListener(doneBtnListener);
			btn_cancle.setOnClickListener(cancleBtnListener);
			}
			catch(Exception e){
				Log.i("Exception in onRegisterListner() of GodCheckActivity.java", ">>>>>>>>>"+e);
		}
	}
	
	public OnClickListener doneBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try{ 
				// An empty selection only shows a toast and never opens the download dialog.
				if(!list.isEmpty())
				{ 
					downloadDialog=new CustomizeDialog(ctx);
					downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					downloadDialog.setContentView(R.layout.popup_download);
					
					Button btnYes = (Button) downloadDialog.findViewById(R.id.yesbutton);
					Button btnNo = (Button) downloadDialog.findViewById(R.id.nobutton);
					ImageButton cancelBtn = (ImageButton)downloadDialog.findViewById(R.id.close);
					
					btnYes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The selection is copied to an array when "yes" is clicked, so later
							// checkbox changes do not affect this download.
							DownloadData downloadData=new DownloadData(activity,ctx, list.toArray(new String[list.size()]), requestCode);
							downloadData.Download();
							downloadDialog.cancel();
						}
					});
					
					btnNo.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						downloadDialog.cancel();
						}
					});
					cancelBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							downloadDialog.cancel();
						}
					});
					downloadDialog.show();
				}
				else{
					Toast.makeText(ctx, "Please check at least one box", Toast.LENGTH_LONG).show();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	public OnClickListener cancleBtnListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				finish();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	  
  
	public OnClickListener cbClickListner	=new OnClickListener() {
		@Override
		public void onClick(View v){
			try{
				CheckBox ch_box	=(CheckBox)v;
			if(((CheckBox)v).isChecked()) {
				Log.e("in check box clickid","in godCheckAvtivity>>>>>>>>>"+v.getId());
				String tag_name = (String) v.getTag();
				ch_box.setTextColor(Color.BLUE);
				if(tag_name.equalsIgnoreCase("All")){
					Log.e("in check box click all","in godCheckAvtivity>>>>>>>>>");
					allCheckeLordStatush(true);
				}
				else{
					Log.e("in check box click","in godCheckAvtivity>>>>>>>>>");
					ch_box.setChecked(true);
					ch_box.setTextColor(Color.BLUE);
					list.add(tag_name);
				}		
			} else {
				String tag_name	= (String) v.getTag();
				if(tag_name.equalsIgnoreCase("All")){
					allCheckeLordStatush(false);
				}
				else{
					ch_box.setChecked(false);
					ch_box.setTextColor(Color.BLACK);
					list.remove(tag_name);
				}
			}
		}
		catch(Exception e){
			
		}
		}
	};
	
	
	public void allCheckeLordStatush(boolean status){
		if(status){
			try{
				list.clear();
  				godNameTable.removeAllViews();
  		} catch(Exception e){
  			e.printStackTrace();
  			Log.e("exception on clear all views","exception on clear all views");
  		}
			
			try{
				TableRow row;
				LayoutInflater inflater		= getLayoutInflater();
				for(int i=0;i<god_nameArray.length;i++){
					row = (TableRow)inflater.inflate(R.layout.data, godNameTable, false);
					Log.v("in status all checked",""+i);
					checkbox_click	=(CheckBox)row.findViewById(R.id.chk_exactMatch);
					checkbox_click.setChecked(true);
					checkbox_click.setTextColor(Color.BLUE);
					checkbox_click.setText(""+god_nameArray[i]);
					checkbox_click.setTag(""+god_nameArray[i]);
					// The last index has no following name, so nothing is added for it.
					if(i==(god_nameArray.length-1)){
						
					}
					else{
						// Adds the name after index i, which skips index 0 ("All"). With
						// {"All","Ram"}, i=0 adds "Ram" and i=1 adds nothing, so list holds every
						// name except "All".
						list.add(god_nameArray[i+1]);
					}
					
					// Rows built by select-all get their own listener instead of cbClickListner,
					// so that unchecking can reset the whole table.
					checkbox_click.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckBox ch_box	=(CheckBox)v;
						if(((CheckBox)v).isChecked()) {
							Log.e("in check box clickid","in godCheckAvtivity>>>>>>>>>"+v.getId());
							String tag_name = (String) v.getTag();
							ch_box.setTextColor(Color.BLUE);
							if(tag_name.equalsIgnoreCase("All"))
							{
								Log.e("in check box click all","in godCheckAvtivity>>>>>>>>>");
								allCheckeLordStatush(true);
							}
							else
							{
								Log.e("in check box click","in godCheckAvtivity>>>>>>>>>");
								ch_box.setChecked(true);
								ch_box.setTextColor(Color.BLUE);
								list.add(tag_name);
							}		
								
						
						} 
						else {

							String tag_name	= (String) v.getTag();
							if(tag_name.equalsIgnoreCase("All"))
							{
							// Unchecking "All" rebuilds the plain unchecked table through
							// setGodName, which also clears list.
							setGodName();
							}
							else
							{
								ch_box.setChecked(false);
								ch_box.setTextColor(Color.BLACK);
								list.remove(tag_name);
								
								// Once the last named box is unchecked, the table is rebuilt so
								// the rows go back to cbClickListner.
								if(list.isEmpty()){
									setGodName();
								}
							}
						}
					}
				});
					godNameTable.addView(row);
			}
						
		} catch(Exception e){
			e.printStackTrace();
		}
	} else{
		
			try{
				TableRow row;
				LayoutInflater inflater		= getLayoutInflater();
				for(int i=0;i<god_nameArray.length;i++){
					// Rows here get text only, with no tag or listener, so the table is shown
					// unchecked and unselected.
					row = (TableRow)inflater.inflate(R.layout.data, godNameTable, false);
					checkbox_click	=(CheckBox)row.findViewById(R.id.chk_exactMatch);
					checkbox_click.setText(""+god_nameArray[i]);
					checkbox_click.setChecked(false);
					checkbox_click.setTextColor(Color.BLACK);
					godNameTable.addView(row);
					// Runs on every row, so list is empty after the loop whatever its earlier
					// contents were.
					list.clear();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only shows the returned request code. It does not use resultCode or data.
		Toast.makeText(this, ""+requestCode, Toast.LENGTH_SHORT).show();

	}
	
}
