/*
 * Builds one row model for a list of loads from a load object. A row is either a header carrying
 * only the assigning company's name, or a load row with identifiers, status, addresses, stops,
 * driver, arrival and departure flags, and two start times in epoch milliseconds. The static
 * fromLoad factory fills every field through the setters. Missing dates become 0, and any stop
 * count other than one gives the delivery address "N/A".
 */
package unnamed;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIAddress;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadAssignModel {

	private static Logger logger = LoggerFactory
			.getLogger(LoadAssignModel.class);
	/**
	 * Epoch milliseconds of the load's sorting date from the utility helper, or 0 when it returns
	 * null.
	 */
	private long earliestStartDateMillis;
	/**
	 * Epoch milliseconds of the header's latest start time, or 0 when the header has none.
	 */
	private long latestStartDateMillis;
	private String loadId;
	private String loadNbr;
	private Boolean loadAvailable;
	private Integer totalStops;
	private String origin;
	private String headerText;
	private String status;
	private String originAddress;
	private String deliverAddress;
	/**
	 * Holds the assigned partner's name only when the signed-in company is the one that assigned
	 * the load; otherwise it stays null.
	 */
	private String addressText;
	private List<DIAppStop> stops;
	private Integer assignedDriverId;
	/**
	 * True only for header rows, whose other fields keep their defaults.
	 */
	private boolean header = false;
	private boolean arrived;
	private boolean departed;

	public void setEarliestStartDateMillis(long earliestStartDateMillis) {
		this.earliestStartDateMillis = earliestStartDateMillis;
	}

	public void setLatestStartDateMillis(long latestStartDateMillis) {
		this.latestStartDateMillis = latestStartDateMillis;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setLoadNbr(String loadNbr) {
		this.loadNbr = loadNbr;
	}

	public void setLoadAvailable(Boolean loadAvailable) {
		this.loadAvailable = loadAvailable;
	}

	public void setTotalStops(Integer totalStops) {
		this.totalStops = totalStops;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}

	public void setStops(List<DIAppStop> stops) {
		this.stops = stops;
	}

	public void setAssignedDriverId(Integer assignedDriverId) {
		this.assignedDriverId = assignedDriverId;
	}

	public void setArrived(boolean arrived) {
		this.arrived = arrived;
	}

	public void setDeparted(boolean departed) {
		this.departed = departed;
	}

	/**
	 * When isHeader is true, only the header flag and the assigning company name are set.
	 * Otherwise every load field is copied from the load header and stops, and the header flag
	 * stays false. The load and its header must be non-null.
	 */
	public static LoadAssignModel fromLoad(DIAppLoad load, boolean isHeader) {
		LoadAssignModel model = new LoadAssignModel();
		if (isHeader) {
			model.setHeader(isHeader);
			model.setHeaderText(load.getLoadHeader()
					.getAssignedByCompanyName());
		} else {

			model.setLoadNbr(load.getLoadHeader().getLoadNbr());
			model.setLoadAvailable(load.getLoadHeader().getLoadAvailable());
			model.setOrigin(load.getLoadHeader().getOrigin());
			// The total comes from the size of the stop list.
			model.setTotalStops(load.getStops().size());
			model.setLoadId(load.getLoadHeader().getLoadId());
			model.setStatus(load.getLoadHeader().getStatus());
			// The origin address is built from the whole header, with the origin part required.
			model.setOriginAddress(new DIAddress.LoadAddressBuilder(load.getLoadHeader())
					.setOriginRequired(true).buildLoadAddress());

			
			model.setStops(load.getStops());
			model.setArrived(load.getLoadHeader().getArrived());
			model.setDeparted(load.getLoadHeader().getDeparted());
			// A delivery address is shown only for a single-stop load. It is built from that stop
			// with the ship-to name included. Loads with zero stops or with several stops get
			// "N/A".
			if (load.getStops() !=null && load.getStops().size() == 1) {
				DIAppStop stop = (DIAppStop) load.getStops().get(0);
				String deliverAdress = new DIAddress.StopAddressBuilder(stop)
						.setShipToNameRequired(true).buildStopAddress();
				deliverAdress = stop != null ? deliverAdress : "N/A";
				model.setDeliverAddress(deliverAdress);

			} else {
				model.setDeliverAddress("N/A");
			}

			// The company codes are compared ignoring case. For example, session code "ABC" and
			// assigning code "abc" match, so the partner name is shown. A mismatch or a missing
			// partner name leaves addressText null.
			if (load.getLoadHeader() != null
					&& load.getLoadHeader().getAssignedPartnerName() != null
					&& DeliverItApplication.getInstance().getUserSession()
							.getCompanyCode()
							.equalsIgnoreCase(load.getLoadHeader().getAssignedByCompanyCode())) {
				model.setAddressText(load.getLoadHeader()
						.getAssignedPartnerName());
			}

			// The date used for sorting comes from a utility helper rather than from a header
			// field. Null maps to 0, the smallest possible value.
			java.util.Date earliestStartDate = AndroidUtility
					.getLoadSortingOrderDate(load);
			if (earliestStartDate != null) {
				long dateMillis = earliestStartDate.getTime();
				// The check skips building the debug string when debug logging is off.
				if (logger.isDebugEnabled()) {
					logger.debug("Earliest dateMillis:" + dateMillis);
				}
				model.setEarliestStartDateMillis(dateMillis);
			} else {
				model.setEarliestStartDateMillis(0);
			}

			// Unlike the earliest time, this one is read directly from the header's latest start
			// date. Null again maps to 0.
			if (load.getLoadHeader().getLatestStartDttm() != null) {
				long dateMillis = load.getLoadHeader().getLatestStartDttm()
						.getTime();
				if (logger.isDebugEnabled()) {
					logger.debug("Latest dateMillis:" + dateMillis);
				}
				model.setLatestStartDateMillis(dateMillis);
			} else {
				model.setLatestStartDateMillis(0);
			}
			model.setAssignedDriverId(load.getLoadHeader().getAssignedDriverID()) ;
		}
		return model;
	}

	/**
	 * Lists the identifiers, addresses, stops and both millisecond times, and marks header rows
	 * through isHeader.
	 */
	@Override
	public String toString() {
		return "LoadAssignModel [loadId=" + loadId + ", isHeader=" + header
				+ ", loadNbr=" + loadNbr + ", loadAvailable=" + loadAvailable
				+ ", totalStops=" + totalStops + ", origin=" + origin
				+ ", headerText=" + headerText + ", status=" + status
				+ ", originAddress=" + originAddress + ", deliverAddress="
				+ deliverAddress + ", stops=" + stops
				+ ", earlietStartDateMillis=" + earliestStartDateMillis
				+ ", latestStartDateMillis=" + latestStartDateMillis + "]";
	}

}
