/*
 * Holds the inputs of a recurring-trip update as a plain mutable bean: forward and return template
 * leg ids, a pre-schedule id, a correlation id, the acting user, that user's date, time-zone and
 * date-time formats, several change flags and two driver ids. Every field is reached only through
 * its own getter and setter pair, and no method validates, converts or ties one field to another.
 * toString renders all seventeen fields on one bracketed line.
 */
package com.priralor.di.integration.inbound.xml;

public class RecurringTripUpdateRequest {
	/**
	 * The leg ids, pre-schedule id and correlation id are kept as strings, so no numeric parsing
	 * or range check happens here.
	 */
	private String forwardTemplateLegId;
	private String returnTemplateLegId;
	private String preScheduleId;
	private String correlationId;
	private Integer operatedUserId;
	/**
	 * The three format and time-zone fields are stored as raw text. Nothing in this class applies
	 * them, which also leaves date below as an unparsed string.
	 */
	private String userDateFormat;
	private String userTimeZone;
	private String userDTTMFormat;
	/**
	 * These four flags are boxed Boolean and start as null, a third state apart from false.
	 * Unboxing an unset one, as in boolean b = getIsDeleteReturnLeg(), throws
	 * NullPointerException.
	 */
	private Boolean isPreScheduleChanged;
	private Boolean isNewlyCreatedTemplateRtnLeg;
	private Boolean isDeleteReturnLeg;
	private Boolean createForParentCompany;
	private String date;
	/**
	 * These two flags are primitive boolean, so they start false and can never be null, unlike the
	 * boxed flags above.
	 */
	private boolean isFwdOriginIdChanged;
	private boolean isRtnOriginIdChanged;
	/**
	 * Both driver ids are boxed Integer and stay null until set.
	 */
	private Integer driverId;
	private Integer oldPreScheduleDriverId;
	
	public String getForwardTemplateLegId() {
		return forwardTemplateLegId;
	}
	public void setForwardTemplateLegId(String forwardTemplateLegId) {
		this.forwardTemplateLegId = forwardTemplateLegId;
	}
	public String getReturnTemplateLegId() {
		return returnTemplateLegId;
	}
	public void setReturnTemplateLegId(String returnTemplateLegId) {
		this.returnTemplateLegId = returnTemplateLegId;
	}
	public String getPreScheduleId() {
		return preScheduleId;
	}
	public void setPreScheduleId(String preScheduleId) {
		this.preScheduleId = preScheduleId;
	}
	public String getCorrelationId() {
		return correlationId;
	}
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}
	public Integer getOperatedUserId() {
		return operatedUserId;
	}
	public void setOperatedUserId(Integer operatedUserId) {
		this.operatedUserId = operatedUserId;
	}
	public String getUserDateFormat() {
		return userDateFormat;
	}
	public void setUserDateFormat(String userDateFormat) {
		this.userDateFormat = userDateFormat;
	}
	public String getUserTimeZone() {
		return userTimeZone;
	}
	public void setUserTimeZone(String userTimeZone) {
		this.userTimeZone = userTimeZone;
	}
	public String getUserDTTMFormat() {
		return userDTTMFormat;
	}
	public void setUserDTTMFormat(String userDTTMFormat) {
		this.userDTTMFormat = userDTTMFormat;
	}
	public Boolean getIsPreScheduleChanged() {
		return isPreScheduleChanged;
	}
	public void setIsPreScheduleChanged(Boolean isPreScheduleChanged) {
		this.isPreScheduleChanged = isPreScheduleChanged;
	}
	public Boolean getIsNewlyCreatedTemplateRtnLeg() {
		return isNewlyCreatedTemplateRtnLeg;
	}
	public void setIsNewlyCreatedTemplateRtnLeg(Boolean isNewlyCreatedTemplateRtnLeg) {
		this.isNewlyCreatedTemplateRtnLeg = isNewlyCreatedTemplateRtnLeg;
	}
	public Boolean getIsDeleteReturnLeg() {
		return isDeleteReturnLeg;
	}
	public void setIsDeleteReturnLeg(Boolean isDeleteReturnLeg) {
		this.isDeleteReturnLeg = isDeleteReturnLeg;
	}
	public Boolean getCreateForParentCompany() {
		return createForParentCompany;
	}
	public void setCreateForParentCompany(Boolean createForParentCompany) {
		this.createForParentCompany = createForParentCompany;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * Because of the getIs and setIs naming, JavaBeans introspection reports this property as
	 * isFwdOriginIdChanged, the same as the field name.
	 */
	public boolean getIsFwdOriginIdChanged() {
		return isFwdOriginIdChanged;
	}
	public void setIsFwdOriginIdChanged(boolean isFwdOriginIdChanged) {
		this.isFwdOriginIdChanged = isFwdOriginIdChanged;
	}
	public boolean getIsRtnOriginIdChanged() {
		return isRtnOriginIdChanged;
	}
	public void setIsRtnOriginIdChanged(boolean isRtnOriginIdChanged) {
		this.isRtnOriginIdChanged = isRtnOriginIdChanged;
	}
	public Integer getDriverId() {
		return driverId;
	}
	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}
	public Integer getOldPreScheduleDriverId() {
		return oldPreScheduleDriverId;
	}
	public void setOldPreScheduleDriverId(Integer oldPreScheduleDriverId) {
		this.oldPreScheduleDriverId = oldPreScheduleDriverId;
	}
	
	@Override
	public String toString() {
		return "RecurringTripUpdateRequest [operatedUserId=" + operatedUserId
				+ ", forwardTemplateLegId=" + forwardTemplateLegId + ", returnTemplateLegId="
				+ returnTemplateLegId + ", preScheduleId=" + preScheduleId + ", correlationId="
				+ correlationId + ", userDateFormat=" + userDateFormat + ", userTimeZone=" + userTimeZone
				+ ", userDTTMFormat=" + userDTTMFormat + ", isPreScheduleChanged=" + isPreScheduleChanged + ", isNewlyCreatedTemplateRtnLeg=" 
				+ isNewlyCreatedTemplateRtnLeg + ", isDeleteReturnLeg="	+ isDeleteReturnLeg + ", createForParentCompany=" + createForParentCompany
				+ ", date=" + date
				+ ", isFwdOriginIdChanged=" + isFwdOriginIdChanged + ", isRtnOriginIdChanged="
				+ isRtnOriginIdChanged + ", driverId="
				+ driverId + ", oldPreScheduleDriverId="
				+ oldPreScheduleDriverId + "]";
	}
	
}
