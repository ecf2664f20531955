/*
 * Shows the signed-in driver's account details inside a UserAccountActivity host: name, CDL
 * number, user name, a password-change entry and, unless the signature mode is "03", a signature
 * row. These details come from the application's UserSession when the view is created. The profile
 * picture is loaded in onResume only after the image view has been measured, so it can be decoded
 * at the size at which it will be drawn. It comes from the first final document of the
 * "ProfilePicture" category with status 103, read through a decrypting stream.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.PasswordChangeActivity;
import com.priralor.di.android.activities.UserAccountActivity;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.view.CircleImageView;
import com.priralor.di.android.view.WRFieldRow;
import com.priralor.di.android.view.WRTextView;
import com.priralor.wellryde.R;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//User Account Fragment Shows Details of the Driver Along with Profile Image.
public class UserAccountFragment extends Fragment
{
	private static Logger log = LoggerFactory.getLogger(UserAccountFragment.class);
	private WRTextView fullNameText, vehicleInfoText;
	private WRFieldRow userNameRow, passwordRow, licenseRow, signatureRow;
	private UserAccountActivity activity;
	private CircleImageView profileImage;
	private int profileImageWidth, profileImageHeight;
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast means this fragment can only be hosted by a UserAccountActivity.
		activity = (UserAccountActivity) context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		View rootView = inflater.inflate(R.layout.fragment_user_account, container, false);
		
		bindViews(rootView);
		
		bindListeners();
		
		populateUserInfo();
		
		return rootView;
	}
	
	private void bindViews(View view)
	{
		fullNameText = view.findViewById(R.id.full_name);
		
		vehicleInfoText = view.findViewById(R.id.vehicle_info);
		
		userNameRow = view.findViewById(R.id.row_user_name);
		
		passwordRow = view.findViewById(R.id.row_password);
		
		licenseRow = view.findViewById(R.id.row_license);
		
		signatureRow = view.findViewById(R.id.row_signature);
		
		profileImage = (CircleImageView) view.findViewById(R.id.useraccount_profileimage);
	}
	
	private void bindListeners()
	{
		signatureRow.setOnFieldRowClickListener(new WRFieldRow.FieldRowClickListener()
		{
			@Override
			public void onRowClick(View v)
			{
				//Load Signature Activity
				activity.showSignatureScreen(false);
			}
		});
		
		passwordRow.setOnFieldRowClickListener(new WRFieldRow.FieldRowClickListener()
		{
			@Override
			public void onRowClick(View v)
			{
				//Open Change password Activity.
				UserSession userSession = activity.getUserSession();
				
				// Without a session no screen opens, and a short toast tells the user why;
				// otherwise the user name, company code and session token travel as extras.
				if (userSession != null)
				{
					Intent intent = new Intent(activity, PasswordChangeActivity.class);
					intent.putExtra("SessionUsername", userSession.getUserName());
					intent.putExtra("SessionCompCode", userSession.getCompanyCode());
					intent.putExtra("SessionToken", userSession.getSessionToken());
					startActivity(intent);
				}
				else
				{
					log.info("For Change Password User Session is not active.");
					Toast.makeText(activity, "User Session is invalid", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The view's size is not known until layout, so a one-shot pre-draw listener reads it. The
		// listener removes itself first, so it runs once per onResume.
		profileImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				profileImage.getViewTreeObserver().removeOnPreDrawListener(this);
				
				profileImageHeight = profileImage.getMeasuredHeight();
				
				profileImageWidth = profileImage.getMeasuredWidth();
				
				log.info("ProfileImage Height: " + profileImageHeight + ", Width: " + profileImageWidth);
				
				loadDocumentImage("ProfilePicture");
				
				// Returning true lets the current draw go ahead.
				return true;
			}
		});
	}
	
	/**
	 * Loads the first document of the given module and shows it as the profile image.
	 */
	public void loadDocumentImage(String docModule)
	{
		try
		{
			List<Document> documentList = activity.getDatabaseHelper().getDocumentDao().findFinalByCategory(docModule);
			
			// Only the first document is used; a null or empty list leaves the current image in
			// place.
			if (documentList != null && documentList.size() > 0)
			{
				Document doc = documentList.get(0);
				
				// The document is reloaded from the database before its status is read.
				activity.getDatabaseHelper().getDocumentDao().refresh(doc);
				
				// Only documents with status 103 are decoded; any other status leaves the image
				// unchanged.
				if (doc.getDocStatus() == 103)
				{
					String fileGUID = doc.getFileGUID();
					
					// The file name is the GUID plus the extension; for example, GUID "g1" with
					// extension "png" gives "g1.png".
					File imgFile = UserAccountActivity.getDocumentFile(activity, "captureddocs", fileGUID+"."+doc.getDocumentExtType(), true);
					
					if (imgFile.exists())
					{
						log.info("UserAccountFragment:Loading profile image.");
						
						DeliverItApplication application = DeliverItApplication.getInstance();
						
						// The stored file is read through a decrypting stream and sampled using
						// the measured view size to keep memory use down.
						Bitmap pictureBitmap = AndroidUtility.decodeSampledBitmapFromResourceMemOpt(application.getNotificationHelper().openDecryptedStream(imgFile.getAbsolutePath()), profileImageWidth, profileImageHeight);
						
						// The bitmap is shown only for the "ProfilePicture" module; other modules
						// are decoded but not displayed.
						if (pictureBitmap != null && "ProfilePicture".equalsIgnoreCase(docModule))
							profileImage.setImageBitmap(pictureBitmap);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Failures are only logged, and the profile image keeps whatever it showed before.
			log.info("UserAccountFragment:Exception while loadVehicleImage.Exception:" + ex.toString());
		}
	}
	
	/**
	 * Populates driver and vehicle information to views
	 */
	private void populateUserInfo()
	{
		DeliverItApplication app = DeliverItApplication.getInstance();
		
		if (app != null)
		{
			UserSession session = app.getUserSession();
			
			fullNameText.setText(activity.joinNames(session.getFirstName(), session.getLastName()));
			
			// The vehicle line and the license row both show the CDL number.
			vehicleInfoText.setText(session.getCdlNumber());
			
			userNameRow.setValueText(session.getUserName());
			
			passwordRow.setValueText("Change");
			
			passwordRow.setValueTextColor(R.color.c_14);
			
			licenseRow.setValueText(session.getCdlNumber());
			
			// Any signature mode other than "03", compared ignoring case, shows the signature row.
			if (!activity.getAppState().getDriverSignatureMode().equalsIgnoreCase("03"))
			{
				signatureRow.setVisibility(View.VISIBLE);
				
				if (activity.isDriverSigned())
				{
					signatureRow.setValueText("Signed");
					
					signatureRow.setIvRightDrawable(getResources().getDrawable(R.drawable.ic_wr_tick));
					
				}
				else
				{
					signatureRow.setValueText("Sign");
					// The icon is cleared explicitly, so a row that showed the tick earlier does
					// not keep it.
					signatureRow.setIvRightDrawable(null);
				}
			}
			else
			{
				signatureRow.setVisibility(View.GONE);
			}
		}
		else
		{
			log.info("UserAccountFragment:Application is NULL.");
		}
	}
}
