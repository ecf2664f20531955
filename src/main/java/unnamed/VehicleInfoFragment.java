/*
 * Shows the current user's vehicle record and vehicle picture inside HomeActivity, and lets the
 * user capture a new picture or switch vehicles. The text rows come from the vehicle looked up by
 * the session's user id. onResume measures the picture view on the first pre-draw and then loads
 * the latest "VehiclePicture" document, and that load also refills the text rows. Capturing goes
 * through the camera-permission check, the ImageUtils picker and onImageSelected, where imageType
 * set at the click picks the document category. Picking a vehicle in VehicleChangeDialog calls
 * back into onVehicleChanged, which starts an AppUserInfoTask.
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
import android.widget.ImageView;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.ImageUtils;
import com.priralor.di.android.view.WRFieldRow;
import com.priralor.di.android.view.WRTextView;
import com.priralor.wellryde.R;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleInfoFragment extends Fragment implements View.OnClickListener, VehicleChangeDialog.VehicleChangeListener, ImageUtils.ImageAttachmentCallback{

    private static Logger logger = LoggerFactory.getLogger(VehicleInfoFragment.class);

    /**
     * Set in onAttach by casting the context, so the host must be a HomeActivity or the cast
     * throws ClassCastException.
     */
    private HomeActivity activity;
    private ImageUtils imageUtils;
    /**
     * Category chosen when the picker starts; onImageSelected saves under it and shows the bitmap
     * only for "VehiclePicture" ignoring case. It is null before the first click.
     */
    private String imageType;

    /**
     * Measured size of vehicleImage from the pre-draw listener, 0 until it runs; both values are
     * the target size for decoding and scaling.
     */
    private int imageWidth;
    private int imageHeight;

    private ImageView vehicleImage;
    /**
     * Tapping this icon, not the picture itself, starts a capture.
     */
    private ImageView captureIcon;

    private WRFieldRow vinRow;
    private WRFieldRow nameRow;
    private WRFieldRow yearRow;
    private WRFieldRow makeRow;
    private WRFieldRow modelRow;
    private WRFieldRow licensePlateRow;
    private WRFieldRow licenseStateRow;
    private WRFieldRow licenseExpRow;
    private WRFieldRow insuranceRow;
    private WRFieldRow insuranceCompanyRow;
    private WRFieldRow insuranceExpRow;

    /**
     * Tapping this text opens the change-vehicle dialog.
     */
    private WRTextView changeVehicleText;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved){
        View view = inflater.inflate(R.layout.fragment_vehicle_info, group, false);
        bindViews(view);
        setupImagePicker();
        loadVehicleData();
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The listener waits for layout so the measured size is known; it is registered again on
        // every resume, so the picture and rows reload each time the fragment returns.
        vehicleImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw(){
                // Removed inside its own callback so it runs once per registration rather than
                // before every frame.
                vehicleImage.getViewTreeObserver().removeOnPreDrawListener(this);
                imageHeight = vehicleImage.getMeasuredHeight();
                imageWidth = vehicleImage.getMeasuredWidth();

                logger.info("vehicleImage Height: " + imageHeight + ", Width: " + imageWidth);

                //  Now load the Vehicle Picture.
                loadVehicleImage("VehiclePicture");


                // Returning true lets the pending draw proceed.
                return true;
            }
        });
    }

    private void bindViews(View view){
        vehicleImage = (ImageView)view.findViewById(R.id.vehicle_image);
        captureIcon = (ImageView)view.findViewById(R.id.vehicle_capture_icon);

        vinRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_vin);
        nameRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_name);
        yearRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_year);
        makeRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_make);
        modelRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_model);
        licensePlateRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_license_plate);
        licenseStateRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_license_state);
        licenseExpRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_license_exp);
        insuranceRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_insurance);
        insuranceCompanyRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_ins_company);
        insuranceExpRow = (WRFieldRow)view.findViewById(R.id.row_vehicle_ins_exp);

        changeVehicleText = (WRTextView)view.findViewById(R.id.change_vehicle_view);
    }

    private void setupImagePicker(){
        imageUtils = new ImageUtils(activity, this,true);

        captureIcon.setOnClickListener(this);
        // Both listeners go to onClick, which dispatches on the view id.
        changeVehicleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        if(view.getId() == R.id.vehicle_capture_icon){
            // With permissions held, the picker starts at once; otherwise it starts from
            // onPermissionsAllowed once the request succeeds.
            if(PermissionHelper.hasPermissions(activity, PermissionSet.getCameraPermissions())){
                // Set before the picker opens so the result is filed as a vehicle picture.
                imageType = "VehiclePicture";
                imageUtils.imagePicker(1);

            }
            else {
                PermissionHelper.requestPermissions(activity, new PermissionCallback(){
                    @Override
                    public void onPermissionsAllowed(String... perms){
                        imageType = "VehiclePicture";
                        imageUtils.imagePicker(1);
                    }
                    @Override
                    public void onPermissionsGranted(List<String> deniedPermissions) {
                        // Only logs; no picker starts on this path.
                        logger.info("Permission denied for Vehicle Image captured.");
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
        else if(view.getId() == R.id.change_vehicle_view){
            launchChangeVehicleDialog();
        }
    }

    /**
     * Fills the rows from the vehicle stored for the session's user id. The whole body sits in one
     * try, so any exception, such as a null session or an unparsable date, is logged and stops
     * filling the rows that come after it.
     */
    private void loadVehicleData(){
        try{
            DeliverItApplication application = DeliverItApplication.getInstance();
            if(application != null){
                Vehicle vehicle = application.getDbHelper2().getVehicleDao().findByUserId(application.getUserSession().getUserId());

                // With no vehicle row for the user, every field keeps its inflated value and only
                // the user id is logged.
                if(vehicle != null){
                    vinRow.setValueText(vehicle.getVin());
                    nameRow.setValueText(vehicle.getName());
                    yearRow.setValueText(vehicle.getYear());
                    makeRow.setValueText(vehicle.getMake());
                    modelRow.setValueText(vehicle.getModel());
                    licensePlateRow.setValueText(vehicle.getLicensePlate());

                    licenseStateRow.setValueText(vehicle.getVehicleRegistrationNumber());
                    insuranceRow.setValueText(vehicle.getInsurancePolicy());
                    insuranceCompanyRow.setValueText(vehicle.getInsuranceCompany());

                    // Date strings are parsed and re-emitted with the same MM/dd/yyyy pattern, so
                    // a one-digit month or day comes back padded to two digits; a string that does
                    // not parse throws ParseException, which also leaves the insurance date row
                    // unset.
                    if(vehicle.getLicensePlateExp() != null){
                        SimpleDateFormat f1 =  DIDateUtility.getDateFormatter("MM/dd/yyyy");
                        Date licensePlateExp = f1.parse(vehicle.getLicensePlateExp());
                        licenseExpRow.setValueText(f1.format(licensePlateExp));
                    }

                    // Same parse-and-format step for the insurance date; it is skipped when the
                    // value is null.
                    if(vehicle.getInsuranceExpiryDate() != null){
                        SimpleDateFormat f1 = DIDateUtility.getDateFormatter("MM/dd/yyyy");
                        Date insuranceExpr = f1.parse(vehicle.getInsuranceExpiryDate());
                        insuranceExpRow.setValueText(f1.format(insuranceExpr));
                    }

                }
                else{
                    logger.info("Vehicle Object is NULL for the UserID:" +  application.getUserSession().getUserId());
                }
            }
            else{
                logger.info("Application is NULL. So Can not get vehicle object from database.");
            }
        }
        catch(Exception ex){
            logger.error("VehicleInfoFragment: Exception while set Vehicle Values. Exception:" + ex.toString());
        }
    }

    /**
     * First refills the text rows by calling loadVehicleData, then looks up the final documents of
     * the category, takes the first, reloads it, and shows its decrypted file only when the status
     * equals 103 and the file exists. It is called from onPreDraw and from
     * VehiclePagerFragment.refreshVehiclePicture.
     */
    public void loadVehicleImage(String imageType){
        loadVehicleData();
        try{
            List<Document> docList = activity.getDatabaseHelper().getDocumentDao().findFinalByCategory(imageType);
            // A null or empty list leaves the current picture; only the entry at index 0 is used.
            if(docList != null && docList.size() > 0){
                Document document = docList.get(0);
                // refresh reloads the entity's columns from the database before its status and
                // file fields are read.
                activity.getDatabaseHelper().getDocumentDao().refresh(document);

                if(document.getDocStatus() == 103){
                    String fileGUID = document.getFileGUID();
                    String extensionName = document.getDocumentExtType();
                    // The file name is the GUID, a dot and the extension, e.g. "abc" and "png"
                    // give "abc.png" in the "captureddocs" directory.
                    String fileName = fileGUID + "." + extensionName;

                    File profilePick = HomeActivity.getAppFile(activity, "captureddocs", fileName, true);
                    if(profilePick.exists()){
                        logger.info("VehicleInfoFragment:Loading Vehicle image.");
                        Bitmap imageBitmap = null;
                        // Files are encrypted on disk by onImageSelected, so the picture is read
                        // through a decrypting stream.
                        InputStream photoPath = DeliverItApplication.getInstance().getNotificationHelper().openDecryptedStream(profilePick.getAbsolutePath());

                        //Need to compress...
                        imageBitmap = AndroidUtility.decodeSampledBitmapFromResourceMemOpt(photoPath, imageWidth, imageHeight);
                        if(imageBitmap != null){
                            if("VehiclePicture".equalsIgnoreCase(imageType))
                                vehicleImage.setImageBitmap(imageBitmap);
                        }
                    }
                }
            }
        }
        catch(Exception ex){
            // Any failure is logged and leaves the current picture on screen.
            logger.info("VehicleInfoFragment:Exception while loadVehicleImage.Exception:" +  ex.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        logger.info("VehicleInfoFragment:onActivityResult: ResultCode:" + resultCode + ", And RequestCode:" + requestCode);
        // Every result is handed to ImageUtils without filtering by request or result code.
        imageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageSelected(String path, int requestCode, Bitmap imageBitmap){
        //Get the File after moving from Camera used location.
        logger.info("VehicleInfoFragment:Captured File Path:" + path);
        logger.info("VehicleInfoFragment:Captured selectionType:" + requestCode);

        // The file is moved first and then encrypted at its new path, the location
        // loadVehicleImage later reads through a decrypting stream.
        File file = activity.moveCapturedImage(path);
        DeliverItApplication.getInstance().getNotificationHelper().encryptFile(file.getAbsolutePath());
        // GUID and extension come from the moved path; without a GUID no document row is saved,
        // but the bitmap below is still shown.
        String fileGUID = imageUtils.getFileImageGUID(file.getAbsolutePath());
        String fileExtName = imageUtils.getFileExtension(file.getAbsolutePath());
        if(fileGUID != null){
            // Records the file as a document in the category chosen at the click, so a later
            // loadVehicleImage finds it.
            activity.saveCapturedDocument(fileGUID, imageType, fileExtName);
        }

        if(imageBitmap != null){
            //Now update the image accordingly.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, imageWidth, imageHeight, true);
            if("VehiclePicture".equalsIgnoreCase(imageType)){
                vehicleImage.setImageBitmap(scaledBitmap);
            }
        }
    }

    /**
     * Creates the dialog, registers this fragment as its listener so a change comes back to
     * onVehicleChanged, passes a boolean argument and shows it on the activity's support fragment
     * manager under the tag "Change_Vehicle".
     */
    public void launchChangeVehicleDialog(){
        VehicleChangeDialog changeVehicleDialog = VehicleChangeDialog.newInstance();
        changeVehicleDialog.setListener(VehicleInfoFragment.this);

        Bundle bundle = new Bundle();
        bundle.putBoolean("JobListActivity", true);
        changeVehicleDialog.setArguments(bundle);
        changeVehicleDialog.show(activity.getSupportFragmentManager(), "Change_Vehicle");
    }


    @Override
    public void onVehicleChanged(){
        // Builds a UserInfoUpdater from the activity and its session and runs it through an
        // AppUserInfoTask started with execute(); this method does not reload the rows on screen
        // itself.
        UserInfoUpdater dataLoadRequest = new UserInfoUpdater(activity, activity.getUserSession(), true);

        AppUserInfoTask jobTask = new AppUserInfoTask(activity, dataLoadRequest, AppUserInfoTask.otherActivityName);
        jobTask.execute();
    }
}
