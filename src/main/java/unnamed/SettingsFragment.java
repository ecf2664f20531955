/*
 * Builds the settings screen inside a HomeActivity host. It shows the app version and the current
 * network state. It also wires rows that send feedback, open an info web page, show the terms of
 * use, replay the tutorial and log out. The host is captured in onAttach and used by nearly every
 * later step, so view creation depends on attachment having happened first. Feedback zips today's
 * log folder into an encrypted archive under the app's files directory, shares it through
 * FileProvider and hands it to an email app. When storage is not mounted or the zip is missing or
 * empty, the email is prepared without an attachment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.TermsOfUseContentActivity;
import com.priralor.di.android.activities.TutorialScreen;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.view.WRFieldRow;
import com.priralor.wellryde.R;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsFragment extends Fragment
{
	
	private static Logger log = LoggerFactory.getLogger(SettingsFragment.class);
	private TextView logoutText;
	/**
	 * These rows are assigned in bindViews and stay null until onCreateView has run.
	 */
	private WRFieldRow networkConnectivityRow, sendFeedbackRow, moreInfoRow, versionRow, termsOfUseRow,tutorialRow;
	/**
	 * Set in onAttach; the cast there means this fragment can only live in a HomeActivity.
	 */
	private HomeActivity homeActivity;
	
	public SettingsFragment()
	{
		log.info("Setting fragment initialized");
	}
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		
		// Attaching to any other activity type throws ClassCastException here.
		homeActivity = (HomeActivity) context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_wr_setting, container, false);
		
		// Views must be bound before listeners are set and before the version and network rows are
		// filled below, because all of those calls use the fields bindViews assigns.
		bindViews(view);
		
		bindListeners();
		
		homeActivity.setTitle(homeActivity.getResourceString(R.string.activity_title_settings));
		
		homeActivity.setTopMenu(-1, null, null, null, null);
		
		versionRow.setValueText(homeActivity.getAppVersionInfo().getBundleVersion());
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);
		
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		
		// getActiveNetworkInfo returns null when no network is active, so the null check treats
		// that case as not connected; a network that is still connecting counts as connected.
		boolean isConnected = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
		
		if (isConnected)
		{
			networkConnectivityRow.setValueText(getString(R.string.settings_networkstatus_connected));
			
			networkConnectivityRow.setValueTextColor(R.color.c_14);
		}
		else
		{
			// Only the text is set in this branch; the colour stays as the layout defines it,
			// whereas setNetworkStatus also sets c_20.
			networkConnectivityRow.setValueText(getString(R.string.settings_networkstatus_notconnected));
			
		}
		
		return view;
	}
	
	private void bindViews(View view)
	{
		networkConnectivityRow = view.findViewById(R.id.row_network_connectivity);
		
		sendFeedbackRow = view.findViewById(R.id.row_send_feedback);
		
		moreInfoRow = view.findViewById(R.id.row_more_info);
		
		versionRow = view.findViewById(R.id.row_version);
		
		termsOfUseRow = view.findViewById(R.id.row_term_of_use);
		
		logoutText = view.findViewById(R.id.txt_logout);
		
		tutorialRow = view.findViewById(R.id.app_launch_tutorial);
	}
	
	private void bindListeners()
	{
		sendFeedbackRow.setOnFieldRowClickListener(new WRFieldRow.FieldRowClickListener()
		{
			@Override
			public void onRowClick(View v)
			{
				// email log files
				sendFeedback();
			}
		});
		
		moreInfoRow.setOnFieldRowClickListener(new WRFieldRow.FieldRowClickListener()
		{
			@Override
			public void onRowClick(View v)
			{
				try
				{
					Uri webpage = Uri.parse("http://info.example/");
					
					Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
					
					// resolveActivity returns null when no installed app can view the URL;
					// checking first avoids the ActivityNotFoundException that startActivity would
					// throw, so in that case the tap does nothing.
					if (intent.resolveActivity(homeActivity.getPackageManager()) != null)
					{
						startActivity(intent);
					}
				}
				catch (Exception e)
				{
					log.error("App Info URL is not Opening." + e.toString());
				}
				
			}
		});
		
		termsOfUseRow.setOnFieldRowClickListener(new WRFieldRow.FieldRowClickListener()
		{
			@Override
			public void onRowClick(View view)
			{
				termsOfUse();
			}
		});
		
		logoutText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				
					// The label is disabled before logout starts, so a second tap falls into the
					// else branch and only logs, instead of sending the event and logging out
					// twice.
					if (logoutText.isEnabled())
					{
						// The device logout event is sent only when the host's status code equals
						// "10"; logout itself runs either way.
						if (homeActivity.getStatusCode().equals("10"))
						{
							//send Device Logout Event
							homeActivity.sendEvent("7093");
						}
						logoutText.setEnabled(false);
						homeActivity.logout();
					}
					else
						log.error("Already Sent the logout Event.");
				
				
			}
		});
		
		tutorialRow.setOnFieldRowClickListener(new WRFieldRow.FieldRowClickListener()
		{
			@Override
			public void onRowClick(View v)
			{
				Intent intent = new Intent(getContext(), TutorialScreen.class);
				// The boolean extra under "TutorialFromSettings" marks this launch as coming from
				// the settings screen.
				intent.putExtra("TutorialFromSettings", true);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * This Will set Network Status on GUI
	 */
	public void setNetworkStatus(boolean status)
	{
		log.info("Received  setting screen");
		// Writes to networkConnectivityRow, so the host may only call this after onCreateView has
		// bound the views; before that the field is null.
		if (status)
		{
			networkConnectivityRow.setValueText(getString(R.string.settings_networkstatus_connected));
			
			networkConnectivityRow.setValueTextColor(R.color.c_14);
		}
		else
		{
			networkConnectivityRow.setValueText(getString(R.string.settings_networkstatus_notconnected));
			networkConnectivityRow.setValueTextColor(R.color.c_20);
		}
	}

	/**
	 * Shows the locally stored terms of use once they are accepted, otherwise loads them by their id.
	 */
	public void termsOfUse()
	{
		try
		{
			// Without a user session the tap does nothing, and no message is shown.
			if(homeActivity.getUserSession() != null)
		{
			// The record is looked up by passing the session's user id to countByMessageId; a null
			// result leads to the not-available dialog below.
			AppTou appTou = homeActivity.getDatabaseHelper().getAppTouDao().countByMessageId(homeActivity.getUserSession().getUserId());
			
			if (appTou != null)
			{
				if (appTou.getAcceptedDTTM() == null)
				{
					homeActivity.loadTermsOfUse(appTou.getTouId(), "settings",false);
				}
				else
				{
					// The stored file's location depends on both the terms version and the company
					// code; if that file no longer exists, the terms are loaded again by id, just
					// as when they are unaccepted.
					File touFile = HomeActivity.getTermsOfUseFile(appTou.getVersion(), homeActivity.getUserSession().getCompanyCode(), homeActivity);
					if (touFile.exists())
					{
						Intent touIntent = new Intent(homeActivity, TermsOfUseContentActivity.class);
						touIntent.putExtra("touFilePath", touFile.getAbsolutePath());
						touIntent.putExtra("touVersion", appTou.getVersion());
						touIntent.putExtra("comapnyName", appTou.getCompanyName());
						startActivity(touIntent);
					}
					
					else
					{
						homeActivity.loadTermsOfUse(appTou.getTouId(), "settings",false);
					}
				}

			}
			else
			{
				DialogHelper.showMessage(homeActivity, homeActivity.getSupportFragmentManager(), getString(R.string.app_name), getString(R.string.alert_dialog_touapp_notavailable), true);
			}
			
		}
		}
		catch(Exception ex)
		{
			// Any failure in the database lookup, file check or activity launch is only logged, so
			// the tap never crashes the screen.
			log.error("Exception while opening Tou file from Settings screen", ex);
		}
	}
	
	/**
	 * This Method will be loading our Email Application with filled details of email and attachments
	 */
	private void sendFeedback()
	{
		log.info("Processing Send Feedback Log Files to send");
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			log.info("External Storage mounted..Getting LogFiles");
			/**
			 * Instead of Attaching Full Logs we will be attaching one Day Log Files Only
			 */
			String logFolderPath = homeActivity.getFilesDir().getAbsolutePath() + File.separator + "logs";
			String currentDate = AndroidUtility.getCurrentDateInFormat("yyyy-MM-dd");
			String logFolderToZipName = String.format("wellryde_" + "%s", currentDate);
			String todaysLogFolderFullPath = logFolderPath + File.separator + logFolderToZipName;
			String zipFileName = String.format("wellryde_" + "%s.zip", currentDate);
			String zipFileFullPath = logFolderPath + File.separator + zipFileName;
			// Zip today's log folder
			createPasswordProtectedZip(todaysLogFolderFullPath, zipFileFullPath);
			
			File logFile = new File(zipFileFullPath);
			// A missing or zero-length zip, for example when today's folder does not exist, falls
			// back to an email without an attachment.
			if (logFile.exists() && logFile.length() > 0)
			{
				
				// FileProvider turns the private file into a content URI that the email app is
				// allowed to read; the authority string must match the provider the app declares.
				Uri uri = FileProvider.getUriForFile(homeActivity,"com.priralor.wellryde", logFile);
				
				startEmail(createEmailIntent(uri),uri);
			}
			else
			{
				sendEmail();
			}
		}
		else
		{
			sendEmail();
		}
		
		// This line is reached on every path once the email app launch has been attempted; the
		// user still has to send the message.
		log.info("Email sent!!");
	}
	
	/**
	 * This Methid will be Creating Password Protected zip file for content within root folder passed.
	 *
	 * @param inputZip  which will be folder containing multiple files
	 * @param outputZip which will be output Zip file path which will be containing zipped file.
	 */
	private void createPasswordProtectedZip(String inputZip, String outputZip)
	{
		try
		{
			
			// The whole input folder is added as one entry, so the archive keeps the folder with
			// its files inside, and the same parameters, including the password, apply to every
			// file.
			ZipParameters parameters = new ZipParameters();
			parameters.setEncryptFiles(true);
			// 8 = deflate
			parameters.setCompressionMethod(8);
			parameters.setCompressionLevel(5);
			parameters.setEncryptionMethod(0);
			parameters.setPassword("ZIP_PASSWORD_PLACEHOLDER");
			ArrayList filesToAdd = new ArrayList();
			filesToAdd.add(new File(inputZip));
			ZipFile zipFile = new ZipFile(outputZip);
			zipFile.addFiles(filesToAdd, parameters);
		}
		catch (Exception e)
		{
			log.error("Exception while doing password protected zip for feedback." + e.toString());
		}
	}
	
	/**
	 * This will open Email Clint with no Attachment.
	 */
	public void sendEmail()
	{
		// Passing null for both arguments makes createEmailIntent log a warning and return an
		// intent that has no EXTRA_STREAM.
		startEmail(createEmailIntent((Uri) null),null);
	}
	
	/**
	 * This will be creating an email intent to send LogFiles as Attachment.
	 */
	public Intent createEmailIntent(Uri uri)
	{
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		// EXTRA_EMAIL expects a String array of recipient addresses.
		intent.putExtra(Intent.EXTRA_EMAIL, AppConstants.deliveritEmails);
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_deliverit_email_subject));
		intent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());
		if (uri != null)
		{
			
			// The zip is attached only when a URI is given; otherwise the message carries just the
			// subject and the device information.
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		else
		{
			log.warn("No logFile Available.");
		}
		
		return intent;
		
	}
	
	/**
	 * This will startup our Email Client File.
	 */
	public void startEmail(Intent emailIntent,Uri uri)
	{
		try
		{
			// A null intent is rebuilt from the URI, so callers may pass either a ready intent or
			// only the attachment.
			emailIntent = (emailIntent == null ? createEmailIntent(uri) : emailIntent);
			
			startActivity(emailIntent);
			
		}
		catch (Exception e)
		{
			// This also catches ActivityNotFoundException when no installed app handles
			// ACTION_SEND; the user then sees nothing.
			log.error("Exception while opening Email Dialog from settings."+e.toString());
		}
	}
	
	/**
	 * Builds the device information appended to the feedback email body.
	 *
	 * @return device info text
	 *
	 */
	private String buildDeviceInfo()
	{
		StringBuffer body = new StringBuffer();
		// Leading blank lines leave room above the separator for the user's own text.
		body.append("\n\n\n");
		body.append("---------------");
		body.append("\n").append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
		body.append("\n").append("OS Version: ").append(Build.VERSION.RELEASE);
		body.append("\n").append("App version: ").append(homeActivity.getAppVersionInfo().getBundleVersion());
		try
		{
			// If the integer resource cannot be read, only this line is left out and the rest of
			// the body is still returned.
			int version = getResources().getInteger(R.integer.google_play_services_version);
			body.append("\n").append("Google Play Services Version: ").append(version + "");
		}
		catch (Exception e)
		{
			log.error("Error while finding Google play services version", e);
		}
		
		return body.toString();
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		log.info("SettingFragment on detach called");
	}
}
