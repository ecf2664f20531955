/*
 * Carries one trip's data as a mutable bean: identifiers, status, date-time strings, stops, driver
 * details, payment amounts, passenger count and custom attributes. Each accessor only reads or
 * writes its own field, so nothing is validated, parsed or computed here. Date-times are kept as
 * strings and money as BigDecimal. Most flags are Boolean wrappers that stay null until set, while
 * escort is a primitive that defaults to false.
 */
package com.priralor.mdm.iosagent.json;

import com.priralor.mdm.iosagent.pd.json.PdCustomAttribute;

import java.math.BigDecimal;
import java.util.List;
import unnamed.Driver;

public class Trip {

	private String tripId;

	private String status;

	/**
	 * Date-time values here and below are plain strings with no format enforced, so parsing falls
	 * to whoever reads them.
	 */
	private String tripDttm;

	private String appointmentType;

	private String otp;

	/**
	 * The list reference is kept as given and the accessors make no copy, so changes a caller
	 * makes after setStops or getStops show up in this trip.
	 */
	private List<Stop> stops;

	private Driver driverInfo;

	/**
	 * A wrapper type, so it stays null rather than 0 when never set.
	 */
	private Long offset;

	private String pickUpDttm;

	private String tripNumber;

	private String cancelledBy;

	private String cancelledReason;

	private String eta;

	/**
	 * A Boolean wrapper allows three states: true, false, or null when not set, so callers that
	 * unbox it must handle null.
	 */
	private Boolean isFeedbackReceived;

	/**
	 * Money fields use BigDecimal for exact decimal values. No arithmetic ties them together here,
	 * so setting couponDiscount or driverTip leaves amountPaid unchanged.
	 */
	private BigDecimal actualTripCost;

	private String couponCode;

	private BigDecimal couponDiscount;

	private BigDecimal driverTip;

	private BigDecimal amountPaid;

	private Boolean isTipReceived;

	private BigDecimal refundedAmount;

	private String dropOffDttm;

	/**
	 * Integer rather than int, so an unset count reads as null, not 0.
	 */
	private Integer passengers;

	private List<PdCustomAttribute> customAttributes;

	private String paymentSource;


	/**
	 * A primitive boolean, so an unset escort reads as false and can never be null, unlike the
	 * Boolean flags above.
	 */
	private boolean escort;

	public void setCancelledReason(String cancelledReason) {
		this.cancelledReason = cancelledReason;
	}

	public String getDropOffDttm() {
		return dropOffDttm;
	}

	public void setDropOffDttm(String dropOffDttm) {
		this.dropOffDttm = dropOffDttm;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public String getAppointmentType() {
		return appointmentType;
	}

	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the tripDttm
	 */
	public String getTripDttm() {
		return tripDttm;
	}

	/**
	 * @param tripDttm
	 *            the tripDttm to set
	 */
	public void setTripDttm(String tripDttm) {
		this.tripDttm = tripDttm;
	}

	/**
	 * Named isEscort, following the JavaBeans rule for primitive booleans, so the bean property is
	 * escort.
	 */
	public boolean isEscort() {
		return escort;
	}

	public void setEscort(boolean escort) {
		this.escort = escort;
	}


	/**
	 * @return the otp
	 */
	public String getOtp() {
		return otp;
	}

	/**
	 * @param otp
	 *            the otp to set
	 */
	public void setOtp(String otp) {
		this.otp = otp;
	}

	/**
	 * @return the stops
	 */
	public List<Stop> getStops() {
		return stops;
	}

	/**
	 * @param stops
	 *            the stops to set
	 */
	public void setStops(List<Stop> stops) {
		this.stops = stops;
	}

	/**
	 * @return the driverInfo
	 */
	public Driver getDriverInfo() {
		return driverInfo;
	}

	/**
	 * @param driverInfo
	 *            the driverInfo to set
	 */
	public void setDriverInfo(Driver driverInfo) {
		this.driverInfo = driverInfo;
	}

	/**
	 * @return the pickUpDttm
	 */
	public String getPickUpDttm() {
		return pickUpDttm;
	}

	/**
	 * @param pickUpDttm
	 *            the pickUpDttm to set
	 */
	public void setPickUpDttm(String pickUpDttm) {
		this.pickUpDttm = pickUpDttm;
	}

	/**
	 * @return the eta
	 */
	public String getEta() {
		return eta;
	}

	/**
	 * @param eta
	 *            the eta to set
	 */
	public void setEta(String eta) {
		this.eta = eta;
	}

	/**
	 * @return the tripNumber
	 */
	public String getTripNumber() {
		return tripNumber;
	}

	/**
	 * @param tripNumber
	 *            the tripNumber to set
	 */
	public void setTripNumber(String tripNumber) {
		this.tripNumber = tripNumber;
	}

	/**
	 * @return the cancelledBy
	 */
	public String getCancelledBy() {
		return cancelledBy;
	}

	/**
	 * @param cancelledBy
	 *            the cancelledBy to set
	 */
	public void setCancelledBy(String cancelledBy) {
		this.cancelledBy = cancelledBy;
	}

	/**
	 * @return the cancelledReason
	 */
	public String getCancelledReason() {
		// Its setter, setCancelledReason, sits at the top of the class rather than beside this
		// getter.
		return cancelledReason;
	}

	/**
	 * @return the isFeedbackReceived
	 */
	public Boolean getIsFeedbackReceived() {
		// The getter keeps the is prefix after get, so the bean property name is
		// isFeedbackReceived, matching the field.
		return isFeedbackReceived;
	}

	/**
	 * @param isFeedbackReceived
	 *            the isFeedbackReceived to set
	 */
	public void setIsFeedbackReceived(Boolean isFeedbackReceived) {
		this.isFeedbackReceived = isFeedbackReceived;
	}

	public BigDecimal getActualTripCost() {
		return actualTripCost;
	}

	public void setActualTripCost(BigDecimal actualTripCost) {
		this.actualTripCost = actualTripCost;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public BigDecimal getCouponDiscount() {
		return couponDiscount;
	}

	public void setCouponDiscount(BigDecimal couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public BigDecimal getDriverTip() {
		return driverTip;
	}

	public void setDriverTip(BigDecimal driverTip) {
		this.driverTip = driverTip;
	}

	public BigDecimal getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(BigDecimal amountPaid) {
		this.amountPaid = amountPaid;
	}

	public Boolean getIsTipReceived() {
		return isTipReceived;
	}

	public void setIsTipReceived(Boolean isTipReceived) {
		this.isTipReceived = isTipReceived;
	}

	public BigDecimal getRefundedAmount() {
		return refundedAmount;
	}

	public void setRefundedAmount(BigDecimal refundedAmount) {
		this.refundedAmount = refundedAmount;
	}

	public Long getOffset() {
		return offset;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}

	/**
	 * @return the passengers
	 */
	public Integer getPassengers() {
		return passengers;
	}

	/**
	 * @param passengers
	 *            the passengers to set
	 */
	public void setPassengers(Integer passengers) {
		this.passengers = passengers;
	}

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<PdCustomAttribute> getCustomAttributes() {
		return customAttributes;
	}

	public void setCustomAttributes(List<PdCustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}

	/**
	 * A plain string with no check against a fixed set of values.
	 */
	public String getPaymentSource() {
		return paymentSource;
	}

	public void setPaymentSource(String paymentSource) {
		this.paymentSource = paymentSource;
	}


}
