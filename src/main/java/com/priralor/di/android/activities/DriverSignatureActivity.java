package com.priralor.di.android.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.AppPaths;

/**
 * Captures the driver's own signature. The drawing is saved as a PNG in "captureddocs", stored as
 * the user's "DriverSignatureCapture" document and sent with event 7047. With go_home_activity
 * the start screen follows, otherwise the screen just closes. In the optional mode "02" leaving
 * the screen skips the signature for this user.
 */
public class DriverSignatureActivity extends AbstractDIActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(DriverSignatureActivity.class);

	private static final String SIGNATURE_CATEGORY = "DriverSignatureCapture";

	/** Whether the start screen follows the capture (login flow) or the screen just closes. */
	private boolean goHomeActivity;

	/** Whether the driver has drawn a signature. */
	private boolean hasSignature;

	private DriverSignaturePad signaturePad;
	private TextView acceptButton;
	private LinearLayout signLayout;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wr_sign_confirm);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		signLayout = (LinearLayout) findViewById(R.id.sign_layout);
		acceptButton = (TextView) findViewById(R.id.sigconfirm_accept_btn);
		// The signer is the logged-in driver, so the name and document fields are not asked for.
		findViewById(R.id.sigconfirm_documentname).setVisibility(View.GONE);
		findViewById(R.id.sigconfirm_documentid).setVisibility(View.GONE);

		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		goHomeActivity = getIntent().getBooleanExtra("go_home_activity", false);

		signaturePad = new DriverSignaturePad(this);
		signaturePad.setBackgroundColor(Color.WHITE);
		signaturePad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		signLayout.addView(signaturePad);
		updateAcceptButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_signature_confirmation, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_reset:
			hasSignature = false;
			updateAcceptButton();
			signaturePad.clear();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * In the login flow the signature is owed: the optional mode "02" records the skip for this
	 * user and goes on to the start screen; mode "01" only sends the app to the background.
	 * Opened from the account screen, back just closes.
	 */
	@Override
	public void onBackPressed() {
		if (!goHomeActivity) {
			finish();
		} else if ("02".equalsIgnoreCase(getDIApplication().getDriverSignatureMode())) {
			AndroidUtility.setBooleanPreference(this, getUserSession().getUserId().toString(), true);
			AndroidUtility.setBooleanPreference(this, "signature_skipped", true);
			navigateToStartScreen();
			finish();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (!hasSignature) {
			showDialogByCode(127);
			return;
		}
		// Cleared first so a second tap cannot save the same signature twice.
		hasSignature = false;
		updateAcceptButton();
		String fileGuid = saveSignatureBitmap();
		if (fileGuid != null) {
			try {
				saveSignature(fileGuid);
			} catch (RuntimeException e) {
				showDialogByCode(99);
				return;
			}
			DIEventSyncIntentService.syncAllEvents(this);
			if (goHomeActivity) {
				navigateToStartScreen();
			}
			finish();
		} else {
			showDialogByCode(99);
		}
	}

	private void updateAcceptButton() {
		acceptButton.setEnabled(hasSignature);
		acceptButton.setOnClickListener(hasSignature ? this : null);
	}

	/**
	 * Renders the pad into "captureddocs/<guid>.png" and returns the guid, or null when the file
	 * could not be written.
	 */
	private String saveSignatureBitmap() {
		String fileGuid = generateUuid();
		BufferedOutputStream bos = null;
		try {
			// createBitmap throws for a pad that was never laid out (zero width or height).
			Bitmap bitmap = Bitmap.createBitmap(signaturePad.getWidth(), signaturePad.getHeight(), Bitmap.Config.ARGB_8888);
			signaturePad.draw(new Canvas(bitmap));
			File file = getAppFile(this, "captureddocs", fileGuid + ".png", true);
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bitmap.recycle();
			logger.info("Captured driver signature path : " + file.getAbsolutePath());
		} catch (Exception e) {
			logger.error("Exception while saving the driver signature.", e);
			fileGuid = null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					logger.error("Exception while closing the driver signature file.", e);
				}
			}
		}
		return fileGuid;
	}

	/**
	 * Replaces the user's signature document (older ones are set to "90") and links it to a new
	 * event 7047, whose sync uploads the PNG.
	 */
	private void saveSignature(String fileGuid) {
		try {
			Integer userId = getUserSession().getUserId();
			List<Document> documents = getDatabaseHelper().getDocumentDao().findFinalByCategory(SIGNATURE_CATEGORY);
			if (documents != null) {
				for (Document doc : documents) {
					doc.setStatus("90");
					getDatabaseHelper().getDocumentDao().update(doc);
				}
			}
			Document document = new Document();
			document.setDocumentName(fileGuid);
			document.setFileGUID(fileGuid);
			document.setDocumentExtType("png");
			document.setDocumentType("02");
			document.setDispositionType("11");
			document.setDocumentCategory(SIGNATURE_CATEGORY);
			document.setDocStatus(103);
			document.setIsProcessed(0);
			document.setIsVisited(0);
			document.setLinkable(0);
			document.setReference("");
			document.setStatus("00");
			document.setRefObjectType(AppPaths.USER_SIGNATURE);
			document.setRefObjectId(userId);
			getDatabaseHelper().getDocumentDao().createOrUpdate(document);

			LocationData latestLoc = null;
			if (getLocationTracker() != null) {
				Location location = getLocationTracker().getCurrentBestLocation();
				if (location != null) {
					latestLoc = getLocationTracker().updateOrCreateCurrentLocationData(location, false);
				}
			}
			// Created as "in process" so the sync cannot send it before its document link exists.
			Event event = Event.getEventWithCode("7047", getUserSession(), latestLoc, null, false);
			getDatabaseHelper().getEventDao().createOrUpdate(event);
			ObjectRef eventDocRef = ObjectRef.createObjRef("Event", String.valueOf(event.getEventId()), "Document", String.valueOf(document.getDocumentId()));
			getDatabaseHelper().getObjectRefDao().createOrUpdate(eventDocRef);
			event.setExecutionStatus(Event.EXECUTION_STATUS_CREATED);
			getDatabaseHelper().getEventDao().update(event);
		} catch (Exception e) {
			logger.error("Exception while saving the driver signature document.", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Pad the driver signs on: every move of the finger adds a line to the stroke path.
	 */
	private class DriverSignaturePad extends View {

		private final Paint strokePaint = new Paint();
		private final Path strokePath = new Path();

		DriverSignaturePad(Context context) {
			super(context);
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.BLUE);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeWidth(6.0f);
		}

		void clear() {
			strokePath.reset();
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(strokePath, strokePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				strokePath.moveTo(event.getX(), event.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				for (int i = 0; i < event.getHistorySize(); i++) {
					strokePath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				strokePath.lineTo(event.getX(), event.getY());
				invalidate();
				hasSignature = true;
				updateAcceptButton();
				return true;
			default:
				return false;
			}
		}
	}
}
