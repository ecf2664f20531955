/*
 * A LinearLayout that holds one trip and the drivers, listener and per-id counts handed to it by
 * bind, and turns the trip's two-digit status code into display text and listener flags. Call bind
 * before notifyListener or getTripStatus; getTripStatus reads trip without a null check. The name
 * helpers build display text from a driver's first and last names.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.app.xml.DIDriver;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripSummaryView extends LinearLayout {
	
	/**
	 * Interface to get the callback on trip change
	 */
	public interface TripListener {
		void onTripChanged(LoadDetail newTrip);

		void onTripUpdated(Integer assignedDriverId, String assignedLoadId, boolean isAssigned, boolean isBooked, boolean showToDriver);
	}

	
	public TripListener listener;
	private Context context;
	
	protected boolean showReserved = false;
	protected SimpleDateFormat timeFormat = DIDateUtility.getDateFormatter("hh:mm a");
	
	private static Logger log = LoggerFactory.getLogger(TripSummaryView.class);
	
	protected List<DIDriver> drivers; // driver list
	
	protected HashMap<String, CountAndDate> itemsById;

	// Offered trip value
	public LoadDetail trip;

	public TripSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public TripSummaryView(Context context) {
		this(context, null);
		this.context = context;
	}
	
	public void bind(LoadDetail trip, List<DIDriver> driver, boolean showReserved, TripListener listener, HashMap<String, CountAndDate> itemsById) {
		this.trip = trip;
		this.drivers = driver;
		this.showReserved = showReserved;
		this.listener = listener;		
		this.itemsById = itemsById;
	}	
	
	/**
	 * Joins first and last name with a space and skips a null part, so a null first name with
	 * "Lee" gives "Lee"; if both are null or the result is empty, "No Name" is returned.
	 */
	protected String getFullName(DIDriver driver) {
		String name = null;
		if (driver.getFirstName() != null)
			name = driver.getFirstName();
		if (driver.getLastName() != null) {
			if(name != null)
				name = name.concat(" " + driver.getLastName());
			else 
				name = driver.getLastName();
		}
		if(name == null || name.length() < 1)
			name = "No Name";
		return name;
	}
	
	/**
	 * Takes the first letter of each name, so "ann" and "lee" give "A L". If the first name is
	 * blank, the whole last name is used rather than its initial, so a null first name with "lee"
	 * gives "LEE".
	 */
	protected String getInitials(DIDriver driver) {
		String name = null;
		if (AndroidUtility.isValidTrimmedString(driver.getFirstName()))
			name = driver.getFirstName().substring(0,1);
		if (driver.getLastName() != null && !driver.getLastName().isEmpty()) {
			if(name != null)
				name = name.concat(" " + driver.getLastName().substring(0,1));
			else 
				name = driver.getLastName();
		}
		if(name == null || name.length() < 1)
			name = "NA";
		return name.toUpperCase();
	}
	
	
	
	public void notifyListener() {
		if(trip != null) {
			boolean isAssigned = false;
			
			// A null status code throws NullPointerException here. Code "25" forces unassigned
			// even when a driver id is set.
			if(trip.getStatus3().equalsIgnoreCase("25")) {// suspended
				// a suspended trip has no assigned driver
				isAssigned = false;
			} else {
				if (trip.getAssignedDriverId() != null) { // if the trip has driver associated with it then its assigned
					isAssigned = true;
				}
			}

			boolean isBooked = false;
			if (trip.getStatus3().equalsIgnoreCase("20")) {
				isBooked = true;
			}

			// Code "20" only counts as booked when bind was given showReserved true.
			isBooked = isBooked && showReserved;

			if(listener != null) {				
				// Arguments are passed as the assignment flag, then constant true, then the booked
				// flag.
				listener.onTripUpdated(trip.getAssignedDriverId(), trip.getLoadId3(), isAssigned , true, isBooked);
			}
		}
	}
	
	protected String getTripStatus() {
		String status = null;
		
		// A null status throws NullPointerException. Any code not listed returns null, and both
		// "30" and "38" map to ASSIGNED.
		switch (trip.getStatus3()) {
		case "25":
			status = "SUSPENDED";
			break;
		case "35":
			status = "ACCEPTED";
			break;
		case "00":
			status = "CREATED";
			break;
		case "30":
		case "38":
			status = "ASSIGNED";
			break;
		case "40":
			status = "IN-PROGRESS";
			break;
		case "45":
			status = "RE-ASSIGNED";
			break;
		case "20":
			status = "RESERVED";
			break;	
		case "90":
			status = "COMPLETED";
			break;
		case "99":
			status = "CANCELLED";
			break;
		default:
			break;
		}
		return status;
	}

}
