/*
 * Abstract base for intent services that turn the latitude and longitude in an intent into an
 * address with Android's Geocoder. processIntent first saves the intent through init, which
 * subclasses override to load more state. It then checks that a Geocoder exists and a network is
 * connected, asks for up to MAX_RESULTS_COUNT addresses and wraps them in a GeocodeResult with a
 * status. The result code is SUCCESS only for STATUS_SUCCESS and FAILED otherwise.
 * onServiceCallSuccess routes those two codes to onSuccessfulTransaction and onFailed, and these
 * and the other callbacks are empty here so subclasses can override them.
 */
package com.priralor.di.android.service;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priralor.di.android.service.DIIntentServiceResult.DIIntentServiceResultCode;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;
import unnamed.GeocodeResult;

/**
 * <p>
 * This service receives an intent containing latitude and longitude.
 * </p>
 *
 */
public abstract class DIReverseGeoCodeIntentService extends AbstractDIIntentService<GeocodeResult> {

	private static Logger logger = LoggerFactory.getLogger(DIReverseGeoCodeIntentService.class);

	/**
	 * Caps the addresses returned by getFromLocation; subclasses read only the first.
	 */
	protected static final int MAX_RESULTS_COUNT = 1;
	/**
	 * With 1, the loop in processIntent makes a single attempt.
	 */
	protected static final int MAX_TRY_COUNT = 1;
	protected Context context;
	protected DeliverItDatabaseHelper diDatabaseHelper;

	/**
	 * Set by init; subclasses read their own extras from it.
	 */
	protected Intent currentIntent = null;

	public DIReverseGeoCodeIntentService() {
		super("DIReverseGeoCodeService");
	}
	
	public DIReverseGeoCodeIntentService(String name) {
		super(name);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getBaseContext();
		diDatabaseHelper = this.getDeliverItApp().getDbHelper2();
	}

	protected void init(Intent intent){
		logger.info("init:");
		currentIntent = intent;
	}
	
	@Override
	public DIIntentServiceResult<GeocodeResult> processIntent(Intent intent) {
		init(intent);
		double latitude, longitude;
		GeocodeResult geocodeResult = new GeocodeResult();
		// Starts at STATUS_ERROR and holds the outcome of the last attempt.
		Integer status = GeocodeResult.STATUS_ERROR;
		DIIntentServiceResult<GeocodeResult> result = new DIIntentServiceResult<GeocodeResult>();
		for (int i = 0; i < MAX_TRY_COUNT; i++) {
			List<Address> loadStopsAddresses = null;
			try {
				if(Geocoder.isPresent() && isNetworkAvailable()){
					Geocoder geocoder = new Geocoder(context, Locale.getDefault());
					// Missing extras default to 0.0, which is still sent to the Geocoder.
					latitude = currentIntent.getDoubleExtra("latitude", 0D);
					longitude = currentIntent.getDoubleExtra("longitude", 0D);
					loadStopsAddresses = geocoder.getFromLocation(latitude, longitude, MAX_RESULTS_COUNT);
					if (loadStopsAddresses == null || loadStopsAddresses.isEmpty()) {
						logger.error("No address found for given lat,long: (" + latitude + "," + longitude
								+ ") in attemptNumber:" + (i+1));
						status = GeocodeResult.STATUS_NO_ADDRESS;
						// Moves to the next attempt; with MAX_TRY_COUNT 1 the loop ends with
						// STATUS_NO_ADDRESS.
						continue;
					}
					geocodeResult.setAddresses(loadStopsAddresses);
					// Records the 1-based attempt number, so the first attempt gives type 1.
					geocodeResult.setType(i + 1);
					status = GeocodeResult.STATUS_SUCCESS;
					break;
				} else {
					logger.error("GeoCoder is not present.");
					// Used when either the Geocoder is absent or no network is connected; this
					// case does not break out of the loop.
					status = GeocodeResult.STATUS_UNAVAILABLE;
				}
			} catch (Exception e) {
				logger.error("Occurred during reverse geo-coding for ", e);
				// getFromLocation throws IOException on network or I/O problems, which ends up
				// here.
				status = GeocodeResult.STATUS_ERROR;
			}
		}
		geocodeResult.setStatus(status);
		result.setResult(geocodeResult);
		// status is an Integer, so equals compares values rather than object identity.
		if (status.equals(GeocodeResult.STATUS_SUCCESS)) {
			result.setResultCode(DIIntentServiceResultCode.SUCCESS);
		} else{
			result.setResultCode(DIIntentServiceResultCode.FAILED);
		}
		return result;
	}

	@Override
	protected void onServiceCallSuccess(DIIntentServiceResult<GeocodeResult> result, Intent intent) {
		// Only SUCCESS and FAILED can come from processIntent, so no other code is handled.
		if (result.getResultCode() == DIIntentServiceResultCode.SUCCESS) {
			onSuccessfulTransaction(result, intent);
		} else if (result.getResultCode() == DIIntentServiceResultCode.FAILED){
			onFailed(result, intent);
		} 
	}

	@Override
	public void onSuccessfulTransaction(DIIntentServiceResult<GeocodeResult> result, Intent intent) {
	}

	@Override
	public void onException(Exception e) {
	}

	@Override
	public void onInterrupted(Exception e) {
	}

	@Override
	public void onNetworkUnavailable() {
	}

	@Override
	public void onNoResult() {
	}

	@Override
	public void onNoSessionToken() {
	}

	@Override
	public boolean requiresValidSession() {
		return false;
	}

	@Override
	public void onInvalidSessionNotAllowed(DIIntentServiceResult<GeocodeResult> result, Intent intent) {
	}

	@Override
	public void onFailed(DIIntentServiceResult<GeocodeResult> result, Intent intent) {
	}
	
	private boolean isNetworkAvailable() {
	    boolean networkAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // True as soon as any network reports CONNECTED; the loop stops at the first one.
	    NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
	    for (int i=0; i<networkInfo.length;i++) {
	        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
	        	networkAvailable = true;
	            break;
	        }
	    }
		return networkAvailable;
	}
}
