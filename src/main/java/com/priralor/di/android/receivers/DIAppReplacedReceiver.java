/*
 * Runs after the app package is replaced by an upgrade and does one-time housekeeping: it logs the
 * previous version code, stores 5220 as the current one and resets the tutorial flag. It then
 * moves every plain file from docs/captureddocs to docs/encrypt, and deletes ObjectRef rows
 * linking an Event to a Vehicle when that Event no longer exists. Each step catches its own
 * exceptions, so a failure in the file move does not stop the database cleanup.
 */
package com.priralor.di.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.stmt.QueryBuilder;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;
import unnamed.FileCopyUtil;

/**
 * DeliverIt app ACTION_MY_PACKAGE_REPLACED receiver. It will call once app is upgraded with new version.
 * 
 *
 */
public class DIAppReplacedReceiver extends BroadcastReceiver
{
	private static Logger logger = LoggerFactory.getLogger(DIAppReplacedReceiver.class);
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		logger.info("WellRyde app is upgrading with new version. Time :" + Calendar.getInstance().getTime());
		// Read before being overwritten on the next lines, so the log shows the version being
		// upgraded from.
		long oldVersion = AndroidUtility.getLongPreference(context, "VersionCode");
		logger.info("WellRyde app is upgrading with Old version code :" + oldVersion);
		logger.info("WellRyde app is upgrading with New version code :" + 5220L);
		AndroidUtility.setLongPreference(context, "VersionCode", 5220L);
		// Reset so the tutorial screen is shown again.
		AndroidUtility.setBooleanPreference(context, "TutorialScreenOpened", false);
		
        moveExistingSignFilesToEncryptFolder(context);
        
        // Delete ObjectRef event-vehicle mappings whose event no longer exists
        deleteEventVehicleObjectRefs(context);
        
	}
	
	private void moveExistingSignFilesToEncryptFolder(final Context context)
	{
		try
		{
			// getFileStreamPath resolves docs inside the app's private files directory.
			File filesDir = context.getFileStreamPath("docs");
			if (filesDir != null && filesDir.exists())
			{
				String captureDocPath = filesDir.getAbsolutePath() + File.separator + "captureddocs";
				File captureDocDir = new File(captureDocPath);
				if (captureDocDir != null && captureDocDir.exists())
				{
					File[] files = captureDocDir.listFiles();
					if (files != null && files.length > 0)
					{
						String encryptPath = filesDir.getAbsolutePath() + File.separator + "encrypt";
						File encryptDir = new File(encryptPath);
						// mkdir creates only the last directory; docs is known to exist from the
						// check above.
						if (encryptDir != null && !encryptDir.exists())
						{
							boolean success = encryptDir.mkdir();
							logger.info("Created Encrypted folder. Success:"+success);
						}
						
						for (File file : files)
			            {
							// Subdirectories are skipped, and a file that fails to move is logged
							// while the loop goes on with the next one.
							if (file.isFile())
							{
								// Keeps the original file name, so the file lands directly under
								// encrypt with the same name.
								File destFile = new File(encryptDir.getAbsolutePath() + File.separator+file.getName());
								try
								{
									FileCopyUtil.moveFile(file, destFile);
									logger.info("Moved file to encrypted folder. File name:"+file.getName());
								}
								catch (Exception e) {
									logger.error("Exception while moving encrypted file:" + e.toString());
								}
							
							}
			            }
					}
				}
				
			}
			
		}
		catch (Exception e)
		{
			logger.error("WellRyde app is upgarde moveExistingSignFileToEncryptFolder Exception:" + e.toString());
		}
	}
	
	/**
	 * Delete Event-Vehicle object refs whose event no longer exists
	 * @param context
	 */
	private void deleteEventVehicleObjectRefs(final Context context)
	{
		DeliverItApplication deliverItApplication = DeliverItApplication.getInstance();
		if(deliverItApplication != null)
		{
				try
				{
					DeliverItDatabaseHelper tempAgentDbHelper = deliverItApplication.getDbHelper2(); 
					if(tempAgentDbHelper != null)
					{
						QueryBuilder<ObjectRef, Integer> qbObjRef = tempAgentDbHelper.getObjectRefDao().queryBuilder();
						// Selects mappings whose parent is an Event and whose referenced object is
						// a Vehicle; the parent id is held as a string.
						qbObjRef.where().eq("ParentObjectType", "Event").and().eq("RefObjectType", "Vehicle");
						List<ObjectRef> evoObjRefList = qbObjRef.query();
						if(evoObjRefList != null && evoObjRefList.size() > 0)
						{
							List<ObjectRef> unWantedObjectRefList = new ArrayList<ObjectRef>();
							for (ObjectRef objectRef : evoObjRefList)
							{
								String eventId =objectRef.getParentObjectTypeID();
								// A parent id that is not a number throws NumberFormatException,
								// which the outer catch takes, so nothing is deleted in that run.
								Event event = tempAgentDbHelper.getEventDao().queryForId(Integer.parseInt(eventId));
								if(event == null)
								{
									unWantedObjectRefList.add(objectRef);
								}
							}
							
							// Collected rows are deleted in one call after the loop instead of
							// while iterating the query result.
							if(unWantedObjectRefList.size() > 0)
							{
								tempAgentDbHelper.getObjectRefDao().delete(unWantedObjectRefList);
							}
						}
					}
		
				}
				catch (Exception e)
				{
					logger.error("Exception while AppUpgrade deleting ObjRef Event-Vehicle mapping." + e.toString());
				}
				

		}
	}

}
