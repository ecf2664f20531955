/*
 * Lets a user draw a signature on a custom touch view, enter a name and a second text field, and
 * then either stores the signature as a PNG with database records for a stop or one or more loads,
 * or hands the file path back to the calling screen. Flags read from the launching intent or from
 * saved state choose which of these paths bindLocationService takes. The user either presses
 * accept, which goes through onClick and an optional confirmation dialog, or picks reset from the
 * menu, which calls setupLoadingDialog. The drawing view is kept in a static field so a restarted
 * instance can reattach the same view with its strokes. The hasSignature flag, set by the view's
 * touch handling and cleared on reset or save, together with a non-blank name, decides through
 * updateAcceptButton whether accept can be pressed.
 */
package com.priralor.di.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDocument;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.view.WREditTextLayout;
import com.priralor.wellryde.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DialogHelper;
import unnamed.FileCopyUtil;
import unnamed.LoadStatusInfo;

/**
 * Implements View.OnClickListener so updateAcceptButton can attach the activity itself to the
 * accept button and detach it again.
 */
public class SignatureConfirmationActivity extends AbstractDIActivity implements View.OnClickListener {

	private Stop stop;
	private String stopId;
	/**
	 * When true, the saved PNG is named from stopId, the result intent always carries the
	 * recipient name, and the plain inline stop branch of bindLocationService is skipped.
	 */
	private boolean deliveryDocument;
	/**
	 * Defaults to true both here and when read from the intent or the saved state.
	 */
	private boolean inlineDocument = true;
	/**
	 * Only searched with contains for "01", "02" and "03", which decide which extras go into the
	 * result intent.
	 */
	private String annotateSignInfo = null;
	/**
	 * This flag, loadCorruptDocSign and loadSignCaptOption pick the save branch in
	 * bindLocationService and make the pad background white instead of transparent.
	 */
	private boolean loadSignConfReq = false;
	private boolean loadCorruptDocSign = false;
	private boolean loadSignCaptOption = false;
	private double signRatio = 3;
	private String loadId;
	/**
	 * -1 means no reference document. Any other value is stored as refDocumentId, but only values
	 * above 0 are looked up to fill referenceDocument.
	 */
	private int documentId = -1;
	private Document referenceDocument;
	private String fromScreen;
	/**
	 * Used only by the multi-load branch of saveSignature. The first entry gets the original file
	 * and each later entry gets its own copy.
	 */
	private ArrayList<String> loadIds;

	/** The driver name. */
	private String driverName;

	/** Whether the user has drawn a signature. */
	private boolean hasSignature;

	private SignaturePadView signaturePad;


	/**
	 * Absolute path of the last PNG written by saveSignatureBitmap. It stays null until a write
	 * succeeds and is returned to the caller as FILE_PATH.
	 */
	private String signaturePath;

	private TextView acceptButton;
	private LinearLayout signLayout;
	private WREditTextLayout documentNameLayout;
	private WREditTextLayout documentIdLayout;
	private Toolbar toolbar;


	private static Logger logger = LoggerFactory.getLogger(SignatureConfirmationActivity.class);

	/**
	 * Set in onRestart and not cleared anywhere in this class, so after the first restart every
	 * later onResume reattaches the shared pad.
	 */
	private boolean restarted;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wr_sign_confirm);

		initViews();

		setSupportActionBar(toolbar);

		setupTextWatchers();

		documentNameLayout.setHint(getResourceString(R.string.sigconfirm_documentname));
		documentNameLayout.setMaxLength(50);

		documentIdLayout.setHint(getResourceString(R.string.sigconfirm_documentid));
		documentIdLayout.setMaxLength(50);


		FocusKeyboardHider focusKeyboardHider = new FocusKeyboardHider();
		documentNameLayout.setOnFocusChangeListener(focusKeyboardHider);
		documentIdLayout.setOnFocusChangeListener(focusKeyboardHider);


		// Saved state takes priority over the intent extras. Its keys match the ones written in
		// onSaveInstanceState.
		if(savedInstanceState != null) {
			stopId = savedInstanceState.getString("stopId");
			deliveryDocument = savedInstanceState.getBoolean("deliveryDocument", false);
			inlineDocument = savedInstanceState.getBoolean("inlineDocument", true);
			annotateSignInfo = savedInstanceState.getString("annotateSignInfo");
			loadSignConfReq = savedInstanceState.getBoolean("loadSignConfReq", false);
			loadCorruptDocSign = savedInstanceState.getBoolean("loadCorruptDocSign", false);
			documentId = savedInstanceState.getInt("documentId", documentId);
			loadSignCaptOption = savedInstanceState.getBoolean("loadSignCaptOption", false);
			loadId = savedInstanceState.getString("loadId");
			fromScreen = savedInstanceState.getString("from");
			loadIds = savedInstanceState.getStringArrayList("loadIdList");
			// From saved state, signRatio is read only for delivery or inline documents. From the
			// extras, it is read for delivery or non-inline documents.
			if(deliveryDocument || inlineDocument) {
				signRatio = savedInstanceState.getDouble("signRatio", 3);
				logger.info("in Sign: signRatio="+signRatio);
			}
			// The name is restored only for non-inline documents. onSaveInstanceState writes it
			// only when it is non-null.
			if(!inlineDocument) {
				driverName = savedInstanceState.getString("driverName");
				documentNameLayout.setText(driverName);
			}
		} else {
			Bundle extras = getIntent().getExtras();
			if(extras != null) {
				stopId = extras.getString("stopId");
				deliveryDocument = extras.getBoolean("deliveryDocument", false);
				inlineDocument = extras.getBoolean("inlineDocument", true);
				annotateSignInfo = extras.getString("annotateSignInfo");
				loadSignConfReq = extras.getBoolean("loadSignConfReq", false);
				loadCorruptDocSign = extras.getBoolean("loadCorruptDocSign", false);
				documentId = extras.getInt("documentId", -1);
				loadSignCaptOption = extras.getBoolean("loadSignCaptOption", false);
				loadId = extras.getString("loadId");
				fromScreen = extras.getString("from");
				loadIds = extras.getStringArrayList("loadIdList");
				driverName = extras.getString("driverName");
				if(deliveryDocument || !inlineDocument) {
					signRatio = extras.getDouble("signRatio", 3);
					logger.info("in Sign: signRatio="+signRatio);
				}
				if(!inlineDocument) {
					driverName = extras.getString("driverName");
				}
			}
		}
		// A known driver name fills the name field. Otherwise the name field gets focus, because a
		// name is required before accept is enabled.
		if(driverName != null) {
			documentNameLayout.setText(driverName);
		} else {
			documentNameLayout.requestEditFocus();
		}
		try {
			// Lookup errors, for example with a missing stopId, are only logged, so the screen
			// still opens with stop left null.
			stop = getDatabaseHelper().getStopDao().queryForId(stopId);
			if(stop != null) {
				// The stop's email fills the second field. For a stop, saveSignature writes
				// whatever that field holds back into the stop's email.
				if(AndroidUtility.isValidTrimmedString(stop.getEmail())) {
					documentIdLayout.setText(stop.getEmail());
				} else {
					documentIdLayout.setHint(getResourceString(R.string.sigconfirm_documentid));
				}
			} else {
				toolbar.setTitle("SignatureCaptureOption");
			}
		} catch (Exception e) {
			logger.error("Exception getting target stop!!", e);
		}
		// A new instance always has a null field here, so a fresh pad is built and configured.
		if(signaturePad == null) {
			signaturePad = new SignaturePadView(this, null);

			configureSignaturePad();
		}

		// Published to the static field so that onResume after a restart can reattach this same
		// view with its drawn path.
		sharedSignaturePad = signaturePad;
		signLayout.addView(signaturePad);


		try {
			// Only positive ids are looked up. A found document supplies the reference string
			// copied onto every Document that saveSignature creates.
			if(documentId > 0) {
				referenceDocument = getDatabaseHelper().getDocumentDao().queryForId(documentId);
			}

		} catch (SQLException e) {
			logger.error("Error while retrieving reference document for load or stop", e);
		}
		if(referenceDocument != null) {
			reference = referenceDocument.getReference();
		}
	}

	/**
	 * Null unless a reference document was found in onCreate. When null, saved Documents get no
	 * reference.
	 */
	private String reference = null;

	private void setupTextWatchers() {
		// The name watcher also re-evaluates the accept button, because the name is required. The
		// second field's watcher only toggles its clear button.
		documentNameLayout.addTextWatcher(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable str) {
				if(TextUtils.isEmpty(str.toString())) {
					documentNameLayout.setCrossButtonVisibility(View.GONE);
				} else {
					documentNameLayout.setCrossButtonVisibility(View.VISIBLE);
				}
				updateAcceptButton();
			}
		});

		documentIdLayout.addTextWatcher(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable str) {
				if(TextUtils.isEmpty(str.toString())) {
					documentIdLayout.setCrossButtonVisibility(View.GONE);
				}
				else {
					documentIdLayout.setCrossButtonVisibility(View.VISIBLE);
				}
			}
		});

		// Back navigation finishes without calling setResult, so a caller waiting for a result
		// gets the default cancelled code.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Must run before setupTextWatchers and every other use of these view fields, which are null
	 * until looked up here.
	 */
	private void initViews() {
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		documentNameLayout = (WREditTextLayout)findViewById(R.id.sigconfirm_documentname);
		documentIdLayout = (WREditTextLayout)findViewById(R.id.sigconfirm_documentid);
		signLayout = (LinearLayout)findViewById(R.id.sign_layout);
		acceptButton = (TextView) findViewById(R.id.sigconfirm_accept_btn);
	}

	/**
	 * One instance is shared by both text fields. When either of the two ids loses focus, the soft
	 * keyboard for its window is hidden. Other view ids fall through the switch and are ignored.
	 */
	class FocusKeyboardHider implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.sigconfirm_documentname:
			case R.id.sigconfirm_documentid:
				if(!hasFocus) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if(inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
					}
				}
			}
		}
	}

	/**
	 * The minimum size is copied from signLayout's current size. Before the first layout pass this
	 * is 0, and the MATCH_PARENT params set below then decide the real size.
	 */
	private void configureSignaturePad() {
		if (signLayout != null) {
			signaturePad.setMinimumWidth(signLayout.getWidth());
			signaturePad.setMinimumHeight(signLayout.getHeight());
		} else {
			signaturePad.setMinimumWidth((int)this.getResources().getDimension(R.dimen.sign_width));
			signaturePad.setMinimumHeight((int)this.getResources().getDimension(R.dimen.sign_height));
		}
		// saveSignatureBitmap renders the view with View.draw, which also draws the background. So
		// these flags decide whether the stored PNG has a white or a transparent background.
		if(!(loadCorruptDocSign || loadSignCaptOption || loadSignConfReq)) {
			signaturePad.setBackgroundColor(Color.TRANSPARENT);
		} else {
			signaturePad.setBackgroundColor(Color.WHITE);
		}
		signaturePad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = true;
	}


	/**
	 * Holds the pad view across activity instances. onDestroy clears it only when it still points
	 * at that instance's own pad, so a newer instance's pad is not dropped.
	 */
	static SignaturePadView sharedSignaturePad= null;
	@Override
	protected void onResume() {
		super.onResume();
		// After a restart the layout is emptied and the shared pad is configured and re-added. Any
		// exception is logged and the pad stays detached.
		if (restarted) {
			try {
				signLayout.removeAllViews();
				signaturePad = sharedSignaturePad;
				configureSignaturePad();
				signLayout.addView(signaturePad);
			} catch (Exception e) {
				logger.error("Error while removing all view from signlayout", e);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("stopId", stopId);
		outState.putBoolean("deliveryDocument", deliveryDocument);
		outState.putBoolean("inlineDocument", inlineDocument);
		outState.putString("annotateSignInfo", annotateSignInfo);
		outState.putBoolean("loadSignConfReq", loadSignConfReq);
		outState.putBoolean("loadCorruptDocSign", loadCorruptDocSign);
		outState.putInt("documentId", documentId);
		outState.putBoolean("loadSignCaptOption", loadSignCaptOption);
		outState.putDouble("signRatio", signRatio);
		outState.putString("loadId", loadId);
		outState.putString("from", fromScreen);
		outState.putStringArrayList("loadIdList", loadIds);
		// The pad is detached from its parent here because a view that still has a parent cannot
		// be added to another layout. The static reference may be reattached by a later instance.
		try {
			((ViewGroup) signaturePad.getParent()).removeView(signaturePad);
		} catch (Exception e) {
			logger.error("Exception on onSaveInstanceState:Removing Signature View", e);
		}
		if(driverName != null) {
			outState.putString("driverName", driverName);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		logger.info("onConfigurationChanged");
	}



	/**
	 * Runs for the reset menu item. It marks the pad as unsigned, disables accept, drops focus
	 * from both fields and erases the drawn path.
	 */
	public void setupLoadingDialog()
	{

		hasSignature = false;
		updateAcceptButton();
		documentNameLayout.clearEditFocus();
		documentIdLayout.clearEditFocus();

		signaturePad.clear();
	}



	@Override
	protected void onDestroy() {
		if(sharedSignaturePad == signaturePad) {
			sharedSignaturePad = null;
		}
		super.onDestroy();
	}


	/**
	 * Strips every character outside 0 to 127 and keeps whitespace. For example, "José Ruiz"
	 * becomes "Jos Ruiz". Input that fails isValidTrimmedString yields "".
	 */
	private String sanitizeName(String name) {
		if(AndroidUtility.isValidTrimmedString(name)) {

			// Regular expression to remove all non-ASCII characters

			String noNonAsciiSigner = name.replaceAll("[^\\x00-\\x7F]", "");
			return noNonAsciiSigner;
		}
		return "";
	}

	/**
	 * Writes a StopDocument, a Document and an Event for the given file name. It uses one of three
	 * branches: a loaded stop, a single load when there is no stop, or several loads when
	 * signature capture covers more than one id. With no stop, no loadId and fewer than two
	 * loadIds, nothing is written.
	 */
	public void saveSignature(String saveFileName) {
		try {
			LocationData latestLoc = null;
			Location eventLocation = null;
			// Coordinates and the event location are set only when a tracker exists and reports a
			// current best location. Otherwise they are left unset.
			if(getLocationTracker() != null ) {
				eventLocation = getLocationTracker().getCurrentBestLocation();
				if (eventLocation != null) {
					latestLoc = getLocationTracker().updateOrCreateCurrentLocationData(eventLocation, false);
				}
			}
			if(stop != null) {

				DILoad load = getLoadForStop(stop, isGpsRequired());

				StopDocument stopDoc = new StopDocument();
				stopDoc.setCreatedDTTM(new Date());
				stopDoc.setLoadId(load);
				stopDoc.setStopId(stop);
				// saveFileName has no extension. The stored data is "file:" plus that name, and
				// the ".png" suffix is added wherever the file is opened.
				stopDoc.setDocumentData("file:"+saveFileName);
				if(latestLoc != null) {
					stopDoc.setLatitude(latestLoc.getLatitude());
					stopDoc.setLongitude(latestLoc.getLongitude());
				}
				stopDoc.setDocumentName(sanitizeName(documentNameLayout.getText().toString()));
				stopDoc.setSignedBy(sanitizeName(documentNameLayout.getText().toString()));
				stopDoc.setDocumentExtType("png");
				stopDoc.setDocumentType("01");
				stopDoc.setDocumentDispositionType("11");
				if(documentId !=-1) {
					stopDoc.setRefDocumentId(documentId);
				}
				// The stop document is saved before the event, because the event refers to it
				// through setStopDocumentId.
				getDatabaseHelper().getStopDocumentDao().createOrUpdate(stopDoc);

				Document dd = new Document();
				dd.setStopId(stop);
				dd.setLoadId(stop.getLoadId());
				dd.setDocumentName(sanitizeName(documentNameLayout.getText().toString()));
				dd.setFileGUID(saveFileName);
				dd.setDocumentExtType("png");
				dd.setDocumentType("01");
				dd.setDispositionType("11");
				dd.setDocStatus(103);
				dd.setIsProcessed(0);
				dd.setIsVisited(0);
				dd.setLinkable(0);
				if(reference != null) {
					dd.setReference(reference);
				}
				getDatabaseHelper().getDocumentDao().createOrUpdate(dd);

				// In the stop branch the second field is saved as the stop's email, not as
				// documentNbr as in the load branches. An empty field overwrites the stored email.
				String newStopEMail = documentIdLayout.getText();
				stop.setEmail(newStopEMail);
				getDatabaseHelper().getStopDao().update(stop);

				Event event1;
				// The corrupt-document flag forces a fixed event code. Otherwise
				// getEventCodeForStopType picks one of the two codes given.
				if(loadCorruptDocSign) {
					event1 = Event.getEventWithCode("7014", getUserSession(), latestLoc,null);
				} else {
					event1 = Event.getEventWithCode(getEventCodeForStopType(stop, "7305", "7315"), getUserSession(), latestLoc,null);
				}
				event1.setStopId(stop);
				event1.setLoadId(load);
				// Region checks run only when the load has a positive geofence radius. A null or
				// zero radius skips them.
				if(load.getStopGeofenceRadius() != null && load.getStopGeofenceRadius() > 0) {
					Location targetLocation = stop.getShipToLocation();
					event1.setInStopRegion(stop, load, targetLocation, eventLocation);
				}

				event1.setStopDocumentId(stopDoc);
				getDatabaseHelper().getEventDao().createOrUpdate(event1);

			} else if(loadId != null && stop == null) {
				DILoad load = getDatabaseHelper().getDILoadDao().queryForId(loadId);

				StopDocument stopDoc = new StopDocument();
				stopDoc.setCreatedDTTM(new Date());
				stopDoc.setLoadId(load);
				stopDoc.setDocumentData("file:"+saveFileName);
				if(latestLoc != null) {
					stopDoc.setLatitude(latestLoc.getLatitude());
					stopDoc.setLongitude(latestLoc.getLongitude());
				}
				stopDoc.setDocumentName(sanitizeName(documentNameLayout.getText().toString()));
				stopDoc.setSignedBy(sanitizeName(documentNameLayout.getText().toString()));
				stopDoc.setDocumentNbr(documentIdLayout.getText().toString());
				stopDoc.setDocumentExtType("png");
				stopDoc.setDocumentType("01");
				stopDoc.setDocumentDispositionType("11");
				if(documentId !=-1) {
					stopDoc.setRefDocumentId(documentId);
				}
				getDatabaseHelper().getStopDocumentDao().createOrUpdate(stopDoc);

				Document dd = new Document();
				dd.setLoadId(load);
				dd.setDocumentName(sanitizeName(documentNameLayout.getText().toString()));
				dd.setFileGUID(saveFileName);
				dd.setDocumentExtType("png");
				dd.setDocumentType("01");
				dd.setDispositionType("11");
				dd.setDocStatus(103);
				dd.setIsProcessed(0);
				dd.setIsVisited(0);
				dd.setLinkable(0);
				if(reference != null) {
					dd.setReference(reference);
				}
				getDatabaseHelper().getDocumentDao().createOrUpdate(dd);

				Event event1;
				if(loadCorruptDocSign) {
					event1 = Event.getEventWithCode("7014", getUserSession(), latestLoc,null);
				} else {
					event1 = Event.getEventWithCode("7020", getUserSession(), latestLoc,null);
				}
				event1.setLoadId(load);

				event1.setStopDocumentId(stopDoc);
				getDatabaseHelper().getEventDao().createOrUpdate(event1);
			} else if(loadSignCaptOption && (loadIds != null && loadIds.size()>1)) {
				for(String loadIden: loadIds) {
					// Position is found with indexOf, so any entry equal to the first id reuses
					// the original file. For example, ["A","B","A"] writes A with the original
					// file, B with a copy, and A with the original file again.
					if(loadIds.indexOf(loadIden) != 0) {
						final String filename = generateUuid();
						// A failed copy stops the loop. Records already written for earlier ids
						// are not undone here.
						if(duplicateFileForLoad(saveFileName, filename) == null) {
							throw new IOException("Signature copy failed for load " + loadIden);
						}
						saveLoadSignature(loadIden, filename ,latestLoc);
					} else {
						saveLoadSignature(loadIden, saveFileName , latestLoc);
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception creating Load signature confirmation!!", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the same three records as the single-load branch, always with event code "7020", but
	 * only for loads whose getSignatureRequired is true.
	 */
	private void saveLoadSignature(String loadIde, String filename, LocationData latestLoc) throws SQLException {
		DILoad load = getDatabaseHelper().getDILoadDao().queryForId(loadIde);
		if(load.getSignatureRequired()) {
			StopDocument stopDoc = new StopDocument();
			stopDoc.setCreatedDTTM(new Date());
			stopDoc.setLoadId(load);
			stopDoc.setDocumentData("file:"+filename);
			if(latestLoc != null) {
				stopDoc.setLatitude(latestLoc.getLatitude());
				stopDoc.setLongitude(latestLoc.getLongitude());
			}
			stopDoc.setDocumentName(sanitizeName(documentNameLayout.getText().toString()));
			stopDoc.setSignedBy(sanitizeName(documentNameLayout.getText().toString()));
			stopDoc.setDocumentNbr(documentIdLayout.getText().toString());
			stopDoc.setDocumentExtType("png");
			stopDoc.setDocumentType("01");
			stopDoc.setDocumentDispositionType("11");
			if(documentId !=-1) {
				stopDoc.setRefDocumentId(documentId);
			}
			getDatabaseHelper().getStopDocumentDao().createOrUpdate(stopDoc);

			Document dd = new Document();
			dd.setLoadId(load);
			dd.setDocumentName(sanitizeName(documentNameLayout.getText().toString()));
			dd.setFileGUID(filename);
			dd.setDocumentExtType("png");
			dd.setDocumentType("01");
			dd.setDispositionType("11");
			dd.setDocStatus(103);
			dd.setIsProcessed(0);
			dd.setIsVisited(0);
			dd.setLinkable(0);
			if(reference != null) {
				dd.setReference(reference);
			}
			getDatabaseHelper().getDocumentDao().createOrUpdate(dd);

			Event event1;
			event1 = Event.getEventWithCode("7020", getUserSession(), latestLoc,null);
			event1.setLoadId(load);

			event1.setStopDocumentId(stopDoc);
			getDatabaseHelper().getEventDao().createOrUpdate(event1);
		}
	}

	/**
	 * Copies captureddocs/<fileName>.png to captureddocs/<newFileName>.png. It returns null when
	 * the source is missing or empty or the copy throws, and saveSignature turns a null result
	 * into an IOException.
	 */
	private File duplicateFileForLoad(String fileName, String newFileName) {
		File sourceFile = getAppFile(this, "captureddocs", fileName.concat(".png"), true);
		File destFile = null;
		if(sourceFile == null || sourceFile.length()<=0) {

		} else {
			destFile = getAppFile(this, "captureddocs", newFileName.concat(".png"), true);
			try {
				FileCopyUtil.copyFile(sourceFile, destFile);
			} catch (IOException e) {
				logger.error("Exception while duplicateFileForLoad. Exception:"+e.toString());
				destFile = null;
			}
		}
		return destFile;
	}

	@Override
	public void onClick(View v) {
		documentIdLayout.clearEditFocus();
		documentNameLayout.clearEditFocus();
		try {
			// The same checks are repeated in bindLocationService, which can also be reached
			// directly from the confirmation dialog.
			if(hasSignature && documentNameLayout.getText().toString()!=null && documentNameLayout.getText().toString().trim().length()>0) {
				// A non-blank confirmation message from the application first shows a dialog whose
				// positive button saves. Without one, saving starts at once.
				if (AndroidUtility.isValidTrimmedString(getDIApplication().getSignConfirmationMessage())) {
					showDriverConfirmDialog(getDIApplication().getSignConfirmationMessage());
				} else {
					bindLocationService();
				}
			} else {
				if(!hasSignature) {
					// Missing strokes show dialog 127. A drawn signature with a blank name marks
					// the name field with an error instead.
					showDialogByCode(127);
				} else {
					documentNameLayout.setError(getString(R.string.alert_validation_enter_required_fld));
				}
			}
		} catch (Exception e) {
			logger.error("Exception creating signature confirmation!!", e);
		}

	}

	/**
	 * Sets the load status to "40", writes it and refreshes it so that the arrived and departed
	 * values passed to the application come from the stored row. Errors are only logged, so the
	 * save continues.
	 */
	private void updateLoadToInTransit(String loadNbr) {
		try {
			logger.info("updating load to intransit:"+loadNbr);

			DILoad load = getDatabaseHelper().getDILoadDao().queryForId(loadNbr);
			load.setStatus("40");
			getDatabaseHelper().getDILoadDao().update(load);
			getDatabaseHelper().getDILoadDao().refresh(load);

			LoadStatusInfo loadSts = new LoadStatusInfo("40", load.getArrived(), load.getDeparted());
			getDIApplication().updateLoadStatus(loadNbr, loadSts, true);
		} catch(Exception e) {
			logger.error("Exception while updating load to intransit Event.", e);
		}
	}


	/**
	 * Checks the processing state of the signature and attachment documents
	 * of the current stop or load.
	 *
	 * @return 1 if all documents are processed, 2 if all unprocessed documents
	 *         failed to upload, otherwise 0
	 */
	public int updateAppUrls() {
		// Example: three documents, one processed and two unprocessed with status 105, give done =
		// 1 and failed = 2. Since 3 - 1 == 2, the result is 2. An empty list gives 0 == 0, so the
		// result is 1. A query error returns 0.
		int status = 0;
		List<Document> documents = null;
		try {
			String stopNbr = null;
			// A blank stopId is passed as null, so the query matches only by load.
			if(AndroidUtility.isValidTrimmedString(stopId)) {
				stopNbr  = stopId;
			}
			final String loadNbr = loadId;

			documents = getDatabaseHelper().getDocumentDao().findByStopLoadAndDispositionTypes(stopNbr, loadNbr, Arrays.asList("01", "02", "04"));
		}
		catch (SQLException sqle) {
			logger.error("Exception while getReqDocStatus. Exception:"+sqle.toString());
			return status;
		}

		int done = 0;
		int failed = 0;
		for (final Document doc : documents) {
			// Documents with a null processed flag are counted in neither total, so they keep the
			// result at 0.
			if (doc.getIsProcessed() != null)
			{
				final int comparison = 1;
				if (comparison == doc.getIsProcessed())
				{
					done++;
				}
				else if (doc.getDocStatus() == 105) {
					failed++;
				}
			}
			else {
				logger.error("Default value not set for Document.");
			}
		}

		if (documents.size() == done) {
			status = 1;
		}
		else if (documents.size() - done == failed) {
			status = 2;
		}
		return status;
	}

	private String formatDate(String formatstr) {
		// A null format returns null, which then becomes a null date extra.
		return formatstr != null ? AndroidUtility.getDateTimeStamp(formatstr, new Date()) : null;
	}

	private void showDriverConfirmDialog(String title) {
		// Build and execute dialog
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				bindLocationService();
			}
		};


		// The cancel button has no listener, so cancelling leaves the pad and hasSignature as they
		// were.
		DialogHelper.showCustomMessage(this, this.getSupportFragmentManager(), null,
				title, getString(R.string.menuitem_sigconfirm_driverconfirm), getString(R.string.dialog_button_cancel), positiveListener, null);
	}

	/**
	 * Saves the drawn signature and then, depending on the flags, stores records and finishes, or
	 * returns the file path as the activity result.
	 */
	public void bindLocationService() {
		try {
			if(hasSignature && documentNameLayout.getText().toString()!=null && documentNameLayout.getText().toString().trim().length()>0) {
				// The flag is cleared and accept disabled before writing. A second call therefore
				// fails the check and shows dialog 127 instead of saving again. After an error the
				// user must draw again to re-enable accept.
				hasSignature = false;
				updateAcceptButton();

				signaturePad.setDrawingCacheEnabled(true);
				signaturePad.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				String filename = signaturePad.saveSignatureBitmap(signaturePad);


				// Multi-load or single-capture mode is checked first and wins over every other
				// flag.
				if(loadSignCaptOption) {
					saveSignature(filename);
					finish();
				} else if(!deliveryDocument && inlineDocument && stop != null || (loadCorruptDocSign && AndroidUtility.isValidTrimmedString(stopId))) {
					saveSignature(filename);

					// Only the plain inline stop case completes the stop. Delivery and
					// corrupt-document signing only store the records.
					if(!deliveryDocument && !loadCorruptDocSign) {
						completeStopWithSignature(stop, true);
					}
					finish();
				} else if (stop == null && (loadSignConfReq ||  (loadCorruptDocSign && AndroidUtility.isValidTrimmedString(loadId)))) {
					updateLoadToInTransit(loadId);
					if(loadSignConfReq) {
						saveSignature(filename);
						// Events are synced only when every matching document is already
						// processed, that is, when updateAppUrls returns 1.
						if(updateAppUrls() == 1) {
							DIEventSyncIntentService.syncAllEvents(appContext);
						}

					}
					if(loadCorruptDocSign) {
						saveSignature(filename);
					}
					// For fromScreen "02" the load is only reloaded, and no result intent is set
					// on this path.
					if(fromScreen != null && fromScreen.equalsIgnoreCase("02")) {
						try {
							DILoad load = getDatabaseHelper().getDILoadDao().queryForId(loadId);
							getDatabaseHelper().getDILoadDao().refresh(load);
						} catch (Exception e) {
							logger.error("Exception when fetching latLng from load table", e);
						}
					} else {
						Intent i = new Intent();
						i.putExtra("signatureCompleted", true);
						i.putExtra("FILE_PATH", signaturePath);
						i.putExtra("recipientName", documentNameLayout.getText().toString());
						setResult(RESULT_OK, i);
						finish();
					}
				} else {
					// Remaining cases store nothing in the database. The caller receives the file
					// path plus optional name and date extras.
					Intent i = new Intent();
					i.putExtra("signatureCompleted", true);
					i.putExtra("FILE_PATH", signaturePath);
					if(deliveryDocument || (annotateSignInfo != null && annotateSignInfo.contains("01"))) {
						i.putExtra("recipientName", documentNameLayout.getText().toString());
					}
					// "03" is tested before "02", so a value containing both gets the date built
					// with getDateTimeFormat(false).
					if(!deliveryDocument && annotateSignInfo != null && annotateSignInfo.contains("03")) {
						i.putExtra("date", formatDate(getDateTimeFormat(false)));
					} else if(!deliveryDocument && annotateSignInfo != null && annotateSignInfo.contains("02")) {
						i.putExtra("date", formatDate(getDateTimeFormat(true)));
					}
					setResult(RESULT_OK, i);
					finish();
				}
			} else {
				if(!hasSignature) {
					showDialogByCode(127);
				} else {
					documentNameLayout.setError(getString(R.string.alert_validation_enter_required_fld));
				}
			}
		} catch (Exception e) {
			logger.error("Exception creating signature confirmation!!", e);
			showDialogByCode(99);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_signature_confirmation, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the reset item is handled here. Other items go to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_reset:
			setupLoadingDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Enables the accept button only when a signature is drawn and a name is entered.
	 */
	private void updateAcceptButton() {
		if(hasSignature) {
			if (AndroidUtility.isValidTrimmedString(documentNameLayout.getText())) {
				acceptButton.setEnabled(true);
				// The listener is attached and removed together with the enabled state, so onClick
				// runs only while a signature and a name are both present.
				acceptButton.setOnClickListener(this);
			} else {
				acceptButton.setEnabled(false);
				acceptButton.setOnClickListener(null);
			}
		}
		else {
			acceptButton.setEnabled(false);
			acceptButton.setOnClickListener(null);
		}
	}


	/**
	 * Inner, non-static view that reads and writes the outer activity's hasSignature,
	 * signaturePath, deliveryDocument, stopId and both text fields.
	 */
	public class SignaturePadView extends View implements Serializable{

		private static final long serialVersionUID = -2253360687790740228L;
		/**
		 * The paint used to render the stroke on canvas.
		 */
		private Paint strokePaint;

		/**
		 * The stroke, created by user's touch events.
		 */
		private Path strokePath;

		/**
		 * The bounds of the stroke path.
		 */
		private final RectF strokeBounds = new RectF();

		/**
		 * End point of the last accepted segment. The movement threshold is measured from this
		 * point and the next.
		 */
		private float lastX;

		private float lastY;


		/**
		 * onCreate passes null for attrs. The stroke is blue, anti-aliased, 6 pixels wide with
		 * round joins.
		 */
		public SignaturePadView(final Context context, final AttributeSet attrs) {

			super(context, attrs);

			strokePaint = new Paint();
			strokePath = new Path();

			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.BLUE);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeWidth(6.0f);
		}


		/**
		 * Renders the pad at its current size into an ARGB_8888 bitmap. createBitmap throws on a
		 * zero width or height, and the caller catches that. If the write fails, an exception is
		 * thrown and no filename is returned.
		 */
		public String saveSignatureBitmap(View v) {
			Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(returnedBitmap);
			// Draws the background as well as the path, so the saved image matches what is on
			// screen.
			v.draw(canvas);
			String filename="";
			// A delivery document gets a fixed name, for example stopId "S1" gives
			// "S1_deliverySign.png", so a later capture for the same stop writes to the same file.
			// All other cases get a new UUID.
			if(deliveryDocument && stopId!=null) {
				filename = stopId + "_deliverySign";
			} else {
				filename = generateUuid();
			}
			File file = getAppFile(SignatureConfirmationActivity.this, "captureddocs", filename.concat(".png"), true);

			FileOutputStream fileout = null;
			BufferedOutputStream  bos = null;
			try {
				fileout = new FileOutputStream(file);
				bos = new BufferedOutputStream (fileout);
				if(!returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
					throw new IOException("Signature bitmap could not be written");
				}
				bos.flush();

				// The path is recorded only after a successful compress and flush.
				signaturePath = file.getAbsolutePath();
				logger.info("Captured Signature path : "+signaturePath);
			} catch (Exception e) {
				logger.error("Exception while saveSignatureBitmap write. Exception:"+e.toString());
				throw new RuntimeException(e);
			}finally{
				if( bos != null){
					try{
						bos.close();
					}catch(Exception e){
						logger.error("Exception while saveSignatureBitmap finally. Exception:"+e.toString());
					}
				}
				if( fileout != null){
					try{
						fileout.close();
					}catch (Exception e) {
						logger.error("Exception while saveSignatureBitmap. Exception:"+e.toString());
					}
				}
			}
			returnedBitmap.recycle();
			// Returns the name without ".png". Callers add the extension when they locate the
			// file.
			return filename;
		}
		/**
		 * Reset stroke path.
		 */
		public void clear() {
			// Only the path is reset. strokeBounds and the last point remain, and the caller
			// clears hasSignature.
			strokePath.reset();
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(strokePath, strokePaint);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// The parent's size and mode are passed through to the default measurement, so the pad
			// takes the size its MATCH_PARENT params give it.
			int dstWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			int dstHeight = View.MeasureSpec.getSize(heightMeasureSpec);

			super.onMeasure(View.MeasureSpec.makeMeasureSpec(dstWidth,  View.MeasureSpec.getMode(widthMeasureSpec)), 
					View.MeasureSpec.makeMeasureSpec(dstHeight, View.MeasureSpec.getMode(heightMeasureSpec)));

		}

		@Override
		public boolean onTouchEvent(final MotionEvent event) {

			boolean result = true;
			// Any touch on the pad removes focus from both text fields.
			documentIdLayout.clearEditFocus();
			documentNameLayout.clearEditFocus();
			final float x = event.getX();
			final float y = event.getY();

			switch (event.getAction()) {
			// A press only moves the path's start point. A tap with no later accepted move draws
			// nothing and leaves hasSignature unchanged.
			case MotionEvent.ACTION_DOWN:

				// Move the path to the current touch point.
				strokePath.moveTo(x, y);

				// Reset stroke end point.
				lastX = x;
				lastY = y;

				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:

				// Smaller moves are dropped without updating the last point, so they add up.
				// Example: a press at (100,100), then moves to (110,105) and (125,105). The first
				// move is ignored, and the second draws a line because 125 - 100 > 20.
				if (hasMovedBeyondThreshold(x, y)) {

					// Check whether there are batched up touch events.
					// If yes, process each one of them and add lines to current
					// path.
					final int historySize = event.getHistorySize();

					// Batched points are added in order before the current point, so fast strokes
					// keep their shape. Each one widens strokeBounds for the redraw below.
					for (int i = 0; i < historySize; i++) {
						final float historicalX = event.getHistoricalX(i);
						final float historicalY = event.getHistoricalY(i);

						expandBounds(historicalX, historicalY);

						strokePath.lineTo(historicalX, historicalY);
					}

					strokePath.lineTo(x, y);

					// Invalidate the affected rectangle with a small margin.
					final float extraSpace = 3;
					invalidate((int)(strokeBounds.left - extraSpace),
							(int)(strokeBounds.top - extraSpace), (int)(strokeBounds.right + extraSpace),
							(int)(strokeBounds.bottom + extraSpace));

					// Reset stroke end point.
					lastX = x;
					lastY = y;
					// hasSignature is set only when a segment is accepted. The accept button still
					// needs a non-blank name.
					hasSignature = true;
					updateAcceptButton();

				}

				break;
			default:

				// Actions other than press, move and release, such as a cancel, are reported as
				// not handled.
				result = false;

				break;
			}

			return result;
		}

		/**
		 * Widens strokeBounds to include the point. The bounds are already ordered by
		 * hasMovedBeyondThreshold, so each axis needs only one side checked.
		 */
		private void expandBounds(final float x, final float y) {

			if (x < strokeBounds.left) {

				strokeBounds.left = x;
			} else if (x > strokeBounds.right) {

				strokeBounds.right = x;
			}

			if (y < strokeBounds.top) {

				strokeBounds.top = y;
			} else if (y > strokeBounds.bottom) {

				strokeBounds.bottom = y;
			}
		}

		private boolean hasMovedBeyondThreshold(final float x, final float y) {

			// Besides testing the distance, this overwrites strokeBounds with the box between the
			// last accepted point and the current point. It must run before expandBounds adds the
			// batched points.
			strokeBounds.left = Math.min(lastX, x);
			strokeBounds.right = Math.max(lastX, x);
			strokeBounds.top = Math.min(lastY, y);
			strokeBounds.bottom = Math.max(lastY, y);

			// The test is strictly greater than 20 pixels on either axis. For example, a move of
			// exactly 20 in x and 5 in y is not accepted.
			final boolean result = (Math.abs(strokeBounds.left - strokeBounds.right) > 20)
					|| (Math.abs(strokeBounds.top - strokeBounds.bottom) > 20);

			return result;
		}
	}

}
