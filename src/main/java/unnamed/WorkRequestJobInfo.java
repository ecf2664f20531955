/*
 * Describes one stop of a work request for display: its time, address parts, riders, and the stop
 * types and service levels gathered from them. Instances sort by date with a stop-type tie-break,
 * which JobStopGroups uses when ordering its lists. refreshFromRiders rebuilds the two sets from
 * the riders. determineButtonAction asks StopExecutionManager which action fits those riders. The
 * formatted address is assembled lazily from the address parts and then cached.
 */
package unnamed;

import com.priralor.di.android.domain.AddressInfo;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.utility.AndroidUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkRequestJobInfo implements Comparable{
	private static Logger logger = LoggerFactory.getLogger(WorkRequestJobInfo.class);
	
	private Date date;
	private HashSet<String> stopTypes;
	private AddressInfo address;
	private HashSet<String> levelsOfService;
	private List<RiderInfo> riders;
	private String street;
	private String suite;
	private String city;
	private String state;
	private String zip;
	private String country;
	private int sequence;
	private int stopNumber;
	private int stopIndex;
	/**
	 * Cache for getFormattedAddress; it starts empty so the first call builds it.
	 */
	private String formattedAddress = "";
	/**
	 * -1 means no action chosen; determineButtonAction sets 1, 2, 3 or 4.
	 */
	private int buttonAction = -1;
	private boolean completed;
	/**
	 * Set true by determineButtonAction, and only the setter turns it back to false.
	 */
	private boolean reassigned = false;

	/**
	 * Raw Comparable, so the argument is cast, and comparing with anything other than a
	 * WorkRequestJobInfo throws ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareByTime((WorkRequestJobInfo) another);
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the stopTypes
	 */
	public HashSet<String> getStopTypes() {
		return stopTypes;
	}

	/**
	 * @param stopTypes
	 *            the stopTypes to set
	 */
	public void setStopTypes(HashSet<String> stopTypes) {
		this.stopTypes = stopTypes;
	}

	/**
	 * @return the address
	 */
	public AddressInfo getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	/**
	 * @return the levelsOfService
	 */
	public HashSet<String> getLevelsOfService() {
		// Creates and keeps an empty set on first read, so callers may add to the result.
		// refreshFromRiders reads the field directly and so still sees null until this runs or the
		// setter is used.
		if (levelsOfService == null) {
			levelsOfService = new HashSet<String>();
		}
		return levelsOfService;
	}

	/**
	 * @param levelsOfService
	 *            the levelsOfService to set
	 */
	public void setLevelsOfService(HashSet<String> levelsOfService) {
		this.levelsOfService = levelsOfService;
	}

	/**
	 * @return the riders
	 */
	public List<RiderInfo> getRiders() {
		// Same lazy creation as getLevelsOfService; compareByTime reads the first element through
		// this getter.
		if (riders == null) {
			riders = new ArrayList<RiderInfo>();
		}
		return riders;
	}

	/**
	 * @param riders
	 *            the riders to set
	 */
	public void setRiders(List<RiderInfo> riders) {
		this.riders = riders;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * @param street
	 *            the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @return the suite
	 */
	public String getSuite() {
		return suite;
	}

	/**
	 * @param suite
	 *            the suite to set
	 */
	public void setSuite(String suite) {
		this.suite = suite;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the zip
	 */
	public String getZip() {
		return zip;
	}

	/**
	 * @param zip
	 *            the zip to set
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @param sequence
	 *            the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the stopNumber
	 */
	public int getStopNumber() {
		return stopNumber;
	}

	/**
	 * @param stopNumber
	 *            the stopNumber to set
	 */
	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}

	/**
	 * @return the stopIndex
	 */
	public int getStopIndex() {
		return stopIndex;
	}

	/**
	 * @param stopIndex
	 *            the stopIndex to set
	 */
	public void setStopIndex(int stopIndex) {
		this.stopIndex = stopIndex;
	}

	/**
	 * @return the buttonAction
	 */
	public int getButtonAction() {
		return buttonAction;
	}

	/**
	 * @param buttonAction
	 *            the buttonAction to set
	 */
	public void setButtonAction(int buttonAction) {
		this.buttonAction = buttonAction;
	}

	/**
	 * @return the completed
	 */
	public boolean isCompleted() {
		return completed;
	}

	/**
	 * @param completed
	 *            the completed to set
	 */
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	/**
	 * @return the reassigned
	 */
	public boolean isReassigned() {
		return reassigned;
	}

	/**
	 * @param reassigned
	 *            the reassigned to set
	 */
	public void setReassigned(boolean reassigned) {
		this.reassigned = reassigned;
	}

	/**
	 * Rebuilt only while the cached text fails isValidTrimmedString; after that the cache is
	 * returned as is, so later address changes are not reflected. Street ends with a newline and
	 * suite follows it directly. When text exists, city and zip get ', ' before them and state
	 * gets a newline. Country always gets a leading space. Example: street S, city C, state T, zip
	 * Z, country N give S, newline, ', C', newline, 'T, Z N'.
	 */
	public String getFormattedAddress() {
		if (!AndroidUtility.isValidTrimmedString(formattedAddress)) {
			if (AndroidUtility.isValidTrimmedString(this.getStreet())) {
				this.formattedAddress = this.formattedAddress
						+ this.getStreet() + "\n";
			}
			if (AndroidUtility.isValidTrimmedString(this.getSuite())) {
				this.formattedAddress = this.formattedAddress
						+ this.getSuite();
			}
			if (AndroidUtility.isValidTrimmedString(this.getCity())) {
				if (this.formattedAddress.length() > 0) {
					this.formattedAddress = this.formattedAddress + ", "
							+ this.getCity();
				} else {
					this.formattedAddress = this.formattedAddress
							+ this.getCity();
				}
			}

			if (AndroidUtility.isValidTrimmedString(this.getState())) {
				if (this.formattedAddress.length() > 0) {
					this.formattedAddress = this.formattedAddress + "\n"
							+ this.getState();
				} else {
					this.formattedAddress = this.formattedAddress
							+ this.getState();
				}
			}

			if (AndroidUtility.isValidTrimmedString(this.getZip())) {
				if (this.formattedAddress.length() > 0) {
					this.formattedAddress = this.formattedAddress + ", "
							+ this.getZip();
				} else {
					this.formattedAddress = this.formattedAddress
							+ this.getZip();
				}
			}

			if (AndroidUtility.isValidTrimmedString(this.getCountry())) {
				this.formattedAddress = this.formattedAddress + " "
						+ this.getCountry();
			}

		}

		return formattedAddress;
	}

	/**
	 * Does nothing unless riders is non-empty and both sets already exist. Then it clears both and
	 * refills them with every rider's stop type, plus only those levels of service that pass
	 * isValidTrimmedString. Being sets, repeats collapse, so three riders of type 01 yield one
	 * stop type.
	 */
	public void refreshFromRiders() {
		if (this.riders != null && this.riders.size() > 0) {
			if (this.stopTypes != null && this.levelsOfService != null) {
				this.stopTypes.clear();
				this.levelsOfService.clear();
				for (RiderInfo rider : this.riders) {
					this.stopTypes.add(rider.getStopType());

					if (AndroidUtility.isValidTrimmedString(rider.getLevelOfService())) {
						this.levelsOfService.add(rider
								.getLevelOfService());
					}
				}
			}
		}

	}

	/**
	 * Orders by date ascending; null dates come after all dated entries, and two nulls are equal.
	 * On equal times the first riders' stop types decide: this 02 against other 01 gives -1, 01
	 * against 02 gives 1, and any other pair gives 0.
	 */
	public int compareByTime(WorkRequestJobInfo info) {
		int returnCode;

		if (this.getDate() == null && info.getDate() == null) {
			returnCode = 0;
		} else if (this.getDate() == null && info.getDate() != null) {
			returnCode = 1;
		} else if (this.getDate() != null && info.getDate() == null) {
			returnCode = -1;
		} else if (this.getDate().getTime() == info.getDate().getTime()) {
			String thisStopType = this.getRiders().get(0).getStopType();
			String otherStopType = info.getRiders().get(0).getStopType();
			if ("02".equalsIgnoreCase(thisStopType)
					&& "01".equalsIgnoreCase(otherStopType)) {
				returnCode = -1;
			} else if ("01".equalsIgnoreCase(thisStopType)
					&& "02".equalsIgnoreCase(otherStopType)) {
				returnCode = 1;
			} else {
				returnCode = this.getDate().compareTo(info.getDate());
			}
		} else {
			returnCode = this.getDate().compareTo(info.getDate());
		}
		return returnCode;
	}

	/**
	 * Asks StopExecutionManager in a fixed priority: start (1), trip in progress (2), confirm (4),
	 * depart (3), otherwise -1. The first check that passes wins, so reordering the branches
	 * changes the result. With no riders the current action is left unchanged.
	 */
	public void determineButtonAction() {
		if (this.riders != null && this.riders.size() > 0) {
			StopExecutionManager manager = StopExecutionManager.getInstance();
			if (manager.isStartButtonEnabled(this.riders)) {
				  logger.info("WRJobInfo Setting button action - Start");
				  this.buttonAction = 1;
			} else if (manager.isTripInProgress(this.riders)) {
				  logger.info("WRJobInfo Setting button action - Arrive");
				  this.buttonAction = 2;
			} else 	if (manager.isConfirmButtonEnabled(this.riders)) {
				  logger.info("WRJobInfo Setting button action - Confirm");
				  this.buttonAction = 4;
			}else if (manager.isDepartButtonEnabled(this.riders)) {
				  logger.info("WRJobInfo Setting button action - Depart");
				  // Marks the stop reassigned when depart follows a different chosen action. For
				  // example, a previous 2 then depart sets reassigned true, while a previous -1 or
				  // 3 leaves it alone.
				  if(this.buttonAction!=-1&&this.buttonAction!=3){
					  this.reassigned = true;
				  }
				  this.buttonAction = 3;
			} else {
					this.buttonAction = -1;
			}
			this.setButtonAction(buttonAction);
		}
	}
}
