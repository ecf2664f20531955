/*
 * Holds the pickup view of a load for map display: trailer and tractor numbers, origin and
 * destination address text, origin coordinates and an integer map code. The DIAppLoad constructor
 * fills the LoadBase fields and builds both addresses. It then refreshes coordinates through
 * LoadMapUtility and derives the code with updateMapCode. Parcelling carries the LoadBase fields,
 * the trailer and tractor numbers, the code and the arrived and departed flags, and readFromParcel
 * reads them back in the same order. Equality and hashing use the load id alone.
 */
package com.priralor.di.android.activities.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.DIAddress;
import com.priralor.di.android.utility.LoadMapUtility;
import com.priralor.di.app.xml.DIAppLoad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LoadBase;

public class PickUpMapModel extends LoadBase implements Parcelable {

	private static Logger logger = LoggerFactory.getLogger(PickUpMapModel.class);
	private String trailerNbr;
	private String tractorNbr;
	private String originAddress;
	private String destinationAddress;
	private LatLng originLatLng;
	private int mapCode;

	public static final Creator<PickUpMapModel> CREATOR = new Creator<PickUpMapModel>() {
		@Override
		public PickUpMapModel createFromParcel(Parcel in) {
			return new PickUpMapModel(in);
		}

		@Override
		public PickUpMapModel[] newArray(int size) {
			return new PickUpMapModel[size];
		}
	};

	/**
	 * Leaves the model's own fields unset except for the starting code of 1000.
	 */
	public PickUpMapModel() {
		super();
		mapCode = 1000;
	}

	/**
	 * The starting code is overwritten by the parcelled value in readFromParcel.
	 */
	public PickUpMapModel(Parcel in) {
		mapCode = 1000;
		readFromParcel(in);
	}

	public PickUpMapModel(DIAppLoad load) {
		super(load);
		mapCode = 1000;
		setTrailerNbr(load.getLoadHeader().getTrailerNbr());
		setTractorNbr(load.getLoadHeader().getTractorNbr());
		setOriginAddress(new DIAddress.LoadAddressBuilder(load.getLoadHeader()).setOriginRequired(true).buildLoadAddress());
		setDestinationAddress(new DIAddress.LoadAddressBuilder(load.getLoadHeader()).setAddress1Required(true)
				.setAddress2Required(true).buildLoadAddress());
		// This runs before the origin latitude and longitude are read, so the LatLng below uses
		// whatever coordinates this call leaves on the load header.
		LoadMapUtility.updateCoordinatesForLoad(load, DeliverItApplication.getInstance());
		setOriginLatLng(new LatLng(load.getLoadHeader().getOriginLatitude().doubleValue(),
				load.getLoadHeader().getOriginLongitude().doubleValue()));
		updateMapCode();
	}

	public String getLoadId() {
		return getLoadId2();
	}

	public String getTrailerNbr2() {
		return trailerNbr;
	}

	public void setTrailerNbr(String trailerNbr) {
		this.trailerNbr = trailerNbr;
	}

	public String getTractorNbr2() {
		return tractorNbr;
	}

	public void setTractorNbr(String tractorNbr) {
		this.tractorNbr = tractorNbr;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public void setOriginLatLng(LatLng originLatLng) {
		this.originLatLng = originLatLng;
	}

	/**
	 * Availability sets the base code, 101 if available and 104 if not. Load status 40, 45 or 25
	 * then replaces it with 102, 103 or 105. For example, an available load in status 25 ends up
	 * as 105, and an unavailable load in status 00 stays 104.
	 */
	public void updateMapCode() {
		if (getLoadAvailable2())
			mapCode = 101;
		else
			mapCode = 104;

		// Load status overrides the availability code
		if (getStatus2().equalsIgnoreCase("40"))
			mapCode = 102;
		else if (getStatus2().equalsIgnoreCase("45"))
			mapCode = 103;
		else if (getStatus2().equalsIgnoreCase("25"))
			mapCode = 105;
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
		logger.info("Writing PickUpMapModel to parcel");
		dest.writeString(getLoadId2());
		dest.writeString(getLoadNbr2());
		dest.writeString(getLoadAvailable2().toString());
		dest.writeString(getStatus2());
		dest.writeString(trailerNbr);
		dest.writeString(tractorNbr);
		dest.writeInt(mapCode);
		// The booleans are written as 1 or 0 and read back as true only for exactly 1.
		dest.writeInt(isArrived() ? 1 : 0);
		dest.writeInt(isDeparted() ? 1 : 0);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote, so reordering either side shifts every later
	 * value into the wrong field.
	 */
	public void readFromParcel(Parcel in) {
		logger.info("Reading PickUpMapModel from parcel");
		setLoadId(in.readString());
		setLoadNbr(in.readString());
		setLoadAvailable(Boolean.valueOf(in.readString()));
		setStatus(in.readString());
		this.trailerNbr = in.readString();
		this.tractorNbr = in.readString();
		this.mapCode = in.readInt();
		this.setArrived(in.readInt() == 1);
		this.setDeparted(in.readInt() == 1);
	}

	@Override
	public String toString() {
		return "PickUpMapModel [isLoadArrived()=" + isArrived() + ", isLoadDeparted()=" + isDeparted()
				+ ", getLoadNbr()=" + getLoadNbr2() + ", getLoadStatus()=" + getStatus2() + "]";
	}

	/**
	 * Hashes only the load id, matching equals, so two models of the same load hash and compare
	 * equal even if their trailer, tractor or code differ.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getLoadId2() == null) ? 0 : getLoadId2().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PickUpMapModel other = (PickUpMapModel) obj;
		if (getLoadId2() == null) {
			if (other.getLoadId2() != null)
				return false;
		} else if (!getLoadId2().equals(other.getLoadId2()))
			return false;
		return true;
	}

}
