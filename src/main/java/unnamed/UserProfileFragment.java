/*
 * Shows the signed-in user's profile: a header name, the name, email, license state and CDL
 * expiration rows from the user session, phone and address rows from a stored profile JSON, and a
 * circular profile picture. onCreateView binds the views, creates the image picker and fills the
 * text rows. onResume waits for the first pre-draw to learn the picture view's measured size, then
 * decodes the latest "ProfilePicture" document from its encrypted file at that size. Tapping the
 * picture area checks camera permissions before starting the picker. The result is forwarded to
 * ImageUtils, and onImageSelected, the callback registered with ImageUtils, moves, encrypts,
 * records and displays the captured file. imageType carries the category from the click to
 * onImageSelected, so a click must come before that callback.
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
import android.widget.RelativeLayout;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.UserAccountActivity;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.ImageUtils;
import com.priralor.di.android.utility.JSONUtility;
import com.priralor.di.android.view.CircleImageView;
import com.priralor.di.android.view.WRFieldRow;
import com.priralor.di.android.view.WRTextView;
import com.priralor.di.app.xml.UserProfile;
import com.priralor.wellryde.R;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserProfileFragment extends Fragment implements View.OnClickListener, ImageUtils.ImageAttachmentCallback{

    private static Logger logger = LoggerFactory.getLogger(UserProfileFragment.class);

    /**
     * Measured width of profileImage, set in the pre-draw listener from onResume; until then it is
     * 0, and it is the target size for both decoding and scaling.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Created in setupImagePicker during onCreateView with this fragment as the
     * ImageAttachmentCallback; onClick and onActivityResult rely on it being set.
     */
    private ImageUtils imageUtils;
    /**
     * Document category chosen when the picker is started; onImageSelected saves the document
     * under it and shows the bitmap only when it equals "ProfilePicture" ignoring case. It is null
     * before the first click.
     */
    private String imageType;

    /**
     * Set in onAttach by casting the context, so the host must be a UserAccountActivity or the
     * cast throws ClassCastException.
     */
    private UserAccountActivity activity;

    private RelativeLayout profileImageLayout;
    private CircleImageView profileImage;
    private WRTextView fullNameText;

    private WRFieldRow firstNameRow;
    private WRFieldRow lastNameRow;
    private WRFieldRow emailRow;
    private WRFieldRow licenseStateRow;
    private WRFieldRow expirationRow;
    private WRFieldRow phoneRow;
    private WRFieldRow address1Row;
    private WRFieldRow address2Row;
    private WRFieldRow cityRow;
    private WRFieldRow stateRow;
    private WRFieldRow zipRow;


    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity = (UserAccountActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // bindViews must run first: setupImagePicker and loadUserData both use the fields it
        // fills.
        bindViews(view);
        setupImagePicker();
        loadUserData();
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The measured size is only known after layout, so the listener waits for the first
        // pre-draw; a new listener is registered on every resume, so the picture is reloaded each
        // time the fragment comes back.
        profileImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw(){
                // Removing the listener inside its own callback makes it run once; left attached,
                // it would decode and set the image before every frame.
                profileImage.getViewTreeObserver().removeOnPreDrawListener(this);
                imageHeight = profileImage.getMeasuredHeight();
                imageWidth = profileImage.getMeasuredWidth();

                logger.info("ProfileImage Height: " + imageHeight + ", Width: " + imageWidth);


                //  Now load the Profile Picture.
                loadProfileImage("ProfilePicture");
				
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    private void bindViews(View view){
        profileImageLayout = (RelativeLayout)view.findViewById(R.id.layout_profile_image);
        profileImage = (CircleImageView)view.findViewById(R.id.profile_image);

        fullNameText = (WRTextView)view.findViewById(R.id.full_name);

        firstNameRow = (WRFieldRow)view.findViewById(R.id.row_first_name);
        lastNameRow = (WRFieldRow)view.findViewById(R.id.row_last_name);
        emailRow = (WRFieldRow)view.findViewById(R.id.row_email);
        licenseStateRow = (WRFieldRow)view.findViewById(R.id.row_license_state);
        expirationRow = (WRFieldRow)view.findViewById(R.id.row_expiration);
        phoneRow = (WRFieldRow)view.findViewById(R.id.row_phone);
        address1Row = (WRFieldRow)view.findViewById(R.id.row_address_1);
        address2Row = (WRFieldRow)view.findViewById(R.id.row_address_2);
        cityRow = (WRFieldRow)view.findViewById(R.id.row_city);
        stateRow = (WRFieldRow)view.findViewById(R.id.row_state);
        zipRow = (WRFieldRow)view.findViewById(R.id.row_zip);
    }

    private void setupImagePicker(){
        imageUtils = new ImageUtils(activity, this,true);

        profileImageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        if(view.getId() == R.id.layout_profile_image){
            // With camera permissions already held, the picker starts at once; otherwise it starts
            // from onPermissionsAllowed after the request.
            if(PermissionHelper.hasPermissions(activity, PermissionSet.getCameraPermissions())){
                // imageType is set before the picker opens so onImageSelected files the captured
                // image under this category.
                imageType = "ProfilePicture";
                imageUtils.imagePicker(1);
            }
            else {
                PermissionHelper.requestPermissions(activity, new PermissionCallback(){
                    @Override
                    public void onPermissionsAllowed(String... perms){
                        imageType = "ProfilePicture";
                        imageUtils.imagePicker(1);
                    }
                    @Override
                    public void onPermissionsGranted(List<String> deniedPermissions) {
                        // Only logs; no picker is started on this path.
                        logger.info("Permission denied for Profile Image captured.");
                        // Dont do anything.
                    }
                    @Override
                    public void onPermissionsDenied() {
                        // Shows a dialog built from the permission title, the denied-camera
                        // message, a settings button label and a cancel label.
                        PermissionHelper.showRationaleDialog(activity,
                                getString(R.string.req_permission_title),
                                getString(R.string.camera_permission_request_denied_message),
                                getString(R.string.go_app_settings),
                                getString(R.string.cancel_cap));
                    }
                } ,PermissionSet.getCameraPermissions());
            }
        }
    }

    /**
     * Fills the text rows from the application's user session. A null application or session is
     * logged and leaves every row as inflated.
     */
    private void loadUserData(){

        DeliverItApplication application = DeliverItApplication.getInstance();
        if(application != null){
            UserSession session = application.getUserSession();
            if(session != null){
                // joinNames on the host activity combines first and last name for the header above
                // the rows.
                fullNameText.setText(activity.joinNames(session.getFirstName(), session.getLastName()));
                firstNameRow.setValueText(session.getFirstName());
                lastNameRow.setValueText(session.getLastName());
                emailRow.setValueText(session.getEmail());
                licenseStateRow.setValueText(session.getLicenseState());

                // Without a CDL date the expiration row stays empty; with one, it is converted
                // from GMT to local time and then formatted as two-digit month, two-digit day and
                // four-digit year.
                if(session.getCdlExpirationDate() != null){
                    Date cdlExpDt = AndroidUtility.convertGMTToLocalDateTime(session.getCdlExpirationDate());
                    SimpleDateFormat f = DIDateUtility.getDateFormatter("MM/dd/yyyy");
                    expirationRow.setValueText(f.format(cdlExpDt));
                }

                try{
                    //  Phone and address details are not part of the UserSession, so read them from the stored
                    //  user profile response, and only use it when it belongs to the session's user.
                    String userProfileResponse = AndroidUtility.getStringPreference(application, "UserProfileJson", true);
                    if(userProfileResponse != null){
                        UserProfile ud = JSONUtility.getJSONObj(userProfileResponse, UserProfile.class);
                        // A profile stored for another user id is ignored, so those rows stay
                        // empty; a stored profile with a null user id throws here and is handled
                        // by the catch below.
                        if(ud != null && ud.getUserId().equals(session.getUserId())){
                            phoneRow.setValueText(ud.getPhoneNumber());
                            address1Row.setValueText(ud.getAddress1());
                            address2Row.setValueText(ud.getAddress2());
                            cityRow.setValueText(ud.getCity());
                            stateRow.setValueText(ud.getState());
                            zipRow.setValueText(ud.getZip());
                        }
                    }
                }
                catch(Exception ex){
                    logger.error("Exception while processing userProfileResponse from sharedpreferences. Exception:" +  ex.toString());
                }
            }
            else{
                 logger.info("User Active session is NULL while processing initDefaultValue for UserProfile.");
            }
        }
        else{
            logger.info("Application is NULL while processing initDefaultValue for UserProfile.");
        }
    }

    /**
     * Looks up the final documents of the given category, takes the first, reloads it from the
     * database, and only when its status equals 103 and its file exists decodes it into the
     * picture view. Nothing changes on an empty result, another status or a missing file.
     */
    public void loadProfileImage(String imageType){
        try{
            List<Document> docList = activity.getDatabaseHelper().getDocumentDao().findFinalByCategory(imageType);

            // A null or empty list leaves the current picture; with several matches only the entry
            // at index 0 is used.
            if(docList != null && docList.size() > 0){
                Document document = docList.get(0);
                // refresh reloads the entity's columns from the database so the status and file
                // fields read below are current.
                activity.getDatabaseHelper().getDocumentDao().refresh(document);

                if(document.getDocStatus() == 103){
                    String fileGUID = document.getFileGUID();
                    String extensionName = document.getDocumentExtType();
                    // The stored file name is the GUID, a dot and the extension, e.g. GUID "abc"
                    // with extension "jpg" gives "abc.jpg" inside the "captureddocs" directory.
                    String fileName = fileGUID + "." + extensionName;

                    File profilePick = UserAccountActivity.getAppFile(activity, "captureddocs", fileName, true);
                    if(profilePick.exists()){
                        logger.info("UserProfileFragment:Loading profile image.");
                        Bitmap imageBitmap = null;
                        // Captured files are encrypted on disk by onImageSelected, so the picture
                        // is read back through a decrypting stream.
                        InputStream photoPath = DeliverItApplication.getInstance().getNotificationHelper().openDecryptedStream(profilePick.getAbsolutePath());

                        //Need to compress...
                        imageBitmap = AndroidUtility.decodeSampledBitmapFromResourceMemOpt(photoPath, imageWidth, imageHeight);
                        if(imageBitmap != null){
                            // Only the "ProfilePicture" category, compared ignoring case, updates
                            // this view.
                            if("ProfilePicture".equalsIgnoreCase(imageType))
                                profileImage.setImageBitmap(imageBitmap);
                        }
                    }
                }
            }
        }
        catch(Exception ex){
            // Any failure in lookup, decryption or decoding is logged and leaves the current
            // picture.
            logger.info("UserProfileFragment:Exception while loadVehicleImage.Exception:" +  ex.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        logger.info("UserProfileFragment:onActivityResult: ResultCode:" + resultCode + ", And RequestCode:" + requestCode);

        // Every result is handed to ImageUtils without filtering by request or result code.
        imageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageSelected(String path, int requestCode, Bitmap imageBitmap) {
        //Get the File after moving from Camera used location.
        logger.info("UserProfileFragment:Captured File Path:" + path);
        logger.info("UserProfileFragment:Captured selectionType:" + requestCode);

        // The captured file is moved first, and then encrypted at its new path; that is where
        // loadProfileImage later looks for it through a decrypting stream.
        File file = activity.moveCapturedImage(path);
        DeliverItApplication.getInstance().getNotificationHelper().encryptFile(file.getAbsolutePath());
        // GUID and extension come from the moved file's path; with no GUID no document is saved,
        // though the bitmap below is still shown.
        String fileGUID = imageUtils.getFileImageGUID(file.getAbsolutePath());
        String fileExtName = imageUtils.getFileExtension(file.getAbsolutePath());
        if(fileGUID != null){
            // Records the file as a document under the category set at the click, which lets
            // loadProfileImage find it later.
            activity.saveCapturedDocument(fileGUID, imageType, fileExtName);
        }

        if(imageBitmap != null){
            //Now update the image accordingly.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, imageWidth, imageHeight, true);
            if("ProfilePicture".equalsIgnoreCase(imageType)){
                profileImage.setImageBitmap(scaledBitmap);
            }
        }
    }
}
