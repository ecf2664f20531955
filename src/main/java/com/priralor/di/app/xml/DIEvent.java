/*
 * Carries one device event in an EventSync exchange, mapped to and from an Event XML element by
 * the Simple XML framework, and exposes its location through LocationNode. Most elements are
 * optional and simply stay null; only EventCode and EventTime must be present when reading. The
 * event time is kept twice, as the wire string in SYNC_DATE_FORMAT and as a transient Date, and
 * the two accessor pairs convert between them lazily, parsing or formatting only when one side is
 * missing. Every other accessor stores or returns its field as is.
 */
package com.priralor.di.app.xml;

import com.priralor.di.app.xml.customobjects.EventSyncExtendedEntity;
import com.priralor.di.app.xml.hos.EventSyncHOSDriverCarrierSelection;
import com.priralor.di.app.xml.hos.EventSyncHOSDriverHomeSelection;
import com.priralor.di.app.xml.hos.EventSyncHOSDriverRule;
import com.priralor.di.app.xml.hos.EventSyncHOSDriverSetting;
import com.priralor.di.app.xml.hos.EventSyncHOSEvent;
import com.priralor.di.app.xml.hos.EventSyncInsp;
import com.priralor.di.app.xml.hos.EventSyncInspAsset;
import com.priralor.di.app.xml.hos.EventSyncTrip;
import com.priralor.mdm.iosagent.xml.AppComment;
import com.priralor.mdm.iosagent.xml.AppSyncDocument;
import com.priralor.mdm.iosagent.xml.LocationNode;
import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.mdm.iosagent.xml.info.LocationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Because the root is not strict, child elements this class does not declare are skipped when
 * reading instead of failing the parse.
 */
@Root(name="Event", strict=false)
public class DIEvent implements LocationNode {

    /**
     * Shared by all instances and used only to report event-time parse failures, with the
     * offending text in the message.
     */
    private static Logger logger = LoggerFactory.getLogger(DIEvent.class);
    
    /**
     * Required: reading an Event that has no EventCode element fails, unlike the optional elements
     * below.
     */
    @Element(name="EventCode", required=true)
    private String eventCode;
    
    /**
     * The optional identifiers below are plain strings; this class neither checks nor generates
     * them, so absent ones stay null.
     */
    @Element(name="EventGuid", required=false)
    private String eventGuid;
    
    @Element(name="StopGuid", required=false)
    private String stopGuid;
    
    @Element(name="LoadId", required=false)
    private String loadId;
    
    @Element(name="StopId", required=false)
    private String stopId;
    
    /**
     * Held as Integer so an absent VehicleId stays null rather than becoming zero.
     */
    @Element(name="VehicleId", required=false)
    private Integer vehicleId;
    
    @Element(name="TractorNbr", required=false)
    private String tractorNbr;
    
    @Element(name="TrailerNbr", required=false)
    private String trailerNbr;
    
    @Element(name="VizzonRef", required=false)
    private String vizzonRef;
    
    @Element(name="RouteId", required=false)
    private String routeId;
    
    /**
     * Nested stop events; when the Stops element is absent the list stays null, not empty, so
     * callers must check for null before iterating.
     */
    @ElementList(name="Stops", required=false)
    private List<DIStopEvent> stops;
    
    @Element(name="SealNumber", required=false)
    private String sealNumber;

    @Element(name="DelayReasonCode", required=false)
    private String delayReasonCode;
    
    /**
     * Written as a CDATA section, so free-text comments may hold markup characters without
     * escaping.
     */
    @Element(name = "DelayReasonComment", required = false, data = true)
    private String delayReasonComment;
    
    /**
     * The Boolean wrapper keeps three states: true, false, or null when the element was not sent.
     */
    @Element(name="InStopRegion", required=false)
    private Boolean inStopRegion;
    
    @ElementList(name="ExtendedEntities", required=false)
    private List<EventSyncExtendedEntity> extendedEntities;
    
    /**
     * Required wire form of the event time. Because the annotation is on the field, the serializer
     * sets it directly rather than through setEventTimeString, so eventTime stays null after
     * reading until getEventTime parses this text.
     */
    @Element(name="EventTime", required=true)
    private String eventTimeString;
    
    /**
     * Never written to or read from XML; it is either derived from eventTimeString or, when set
     * through setEventTime, the source for it.
     */
    @Transient
    private Date eventTime;
    
    /**
     * Location element, reached through the LocationNode methods below.
     */
    @Element(name = "Location", required = false)    
    private LocationInfo location;
        
    @ElementList(name="StopExceptions", required=false)
    private List<DIStopException> stopExceptions;
    
    @ElementList(name="StopDetails", required=false)
    private List<DIAppStopDetail> stopDetails;
    
    /**
     * The field is typed as AppSyncDocument, so the annotation names DIAppStopDocument as the
     * concrete class to build when reading.
     */
    @Element(name="StopDocument", required=false, type = DIAppStopDocument.class)
    private AppSyncDocument stopDocument;
    
    @Element(name="StopNotification", required=false)
    private DIAppStopNotification stopNotification;
    
    /**
     * Entries read from XML are created as AppCommentType; the wildcard lets callers set a list of
     * any AppComment subtype.
     */
    @ElementList(name="Comments", required=false, type = AppCommentType.class)
    private List<? extends AppComment> appCommentTypes;
    
    @ElementList(name="CustomAttributes", required=false)
    private List<CustomAttribute> customAttributes;
    
    @Element(name = "ActivityCode", required = false)
    private String activityCode;
    
    @Element(name = "ActivityLogGenId", required = false)
    private String activityLogGenId;
    
    /**
     * These Date elements go through the serializer's own date conversion, not SYNC_DATE_FORMAT,
     * so their wire text need not match EventTime's.
     */
    @Element(name = "ActivityStartDTTM", required = false)
    private Date activityStartDTTM;
    
    @Element(name = "ActivityCreatedDTTM", required = false)
    private Date activityCreatedDTTM;
    
    @Element(name = "AddressLine1", required = false)
    private String addressLine1;
    
    @Element(name = "AddressLine2", required = false)		
    private String addressLine2;
    
    @Element(name = "City", required = false)		
    private String city;
    
    @Element(name = "State", required = false)		
    private String state;
    
    @Element(name = "Country", required = false)		
    private String country;
    
    @Element(name = "Zip", required = false)
    private String zip;

    /**
     * The JSON payload fields here and below are carried as opaque CDATA text; nothing in this
     * class parses them.
     */
    @Element(data = true, name = "CustomJsonData", required = false)
    private String customJsonData;

    @Element(data = true, name = "PreFormJsonData", required = false)
    private String preFormJsonData;

    @Element(data = true, name = "DeliveryFormJsonData", required = false)
    private String deliveryFormJsonData;

    @Element(data = true, name = "PostFormJsonData", required = false)
    private String postFormJsonData;
    
    @Element(data = true, name = "CustomEventData", required = false)
    private String customEventData;
    
    @Element(name= "AppManagementResponse", required = false)
    private AppManagementResponse appManagementResponse;
    
	/**
	 * The HOS, inspection and trip elements that follow are each optional and independent, so any
	 * combination may arrive in one event.
	 */
	@ElementList(name = "HOSEvents", required = false)
	private List<EventSyncHOSEvent> hosEvents;

	@Element(name = "Insp", required = false)
	private EventSyncInsp insp;

	@Element(name = "InspAsset", required = false)
	private EventSyncInspAsset inspAsset;

	@Element(name = "HOSDriverSetting", required = false)
	private EventSyncHOSDriverSetting hosDriverSetting;

	@Element(name = "HOSDriverRule", required = false)
	private EventSyncHOSDriverRule hosDriverRule;

	@Element(name = "HOSDriverHomeSelection", required = false)
	private EventSyncHOSDriverHomeSelection hosDriverHomeSelection;

	@Element(name = "HOSDriverCarrierSelection", required = false)
	private EventSyncHOSDriverCarrierSelection hosDriverCarrierSelection;

	@Element(name = "Trip", required = false)
	private EventSyncTrip trip;
	
	/**
	 * Another opaque CDATA payload, read and written verbatim.
	 */
	@Element(data = true, name="EventJsonData", required=false)
	private String eventJsonData;
	
	/**
	 * Integer wrapper: null when TOUId is absent, not a default of zero.
	 */
	@Element(name="TOUId", required=false)
	private Integer touId;
	
	/**
	 * Null when absent, so callers must treat null separately from false.
	 */
	@Element(name="IncrementalUpdate", required=false)
	private Boolean incrementalUpdate;
	
	@Element(name="AppUserDocumentUpdate", required=false)
	private AppUserDocumentUpdate appUserDocumentUpdate;
	
	@ElementList(name="Documents", required=false)
	private List<Document> documents;
	
	/**
	 * Incoming XML must use exactly the element name StopConslidationGroupNumber for this value to
	 * be read.
	 */
	@Element(name="StopConslidationGroupNumber", required=false)
	private String stopConslidationGroupNumber;
	
    /**
     * Pattern for eventTimeString: year, month and day, a literal T, then hour, minute and second,
     * all separated by hyphens rather than colons, ending with a literal Z. Because the Z is
     * quoted it is matched as text and not read as a zone, so parsing and formatting use the JVM
     * default time zone.
     */
    private final String SYNC_DATE_FORMAT = "yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'";

	public String getStopConslidationGroupNumber() {
		return stopConslidationGroupNumber;
	}
	
	public void setStopConslidationGroupNumber(String stopConslidationGroupNumber) {
		this.stopConslidationGroupNumber = stopConslidationGroupNumber;
	}
    
	/**
	 * Returns the stored list itself, so a caller's changes to it show in this event; every list
	 * getter in this class behaves the same way.
	 */
	public List<Document> getDocuments() {
		return documents;
	}
	
	public void setDocuments(List<Document> documents) {
		this.documents = documents;
	}
	
	public String getAddressLine1() {
		return addressLine1;
	}
	
	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}
	
	public String getAddressLine2() {
		return addressLine2;
	}
	
	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getZip() {
		return zip;
	}
	
	public void setZip(String zip) {
		this.zip = zip;
	}
	
	public DIAppStopNotification getStopNotification() {
		return stopNotification;
	}
	
	public void setStopNotification(DIAppStopNotification stopNotification) {
		this.stopNotification = stopNotification;
	}
	
	/**
	 * The serializer creates the object with this constructor and then fills the annotated fields.
	 */
	public DIEvent() {
		super();
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public String getStopId() {
		return stopId;
	}

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}
	
	/* (non-Javadoc)
	 * @see com.priralor.mdm.iosagent.xml.LocationNode#getLocation()
	 */
	@Override
	public LocationInfo getLocation() {
		// Satisfies LocationNode, so code that handles any location-bearing node can read this
		// event's Location element; null when none was sent.
		return location;
	}
	
	/* (non-Javadoc)
	 * @see com.priralor.mdm.iosagent.xml.LocationNode#setLocation(com.priralor.mdm.iosagent.xml.info.LocationInfo)
	 */
	@Override
	public void setLocation(LocationInfo location) {
		this.location = location;
	}
	
	/**
	 * @return the stopExceptions
	 */
	public List<DIStopException> getStopExceptions() {
		return stopExceptions;
	}

	/**
	 * @param stopExceptions the stopExceptions to set
	 */
	public void setStopExceptions(List<DIStopException> stopExceptions) {
		this.stopExceptions = stopExceptions;
	}
	
	public List<DIAppStopDetail> getStopDetails() {
		return stopDetails;
	}
	
	public void setStopDetails(List<DIAppStopDetail> stopDetails) {
		this.stopDetails = stopDetails;
	}
	
	
	/**
	 * After reading from XML this holds a DIAppStopDocument, as named in the field's annotation.
	 */
	public AppSyncDocument getStopDocument() {
		return stopDocument;
	}
	
	public void setStopDocument(AppSyncDocument stopDocument) {
		this.stopDocument = stopDocument;
	}

	public Boolean getInStopRegion() {
		return inStopRegion;
	}

	public void setInStopRegion(Boolean inStopRegion) {
		this.inStopRegion = inStopRegion;
	}

	/**
	 * Because of the wildcard, callers can read entries only as AppComment, and the setter
	 * replaces the whole list.
	 */
	public List<? extends AppComment> getAppCommentTypes() {
		return appCommentTypes;
	}

	public void setAppCommentTypes(List<? extends AppComment> appCommentTypes) {
		this.appCommentTypes = appCommentTypes;
	}

	/**
	 * @return the customAttributes
	 */
	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}

	/**
	 * @param customAttributes the customAttributes to set
	 */
	public void setCustomAttributes(List<CustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getActivityLogGenId() {
		return activityLogGenId;
	}

	public void setActivityLogGenId(String activityLogGenId) {
		this.activityLogGenId = activityLogGenId;
	}

	public Date getActivityStartDTTM() {
		return activityStartDTTM;
	}

	public void setActivityStartDTTM(Date activityStartDTTM) {
		this.activityStartDTTM = activityStartDTTM;
	}

	public Date getActivityCreatedDTTM() {
		return activityCreatedDTTM;
	}

	public void setActivityCreatedDTTM(Date activityCreatedDTTM) {
		this.activityCreatedDTTM = activityCreatedDTTM;
	}

	public String getCustomJsonData() {
		return customJsonData;
	}

	public void setCustomJsonData(String customJsonData) {
		this.customJsonData = customJsonData;
	}

	public String getCustomEventData() {
		return customEventData;
	}

	public void setCustomEventData(String customEventData) {
		this.customEventData = customEventData;
	}

	public String getPreFormJsonData() {
		return preFormJsonData;
	}

	public void setPreFormJsonData(String preFormJsonData) {
		this.preFormJsonData = preFormJsonData;
	}

	public String getDeliveryFormJsonData() {
		return deliveryFormJsonData;
	}

	public void setDeliveryFormJsonData(String deliveryFormJsonData) {
		this.deliveryFormJsonData = deliveryFormJsonData;
	}

	/**
	 * @return the postFormJsonData
	 */
	public String getPostFormJsonData() {
		return postFormJsonData;
	}

	/**
	 * @param postFormJsonData the postFormJsonData to set
	 */
	public void setPostFormJsonData(String postFormJsonData) {
		this.postFormJsonData = postFormJsonData;
	}

	/**
	 * @return the appManagementResponse
	 */
	public AppManagementResponse getAppManagementResponse() {
		return appManagementResponse;
	}

	/**
	 * @param appManagementResponse the appManagementResponse to set
	 */
	public void setAppManagementResponse(AppManagementResponse appManagementResponse) {
		this.appManagementResponse = appManagementResponse;
	}

	/**
	 * @return the hosEvents
	 */
	public List<EventSyncHOSEvent> getHosEvents() {
		return hosEvents;
	}

	/**
	 * @param hosEvents the hosEvents to set
	 */
	public void setHosEvents(List<EventSyncHOSEvent> hosEvents) {
		this.hosEvents = hosEvents;
	}

	/**
	 * @return the insp
	 */
	public EventSyncInsp getInsp() {
		return insp;
	}

	/**
	 * @param insp the insp to set
	 */
	public void setInsp(EventSyncInsp insp) {
		this.insp = insp;
	}

	/**
	 * @return the inspAsset
	 */
	public EventSyncInspAsset getInspAsset() {
		return inspAsset;
	}

	/**
	 * @param inspAsset the inspAsset to set
	 */
	public void setInspAsset(EventSyncInspAsset inspAsset) {
		this.inspAsset = inspAsset;
	}

	/**
	 * @return the trip
	 */
	public EventSyncTrip getTrip() {
		return trip;
	}

	/**
	 * @param trip the trip to set
	 */
	public void setTrip(EventSyncTrip trip) {
		this.trip = trip;
	}

	/**
	 * @return the hosDriverSetting
	 */
	public EventSyncHOSDriverSetting getHosDriverSetting() {
		return hosDriverSetting;
	}

	/**
	 * @param hosDriverSetting the hosDriverSetting to set
	 */
	public void setHosDriverSetting(EventSyncHOSDriverSetting hosDriverSetting) {
		this.hosDriverSetting = hosDriverSetting;
	}

	/**
	 * @return the hosDriverRule
	 */
	public EventSyncHOSDriverRule getHosDriverRule() {
		return hosDriverRule;
	}

	/**
	 * @param hosDriverRule the hosDriverRule to set
	 */
	public void setHosDriverRule(EventSyncHOSDriverRule hosDriverRule) {
		this.hosDriverRule = hosDriverRule;
	}

	/**
	 * @return the hosDriverHomeSelection
	 */
	public EventSyncHOSDriverHomeSelection getHosDriverHomeSelection() {
		return hosDriverHomeSelection;
	}

	/**
	 * @param hosDriverHomeSelection the hosDriverHomeSelection to set
	 */
	public void setHosDriverHomeSelection(EventSyncHOSDriverHomeSelection hosDriverHomeSelection) {
		this.hosDriverHomeSelection = hosDriverHomeSelection;
	}

	/**
	 * @return the hosDriverCarrierSelection
	 */
	public EventSyncHOSDriverCarrierSelection getHosDriverCarrierSelection() {
		return hosDriverCarrierSelection;
	}

	/**
	 * @param hosDriverCarrierSelection the hosDriverCarrierSelection to set
	 */
	public void setHosDriverCarrierSelection(EventSyncHOSDriverCarrierSelection hosDriverCarrierSelection) {
		this.hosDriverCarrierSelection = hosDriverCarrierSelection;
	}

	public String getStopGuid() {
		return stopGuid;
	}

	public void setStopGuid(String stopGuid) {
		this.stopGuid = stopGuid;
	}

	/**
	 * @return the eventGuid
	 */
	public String getEventGuid() {
		return eventGuid;
	}

	/**
	 * @param eventGuid the eventGuid to set
	 */
	public void setEventGuid(String eventGuid) {
		this.eventGuid = eventGuid;
	}

	/**
	 * @return the eventJsonData
	 */
	public String getEventJsonData() {
		return eventJsonData;
	}

	/**
	 * @param eventJsonData the eventJsonData to set
	 */
	public void setEventJsonData(String eventJsonData) {
		this.eventJsonData = eventJsonData;
	}

	/**
	 * @return the extendedEntities
	 */
	public List<EventSyncExtendedEntity> getExtendedEntities() {
		return extendedEntities;
	}

	/**
	 * @param extendedEntities the extendedEntities to set
	 */
	public void setExtendedEntities(List<EventSyncExtendedEntity> extendedEntities) {
		this.extendedEntities = extendedEntities;
	}
	
	public Integer getTouId() {
		return touId;
	}
	
	public void setTouId(Integer touId) {
		this.touId = touId;
	}
	
	public Boolean getIncrementalUpdate() {
		return incrementalUpdate;
	}

	public void setIncrementalUpdate(Boolean incrementalUpdate) {
		this.incrementalUpdate = incrementalUpdate;
	}
	
	public AppUserDocumentUpdate getAppUserDocumentUpdate() {
		return appUserDocumentUpdate;
	}
	
	public void setAppUserDocumentUpdate(AppUserDocumentUpdate appUserDocumentUpdate) {
		this.appUserDocumentUpdate = appUserDocumentUpdate;
	}
	
	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getTractorNbr() {
		return tractorNbr;
	}

	public void setTractorNbr(String tractorNbr) {
		this.tractorNbr = tractorNbr;
	}

	public String getTrailerNbr() {
		return trailerNbr;
	}

	public void setTrailerNbr(String trailerNbr) {
		this.trailerNbr = trailerNbr;
	}

	/**
	 * Returns the wire string, creating it from eventTime when the string is null or empty and a
	 * Date is held. The result is cached in eventTimeString, so later changes made to that same
	 * Date object do not show here.
	 */
	public String getEventTimeString() 
    {
    	// An empty string counts as missing, so an earlier Date still held after
    	// setEventTimeString("") is formatted here in place of the empty text.
    	if (eventTimeString == null || eventTimeString.isEmpty())
    	{
    		if (eventTime != null)
    		{
    			// A fresh formatter per call, because SimpleDateFormat keeps mutable state and
    			// must not be shared across threads; this one uses the default locale.
    			SimpleDateFormat sdf = new SimpleDateFormat(SYNC_DATE_FORMAT);    			
    			// Cached so later calls return the same text without formatting again.
    			eventTimeString =  sdf.format(eventTime);                    
    		}
    	}
		return eventTimeString;
	}

	/**
	 * Stores the string and keeps eventTime in step by parsing it at once. Null or empty input is
	 * stored as given but leaves any earlier Date in place, which getEventTimeString will then
	 * format back in its stead.
	 */
	public void setEventTimeString(String eventTimeString) 
    {

    	if (eventTimeString != null && !eventTimeString.isEmpty())
    	{
    		SimpleDateFormat sdf = new SimpleDateFormat(SYNC_DATE_FORMAT);
    		
    		// DateFormat.parse(String) reads from the start of the text and may leave trailing
    		// characters unused, so text with extra characters after the literal Z can still
    		// parse.
    		try
    		{
    			// On a parse failure the error is logged and eventTime is cleared, so the string
    			// and the Date cannot disagree afterwards.
    			eventTime = sdf.parse(eventTimeString);
    		}
    		catch (Exception e) 
    		{
				eventTime = null;
				logger.error("DIEvent_setEventTimeString got exception while parsing for the input: " + eventTimeString, e);
			}
    		
    	}
		// The string is stored even when it failed to parse, so getEventTimeString still returns
		// the received text while getEventTime retries the parse and returns null.
		this.eventTimeString = eventTimeString;
	}
    
    /**
     * Returns the cached Date, or parses eventTimeString on first use; parsing is the path taken
     * after XML reading, since the serializer sets only the string field.
     */
    public Date getEventTime() {
    	
    	if (eventTime != null)
    	{
    		return eventTime;
    	}
    	
    	// While eventTime is still null and the text cannot be parsed, each call repeats the parse
    	// and logs the error again; the string itself is left unchanged.
    	if (eventTimeString != null && !eventTimeString.isEmpty())
    	{
    		// Same pattern and default locale as setEventTimeString, so both parse paths accept
    		// the same text.
    		SimpleDateFormat sdf = new SimpleDateFormat(SYNC_DATE_FORMAT);
    		
    		try
    		{
    			eventTime = sdf.parse(eventTimeString);
    		}
    		catch (Exception e) 
    		{
				logger.error("DIEvent_getEventTime got exception while parsing for the String: " + eventTimeString, e);
			}
    		
    	}
    	
		return eventTime;
	}

	/**
	 * Stores the Date and regenerates eventTimeString from it with an English-locale formatter.
	 * Passing null clears only the Date: the old string stays, so the next getEventTime parses it
	 * and brings the earlier time back.
	 */
	public void setEventTime(Date eventTime) {

		if(eventTime != null)
		{

			SimpleDateFormat dateFormat = new SimpleDateFormat(SYNC_DATE_FORMAT,Locale.ENGLISH);

			// Overwrites any string set earlier, so a later non-null Date replaces it.
			eventTimeString = dateFormat.format(eventTime);
		}
		
		this.eventTime = eventTime;
	}

	public String getVizzonRef() {
		return vizzonRef;
	}

	public void setVizzonRef(String vizzonRef) {
		this.vizzonRef = vizzonRef;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public List<DIStopEvent> getStops() {
		return stops;
	}

	public void setStops(List<DIStopEvent> stops) {
		this.stops = stops;
	}

	public String getSealNumber() {
		return sealNumber;
	}


	public void setSealNumber(String sealNumber) {
		this.sealNumber = sealNumber;
	}


	public String getDelayReasonCode() {
		return delayReasonCode;
	}


	public void setDelayReasonCode(String delayReasonCode) {
		this.delayReasonCode = delayReasonCode;
	}


	public String getDelayReasonComment() {
		return delayReasonComment;
	}


	public void setDelayReasonComment(String delayReasonComment) {
		this.delayReasonComment = delayReasonComment;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Builds a debug string from the raw fields, not the getters, so eventTime may print as
		// null while eventTimeString is set, and the CDATA text fields appear in full.
		return "DIEvent [eventCode=" + eventCode + ", loadId=" + loadId + ", stopId=" + stopId + ", vehicleId="
				+ vehicleId + ", tractorNbr=" + tractorNbr + ", trailerNbr=" + trailerNbr + ", vizzonRef=" + vizzonRef
				+ ", routeId=" + routeId + ", stops=" + stops + ", sealNumber=" + sealNumber + ", delayReasonCode="
				+ delayReasonCode + ", delayReasonComment=" + delayReasonComment + ", inStopRegion=" + inStopRegion
				+ ", extendedEntities=" + extendedEntities + ", eventTimeString=" + eventTimeString + ", eventTime="
				+ eventTime + ", location=" + location + ", stopExceptions=" + stopExceptions + ", stopDetails="
				+ stopDetails + ", stopDocument=" + stopDocument + ", stopNotification=" + stopNotification
				+ ", appCommentTypes=" + appCommentTypes + ", customAttributes=" + customAttributes + ", activityCode="
				+ activityCode + ", activityLogGenId=" + activityLogGenId + ", activityStartDTTM=" + activityStartDTTM
				+ ", activityCreatedDTTM=" + activityCreatedDTTM + ", addressLine1=" + addressLine1 + ", addressLine2="
				+ addressLine2 + ", city=" + city + ", state=" + state + ", country=" + country + ", zip=" + zip
				+ ", customJsonData=" + customJsonData + ", preFormJsonData=" + preFormJsonData
				+ ", deliveryFormJsonData=" + deliveryFormJsonData + ", postFormJsonData=" + postFormJsonData
				+ ", customEventData=" + customEventData + ", appManagementResponse=" + appManagementResponse
				+ ", hosEvents=" + hosEvents + ", insp=" + insp + ", inspAsset=" + inspAsset + ", hosDriverSetting="
				+ hosDriverSetting + ", hosDriverRule=" + hosDriverRule + ", hosDriverHomeSelection="
				+ hosDriverHomeSelection + ", hosDriverCarrierSelection=" + hosDriverCarrierSelection + ", trip=" + trip
				+ ", stopGuid=" + stopGuid + ", eventGuid=" + eventGuid + ", eventJsonData=" + eventJsonData
				+ ", touId=" + touId+ ", appUserDocumentUpdate=" + appUserDocumentUpdate+", incrementalUpdate=" + incrementalUpdate+", documents=" + documents
				+", stopConslidationGroupNumber=" + stopConslidationGroupNumber +", SYNC_DATE_FORMAT=" + SYNC_DATE_FORMAT + "]";
	}

	
}
