/*
 * Lists downloaded micro applications in an AdapterView, showing each app's title and launcher
 * icon from its download folder. getView reuses row views through a holder stored in the view's
 * tag and works out the app's folder and archive paths. It then sets a click that opens the app's
 * html/index.html in CommonFormHtmlActivity, passing the paths, the app uuid and the target id as
 * extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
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
import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.wellryde.R;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to hold Micro Applications.
 * 
 *
 */
public class MicroAppAdapter extends BaseAdapter {

	private Context context;
	private List<MicroApp> apps;
	private String formGuid;

	private static Logger log = LoggerFactory.getLogger(MicroAppAdapter.class);

	/**
	 * Passed unchanged as the TargetId extra of every launch intent.
	 */
	private Integer targetId;

	/**
	 * Folder segment under downloads that groups this adapter's micro apps.
	 */
	private String rootPath;


	public MicroAppAdapter(Context context, List<MicroApp> microApps, String rootPath,String formGuid, Integer targetId) {

		this.context = context;
		this.apps = microApps;
		this.rootPath = rootPath;
		this.formGuid = formGuid;
		this.targetId = targetId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MicroAppViewHolder holder = null;

		if (convertView == null) {							// if it's not recycled or not found, initialize the new
			holder = new MicroAppViewHolder();

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.micro_app_item_view, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));

			holder.icon = (ImageView) convertView.findViewById(R.id.microapp_icon);
			holder.title = (TextView) convertView.findViewById(R.id.microapp_title);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);

		} else {
			// view already created, just get it
			holder = (MicroAppViewHolder) convertView.getTag();
		}

		// update the item

		final MicroApp app = apps.get(position);
		// The folder is downloads/<rootPath>/microapps/<uuid>, so rootPath "abc" and uuid "u1"
		// give downloads/abc/microapps/u1, resolved to a full path by getDiFilePath.
		final String path = AbstractDIActivity.getDiFilePath(String.format("downloads/%s/microapps/%s", rootPath, app.getAppUUID()));
		
		final String title = app.getAppTitle();
		final String uuid =  app.getAppUUID();
		
		final String archiveUrl = app.getAppArchiveURL();
		
		// Appends the archive's file name to the folder path. The name runs from the last
		// separator in the URL to its end, separator included, so a URL ending in "/app.zip" gives
		// path + "/app.zip".
		final String archiveFilePath = path + archiveUrl.substring(archiveUrl.lastIndexOf(File.separator), archiveUrl.length());

		holder.title.setText(title);
		holder.icon.setImageDrawable(loadIcon(app, path));

		// The listener is set again on every call, so a recycled view opens the app now at this
		// position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMicroApp(path, title, position,uuid,archiveFilePath);
			}
		});

		log.info("Position:" + position);

		return convertView;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Builds <folder>/html/index.html and starts the activity with FormType 1. The file URI is
	 * passed as FormUrl, the folder and archive paths as their own extras, and guid (the app uuid)
	 * as FormGuid.
	 */
	private void openMicroApp(String folderPath, String title, int position,String guid,String archivePath) {

		String indexFilePath = String.format("%s/html/index.html", folderPath);
		log.info("opening microappHtML: Clicked on App:" + (position + 1) + "&& Its index file path:");

		File indexFile = new File(indexFilePath);

		if (indexFile != null) {
			Uri data = Uri.fromFile(indexFile);

			Intent intent = new Intent(context, CommonFormHtmlActivity.class);
			intent.putExtra("FormType", 1);
			intent.putExtra("formAppDirectoryPath", folderPath);
			intent.putExtra("formAppZipPaath", archivePath);
			intent.putExtra("FormGuid", guid);
			intent.putExtra("FormUrl", data.toString());
			intent.putExtra("TargetId", targetId);

			context.startActivity(intent);

		}

	}

	/**
	 * Loads <folder>/launcher.png. Drawable.createFromPath returns null when the file is missing
	 * or can't be decoded, and then the platform gallery_thumb icon is shown.
	 */
	private Drawable loadIcon(MicroApp app, String folderPath) {

		String iconPath = String.format("%s/launcher.png", folderPath);
		Drawable drawIcon = Drawable.createFromPath(iconPath);

		if (drawIcon == null) {
			drawIcon = context.getResources().getDrawable(android.R.drawable.gallery_thumb);
		}

		return drawIcon;

	}

	static class MicroAppViewHolder {
		ImageView icon;
		TextView title;
	}

}
