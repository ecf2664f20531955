/*
 * Holds one delivery stop of a load for map display and reduces the load status and stop status to
 * a single integer map code. The load-level fields live in LoadBase and come either from a
 * DIAppLoad in the constructor or from a Parcel. The stop fields come from a DIAppStop. The code
 * starts at 2000 and is then overwritten by updateMapCode, which the stop-based constructor calls
 * last, after stopStatus is set. Parcelling writes the load fields and then the stop fields in a
 * fixed order that readFromParcel must mirror exactly.
 */
package com.priralor.di.android.activities.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.priralor.di.android.utility.DIAddress;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LoadBase;

public class DeliverMapModel extends LoadBase implements Parcelable {
	private static Logger logger = LoggerFactory.getLogger(DeliverMapModel.class);

	private String stopId;
	private String stopStatus;
	private int mapCode;
	private String address;
	private LatLng latLng;
	private boolean stopArrived;
	private String stopPriority;
	/**
	 * Android uses this to rebuild instances from a Parcel, and each one goes through the Parcel
	 * constructor.
	 */
	public static final Creator<DeliverMapModel> CREATOR = new Creator<DeliverMapModel>() {
		@Override
		public DeliverMapModel createFromParcel(Parcel in) {
			return new DeliverMapModel(in);
		}

		@Override
		public DeliverMapModel[] newArray(int size) {
			return new DeliverMapModel[size];
		}
	};

	/**
	 * The 2000 default is replaced by the parcelled map code once readFromParcel runs.
	 */
	public DeliverMapModel(Parcel in) {
		mapCode = 2000;
		readFromParcel(in);
	}

	public DeliverMapModel(DIAppLoad diLoad, DIAppStop stop) {
		super(diLoad);
		mapCode = 2000;
		this.stopId = stop.getStopId();
		this.stopStatus = stop.getStatus();
		this.latLng = new LatLng(stop.getLatitude(), stop.getLongitude());
		this.address = new DIAddress.StopAddressBuilder(stop).setAddress1Required(true).setAddress2Required(true)
				.buildStopAddress();
		// A null arrived flag on the stop counts as not arrived.
		this.stopArrived = stop.getArrived() == null ? false : stop.getArrived();
		this.stopPriority = stop.getStopPriority();
		updateMapCode();
	}

	public String getStopId() {
		return stopId;
	}

	/**
	 * For load status 40 or 45 the stop status picks the code, so stop 90 gives 203. Load status
	 * 00 gives 205 and load status 25 gives 206, whatever the stop. Any other combination, such as
	 * load 40 with stop 10, leaves the previous code, which is 2000 for a new object.
	 */
	public void updateMapCode() {
		// Map code depends on the load status and, for loads in status 40 or 45, on the stop status
		if (getStatus2().equalsIgnoreCase("40")
				|| getStatus2().equalsIgnoreCase("45")) {
			if (stopStatus.equalsIgnoreCase("00"))
				mapCode = 201;
			if (stopStatus.equalsIgnoreCase("50"))
				mapCode = 202;
			else if (stopStatus.equalsIgnoreCase("90"))
				mapCode = 203;
			else if (stopStatus.equalsIgnoreCase("95"))
				mapCode = 204;
		} else if (getStatus2().equalsIgnoreCase("00")) {
			mapCode = 205;
		} else if (getStatus2().equalsIgnoreCase("25")) {
			mapCode = 206;
		}

	}

	/*
	 * !!!!!!!!!!!!!!!!!!!!!!!!!! Parcelable Related !!!!!!!!!!!!!!!!!!!!!!!!!!!
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		logger.info("Writing DeliverMapModel to parcel");
		dest.writeString(getLoadId2());
		dest.writeString(getLoadNbr2());
		// Availability is written as text, and Boolean.valueOf on read turns anything other than
		// "true" (ignoring case) back into false.
		dest.writeString(getLoadAvailable2().toString());
		dest.writeString(getStatus2());
		dest.writeString(stopId);
		dest.writeString(stopStatus);
		dest.writeInt(mapCode);
		dest.writeInt(stopArrived ? 1 : 0);
	}

	private void readFromParcel(Parcel in) {
		logger.info("Reading DeliverMapModel from parcel");
		setLoadId(in.readString());
		setLoadNbr(in.readString());
		setLoadAvailable(Boolean.valueOf(in.readString()));
		setStatus(in.readString());
		this.stopId = in.readString();
		this.stopStatus = in.readString();
		this.mapCode = in.readInt();
		this.stopArrived = in.readInt() == 1 ? true : false;
	}

	@Override
	public String toString() {
		return "DeliverMapModel [deliveryMapStopId=" + stopId + ", deliveryMapStopStatus=" + stopStatus
				+ ", deliverCompAddress=" + address + ", getLoadNbr()=" + getLoadNbr2() + ", getLoadStatus()="
				+ getStatus2() + ", stopArrived=" + stopArrived + "]";
	}

}
