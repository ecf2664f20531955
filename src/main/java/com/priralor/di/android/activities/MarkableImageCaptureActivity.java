/*
 * Lets the user take one photo with the back camera, draw coloured marks on it, name it and save
 * it. Opening the camera in onResume builds the preview, sets orientation and flash, and starts a
 * repeating autofocus cycle; the capture button's picture callback scales and rotates the image
 * and swaps the preview for the markable view, which also releases the camera. Saving runs in
 * SaveDocumentTask: the marked image is written to a temp JPEG and converted to PNG. For a stop
 * capture the PNG is copied into app storage, encrypted and recorded as stop document, document
 * and event rows; for a result capture its path and name go back to the caller.
 */
package com.priralor.di.android.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDocument;
import com.priralor.di.android.task.util.SafeAsyncTask;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.view.MarkableImageView;
import com.priralor.wellryde.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.ActivityConstants;
import unnamed.ConfirmDialog;
import unnamed.CameraPreview;
import unnamed.FileCopyUtil;

public class MarkableImageCaptureActivity extends AbstractDIActivity implements OnClickListener{

	/**
	 * The fields below are shared by the lifecycle callbacks, the camera callbacks and the save
	 * task, so a change to one flag affects the others.
	 */
	private static Logger LOG = LoggerFactory.getLogger(MarkableImageCaptureActivity.class);
	/**
	 * Set to a fresh UUID-based name ending in ".jpeg" in updateAppUrls, then replaced by the PNG
	 * file name in moveToCapturedDocs.
	 */
	private String documentName = null;
	private File capturedFile = null;
	private Stop stop = null;
	private String stopId = null;
	private Bitmap capturedBitmap;
	/**
	 * Degrees from getCameraDisplayOrientation; used both to orient the live preview and to rotate
	 * the decoded picture so the two match.
	 */
	private float cameraRotation = 0;
	private Camera camera = null;

	/**
	 * True once pictureCallback produced a bitmap; the save actions do nothing until it is set.
	 */
	private boolean imageCaptured = false;
	/**
	 * Saved across recreation so onResume reopens the camera when the user was still in preview.
	 */
	private boolean inCameraPreview = false;
	/**
	 * Guards against a second takePicture call while the first picture callback has not yet run.
	 */
	private boolean capturing = false;
	private boolean editable;//flag used for edited or view of image captured
	private boolean flashOn;
	private boolean flashAvailable;

	private String imageDesc = "";
	/**
	 * Created in onCreate before any camera work; it runs the autofocus cycle on the main thread.
	 */
	private Handler handler = null;
	private int captureType;

	private CameraPreview cameraPreview;
	private FrameLayout cameraPreviewLayout;

	private EditText imageDescInput;
	private Button captureButton;
	private Button saveButton;
	private Button cancelButton;

	private LinearLayout colorContainer;
	private Button redButton;
	private Button greenButton;
	private Button blueButton;
	private Button whiteButton;
	private Button blackButton;
	private TextView undoButton;

	private MarkableImageView markableImageView;
	private ImageView editCapturedImageView;
	private RelativeLayout editCapturedLayout;
	private ToggleButton flashSwitch;

	private LinearLayout topMenuBar;
	private TextView topMenuTitle;

	/**
	 * Removes any pending copy of itself first so only one focus request is queued, then calls
	 * autoFocus if the preview is running; otherwise it checks again in 2 seconds.
	 */
	private Runnable focusRunnable =  new Runnable(){
		@Override
		public void run() {
			if(camera != null){
				handler.removeCallbacks(focusRunnable);
				if(CameraPreview.previewStarted){
					try{
						camera.autoFocus(autoFocusCallback);
						LOG.info("doFocusRunnable autofocus set");
					}catch(Exception e){
						LOG.error("Error while calling autofocus in camera."+e);
					}
				}else{
					LOG.info("doFocusRunnable isCameraPreviewStarted false. Postdelay for 2 seconds");
					handler.postDelayed(focusRunnable, 2000);
				}
			}
		}
	};

	//initialize the Autofocus callback interface.
	AutoFocusCallback autoFocusCallback =  new AutoFocusCallback(){

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Each completed focus schedules focusRunnable again after 2 seconds, giving a
			// continuous focus loop that stops only when releaseCamera removes the callbacks and
			// clears the camera field.
			if(MarkableImageCaptureActivity.this.camera != null){
				LOG.info("Excuting onAutoFocus callback");
				handler.postDelayed(focusRunnable, 2000);
			}
		}
	};

	private PictureCallback pictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// inSampleSize 2 halves each side at decode time, so a 4000x3000 JPEG arrives as
			// 2000x1500; inMutable gives a bitmap that can be drawn on.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inMutable = true;
			options.inSampleSize = 2;
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// The target sizes are the preview height and the preview width minus the density
			// offset, passed in that order so they match the axes after rotation.
			capturedBitmap = resizeBitmap(bmp, cameraPreviewLayout.getHeight(), cameraPreviewLayout.getWidth() - getDensityOffset() , (int) cameraRotation);
			LOG.info("PictureCallback resized bitmap");
			if(capturedBitmap != null) {
				imageCaptured = true;
				activateCapturedImageView(capturedBitmap);
			}else{
				imageCaptured = false;
			}
			// Reset whether or not a bitmap came back, so the capture button works again after a
			// failed decode.
			capturing = false;
			// The original decoded picture is dropped once the scaled copy exists.
			bmp.recycle();
			flashSwitch.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_camera_for_photo_capture);
		// Looks up all view references; it must run before setupTopMenu and before any listener is
		// attached below.
		requestLocationSettings();

		setupTopMenu(topMenuBar,null,getString(R.string.menuitem_back), getString(R.string.menuitem_done), true, true, new TopMenuClickListener());

		handler = new Handler();
		markableImageView = (MarkableImageView) findViewById(R.id.editable_captured_imageview);
		Bundle currentIntentExtras=getIntent().getExtras();
		editable = getIntent().getBooleanExtra("DocEditable", false);
		imageDesc = getIntent().getStringExtra("DocName");
		// Values saved in onSaveInstanceState override the flags and the DocName description read
		// from the intent.
		if(savedInstanceState != null){
			stopId = savedInstanceState.getString("stopId");
			imageDesc = savedInstanceState.getString("imageDesc");
			imageCaptured =  savedInstanceState.getBoolean("isImageCaptured");
			inCameraPreview =  savedInstanceState.getBoolean("inCameraPreview");
			flashOn = savedInstanceState.getBoolean("isFlashOn");
			if(imageCaptured)
				capturedBitmap = (Bitmap) savedInstanceState.getParcelable("imageBitmap");
			// A picture is too large for the saved state, so it is not kept there: it is taken again.
			imageCaptured = capturedBitmap != null;
		}
		captureType = currentIntentExtras.getInt("typeCapture");
		// Only a stop capture loads a Stop row; createDocument later needs it, while a result
		// capture never does.
		if(captureType == ActivityConstants.CAPTURE_TYPE_STOP){
			stopId = currentIntentExtras.getString("stopId");
			try {
				stop = this.getDatabaseHelper().getStopDao().queryForId(stopId);
			} catch (SQLException e) {
				LOG.error("Exception finding stop by Id!!", e);
			}
		}

		flashAvailable = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if (flashAvailable) {
			flashSwitch.setVisibility(View.VISIBLE);
			flashSwitch.setOnClickListener(this);
		} else {
			flashSwitch.setVisibility(View.GONE);
		}

		captureButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		imageDescInput.setText(imageDesc);
		// A non-empty preset description is locked unless DocEditable is true; with DocEditable
		// true the field keeps its layout default, and with no description it is always enabled.
		if(AndroidUtility.isValidTrimmedString(imageDesc) ){
			if(!editable)
				imageDescInput.setEnabled(false);
		}else{
			imageDescInput.setEnabled(true);
		}
		editCapturedImageView.setOnClickListener(this);
		whiteButton.setOnClickListener(this);
		redButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);
		greenButton.setOnClickListener(this);
		blackButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
	}

	private void requestLocationSettings(){
		topMenuBar = (LinearLayout) findViewById(R.id.top_menu_bar);
		topMenuTitle = (TextView) findViewById(R.id.top_menu_title);

		imageDescInput = (EditText) findViewById(R.id.image_desc_edittext);
		cameraPreviewLayout = (FrameLayout) findViewById(R.id.camerapreview_layout);
		captureButton = (Button) findViewById(R.id.btn_camera_capture);
		saveButton = (Button) findViewById(R.id.btn_camera_save);
		cancelButton = (Button) findViewById(R.id.btn_camera_cancel);

		editCapturedLayout = (RelativeLayout) findViewById(R.id.edit_captured_image_layout);
		editCapturedImageView = (ImageView) findViewById(R.id.edit_captured_image);
		colorContainer = (LinearLayout) findViewById(R.id.color_container_layout);
		redButton = (Button)findViewById(R.id.btn_markable_red);
		blueButton = (Button)findViewById(R.id.btn_markable_blue);
		greenButton = (Button)findViewById(R.id.btn_markable_green);
		whiteButton = (Button)findViewById(R.id.btn_markable_white);
		blackButton = (Button)findViewById(R.id.btn_markable_black);
		undoButton = (TextView)findViewById(R.id.btn_undo);
		flashSwitch = (ToggleButton)findViewById(R.id.flashSwitch);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LOG.info("onStart:imageCaptured"+imageCaptured);
		// The pending flag is set in resizeBitmap once a picture is processed and cleared in
		// onDestroy, so while it is set the views are not switched here.
		if(!DeliverItApplication.getInstance().isUpdatePending()){
			if(capturedBitmap != null) {
				activateCapturedImageView(capturedBitmap);
			}else{
				activatePreviewLayout();
			}
		}
	}

	/**
	 * Activate captured image view with save button visible
	 * @param imageBitmap Captures image
	 */
	private void activateCapturedImageView(Bitmap imageBitmap){
		// Hiding the preview and releasing the camera at the end means the captured image is the
		// only visible surface; the camera is reopened only via onResume or the capture error
		// path.
		cameraPreviewLayout.setVisibility(View.GONE);
		markableImageView.setCapturedBitmap(imageBitmap);
		markableImageView.setVisibility(View.VISIBLE);
		editCapturedLayout.setVisibility(View.VISIBLE);
		captureButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.requestFocus();
		// The markable view is sized exactly to the bitmap and centred, so drawing coordinates
		// match image pixels.
		LayoutParams params = (LayoutParams) markableImageView.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT,  RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.width = imageBitmap.getWidth();
		params.height = imageBitmap.getHeight();
		markableImageView.setLayoutParams(params);
		LOG.info("Inside activateCapturedImageView");
		releaseCamera();
	}

	/**
	 * Activate camera preview view with capture button visible
	 */
	private void activatePreviewLayout(){
		LOG.info("Insie activatePreviewLayout");
		// Shows the preview and capture button only; the camera itself is opened separately in
		// setupLoadingDialog.
		cameraPreviewLayout.setVisibility(View.VISIBLE);
		markableImageView.setVisibility(View.GONE);
		editCapturedLayout.setVisibility(View.GONE);
		captureButton.setVisibility(View.VISIBLE);
		captureButton.requestFocus();
		saveButton.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LOG.info("onResume");
		// The camera is opened when there is no picture yet or when the activity was recreated
		// during preview; with a picture already shown it stays closed.
		if( capturedBitmap == null||inCameraPreview) {
			setupLoadingDialog();
		}
	}

	/**
	 * Opens the camera and sets up the camera preview
	 */
	public void setupLoadingDialog(){
		LOG.info("activateCameraPreview");
		// Passing the current camera lets openCamera release it first, so a second onResume does
		// not hold two instances.
		camera = openCamera(camera);

		if(camera != null){

			cameraPreview = new CameraPreview(MarkableImageCaptureActivity.this, camera, null, null);
			// The same rotation is later used by pictureCallback to turn the still image.
			cameraRotation = getCameraDisplayOrientation(MarkableImageCaptureActivity.this,Camera.CameraInfo.CAMERA_FACING_BACK);
			camera.setDisplayOrientation((int)cameraRotation);
			cameraPreviewLayout.addView(cameraPreview);
			inCameraPreview = true;
			capturing = false;
			Parameters param = camera.getParameters();
			// Flash mode is only written when the device lists FLASH_MODE_ON; otherwise the flash
			// toggle is hidden even if the system reports a flash.
			if(supportsFlashOn(param)){
				LOG.info("activateCameraPreview: Flash Mode:"+flashOn);
				if (flashOn) {
					param.setFlashMode(Parameters.FLASH_MODE_ON);
				} else {
					param.setFlashMode(Parameters.FLASH_MODE_OFF);
				}
			}else{
				flashSwitch.setVisibility(View.GONE);
			}
			camera.setParameters(param);
			enableAutoFocus(camera);
		}
	}

	/** A safe way to get an instance of the Camera object. */
	public Camera openCamera(Camera camera){
		// Returns null when the camera cannot be opened, and every caller checks for null before
		// use.
		Camera c = null;
		try {
			LOG.info("attempt to get a Camera instance");
			if(camera == null){
				LOG.info("oldCamera is null.Opening Camera");
				c = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			}else{
				LOG.info("oldCamera is not null.Releasing it and Opening Camera");
				camera.release();
				c = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			}
		}
		catch (Exception e){
			// Camera is not available (in use or does not exist)
			LOG.info("Camera is not available (in use or does not exist)");
		}
		return c; 
	}

	@Override
	protected void onPause() {
		super.onPause();
		LOG.info("onPause");
		// Releasing in onPause frees the camera for other apps; onResume reopens it.
		releaseCamera();
	}

	private void releaseCamera(){
		if (camera != null){
			try {
				// Focus callbacks are removed first so the runnable cannot call autoFocus on a
				// released camera.
				handler.removeCallbacks(focusRunnable);
				CameraPreview.previewStarted = false;
				camera.cancelAutoFocus();
				camera.stopPreview();
				// release the camera for other applications
				camera.release();        
				// If any earlier step throws, the catch only logs, so camera and the preview view
				// may still be set afterwards.
				camera = null;
				cameraPreview.setVisibility(View.GONE);
				cameraPreviewLayout.removeView(cameraPreview);
				cameraPreview = null;
				inCameraPreview = false;
				LOG.info("Camera released successfully ");
			} catch (Exception e) {
				LOG.error("Error while releasing camera in releaseCamera()."+e);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LOG.info("onSaveInstanceState");
		outState.putString("stopId", stopId);
		outState.putBoolean("isImageCaptured", imageCaptured);
		outState.putBoolean("inCameraPreview", inCameraPreview);
		outState.putString("imageDesc",imageDesc);
		// The captured bitmap itself is not written here.
		outState.putBoolean("isFlashOn", flashOn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LOG.info("onDestroy");
		// Clears the flag set by resizeBitmap so the next instance's onStart picks its view
		// normally.
		DeliverItApplication.getInstance().setUpdatePending(false);
	}

	public float getCameraDisplayOrientation(Activity activity, int cameraId) {

		float result = 0;
		float degrees = 0;
		CameraInfo info =  new CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		// Converts the display rotation constant to degrees and combines it with the sensor
		// orientation.
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int infoOrientation = info.orientation;
		switch (rotation) {
		case Surface.ROTATION_0: degrees = 0; break;
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		}


		// Front camera example: sensor 270 at rotation 0 gives 270, and the mirror step gives (360
		// - 270) % 360 = 90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (infoOrientation + degrees) % 360;
			result = (360 - result) % 360;  // compensate the mirror     
			LOG.info("Camera.CameraInfo.CAMERA_FACING_FRONT");
		} else { 
			// Back camera example: sensor 90 with the display at ROTATION_90 gives (90 - 90 + 360)
			// % 360 = 0; at ROTATION_0 it gives 90.
			result = (infoOrientation - degrees + 360) % 360;
			LOG.info("Camera.CameraInfo.CAMERA_FACING_BACK");
		}


		LOG.info("Display Rotation:"+rotation+" & infoOrientation:"+infoOrientation+" & degrees:"+degrees+" & info.facing:"+
				info.facing+" & result:"+result);

		return result;
	}

	private void takePicture(){
		try{
			if (camera != null) {
				// Set before the call and cleared in pictureCallback, so double taps are ignored
				// in between.
				capturing = true;
				LOG.info("Taking picture while clicking Capture button");
				camera.takePicture(null, null, pictureCallback); 
			} else {
				// With no camera, a dialog is shown only when no picture exists yet.
				if( capturedBitmap == null){
					showDialogByCode(1113);	
				}
			}
		}catch(Exception e){
			// On a failure the camera is released, the preview is shown again and a new camera is
			// opened, so the user can retry.
			releaseCamera();
			LOG.error("Error in camera initialization in StartCaptureForPhoto screen.");
			activatePreviewLayout();
			setupLoadingDialog();
		}
	}


	/**
	 * Each axis is scaled first by the unrotated sizes, then rotation is applied, e.g. width 2000
	 * to 1200 is 0.6 and height 1500 to 800 is about 0.533.
	 */
	public Bitmap resizeBitmap(Bitmap realImage, int maxImageSize, int maxCaptureSize, int CameraDisplayOrientation){
		// Example: a 2000x1500 bitmap with a 1600 preview height and 1080 width at 320 dpi (offset
		// 160) scales by 0.8 and 920/1500; rotating 90 degrees yields about 920 wide and 1600
		// tall.
		final int width = realImage.getWidth();
		final int height = realImage.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(CameraDisplayOrientation);
		matrix.preScale((float)maxImageSize/(float)width, (float)maxCaptureSize/(float)height);
		Bitmap bitmapOut = Bitmap.createBitmap(realImage,0, 0, width, height, matrix, true);
		// Marks that a processed picture exists; onStart then stops switching views until
		// onDestroy clears it.
		DeliverItApplication.getInstance().setUpdatePending(true);
		return bitmapOut;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flashSwitch:
			toggleFlash();
			break;
		case R.id.edit_captured_image:
			// Tapping the image shows the colour palette and undo, and starts drawing in white.
			colorContainer.setVisibility(View.VISIBLE);
			undoButton.setVisibility(View.VISIBLE);
			markableImageView.setPaintBrushColor(Color.WHITE);
			break;
		case R.id.btn_undo:
			markableImageView.undoLastPath();
			break;
		case R.id.btn_markable_red:
			// Each colour button only changes the brush for later strokes; existing marks keep
			// their colour.
			markableImageView.setPaintBrushColor(Color.parseColor("#B0321B"));
			break;
		case R.id.btn_markable_blue:
			markableImageView.setPaintBrushColor(Color.parseColor("#407FF0"));
			break;
		case R.id.btn_markable_green:
			markableImageView.setPaintBrushColor(Color.parseColor("#6AD523"));
			break;
		case R.id.btn_markable_white:
			markableImageView.setPaintBrushColor(Color.parseColor("#F7F5FA"));
			break;
		case R.id.btn_markable_black:
			markableImageView.setPaintBrushColor(Color.parseColor("#2A2A2C"));
			break;
		case R.id.btn_camera_capture:
			if (!capturing){
				takePicture();
			}else{
				LOG.error("Picture being captured.User clicked so fast.");
			}
			break;
		case R.id.btn_camera_save:
			// A whitespace-only description passes this length check but is rejected by the
			// trimmed check in startSaveTask, which sets the same error.
			if (imageCaptured){
				String imageDesc = imageDescInput.getText().toString();
				if(imageDesc != null && imageDesc.length()>0){
					startSaveTask();
				} else {
					imageDescInput.setError(getString(R.string.error_photo_desc));
				}
			}
			break;
		case R.id.btn_camera_cancel:
			// The camera is released before finish so it is freed even if onPause runs late.
			releaseCamera();
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		//Get the current Activity context
		Activity act = this;
		Dialog dialog = null;

		switch(id)
		{
		// Each id handled here maps to a ConfirmDialog with the camera error title and its own
		// message; any other id goes to the superclass.
		case 2101:   
		{
			String txtTitle = getText(R.string.dialog_camera_error).toString();
			String txtMessage = getText(R.string.dialog_capture_exception).toString();
			ConfirmDialog f = new ConfirmDialog(act, txtTitle, txtMessage, null, null);
			dialog = f;
			break;
		}
		case 2102:   
		{
			String txtTitle = getText(R.string.dialog_camera_error).toString();
			String txtMessage = getText(R.string.dialog_capturing_exception).toString();
			ConfirmDialog f = new ConfirmDialog(act, txtTitle, txtMessage, null, null);
			dialog = f;
			break;
		}
		// Id 0 is the one onException in SaveDocumentTask shows.
		case 0:
		{
			String txtTitle = getText(R.string.dialog_camera_error).toString();
			String txtMessage = getText(R.string.dialog_image_save_exception).toString();
			ConfirmDialog f = new ConfirmDialog(act, txtTitle, txtMessage, null, null);
			dialog = f;
			break;
		}
		default:
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

	private void toggleFlash(){
		if (camera != null) {
			// Changes the flash mode on the live camera, redraws the current view and flips
			// flashOn, which setupLoadingDialog reapplies on the next camera open.
			if (flashOn == false) {
				Parameters param = camera.getParameters();
				param.setFlashMode(Parameters.FLASH_MODE_ON);
				camera.setParameters(param);
				if( capturedBitmap != null) {
					activateCapturedImageView(capturedBitmap);
				}else{
					activatePreviewLayout();
				}
				flashOn = true;
			} else {
				Parameters param = camera.getParameters();
				param.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(param);
				if( capturedBitmap != null) {
					activateCapturedImageView(capturedBitmap);
				}else{
					activatePreviewLayout();
				}
				flashOn = false;
			}
		}
	}

	/**
	 * Pixel amount subtracted from the preview width when scaling a picture; for example 480 dpi
	 * gives 200, and a density not listed gives 100.
	 */
	private int getDensityOffset(){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int densityDpi = (int) (metrics.densityDpi);
		int offSet;
		switch (densityDpi) {
		case 160:
			offSet = 80;
			break;
		case 240:
			offSet = 120;
			break;
		case 320:
			offSet = 160;
			break;
		case 480:
			offSet = 200;
			break;
		case 640:
			offSet = 240;
			break;
		case 120:
			offSet = 75;
			break;
		default:
			offSet = 100;
			break;
		}
		return offSet;
	}

	/**
	 *  Enabling AutoFocus mode when FOCUS_MODE_AUTO is supported.
	 */
	private void enableAutoFocus(Camera camera){
		try{
			// Auto focus is used only when FOCUS_MODE_AUTO is listed; otherwise no focus loop
			// starts, and any exception is only logged.
			Parameters param = camera.getParameters();
			List<String> focusMode = param.getSupportedFocusModes();
			if(focusMode != null && focusMode.size() >0){
				LOG.info("Supported focus mode:"+focusMode);

				if(focusMode.contains(Parameters.FOCUS_MODE_AUTO)){
					LOG.info("enableAutoFocusMode: Starting focus mode");
					param.setFocusMode(Parameters.FOCUS_MODE_AUTO);
					camera.setParameters(param);
					// This first post starts the loop that focusRunnable and autoFocusCallback
					// keep going.
					handler.postDelayed(focusRunnable, 2000);
				}
			}
		}catch(Exception e){
			LOG.error("Error while setting AutoFocus in Camera."+e);
		}

	}

	private boolean supportsFlashOn(Camera.Parameters parameters){
		// Returns true only when FLASH_MODE_ON is listed; null parameters or a null mode list give
		// false.
		if(parameters != null){
			List<String> modes = parameters.getSupportedFlashModes();
			if (modes == null) {
				return false;
			}

			for (String mode : modes) {
				if (Parameters.FLASH_MODE_ON.equals(mode)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clear all paths
		if(markableImageView != null){
			// Drawn marks are discarded whenever the activity stops, so they must be saved before
			// leaving the screen.
			markableImageView.clearPaths();
		}
	}

	/**
	 * Writes three rows in order: a stop document, a document and an event linked to that stop
	 * document, so the stop document is saved first.
	 */
	private void createDocument(String documentName){
		try {
			Location lastLocation = null;
			LocationData locationData = null;
			// Location is optional; without a tracker or location data the rows are saved without
			// coordinates.
			if (getLocationTracker() != null) {
				lastLocation = getLocationTracker().getCurrentBestLocation();
				locationData = getLocationTracker().updateOrCreateCurrentLocationData(lastLocation,false);
			}
			// Requires the stop loaded in onCreate, so this path only works for a stop capture.
			DILoad load = getLoadForStop(stop, this.isGpsRequired().booleanValue());

			StopDocument stopDocument = new StopDocument();
			stopDocument.setCreatedDTTM(new Date());
			stopDocument.setLoadId(load);
			stopDocument.setStopId(stop);
			// documentName here has no extension, while the extension type is stored separately.
			stopDocument.setDocumentData("file:"+documentName);
			if(locationData != null){
				stopDocument.setLatitude(locationData.getLatitude());
				stopDocument.setLongitude(locationData.getLongitude());
			}
			stopDocument.setDocumentName(imageDescInput.getText().toString());
			stopDocument.setDocumentExtType("png");
			stopDocument.setDocumentType("02");
			stopDocument.setDocumentDispositionType("11");
			this.getDatabaseHelper().getStopDocumentDao().createOrUpdate(stopDocument);

			// CREATE DOCUMENT
			Document documentObj = new Document();
			documentObj.setStopId(stop);
			documentObj.setLoadId(stop.getLoadId());
			documentObj.setDocumentName(imageDescInput.getText().toString());
			documentObj.setFileGUID(documentName);
			documentObj.setDocumentExtType("png");
			documentObj.setDocumentType("02");
			documentObj.setDispositionType("11");
			documentObj.setDocStatus(103);
			documentObj.setLinkable(0);
			documentObj.setReference(stop.getStopId().toString());
			documentObj.setIsProcessed(0);
			documentObj.setIsVisited(0);
			this.getDatabaseHelper().getDocumentDao().createOrUpdate(documentObj);

			Event receivingCompletedEvent = Event.getEventWithCode("7014", this.getUserSession(),locationData, null);
			receivingCompletedEvent.setStopId(stop);	
			receivingCompletedEvent.setLoadId(load);
			// The region check runs only when the load has a positive geofence radius.
			if(load.getStopGeofenceRadius() != null && load.getStopGeofenceRadius() > 0){
				Location stopLocation = stop.getShipToLocation();
				receivingCompletedEvent.setInStopRegion(stop, load, stopLocation, lastLocation);
			}
			receivingCompletedEvent.setStopDocumentId(stopDocument);
			this.getDatabaseHelper().getEventDao().createOrUpdate(receivingCompletedEvent);
		} catch (SQLException e) {
			LOG.error("Exception inside createDocument.",e);
		}
	}

	private void startSaveTask(){
		// Trimming means a description of only spaces is rejected and the save task never starts.
		String imageDesc = imageDescInput.getText().toString().trim();
		if(imageDesc != null && imageDesc.length()>0){
			new SaveDocumentTask(this).execute();	
		} else {
			imageDescInput.setError(getString(R.string.error_photo_desc));
		}
	}


	/**
	 * call delegates to saveInBackground, whose Boolean result is passed through onSuccess to
	 * onSaveSuccess; a thrown exception goes to onException instead.
	 */
	class SaveDocumentTask extends SafeAsyncTask {

		Dialog d2 = null;
		String documentPath = null;

		@Override
		public Object call() throws Exception {
			return saveInBackground();
		}

		@Override
		protected void onSuccess(Object t) throws SQLException, ParseException {
			onSaveSuccess((Boolean) t);
		}


		protected SaveDocumentTask(Context context) {
			// A black overlay with alpha 80 of 255 dims the screen behind the non-cancelable
			// loading dialog.
			ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
			colorDrawable.setAlpha(80);

			d2 = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			d2.getWindow().setBackgroundDrawable(colorDrawable);
			d2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d2.setContentView(R.layout.loading);
			d2.setCancelable(false);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the save starts and dismissed in onFinally, whether the save succeeds
			// or fails.
			d2.show();
		}

		protected void onSaveSuccess(Boolean success) throws SQLException, ParseException{
			super.onSuccess(success);
			Intent returnIntent = new Intent();
			// A result capture with a saved path returns DocPath and DocName with RESULT_OK; a
			// null path returns RESULT_CANCELED; a stop capture with a path sets no result.
			if(documentPath != null){
				if(captureType == ActivityConstants.CAPTURE_TYPE_RESULT){
					returnIntent.putExtra("DocPath",documentPath);
					returnIntent.putExtra("DocName", imageDesc);
					setResult(RESULT_OK,returnIntent);
				}
			}else{
				setResult(RESULT_CANCELED,returnIntent);
			}
			// The activity finishes after every successful save.
			MarkableImageCaptureActivity.this.finish();

		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
			// Dialog id 0 shows the image save error
			showDialog(0);
		}

		@Override
		protected void onFinally() {
			super.onFinally();
			d2.dismiss();
		}

		public Boolean saveInBackground() {
			// Writes the marked image and returns the PNG path, or null when storage is not
			// mounted or writing fails.
			documentPath = updateAppUrls();
			if(captureType == ActivityConstants.CAPTURE_TYPE_STOP){
				// For a stop capture the PNG is copied into app storage and recorded only when the
				// copy succeeds; the method still returns true either way.
				if(moveToCapturedDocs(documentPath)){
					createDocument(stripExtension(documentName));
				}
			}
			return true;
		}
	}
	public String updateAppUrls() {
		String returnPath = null;
		// The field imageDesc is replaced only by a non-blank entry, and onSaveSuccess returns
		// that field as DocName.
		String imageDesc = imageDescInput.getText().toString();
		if(AndroidUtility.isValidTrimmedString(imageDesc)){
			this.imageDesc = imageDesc;
		}
		documentName = generateUuid()+".jpeg";

		// Everything is written under the app's external files directory in a "temp" folder, so
		// nothing is saved without mounted external storage.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			String filepath = appContext.getExternalFilesDir(null).getAbsolutePath()+ File.separator + "temp";
			File tempFolder = new File(filepath);
			if(tempFolder != null){
				if (!tempFolder.exists()) {
					tempFolder.mkdirs();
				}
				File tempImageFile = new File(tempFolder + File.separator + documentName);
				if(tempImageFile != null) {
					if(!tempImageFile.exists()) {
						try {
							tempImageFile.createNewFile();
						} catch (IOException e) {
							LOG.debug("Error while saving captured image"+e);
						}
					}
					// The markable view writes its bitmap with the drawn marks to the temp file.
					boolean bool = markableImageView.saveImage(tempImageFile.getAbsolutePath());
					LOG.info("Photo saved:"+bool);
					if(bool){
						// Example: "abc.jpeg" in temp becomes "abc.png" in the same folder, and
						// the JPEG is removed.
						File pngFile = convertToPng(filepath,documentName,tempImageFile);
						if(pngFile != null){
							returnPath = pngFile.getAbsolutePath();
						}
					}
				}
			}
		}
		// The camera is released here even when saving produced no path.
		releaseCamera();
		return returnPath;
	}
	private File convertToPng(String directoryPath, String fileName, File srcFile){
		File destFile = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
		String capturedFileWithoutExt = stripExtension(fileName);
		// The PNG uses the source name with its extension replaced, in the given directory.
		File pngFile = new File(directoryPath+File.separator+capturedFileWithoutExt+".png");
		if(!pngFile.exists()) {
			try {
				pngFile.createNewFile();
			} catch (IOException e) {
				LOG.debug("Error while saving captured image"+e);
				// Returns null when the PNG file cannot be created, leaving the source file in
				// place.
				return destFile;
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(pngFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
			out.flush();
			out.close();
			if(srcFile.exists()) {
				// The source is deleted only after the PNG was written and closed.
				srcFile.delete();
			}
			destFile = pngFile;
		} catch (FileNotFoundException e) {
			LOG.info("Exception while convertCapturedImageIntoPNGFormat. Exception:"+e.toString());
		} catch (IOException e) {
			LOG.info("Exception while convertCapturedImageIntoPNGFormat. Exception:"+e.toString());
		}
		return destFile;
	}

	private String stripExtension(String imageName){
		// Cuts at the last dot, so "abc.png" becomes "abc"; the name must contain a dot, or
		// substring is given -1 and throws.
		return imageName != null? imageName.substring(0,imageName.lastIndexOf(".")) : null;
	}

	private boolean moveToCapturedDocs(String path){
		boolean boolResult = true;
		File sourceFile = new File(path);
		// Replaces documentName with the PNG file name, which saveInBackground then strips for
		// createDocument.
		documentName = extractFileName(path);
		capturedFile = getAppFile(this, "captureddocs", documentName, true);
		try {
			FileCopyUtil.copyFile(sourceFile, capturedFile);
			// The copy in captureddocs is encrypted in place; an IOException from copying or
			// encrypting makes the method return false.
			DeliverItApplication.getInstance().getNotificationHelper().encryptFile(capturedFile.getAbsolutePath());
		} catch (IOException e) {
			LOG.error("Exception while moving the file from temp to captured doc folder");
			boolResult = false;
		}
		return boolResult;

	}
	private String extractFileName(String path){
		// Keeps the part after the last slash, so "/x/temp/abc.png" gives "abc.png"; a path
		// without a slash is returned whole.
		return path!= null ? path.substring(path.lastIndexOf("/")+1, path.length()):null;
	}
	class TopMenuClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Only visible menu items react; the left item acts as back.
			if(v.getVisibility() == View.VISIBLE && v.getId() == R.id.top_left_menu_item){
				onBackPressed();
			}else if(v.getVisibility() == View.VISIBLE && v.getId() == R.id.top_right_menu_item){
				// The right item applies the same check as the save button: a picture must exist
				// and the description must not be empty.
				if (imageCaptured){
					String imageDesc = imageDescInput.getText().toString();
					if(imageDesc != null && imageDesc.length()>0){
						startSaveTask();
					} else {
						imageDescInput.setError(getString(R.string.error_photo_desc));
					}
				}
			}
		}
	}
}
