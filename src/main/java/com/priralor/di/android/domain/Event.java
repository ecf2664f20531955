/*
 * Maps one row of the Event table through ORMLite and turns it into the DIEvent payload used for
 * sync. The two getEventWithCode factories build a new unsaved event with a fresh GUID, the
 * current time, the session token and a starting execution status. getDIEvent then reads the
 * stored row and adds sections according to the event code. For most sections it follows foreign
 * fields or ObjectRef links through the DAOs of the DeliverItDatabaseHelper it is given. The
 * custom-object helpers turn either event JSON or a CustomObjectLink into EventSyncExtendedEntity
 * lists. The two timestamps are stored as strings, and each has a lazily filled Date cache.
 */
package com.priralor.di.android.domain;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeDef;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeVal;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.JSONUtility;
import com.priralor.di.app.xml.AppCommentType;
import com.priralor.di.app.xml.AppDimensionType;
import com.priralor.di.app.xml.AppUserDocumentUpdate;
import com.priralor.di.app.xml.DIAppStopDetail;
import com.priralor.di.app.xml.DIAppStopDocument;
import com.priralor.di.app.xml.DIAppStopNotification;
import com.priralor.di.app.xml.DIEvent;
import com.priralor.di.app.xml.DIStopException;
import com.priralor.di.app.xml.Vin;
import com.priralor.di.app.xml.customobjects.EventSyncEntityLink;
import com.priralor.di.app.xml.customobjects.EventSyncEntityRow;
import com.priralor.di.app.xml.customobjects.EventSyncEntityRowDocument;
import com.priralor.di.app.xml.customobjects.EventSyncExtendedEntity;
import com.priralor.mdm.iosagent.xml.AppDocSignatory;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommand;
import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DeliverItDatabaseHelper;
import unnamed.DocumentRecord2;
import unnamed.ObjectLink;
import unnamed.CustomObjectRecord;
import unnamed.CustomObjectWrapper2;

/**
 * Domain object for an event stored in the Event table.
 */
@DatabaseTable(tableName = "Event")
public class Event {

	/**
	 * These column-name constants are also the columnName values in the annotations below, so
	 * changing one changes the mapped database column as well.
	 */
	public static final String EVENT_ID = "EventId";
	public static final String EVENT_GUID = "EventGuid";
	public static final String EVENT_CODE = "EventCode";
	public static final String EVENT_DTTM = "EventDTTM";
	public static final String EVENT_SESSION_TOKEN = "SessionToken";
	public static final String EVENT_EXECUTIONS_STATUS_DTTM = "ExecutionsStatusDTTM";
	public static final String EVENT_EXECUTION_STATUS = "ExecutionStatus";
	public static final String EVENT_STOP_DOCUMENT_ID = "StopDocumentId";
	public static final String EVENT_LOCATION_ID = "LocationId";
	public static final String EVENT_STOP_ID = "StopId";
	public static final String ACTIVITY_LOG_ID = "ActivityLogId";
	public static final String EVENT_LOAD_ID = "LoadId";
	public static final String EVENT_IN_STOP_REGION = "InStopRegion";
	public static final String EVENT_FUNCTION = "Function";
	public static final String EVENT_JSONDATA = "EventJsonData";
	public static final String EVENT_CUSTOMDATA = "CustomEventData";

	private static Logger logger = LoggerFactory.getLogger(Event.class);

	/**
	 * These are the values held in executionStatus. In this class, the factories only ever set
	 * CREATED or CREATION_IN_PROCESS.
	 */
	public static final int EXECUTION_STATUS_CREATED = 0; // Created
	public static final int EXECUTION_STATUS_ACTIVITY_SYNCED = 1; // Activity synced
	public static final int EXECUTION_STATUS_CREATION_IN_PROCESS = 2; // Event creation in process
	public static final int EXECUTION_STATUS_FAILED = 3; // Failed
	
	/**
	 * The list is checked with contains, which uses String.equals, so only the exact uppercase
	 * letters pass; a null or lowercase function is rejected. Arrays.asList gives a fixed-size
	 * list, so calling add or remove on it throws UnsupportedOperationException.
	 */
	public static List<String> supportedEventFunctions = Arrays.asList("A", "U", "D");
	
	/**
	 * ORMLite generates this id when the row is created, so it is null on an unsaved event.
	 * getDIEvent uses it to look up ObjectRef links, and the "6004"/"6005" branch calls toString
	 * on it, so that branch needs a persisted event.
	 */
	@DatabaseField(generatedId = true, columnName = EVENT_ID)
	private Integer eventId;

	@DatabaseField(canBeNull = true, columnName = EVENT_GUID)
	private String eventGuid;

	@DatabaseField(columnName = EVENT_CODE)
	private String eventCode;

	@DatabaseField(columnName = EVENT_DTTM)
	private String eventDTTM;
	/**
	 * Declared volatile so that a Date cached by one thread is seen by other threads reading the
	 * same event.
	 */
	private volatile Date eventDTTMDateObj;

	@DatabaseField(columnName = EVENT_SESSION_TOKEN)
	private String sessionToken;

	/**
	 * Same string-plus-cache pattern as eventDTTM, but getExecutionStatusDTTM parses it with a
	 * different DIDateUtility method.
	 */
	@DatabaseField(canBeNull = true, columnName = EVENT_EXECUTIONS_STATUS_DTTM)
	private String executionStatusDTTM;
	private volatile Date executionStatusDTTMDateObj;

	@DatabaseField(canBeNull = true, columnName = EVENT_EXECUTION_STATUS)
	private Integer executionStatus;

	/**
	 * ORMLite fills a foreign field with an object that carries only its id unless it is
	 * refreshed. That is why getDIEvent refreshes the stop, stop document, activity log and load
	 * before it reads any other column from them.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = EVENT_STOP_DOCUMENT_ID)
	private StopDocument stopDocumentId;

	@DatabaseField(foreign = true, columnName = EVENT_LOCATION_ID)
	private LocationData locationId;

	/**
	 * The columnDefinition makes this column a VARCHAR that references Stop(StopId), so the stored
	 * stop key is text.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = EVENT_STOP_ID, columnDefinition = "VARCHAR references Stop(StopId)")
	private Stop stopId;

	@DatabaseField(canBeNull = true, foreign = true, columnName = ACTIVITY_LOG_ID)
	private ActivityLog activitylogId;

	@DatabaseField(canBeNull = true, foreign = true, columnName = EVENT_LOAD_ID, columnDefinition = "VARCHAR references Load(LoadId)")
	private DILoad loadId;

	/**
	 * Both factories start this at false. The setInStopRegion overload that takes locations
	 * recomputes it from a geofence check.
	 */
	@DatabaseField(columnName = EVENT_IN_STOP_REGION)
	private Boolean inStopRegion;
	/*
	 * U - Update D- delete A- Add
	 */
	@DatabaseField(canBeNull = true, columnName = EVENT_FUNCTION)
	private String functionType;

	/**
	 * getDIEvent reads this only for code "7027", where it is passed through unchanged, and for
	 * "7030", where it is parsed as a CustomObjectWrapper2.
	 */
	@DatabaseField(canBeNull = true, columnName = EVENT_JSONDATA)
	private String eventJsonData;

	/**
	 * getDIEvent copies this into the payload whenever it is non-null and non-empty, whatever the
	 * event code.
	 */
	@DatabaseField(canBeNull = true, columnName = EVENT_CUSTOMDATA)
	private String customEventData;

	/**
	 * ORMLite needs a no-argument constructor to build objects when it reads rows.
	 */
	public Event() {
	}

	/**
	 * Creates a new event with the given code, marked as created.
	 * 
	 * @param eventCode
	 * @param userSession
	 * @param location
	 * @param customEventJsonData
	 */
	public static Event getEventWithCode(String eventCode, UserSession userSession, LocationData location, String customEventJsonData) {
		// Each call generates a new GUID and stamps the current time, so two calls never return
		// the same event. userSession is dereferenced and must not be null. A null location is
		// accepted, and getDIEvent then leaves out the location. An empty customEventJsonData
		// leaves the field null instead of storing "".
		Event event = new Event();
		event.setEventGuid(AbstractDIActivity.generateUuid());
		event.setEventCode(eventCode);
		event.setEventDTTM(new Date());
		event.setLocationId(location);
		event.setSessionToken(userSession.getSessionToken());
		event.setExecutionStatus(EXECUTION_STATUS_CREATED);
		event.setInStopRegion(false);
		if (customEventJsonData != null && !customEventJsonData.isEmpty()) {
			event.setCustomEventData(customEventJsonData);
		}
		return event;
	}

	/**
	 * 
	 * @param eventCode
	 * @param userSession
	 * @param location
	 * @param customEventJsonData
	 * @param toAppSyncEvent If true, the event is marked as EXECUTION_STATUS_CREATED. If false, it is marked as EXECUTION_STATUS_CREATION_IN_PROCESS.
	 */
	public static Event getEventWithCode(String eventCode, UserSession userSession, LocationData location, String customEventJsonData, boolean toAppSyncEvent) {
		// This overload matches the one above except for the starting status. For example,
		// toAppSyncEvent false gives executionStatus 2 (creation in process), and true gives 0
		// (created).
		Event event = new Event();
		event.setEventGuid(AbstractDIActivity.generateUuid());
		event.setEventCode(eventCode);
		event.setEventDTTM(new Date());
		event.setLocationId(location);
		event.setSessionToken(userSession.getSessionToken());
		if (toAppSyncEvent) {
			event.setExecutionStatus(EXECUTION_STATUS_CREATED);
		} else {
			event.setExecutionStatus(EXECUTION_STATUS_CREATION_IN_PROCESS);
		}
		event.setInStopRegion(false);
		if (customEventJsonData != null && !customEventJsonData.isEmpty()) {
			event.setCustomEventData(customEventJsonData);
		}
		return event;
	}

	/**
	 * Builds the sync payload in a series of independent if blocks, so one code can fill several
	 * sections. For example, the code chosen by selectByStopType(stop, "7310", "7316") gets stop
	 * details, exceptions, notification and form data. Database errors thrown as SQLException
	 * propagate to the caller. NumberFormatException from parsing an ObjectRef id is not caught
	 * either, except inside the "7030" block.
	 */
	public DIEvent getDIEvent(DateFormat dateFormat, DeliverItDatabaseHelper databaseHelper) throws SQLException {
		DIEvent diEvent = new DIEvent();

		diEvent.setEventCode(getEventCode());
		diEvent.setEventTime(getEventDTTM());
		diEvent.setInStopRegion(getInStopRegion());
		diEvent.setEventGuid(getEventGuid());

		// The stop id can be read before the refresh because an unrefreshed foreign object still
		// carries its id. The GUID is only loaded by the refresh.
		if (getStopId() != null) {
			diEvent.setStopId(getStopId().getStopId());
			databaseHelper.getStopDao().refresh(getStopId());
			diEvent.setStopGuid(getStopId().getStopGuid());
		}
		if (getLoadId() != null) {
			diEvent.setLoadId(getLoadId().getLoadId());
		}

		if (getLocationId() != null) {
			diEvent.setLocation(DILocationData.getLocationInfo(dateFormat, getLocationId()));
		}

		if (getCustomEventData() != null && !getCustomEventData().isEmpty()) {
			diEvent.setCustomEventData(getCustomEventData());
		}

		// The stop is checked for null first, so without a stop no detail lookup is made. Only the
		// details returned by findVisibleByStop are sent.
		if (getStopId() != null && getEventCode().equals(AbstractDIActivity.selectByStopType(getStopId(), "7310", "7316"))) {
			List<DIAppStopDetail> stopDetails = new ArrayList<DIAppStopDetail>();
			List<StopDetail> stopDetailList = databaseHelper.getStopDetailDao().findVisibleByStop(getStopId());
			for (StopDetail stopDetail : stopDetailList) {
				DIAppStopDetail stopDetailJson = new DIAppStopDetail();
				AppDimensionType appDimensionType = new AppDimensionType();
				// The unit is set even when the quantity is null, so such a line still sends a
				// dimension that has a unit but no value.
				appDimensionType.setUom(stopDetail.getQuantityUOM());
				stopDetailJson.setQuantity(appDimensionType);
				if (stopDetail.getQuantity() != null) {  // the value cannot be set to null
					appDimensionType.setValue(stopDetail.getQuantity().doubleValue());
				}
				
				stopDetailJson.setConfirmedQty(stopDetail.getConfirmedQty());
				stopDetailJson.setScannedQty(stopDetail.getScannedQuantity());
				stopDetailJson.setExceptionComments(stopDetail.getExceptionComments());
				stopDetailJson.setExceptionReasonCode(stopDetail.getExceptionReasonCode());
				stopDetailJson.setStopDetailId(stopDetail.getStopDetailId());
				stopDetailJson.setStopDetailGuid(stopDetail.getStopDetailGuid());
				stopDetailJson.setAccountNumber(stopDetail.getAccountNumber());
				stopDetailJson.setLineType(stopDetail.getLineType());
				stopDetailJson.setProduct(stopDetail.getProduct());
				stopDetailJson.setProductIdentifier(stopDetail.getProductIdentifier());
				stopDetailJson.setOriginalLineNumber(stopDetail.getOriginalLineNumber());
				stopDetailJson.setReferenceText(stopDetail.getReferenceText());
				stopDetailJson.setServiceCategory(stopDetail.getServiceCategory());
				stopDetailJson.setSourceType(stopDetail.getSourceType());
				stopDetails.add(stopDetailJson);
			}
			diEvent.setStopDetails(stopDetails);
		}

		if (getStopDocumentId() != null) {
			// A stop document is attached only for the code chosen by selectByStopType, or for
			// "7020" or "7014". It is added only when both documentType and documentExtType are
			// non-null; otherwise no stopDocument section is set.
			if (getEventCode().equals(AbstractDIActivity.selectByStopType(getStopId(), "7305", "7315"))
					|| getEventCode().equals("7020")
					|| getEventCode().equals("7014")) {

				StopDocument stopDocumentEntity = getStopDocumentId();
				if (stopDocumentEntity != null) {
					databaseHelper.getStopDocumentDao().refresh(stopDocumentEntity);
					String documentType = stopDocumentEntity.getDocumentType();
					String documentExtType = stopDocumentEntity.getDocumentExtType();
					if (documentType != null && documentExtType != null) {
						// The reference is taken first from the Document row that refDocumentId
						// points to. If that gives nothing, it falls back to documentData with
						// "file:" removed, so "file:abc" becomes "abc".
						String reference = null;
						Integer refDocumentId = stopDocumentEntity.getRefDocumentId();
						if (refDocumentId != null) {
							Document document = databaseHelper.getDocumentDao().queryForId(refDocumentId);
							if (document != null) {
								reference = document.getReference();

							}
						}

						if (reference == null) {
							String documentData = stopDocumentEntity.getDocumentData();
							if (documentData != null) {
								// String.replace removes every "file:" in the string, not only a
								// leading one.
								documentData = documentData.replace("file:", "");
								reference = documentData;
							}
						}

						StopDetail stopDetailEntity = null;
						// Only for "7014" is the StopDetail linked to this stop document found
						// through ObjectRef (StopDocument id to StopDetail). It is looked up by
						// the string id the link holds, and its id and GUID are then added to the
						// document.
						if (getEventCode().equals("7014")) {
							ObjectRef objectRef = databaseHelper.getObjectRefDao().getObjectRef("StopDocument", String.valueOf(stopDocumentEntity.getStopDocumentId()),
									"StopDetail");

							if (objectRef != null) {
								String refObjectTypeId = objectRef.getRefObjectTypeID();
								stopDetailEntity = databaseHelper.getStopDetailDao().queryForId(refObjectTypeId);
								if (stopDetailEntity != null) {
									databaseHelper.getStopDetailDao().refresh(stopDetailEntity);
								}
							}
						}

						DIAppStopDocument stopDocument = new DIAppStopDocument();
						stopDocument.setDocumentName(stopDocumentEntity.getDocumentName());
						stopDocument.setDocumentNbr(stopDocumentEntity.getDocumentNbr());

						stopDocument.setDocumentType(stopDocumentEntity.getDocumentType());
						stopDocument.setDocumentExtType(stopDocumentEntity.getDocumentExtType());
						stopDocument.setDocumentDataStr(stopDocumentEntity.getDocumentData());
						stopDocument.setSignedBy(stopDocumentEntity.getSignedBy());
						stopDocument.setDocumentDispositionType(stopDocumentEntity.getDocumentDispositionType());
						stopDocument.setReference(reference);

						if (stopDetailEntity != null) {
							stopDocument.setStopDetailId(stopDetailEntity.getStopDetailId());
							stopDocument.setStopDetailGuid(stopDetailEntity.getStopDetailGuid());
						}
						List<DocSignatories> docSignatoriesList = null;

						// For "7014" the signatories come from the Document whose file GUID equals
						// documentData without "file:". If documentData is null or no document
						// matches, the section has no signatories.
						if (getEventCode().equals("7014")) {
							String documentData = stopDocumentEntity.getDocumentData();
							
							String fileGuid = null;
							if (documentData != null) {
								fileGuid = documentData.replace("file:", "");
							}
							Document document = null;
							if (fileGuid != null){
								document = databaseHelper.getDocumentDao().findByFileGuid(fileGuid);
								if (document != null) {
									docSignatoriesList = databaseHelper.getDocSignatoriesDao().findByDocument(document);
								}
							}
						}

						if (docSignatoriesList != null && docSignatoriesList.size() > 0) {
							List<AppDocSignatory> appSignatories = new ArrayList<AppDocSignatory>();
							// Only the signatory name is copied into each AppDocSignatory.
							for (Iterator<?> iterator = docSignatoriesList.iterator(); iterator.hasNext();) {
								DocSignatories docSignatory = (DocSignatories) iterator.next();
								AppDocSignatory appDocSignatory = new AppDocSignatory();
								appDocSignatory.setSignatoryName(docSignatory.getSignatoryName());
								appSignatories.add(appDocSignatory);
							}
							stopDocument.setDocSignatories(appSignatories);
						}
						
						diEvent.setStopDocument(stopDocument);
					}
				}

			}
		}

		// Runs only for "7016" with an activity log attached. It sends the log's codes and dates,
		// its comments, and the custom attribute values whose ObjectId equals the log id.
		if (getEventCode().equals("7016") && getActivitylogId() != null) {
			ActivityLog activityLog = getActivitylogId();
			databaseHelper.getActivityLogDao().refresh(activityLog);

			diEvent.setActivityCode(activityLog.getActivityCode());
			diEvent.setActivityLogGenId(activityLog.getActivityLogGenId());
			diEvent.setActivityStartDTTM(activityLog.getActivityStartDTTM());
			diEvent.setActivityCreatedDTTM(activityLog.getCreatedDTTM());

			// The comments are matched on the ActivityLogId column. When none match, an empty list
			// is still set on the event.
			List<Comment> activityLogComments = databaseHelper.getCommentDao().queryForEq("ActivityLogId", activityLog);
			if (activityLogComments != null) {
				List<AppCommentType> appCommentTypes = new ArrayList<AppCommentType>();
				for (Comment comment : activityLogComments) {
					AppCommentType appCommentType = new AppCommentType();
					appCommentType.setComment(comment.getComment());
					appCommentType.setCommentType(comment.getCommentType());
					appCommentType.setModifiedDTTM(comment.getCommentDate());
					appCommentTypes.add(appCommentType);
				}
				diEvent.setAppCommentTypes(appCommentTypes);
			}

			List<CustomAttributeVal> customAttributeVals = databaseHelper.getCustomAttributeValDao().queryForEq("ObjectId", activityLog.getActivityLogId());

			if (customAttributeVals != null) {
				List<CustomAttribute> AppCustomAttribute = new ArrayList<CustomAttribute>();
				// Each value is refreshed to load its definition, and the definition is refreshed
				// to load its id and field name. The key sent is the attribute id as text, for
				// example 12 becomes "12".
				for (CustomAttributeVal val : customAttributeVals) {
					databaseHelper.getCustomAttributeValDao().refresh(val);
					CustomAttributeDef attributeDef = val.getCustomAttributeDefId();
					databaseHelper.getCustomAttributeDefDao().refresh(attributeDef);
					if (attributeDef != null) {
						CustomAttribute customAttribute = new CustomAttribute();
						customAttribute.setKey(String.valueOf(attributeDef.getAttributeId()));
						customAttribute.setKeyField(attributeDef.getFieldName());
						customAttribute.setKeyValue(val.getAttributeVal());
						AppCustomAttribute.add(customAttribute);

					}
				}
				diEvent.setCustomAttributes(AppCustomAttribute);
			}
		}

		// The code is compared case-insensitively here. The document comes from the
		// Event-to-Document ObjectRef, and a non-numeric link id throws NumberFormatException out
		// of this method.
		if (getEventCode().equalsIgnoreCase("7047")) {
			ObjectRef objRef = databaseHelper.getObjectRefDao().getObjectRef("Event", String.valueOf(getEventId()), "Document");

			if (objRef != null) {
				int docId = Integer.parseInt(objRef.getRefObjectTypeID());
				Document document = databaseHelper.getDocumentDao().queryForId(docId);
				if (document != null) {
					databaseHelper.getDocumentDao().refresh(document);
					com.priralor.di.app.xml.Document xmldoc = new com.priralor.di.app.xml.Document();
					xmldoc.setName(document.getDocumentName());
					xmldoc.setFileGUID(document.getFileGUID());
					// A blank or missing extension falls back to "png". The type, disposition,
					// category and description are fixed values, and the reference object is the
					// current session's user.
					if (AndroidUtility.isValidTrimmedString(document.getDocumentExtType())) {
						xmldoc.setDocumentExtType(document.getDocumentExtType());
					} else {
						xmldoc.setDocumentExtType("png");
					}
					xmldoc.setDocumentType("02");
					xmldoc.setDispositionType("11");
					xmldoc.setReference(document.getReference());
					xmldoc.setRefObjectID(DeliverItApplication.getInstance().getUserSession().getUserId());
					xmldoc.setRefObjectType("User");
					xmldoc.setDocumentCategory("DriverSignatureCapture");
					xmldoc.setDescription("Driver Signature Captured");
					xmldoc.setDocumentDataStr("file:" + document.getFileGUID());
					List<com.priralor.di.app.xml.Document> documents = new ArrayList<com.priralor.di.app.xml.Document>();
					documents.add(xmldoc);
					diEvent.setDocuments(documents);
				}
			}
		}

		// "7201" can fill two independent parts. Documents come through two links (Event to
		// Document, then Document to DocumentRef), and a VIN update comes from the
		// Event-to-Vehicle link; either part can appear without the other.
		if (getEventCode().equals("7201")) {
			ObjectRef objectRef = databaseHelper.getObjectRefDao().getObjectRef("Event", String.valueOf(getEventId()), "Document");
			if (objectRef != null) {
				int docId = Integer.parseInt(objectRef.getRefObjectTypeID());
				Document document = databaseHelper.getDocumentDao().queryForId(docId);
				if (document != null) {
					databaseHelper.getDocumentDao().refresh(document);
					ObjectRef objRef = databaseHelper.getObjectRefDao().getObjectRef("Document", String.valueOf(document.getDocumentId()), "DocumentRef");
					if (objRef != null) {
						int docRefId = Integer.parseInt(objRef.getRefObjectTypeID());
						DocumentRef docRef = databaseHelper.getDocumentRefDao().queryForId(docRefId);
						ArrayList<com.priralor.di.app.xml.Document> list = new ArrayList<com.priralor.di.app.xml.Document>();

						// The document is sent only when the DocumentRef exists and the file GUID
						// is set.
						if (docRef != null && document.getFileGUID() != null) {
							com.priralor.di.app.xml.Document xmldoc = new com.priralor.di.app.xml.Document();
							xmldoc.setRefObjectType(docRef.getRefObjectType());
							// If getValidInt throws, the failure is only logged at info level. The
							// document is still sent without a ref object id.
							try {
								xmldoc.setRefObjectID(AndroidUtility.getValidInt(docRef.getRefObjectId()));
							} catch (Exception e) {
								logger.info("Event.352" + e.toString());
							}
							xmldoc.setDescription(document.getDescription());
							xmldoc.setName(document.getDocumentName());
							xmldoc.setFileGUID(document.getFileGUID());
							xmldoc.setDocumentType(document.getDocumentType());
							xmldoc.setDocumentExtType(document.getDocumentExtType());
							xmldoc.setDocumentCategory(document.getDocumentCategory());
							xmldoc.setDispositionType(document.getDispositionType());
							xmldoc.setReference(document.getReference());
							xmldoc.setDocumentDataStr("file:" + document.getFileGUID());
							list.add(xmldoc);
							diEvent.setDocuments(list);
						}
					}

				}
			}
			objectRef = databaseHelper.getObjectRefDao().getObjectRef("Event", String.valueOf(getEventId()), "Vehicle");
			if (objectRef != null) {
				int vehicleId = Integer.parseInt(objectRef.getRefObjectTypeID());
				Vehicle vehicle = databaseHelper.getVehicleDao().queryForId(vehicleId);
				if (vehicle != null) {
					AppUserDocumentUpdate userDocumentUpdate = new AppUserDocumentUpdate();
					Vin vin = new Vin();
					vin.setObjectId(String.valueOf(vehicle.getVehicleId()));
					vin.setRefObjectType("Vehicle");
					vin.setVehicleregNumber(vehicle.getVin());
					userDocumentUpdate.setVin(vin);
					diEvent.setAppUserDocumentUpdate(userDocumentUpdate);
				}
			}
		}

		// The stop id is cleared on the payload even when no linked comment is found. When one is
		// found, it is wrapped by Comment.createAppCommentTypeList.
		if (getEventCode().equalsIgnoreCase("7317")) { // Sending Theses comments in other Node and not in stopDocument
			ObjectRef obj = databaseHelper.getObjectRefDao().getObjectRef("Event", String.valueOf(getEventId()), "Comment");
			diEvent.setStopId(null);
			if (obj != null) {
				int docId = Integer.parseInt(obj.getRefObjectTypeID());
				Comment comment = databaseHelper.getCommentDao().queryForId(docId);
				if (comment != null) {
					diEvent.setAppCommentTypes(Comment.createAppCommentTypeList(comment));
				}
			}
		}

		if (getEventCode().equals("6004") || getEventCode().equals("6005")) {

			// For "6004" and "6005", the chain is Event, then AppCommand, then Document. Each missing link is
			// logged and no AppManagementResponse is set.
			String appCommandId = databaseHelper.getObjectRefDao().getRefObjectId("Event", getEventId().toString(), "AppCommand");
			if (appCommandId != null) {

				String documentId = databaseHelper.getObjectRefDao().getRefObjectId("AppCommand", appCommandId.toString(), "Document");
				if (documentId != null) {
					// The ids held by ObjectRef are strings: the document id is parsed to an int,
					// and the app command is looked up by its string id. A null command makes
					// createAppManagementCommandResponseForEvent return null, which is then set as
					// the response.
					Document document = databaseHelper.getDocumentDao().queryForId(Integer.parseInt(documentId));
					if (document != null) {
						AppManagementResponse appManagementCommandResponseForEvent = createAppManagementCommandResponseForEvent(
								databaseHelper.getAppCommandDao().queryForId(appCommandId), document);
						diEvent.setAppManagementResponse(appManagementCommandResponseForEvent);
					} else {
						logger.warn("Document missing for getAppLog event.Not setting AppManagementResponse");
					}

				} else {
					logger.warn("AppCommand Document can not be null!!!!");
				}
			} else {
				logger.warn("AppCommand can not be null!!!!");
			}
		}

		// Exceptions are the stop's comments of type "05". Comments with a null subtype are
		// skipped, so an empty list can still be set when every match lacks a subtype.
		if (getEventCode().equals(AbstractDIActivity.selectByStopType(getStopId(), "7310", "7316"))
				|| getEventCode().equals("7307")) {
			List<Comment> stopExceptionList = databaseHelper.getCommentDao().findByStopAndType(getStopId(), "05");
			if (stopExceptionList != null && stopExceptionList.size() > 0) {
				List<DIStopException> stopExceptions = new ArrayList<DIStopException>();
				for (Comment comment : stopExceptionList) {
					if (comment.getCommentSubType() != null) {
						DIStopException stopException = new DIStopException();
						stopException.setCode(comment.getCommentSubType());
						stopException.setValue(comment.getComment());
						stopExceptions.add(stopException);
					}
				}
				diEvent.setStopExceptions(stopExceptions);
			}

			// "7307" gets exceptions and form data here, but never the notification, which needs
			// the stop-type code and a non-null stop.
			if (getEventCode().equals(AbstractDIActivity.selectByStopType(getStopId(), "7310", "7316")) && getStopId() != null) {
				DIAppStopNotification stopNotification = new DIAppStopNotification();
				stopNotification.setEmail(getStopId().getEmail());
				stopNotification.setFax(getStopId().getFaxNumber());
				diEvent.setStopNotification(stopNotification);
			}
			
			// When delivery form data exists, it alone is sent. Otherwise the pre-form and
			// post-form data are both copied, even if they are null.
			CustomDataSync customDataSync = databaseHelper.getCustomDataSyncDao().findByStop(getStopId());
			if(customDataSync != null ){
				if(customDataSync.getDeliveryFormData() != null){
					diEvent.setDeliveryFormJsonData(customDataSync.getDeliveryFormData());
				}else{
					diEvent.setPreFormJsonData(customDataSync.getPreFormData());
					diEvent.setPostFormJsonData(customDataSync.getPostFormData());
				}
			}
		}

		if (getEventCode().equals("7034")) {
			// For "7034" the linked AppTou id is parsed to an int. No touId is set when there is
			// no link.
			ObjectRef objRef = databaseHelper.getObjectRefDao().getObjectRef("Event", String.valueOf(getEventId()), "AppTou");
			if (objRef != null) {
				diEvent.setTouId(Integer.parseInt(objRef.getRefObjectTypeID()));
			}
		}
		
		// For "7302" the vehicle id comes from the Event-to-Vehicle link. The load is refreshed so
		// its tractor and trailer numbers are loaded before they are copied.
		if ("7302".equalsIgnoreCase(getEventCode())) {
			ObjectRef objRef = databaseHelper.getObjectRefDao().getObjectRef("Event", String.valueOf(getEventId()), "Vehicle");
			if (objRef != null) {
				diEvent.setVehicleId(Integer.parseInt(objRef.getRefObjectTypeID()));
			}
			if (getLoadId() != null) {
				databaseHelper.getDILoadDao().refresh(getLoadId());
				diEvent.setTractorNbr(getLoadId().getTractorNbr());
				diEvent.setTrailerNbr(getLoadId().getTrailerNbr());
			}
		}

		// This reads the eventCode field directly rather than through the getter.
		if (eventCode.equals("7027")) {
			diEvent.setEventJsonData(eventJsonData);
		} else if (eventCode.equals("7030")) {
			List<EventSyncExtendedEntity> extendedEntities = null; 
			// Any parse or conversion exception is logged here and leaves extendedEntities null.
			// The event is then still returned, only without entities.
			try{
			CustomObjectWrapper2 customObjectWrapper = JSONUtility.getJSONObj(eventJsonData, CustomObjectWrapper2.class);
			if(customObjectWrapper != null && customObjectWrapper.getCustomObject() != null){
			extendedEntities = convertEventJsonToXmlForCustomObjectSync(databaseHelper, customObjectWrapper.getCustomObject());
			}
			}catch(Exception e){
				logger.error("Exception occurred while getting extendedEntities ", e);
			}
			
			// An empty list (for example, an unsupported function) is logged as an error, and
			// setExtendedEntities is not called.
			if (extendedEntities != null && extendedEntities.size() > 0){
				diEvent.setExtendedEntities(extendedEntities);
			}else {
				logger.error("No Extended Entities for event node !!!");
			}

		}
		return diEvent;
	}

	/**
	 * We need to check if document if not present we will not<br>
	 * set the AppManagementResponse appManagementResponse.<br>
	 * 
	 * @param appCommand
	 * @param document
	 */
	public static AppManagementResponse createAppManagementCommandResponseForEvent(AppCommand appCommand, Document document) {
		AppManagementResponse appManagementResponse = null;
		// The result has exactly one command, whose sync document is built from the given
		// document. It is null when either argument is null or when building it throws, and the
		// exception is logged rather than propagated.
		try {
			if (appCommand != null && document != null) {
				List<AppManagementCommand> appCommands = new ArrayList<AppManagementCommand>();
				AppManagementCommand appManagementCommand = AppCommand.createAppManagementCommand(appCommand);
				appManagementCommand.setAppCommandSyncDocument(Document.createAppMgmtCmdSyncDocument(document));
				appCommands.add(appManagementCommand);
				appManagementResponse = new AppManagementResponse();
				appManagementResponse.setCommands(appCommands);
			} else {
				logger.info("createAppManagamentCommandResponseForEvent:No AppCommand to sync.");
			}
		} catch (Exception e) {
			logger.error("Exception occured while creating createAppManagamentCommandResponseForEvent.", e);
		}

		return appManagementResponse;
	}
	
	/**
	 * Converts the custom object record of the event JSON data into EventSyncExtendedEntities.<br>
	 * 
	 * @param databaseHelper
	 * @param customObjectRecord
	 * @return List<EventSyncExtendedEntity>  extendedEntities.
	 */
	public List<EventSyncExtendedEntity> convertEventJsonToXmlForCustomObjectSync(DeliverItDatabaseHelper databaseHelper,
			CustomObjectRecord customObjectRecord) {

		// The result holds at most one entity. It is empty when the record is null, the object
		// name is blank, the function is not in supportedEventFunctions, no master matches, or any
		// exception is thrown, because the entity is added only as the last step.
		List<EventSyncExtendedEntity> extendedEntities = new ArrayList<EventSyncExtendedEntity>();

		try {
			// The company code is read from the current user session. A failure here is caught
			// below and gives an empty list.
			String companyCode = DeliverItApplication.getInstance().getUserSession().getCompanyCode();
			if (customObjectRecord != null) {
				if (AndroidUtility.isValidTrimmedString(customObjectRecord.getObjName()) && supportedEventFunctions.contains(customObjectRecord.getFunction())) {
					// Using customObjectRecord.getObjName() as Table_Name.
					CustomObjectMaster customObjectMaster = databaseHelper.getCustomObjectMasterDao()
							.findByTableNameAndCompanyCode(customObjectRecord.getObjName(), companyCode);

					if (customObjectMaster != null) {

						EventSyncExtendedEntity eventSyncExtendedEntity = new EventSyncExtendedEntity();
						// The entity key is the master's id as text, found by using the object
						// name as the table name within the company.
						eventSyncExtendedEntity.setEntityKey(customObjectMaster.getCustomObjectMasterId().toString());

						List<EventSyncEntityRow> eventSyncEntityRows = new ArrayList<>();
						EventSyncEntityRow eventSyncEntityRow = new EventSyncEntityRow();
						eventSyncEntityRow.setFunction(customObjectRecord.getFunction());
						eventSyncEntityRow.setEntityGuid(customObjectRecord.getObjGuid());
						eventSyncEntityRow.setKeyAttributeValue(customObjectRecord.getKeyValue());
						// Object data is only sent for the functions 'A' and 'U'.
						if (customObjectRecord.getObjectData() != null && (customObjectRecord.getFunction().equalsIgnoreCase("A") || customObjectRecord.getFunction().equalsIgnoreCase("U"))) {

							// This block is reached only with uppercase "A" or "U", because the
							// earlier contains check is case-sensitive. "D" rows carry only
							// function, GUID and key value.
							HashMap<String, String> customAttributes = customObjectRecord.getObjectData().getCustomAttributes();
							if (customAttributes != null && customAttributes.size() > 0) {
								List<CustomAttribute> customAttributeList = new ArrayList<>();
								// HashMap iteration order is unspecified, so the attribute order
								// in the payload can differ between runs.
								for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
									CustomAttribute customAttribute = new CustomAttribute();
									customAttribute.setKeyField(entry.getKey());
									customAttribute.setKeyValue(entry.getValue());
									customAttributeList.add(customAttribute);
								}

								eventSyncEntityRow.setCustomAttributes(customAttributeList);
							}

							List<DocumentRecord2> documents = customObjectRecord.getObjectData().getDocuments();
							if (documents != null && documents.size() > 0) {
								List<EventSyncEntityRowDocument> eventSyncEntityRowDocumentList = new ArrayList<>();
								// Each document keeps the function given in the JSON record; none
								// is derived from a status here.
								for (DocumentRecord2 documentRecord : documents) {
									EventSyncEntityRowDocument eventSyncEntityRowDocument = new EventSyncEntityRowDocument();
									eventSyncEntityRowDocument.setFileGUID(documentRecord.getFileGuid());
									eventSyncEntityRowDocument.setReference(documentRecord.getReference());
									eventSyncEntityRowDocument.setDocumentName(documentRecord.getName());
									eventSyncEntityRowDocument.setDocumentType(documentRecord.getDocumentType());
									eventSyncEntityRowDocument.setDocumentExtType(documentRecord.getDocumentExtType());
									eventSyncEntityRowDocument.setDispositionType(documentRecord.getDocumentDispositionType());
									eventSyncEntityRowDocument.setFunction(documentRecord.getFunction());
									eventSyncEntityRowDocument.setDescription(documentRecord.getDescription());
									eventSyncEntityRowDocumentList.add(eventSyncEntityRowDocument);
								}

								eventSyncEntityRow.setDocuments(eventSyncEntityRowDocumentList);
							}

							List<ObjectLink> objectLinks = customObjectRecord.getObjectData().getObjLinks();
							if (objectLinks != null && objectLinks.size() > 0) {

								List<EventSyncEntityLink> eventSyncEntityLinkList = new ArrayList<>();
								// Each link is copied as a target name and target id pair.
								for (ObjectLink objectLink : objectLinks) {
									EventSyncEntityLink eventSyncEntityLink = new EventSyncEntityLink();
									eventSyncEntityLink.setTargetEntity(objectLink.getTargetObjName());
									eventSyncEntityLink.setTargetEntityId(objectLink.getTargetObjId());
									eventSyncEntityLinkList.add(eventSyncEntityLink);
								}

								eventSyncEntityRow.setEventSyncEntityLinks(eventSyncEntityLinkList);
							}
						}
						eventSyncEntityRows.add(eventSyncEntityRow);
						eventSyncExtendedEntity.setEventSyncEntityRows(eventSyncEntityRows);
						extendedEntities.add(eventSyncExtendedEntity);
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception occurred while converting eventJsonData to eventSyncExtendedEntities ", e);
		}

		return extendedEntities;

	}

	/**
	 * Process CustomObjectLink and constructs EventSyncExtendedEntities.<br>
	 * 
	 * @param databaseHelper
	 * @return List<EventSyncExtendedEntity> extendedEntities
	 */
	private List<EventSyncExtendedEntity> getExtendedEntitiesForEvent(DeliverItDatabaseHelper databaseHelper) {
		// Follows the ObjectRef whose parent is this event, and proceeds only when that link
		// points to a CustomObjectLink with a non-null id. It also needs the link's target object
		// to exist. On success the result is one entity with one row; otherwise it is empty, and
		// exceptions are logged.
		List<EventSyncExtendedEntity> extendedEntities = new ArrayList<EventSyncExtendedEntity>();
		try {
			ObjectRef objectRef = databaseHelper.getObjectRefDao().getObjectRefParentRefObjId("Event", getEventId().toString());

			if (objectRef != null && "CustomObjectLink".equalsIgnoreCase(objectRef.getRefObjectType()) && objectRef.getRefObjectTypeID() != null) {
				CustomObjectLink customObjectLink = null;
				customObjectLink = databaseHelper.getCustomObjectLinkDao().queryForId(Integer.parseInt(objectRef.getRefObjectTypeID()));

				if (customObjectLink != null) {
					Object targetObject = databaseHelper.getTargetObjectForCustomObjectLink(customObjectLink);
					if (targetObject != null) {
						CustomObjectData customObjectData = null;
						// The source CustomObjectData is looked up by the link's source id, and
						// its master is refreshed so the entity key can be read from it.
						customObjectData = databaseHelper.getCustomObjectDataDao().queryForId(customObjectLink.getSourceObjectId());
						databaseHelper.getCustomObjectMasterDao().refresh(customObjectData.getCustomObjectMasterId());
						if (customObjectData != null) {
							EventSyncExtendedEntity eventSyncExtendedEntity = new EventSyncExtendedEntity();
							eventSyncExtendedEntity.setEntityKey(customObjectData.getCustomObjectMasterId().toString());

							List<EventSyncEntityRow> eventSyncEntityRows = new ArrayList<>();
							EventSyncEntityRow eventSyncEntityRow = new EventSyncEntityRow();
							eventSyncEntityRow.setEntityGuid(customObjectData.getObjectGuid());
							eventSyncEntityRow.setKeyAttributeValue(customObjectData.getPrimaryKeyValue());

							EventSyncEntityLink eventSyncEntityLink = new EventSyncEntityLink();
							eventSyncEntityLink.setTargetEntity(customObjectLink.getTargetObject());
							eventSyncEntityLink.setTargetEntityId(customObjectLink.getTargetObjectId().toString());

							List<EventSyncEntityLink> eventSyncEntityLinkList = new ArrayList<>();
							eventSyncEntityLinkList.add(eventSyncEntityLink);
							eventSyncEntityRow.setEventSyncEntityLinks(eventSyncEntityLinkList);

							/*
							 * Status to function: 00 - A (add), 90 - U (update), 99 - D (delete)
							 */
							if ("00".equalsIgnoreCase(customObjectData.getStatus())) {
								eventSyncEntityRow.setFunction("A");
							} else if ("90".equalsIgnoreCase(customObjectData.getStatus())) {
								eventSyncEntityRow.setFunction("U");
							} else if ("99".equalsIgnoreCase(customObjectData.getStatus())) {
								eventSyncEntityRow.setFunction("D");
							}

							// Attributes and documents are added only for add ("00") and update
							// ("90"). A delete row carries only GUID, key value, link and
							// function.
							if ("00".equalsIgnoreCase(customObjectData.getStatus()) || "90".equalsIgnoreCase(customObjectData.getStatus())) {
								//Custom Attributes
								Map<CustomAttributeDef, CustomAttributeVal> customAttributeValMap = databaseHelper.getCustomAttributeValuesMapForTargetObject(targetObject,
										DeliverItApplication.getInstance().getUserSession().getCompanyCode());

								if (customAttributeValMap.size() > 0) {
									List<CustomAttribute> customAttributeList = new ArrayList<>();
									for (Map.Entry<CustomAttributeDef, CustomAttributeVal> entry : customAttributeValMap.entrySet()) {
										CustomAttribute customAttribute = new CustomAttribute();
										customAttribute.setKey(entry.getKey().getAttributeId().toString());
										customAttribute.setKeyField(entry.getKey().getFieldName());
										customAttribute.setKeyValue(entry.getValue().getAttributeVal());
										customAttributeList.add(customAttribute);
									}
									eventSyncEntityRow.setCustomAttributes(customAttributeList);
								}

								// Documents
								List<EventSyncEntityRowDocument> eventSyncEntityRowDocuments = getEventSyncEntityRowDocuments(databaseHelper, customObjectLink);
								if (eventSyncEntityRowDocuments != null && eventSyncEntityRowDocuments.size() > 0) {
									eventSyncEntityRow.setDocuments(eventSyncEntityRowDocuments);
								}
							}

							eventSyncEntityRows.add(eventSyncEntityRow);
							eventSyncExtendedEntity.setEventSyncEntityRows(eventSyncEntityRows);
							extendedEntities.add(eventSyncExtendedEntity);
						}
					}
				} else {
					logger.error("There is no link created for EVENT_CODE_CUSTOM_OBJECT_SYNC");
				}
			}
		} catch (Exception e) {
			logger.error("Exception occurred while getting extended entities for  EVENT_CODE_CUSTOM_OBJECT_SYNC", e);
		}
		return extendedEntities;
	}

	/**
	 * Processes the CustomObjectLink and finds all
	 * Documents saved on the phone via ObjectRef.<br>
	 * 
	 * @param databaseHelper
	 * @param customObjectLink
	 * @return Set<Document> eventsDocumentList
	 * @throws SQLException
	 */
	private Set<Document> getEventsDocumentForCustomObjectLinkUsingObjectRef(DeliverItDatabaseHelper databaseHelper, CustomObjectLink customObjectLink) throws SQLException {
		// The documents are gathered in a HashSet, so the rows built from them follow the set's
		// iteration order, not the ObjectRef order.
		Set<Document> eventsDocumentList = new HashSet<>();
		List<ObjectRef> objectdocumentRefList = databaseHelper.getObjectRefDao().getObjectRefListByParentObjIdAndRefObjType("CustomObjectLink", customObjectLink.getCustomObjectLinkId().toString(),
				"Document");

		for (ObjectRef ref : objectdocumentRefList) {
			// A link id that is not numeric throws NumberFormatException to the caller. A document
			// that cannot be found is logged and skipped.
			Document document = databaseHelper.getDocumentDao().queryForId(Integer.parseInt(ref.getRefObjectTypeID()));
			if (document != null) {
				eventsDocumentList.add(document);
			} else {
				logger.error("Couldn't find document for Id:" + ref.getRefObjectTypeID());
			}
		}

		return eventsDocumentList;
	}

	/**
	 * Transforms the documents of a CustomObjectLink to EventSyncEntityRowDocuments.<br>
	 * 
	 * @param databaseHelper
	 * @param customObjectLink
	 * @return List<EventSyncEntityRowDocument> eventSyncEntityRowDocumentList
	 * @throws SQLException
	 */
	private List<EventSyncEntityRowDocument> getEventSyncEntityRowDocuments(DeliverItDatabaseHelper databaseHelper, CustomObjectLink customObjectLink) throws SQLException {
		// Never returns null. With no linked documents the list is empty, and the caller then sets
		// no documents on the row.
		List<EventSyncEntityRowDocument> eventSyncEntityRowDocumentList = new ArrayList<>();

		Set<Document> eventsDocuments = getEventsDocumentForCustomObjectLinkUsingObjectRef(databaseHelper, customObjectLink);
		if (eventsDocuments != null && eventsDocuments.size() > 0) {
			for (Document document : eventsDocuments) {
				EventSyncEntityRowDocument eventSyncEntityRowDocument = new EventSyncEntityRowDocument();
				eventSyncEntityRowDocument.setFileGUID(document.getFileGUID());
				eventSyncEntityRowDocument.setReference(document.getReference());
				eventSyncEntityRowDocument.setDescription(document.getDescription());
				eventSyncEntityRowDocument.setDocumentName(document.getDocumentName());
				eventSyncEntityRowDocument.setDocumentType(document.getDocumentType());
				eventSyncEntityRowDocument.setDocumentExtType(document.getDocumentExtType());
				eventSyncEntityRowDocument.setDispositionType(document.getDispositionType());

				/*
				 * Status to function: 00 - A (add), 90 - U (update), 99 - D (delete)
				 */
				if ("00".equalsIgnoreCase(document.getStatus())) {
					eventSyncEntityRowDocument.setFunction("A");
				} else if ("90".equalsIgnoreCase(document.getStatus())) {
					eventSyncEntityRowDocument.setFunction("U");
				} else if ("99".equalsIgnoreCase(document.getStatus())) {
					eventSyncEntityRowDocument.setFunction("D");
				}
				eventSyncEntityRowDocumentList.add(eventSyncEntityRowDocument);
			}
		}

		return eventSyncEntityRowDocumentList;
	}

	/**
	 * Location.distanceTo gives metres, and the boundary counts as inside. For example, 150 m with
	 * a radius of 200 gives true, exactly 200 gives true, and 201 gives false. With no driver
	 * location the result is false without a distance check.
	 */
	public void setInStopRegion(Stop stopEntity, DILoad diLoad, Location stopLocation, Location driverLocation) {
		if (driverLocation != null) {
			float distanceTo = driverLocation.distanceTo(stopLocation);
			if (distanceTo <= diLoad.getStopGeofenceRadius()) {
				setInStopRegion(true);
			} else {
				setInStopRegion(false);
			}
		} else {
			setInStopRegion(false);
		}

	}

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public String getEventGuid() {
		return eventGuid;
	}

	public void setEventGuid(String eventGuid) {
		this.eventGuid = eventGuid;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	/**
	 * The string is parsed only on the first read, and later reads return the cached Date. The
	 * setter writes only the string and does not clear this cache.
	 */
	public Date getEventDTTM() {
		if (eventDTTMDateObj == null) {
			eventDTTMDateObj = DIDateUtility.convertEventStringDateToDateObj(eventDTTM);
		}
		return eventDTTMDateObj;
	}

	/**
	 * The current cached Date is passed to DIDateUtility together with the new value. This method
	 * only assigns the string column.
	 */
	public void setEventDTTM(Date eventDTTM) {
		this.eventDTTM = DIDateUtility.convertDateToGMTString(eventDTTM, eventDTTMDateObj);
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public Integer getExecutionStatus() {
		return executionStatus;
	}

	public void setExecutionStatus(Integer executionStatus) {
		this.executionStatus = executionStatus;
	}

	/**
	 * The string is parsed lazily with convertStringTOGMTDate, a different parser from the one
	 * getEventDTTM uses, and the result is cached in executionStatusDTTMDateObj.
	 */
	public Date getExecutionStatusDTTM() {
		if (executionStatusDTTMDateObj == null) {
			executionStatusDTTMDateObj = DIDateUtility.convertStringTOGMTDate(executionStatusDTTM);
		}
		return executionStatusDTTMDateObj;
	}

	/**
	 * Only the stored string is written here. The cached Date keeps whatever the getter last put
	 * in it.
	 */
	public void setExecutionStatusDTTM(Date executionStatusDTTM) {
		this.executionStatusDTTM = DIDateUtility.convertDateToGMTString(executionStatusDTTM, executionStatusDTTMDateObj);
	}

	public Boolean getInStopRegion() {
		return inStopRegion;
	}

	/**
	 * This direct setter bypasses the geofence check in the overload that takes locations.
	 */
	public void setInStopRegion(Boolean inStopRegion) {
		this.inStopRegion = inStopRegion;
	}

	public Stop getStopId() {
		return stopId;
	}

	public void setStopId(Stop stopId) {
		this.stopId = stopId;
	}

	public DILoad getLoadId() {
		return loadId;
	}

	public void setLoadId(DILoad loadId) {
		this.loadId = loadId;
	}

	public StopDocument getStopDocumentId() {
		return stopDocumentId;
	}

	public void setStopDocumentId(StopDocument stopDocumentId) {
		this.stopDocumentId = stopDocumentId;
	}

	public LocationData getLocationId() {
		return locationId;
	}

	public void setLocationId(LocationData locationId) {
		this.locationId = locationId;
	}

	public String getCustomEventData() {
		return customEventData;
	}

	public void setCustomEventData(String customEventData) {
		this.customEventData = customEventData;
	}

	public ActivityLog getActivitylogId() {
		return activitylogId;
	}

	public void setActivitylogId(ActivityLog activitylogId) {
		this.activitylogId = activitylogId;
	}

	public String getEventJsonData() {
		return eventJsonData;
	}

	public void setEventJsonData(String eventJsonData) {
		this.eventJsonData = eventJsonData;
	}

	public String getFunctionType() {
		return functionType;
	}

	/**
	 * The comment on the field lists the expected values: A for add, U for update and D for
	 * delete.
	 */
	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

}
