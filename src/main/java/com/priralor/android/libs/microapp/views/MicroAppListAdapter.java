/*
 * Supplies one list row per MicroApp entry, showing its title and an icon read from that app's
 * folder on disk. Each row's folder path comes from running the constructor's base-dir pattern
 * through String.format with the app's getCompanyCode() and getAppUUID(), in that order. The icon
 * path and the HTML index path are both derived from that folder. Rows are recycled through a
 * ViewHolder stored in each row view's tag.
 */
package com.priralor.android.libs.microapp.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.microapp.R;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicroAppListAdapter extends BaseAdapter{
	private static Logger logger = LoggerFactory.getLogger(MicroAppListAdapter.class);
	private String unFormattedMicroAppBaseDir;
	private Context context;
	private String companyCode;
	private List<MicroApp> microAppList;
	private String microAppBaseUrl;
	
	/**
	 * unFormattedMicroAppBaseDir is used as a format pattern with two string arguments; for
	 * example "/data/%s/%s" with code "ab" and UUID "42" gives "/data/ab/42".
	 */
	public MicroAppListAdapter(Context context,List<MicroApp> microAppList,String microAppBaseUrl,
			String unFormattedMicroAppBaseDir) {
		this.context = context;
		this.microAppList = microAppList;
		this.companyCode = companyCode;
		this.microAppBaseUrl = microAppBaseUrl;
		this.unFormattedMicroAppBaseDir = unFormattedMicroAppBaseDir;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its ViewHolder set as its tag here, because the else branch casts the tag
		// of any recycled view back to ViewHolder.
		if(convertView == null){
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.micro_app_item_view, parent, false);
			// Replaces the layout params that inflate took from the parent with AbsListView ones
			// that wrap content in both directions.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			// initialise view holder
			holder.appIcon=(ImageView)convertView.findViewById(R.id.microapp_icon);
			holder.appTitle=(TextView)convertView.findViewById(R.id.microapp_title);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// The list is read live, so getCount and this lookup stay in step; a position outside the
		// list throws IndexOutOfBoundsException.
		MicroApp microApp = microAppList.get(position);
		final String absoluteMicroAppDir=String.format(unFormattedMicroAppBaseDir,microApp.getCompanyCode(),microApp.getAppUUID());
		// set micro app info
		final String appTitle=microApp.getAppTitle();
		final String itemUUID=microApp.getAppUUID();
		
		holder.appTitle.setText(appTitle);
		holder.appIcon.setImageDrawable(getMicroAppIcon(microApp,absoluteMicroAppDir));
		
		
		// The listener is set again on every bind, so a recycled row opens the app it now shows
		// and not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMicroAppHTMLView(absoluteMicroAppDir,appTitle,position,itemUUID);
			
			}
		});
		
		logger.info("Position:" + position);
		return convertView;
	}
	
	public int getCount() {
		return microAppList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return microAppList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	static class ViewHolder{
		ImageView appIcon;
		TextView appTitle;
	}
	
	private void openMicroAppHTMLView(final String absoluteMicroAppDir,String appTitle,int position,
			final String itemUUID){
		// For a folder "/data/ab/42" the index page is "/data/ab/42/html/index.html".
		String indexFilePath=String.format("%s/html/index.html", absoluteMicroAppDir);
		
		logger.info("opening microappHtML: Clicked on App:"+(position+1)+"&& Its index file path:");
		
		
		File mFile = new File(indexFilePath);
		Uri uri=null;
		if(mFile != null){
		 uri = 	Uri.fromFile(mFile);
		 
		}
	}
	
	private Drawable getMicroAppIcon(MicroApp microapp,String absoluteMicroAppDir){
		String iconFilePath=String.format("%s/launcher.png",absoluteMicroAppDir);
		// createFromPath also returns null when the file exists but cannot be decoded as an image,
		// so the fallback below covers that case too.
		Drawable icon=Drawable.createFromPath(iconFilePath);
		//if the launcher icon doesn't exist set Android icon as default
		if(icon==null){
			icon=context.getResources().getDrawable(android.R.drawable.gallery_thumb);
		}
		return icon;
	}
}
