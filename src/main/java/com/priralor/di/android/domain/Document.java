/*
 * Maps one row of the ORMLite table "Document" and builds such rows from three sources: an app
 * document tied to a stop, an app document tied only to a load, or a file produced for an app
 * command. Each factory fills the descriptive fields and sets docStatus to NOT_STARTED. Each also
 * leaves documentId null, so the database assigns it on insert. createAppMgmtCmdSyncDocument goes
 * the other way, copying a stored row into the sync message type. Equality and hashing use
 * fileGUID alone, so two rows with the same GUID compare equal whatever their documentId.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.di.app.xml.DIAppDocuments;
import com.priralor.mdm.iosagent.xml.AppMgmtCmdSyncDocument;

import java.io.Serializable;

@DatabaseTable(tableName = "Document")
public class Document implements Serializable {

	/**
	 * Needs a non-null stop whose load is already set, because the load is read from the stop; the
	 * row then carries both foreign keys, and both columns declare on delete cascade. linkable
	 * becomes 1 or 0, and the visited and processed flags start at 0. Description, documentURL and
	 * internalURL stay null.
	 */
	public static Document createDocumentDetail(DIAppDocuments appDoc, Stop stop) {
		Document documentDetail = new Document();
		documentDetail.setStopId(stop);
		documentDetail.setLoadId(stop.getLoadId());
		documentDetail.setDocumentName(appDoc.getDocumentName());

		documentDetail.setReference(appDoc.getReference());
		documentDetail.setFileGUID(appDoc.getFileGUID());
	
		documentDetail.setDocumentExtType(appDoc.getDocumentExtType());
		documentDetail.setDocumentType(appDoc.getDocumentType());
		documentDetail.setDispositionType(appDoc.getDispositionType());
		documentDetail.setLinkable(appDoc.getLinkable() ? 1 : 0);
		documentDetail.setIsProcessed(0);
		documentDetail.setIsVisited(0);
		documentDetail.setDocStatus(Document.NOT_STARTED);
		return documentDetail;
	}

	/**
	 * Same mapping as the stop overload, for documents that belong to the load as a whole. stopId
	 * is set to null explicitly, so only the load reference applies.
	 */
	public static Document createDocumentDetail(DIAppDocuments appDoc, DILoad load) {
		Document documentDetail = new Document();
		documentDetail.setStopId(null);
		documentDetail.setLoadId(load);
		documentDetail.setDocumentName(appDoc.getDocumentName());
		documentDetail.setReference(appDoc.getReference());
		documentDetail.setFileGUID(appDoc.getFileGUID());
		documentDetail.setDocumentExtType(appDoc.getDocumentExtType());
		documentDetail.setDocumentType(appDoc.getDocumentType());
		documentDetail.setDispositionType(appDoc.getDispositionType());
		documentDetail.setLinkable(appDoc.getLinkable() ? 1 : 0);
		documentDetail.setIsProcessed(0);
		documentDetail.setIsVisited(0);
		documentDetail.setDocStatus(Document.NOT_STARTED);
		return documentDetail;
	}

	/**
	 * Creates a {@code Document} object for the specific command type
	 * 
	 * @param command
	 * @param documentQualifiedURL
	 * @param dispositionType
	 * @param documentType
	 * @param extType
	 * @param desc
	 * @return Document
	 */
	public static Document createDocumentForAppCmdDocFile(AppCommand command,
			String documentQualifiedURL, String dispositionType,
			String documentType, String extType, String desc) {

		// Name, fileGUID and reference all take the command UUID, so two documents built for the
		// same command compare equal under equals. documentURL gets a "file:" prefix while
		// internalURL keeps the bare path, e.g. "/tmp/a.zip" becomes "file:/tmp/a.zip" and
		// "/tmp/a.zip". No load, stop, linkable, visited or processed value is set, so those
		// columns stay null.
		Document doc = new Document();
		doc.setDispositionType(dispositionType);
		doc.setDocumentExtType(extType);
		doc.setDocumentName(command.getCommandUUID());
		doc.setDescription(desc);
		doc.setDocumentType(documentType);
		doc.setDocumentURL("file:" + documentQualifiedURL);
		doc.setFileGUID(command.getCommandUUID());
		doc.setInternalURL(documentQualifiedURL);
		doc.setReference(command.getCommandUUID());
		doc.setDocStatus(Document.NOT_STARTED);

		return doc;
	}

	public static AppMgmtCmdSyncDocument createAppMgmtCmdSyncDocument(Document doc) {
		// Copies seven descriptive fields into the sync document. internalURL, fileGUID, the ids,
		// the flags and both status columns are not carried over, so for command files the
		// receiver sees only the "file:" form of the URL.
		AppMgmtCmdSyncDocument sDoc = new AppMgmtCmdSyncDocument();
		sDoc.setDocumentName(doc.getDocumentName());
		sDoc.setDocumentDescription(doc.getDescription());
		sDoc.setDocumentType(doc.getDocumentType());
		sDoc.setDocumentDispositionType(doc.getDispositionType());
		sDoc.setDocumentExtType(doc.getDocumentExtType());
		sDoc.setDocumentURL(doc.getDocumentURL());
		sDoc.setReference(doc.getReference());
		return sDoc;

	}
	
	/**
	 * Integer codes kept in docStatus; every factory starts a row at NOT_STARTED (101). They are
	 * separate from the DownloadStatus enum below and from the string status column.
	 */
	public static final int NOT_STARTED = 101;
	public static final int IN_PROGRESS = 102;
	public static final int COMPLETED = 103;
	public static final int FAILED = 104;
	public static final int CORRUPT = 105;
	
	/**
	 * Description templates with a {0} slot for a value supplied by the caller.
	 */
	public final static String DEFAULT_DESC_APP_DATA_ZIP = "AppData Zip for :{0}";
	public final static String DEFAULT_DESC_APP_LOG_ZIP = "AppLog Zip for :{0}";
	
	
	/**
	 * Nullable link to another Document row by its id; none of the factories here set it.
	 */
	@DatabaseField(canBeNull = true, columnName = DOCUMENT_REF_DOCUMENT_ID)
	private Integer refDocumentId;
	
	/**
	 * Null until ORMLite inserts the row and writes back the generated key.
	 */
	@DatabaseField(generatedId = true, columnName = DOCUMENT_ID)
	private Integer documentId;
	
	@DatabaseField(columnName = DOCUMENT_TYPE)
	private String documentType;
	
	@DatabaseField(columnName = DOCUMENT_NAME)
	private String documentName;
	
	@DatabaseField(columnName = DOCUMENT_REFERENCE)
	private String reference;
	
	@DatabaseField(columnName = DOCUMENT_DESCRIPTION)
	private String description;
	
	@DatabaseField(columnName = DOCUMENT_URL)
	private String documentURL;
	@DatabaseField(columnName = DOCUMENT_INTERNAL_URL)
	private String internalURL;
	
	@DatabaseField(columnName = DOCUMENT_EXT_TYPE)
	private String documentExtType;
	
	@DatabaseField(columnName = DOCUMENT_REF_OBJECT_TYPE)
	private Integer refObjectType;
	
	@DatabaseField(columnName = DOCUMENT_REF_OBJECT_ID)
	private Integer refObjectId;
	
	@DatabaseField(columnName = DOCUMENT_DISPOSITION_TYPE)
	private String dispositionType;
	
	@DatabaseField(columnName = DOCUMENT_CATEGORY)
	private String documentCategory;
	
	/**
	 * Free-text status column, distinct from the integer docStatus column.
	 */
	@DatabaseField(columnName = STATUS)
	private String status;
	
	/**
	 * As foreign fields, these store only the referenced row's id. The custom column definition
	 * adds the SQL references clause with on delete cascade, which ORMLite uses when it creates
	 * the table.
	 */
	@DatabaseField(columnName = DOCUMENT_LOAD_ID, columnDefinition="VARCHAR references Load(LoadId) on delete cascade", foreign = true)
	private DILoad loadId;
	
	@DatabaseField(columnName = DOCUMENT_STOP_ID, columnDefinition="VARCHAR references Stop(StopId) on delete cascade", foreign = true)
	private Stop stopId;
	
	/**
	 * Stored as integers; the app-document factories write 0 or 1 rather than booleans.
	 */
	@DatabaseField(columnName = DOCUMENT_VISITED)
	private Integer isVisited;
	
	@DatabaseField(columnName = DOCUMENT_PROCESSED)	
	private Integer isProcessed;

	@DatabaseField(columnName = DOCUMENT_FILE_GUID)
	private String  fileGUID;
	
	@DatabaseField(columnName = DOCUMENT_LINKABLE)
	private Integer linkable;
	
	
	/**
	 * Meant to hold one of the NOT_STARTED to CORRUPT codes (101 to 105).
	 */
	@DatabaseField(columnName = DOCUMENT_STATUS)
    private Integer docStatus;

	
	
	
	public Integer getRefDocumentId() {
		return refDocumentId;
	}

	public void setRefDocumentId(Integer refDocumentId) {
		this.refDocumentId = refDocumentId;
	}

	
	public Integer getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Integer documentId) {
		this.documentId = documentId;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocumentURL() {
		return documentURL;
	}

	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}

	public String getInternalURL() {
		return internalURL;
	}

	public void setInternalURL(String internalURL) {
		this.internalURL = internalURL;
	}

	public String getDocumentExtType() {
		return documentExtType;
	}

	public void setDocumentExtType(String documentExtType) {
		this.documentExtType = documentExtType;
	}

	public Integer getRefObjectType() {
		return refObjectType;
	}

	public void setRefObjectType(Integer refObjectType) {
		this.refObjectType = refObjectType;
	}

	public Integer getRefObjectId() {
		return refObjectId;
	}

	public void setRefObjectId(Integer refObjectId) {
		this.refObjectId = refObjectId;
	}

	public String getDispositionType() {
		return dispositionType;
	}

	public void setDispositionType(String dispositionType) {
		this.dispositionType = dispositionType;
	}

	public DILoad getLoadId() {
		return loadId;
	}

	public void setLoadId(DILoad loadId) {
		this.loadId = loadId;
	}

	public Stop getStopId() {
		return stopId;
	}

	public void setStopId(Stop stopId) {
		this.stopId = stopId;
	}

	public Integer getIsVisited() {
		return isVisited;
	}

	public void setIsVisited(Integer isVisited) {
		this.isVisited = isVisited;
	}

	public Integer getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(Integer isProcessed) {	
		this.isProcessed = isProcessed;
	}

	

	public String getFileGUID() {
		return fileGUID;
	}

	public void setFileGUID(String fileGUID) {
		this.fileGUID = fileGUID;
	}

	public Integer getLinkable() {
		return linkable;
	}

	public void setLinkable(Integer linkable) {
		this.linkable = linkable;
	}

	/**
	 * Column names used by the field annotations above and usable in queries; editing one renames
	 * the schema column.
	 */
	public static final String DOCUMENT_ID = "DocumentId";
	public static final String DOCUMENT_REF_DOCUMENT_ID = "RefDocumentId";

	public static final String DOCUMENT_TYPE = "DocumentType";
	public static final String DOCUMENT_NAME = "DocumentName";
	public static final String DOCUMENT_REFERENCE = "Reference";
	public static final String DOCUMENT_DESCRIPTION = "Description";
	public static final String DOCUMENT_URL = "DocumentURL";
	public static final String DOCUMENT_EXT_TYPE = "DocumentExtType";
	public static final String DOCUMENT_REF_OBJECT_TYPE = "RefObjectType";
	public static final String DOCUMENT_REF_OBJECT_ID = "RefObjectId";
	public static final String DOCUMENT_DISPOSITION_TYPE = "DispositionType";
	public static final String DOCUMENT_LOAD_ID = "LoadId";
	public static final String DOCUMENT_STOP_ID = "StopId";
	public static final String DOCUMENT_VISITED = "IsVisited";
	public static final String DOCUMENT_PROCESSED = "IsProcessed";
	public static final String DOCUMENT_INTERNAL_URL = "InternalURL";
	public static final String DOCUMENT_FILE_GUID = "FileGUID";
	public static final String DOCUMENT_LINKABLE = "Linkable";
	public static final String DOCUMENT_CATEGORY = "DocumentCategory";
	public static final String STATUS = "Status";
	public static final String DOCUMENT_STATUS = "DocStatus";

	
	/**
	 * Has only the first four status names, with no CORRUPT value and no mapping to the integer
	 * codes stored in docStatus.
	 */
	public enum DownloadStatus {
		NOT_STARTED, IN_PROGRESS, COMPLETED, FAILED
	}
	
	public Integer getDocStatus() {
		return docStatus;
	}

	
	/**
	 * Accepts any integer; nothing here checks that the value is one of the five codes.
	 */
	public void setDocStatus(Integer stopDocsavingStatus) {
		
		this.docStatus = stopDocsavingStatus;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

	public String getDocumentCategory() {
		return documentCategory;
	}

	public void setDocumentCategory(String documentCategory) {
		this.documentCategory = documentCategory;
	}
	/**
	 * Compares only fileGUID, so two documents whose GUIDs are both null are equal, and a saved
	 * row equals an unsaved copy with the same GUID. Changing fileGUID while the object is in a
	 * HashSet or is a HashMap key makes it unreachable there.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Document)) {
			return false;
		}
		String otherGUID = ((Document)obj).getFileGUID();
		return fileGUID == null ? otherGUID == null : fileGUID.equals(otherGUID);
	}

	/**
	 * Kept consistent with equals by hashing fileGUID alone: 31 * 1 + the GUID's hash, so every
	 * document with a null GUID hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fileGUID == null) ? 0 : fileGUID.hashCode());
		return result;
	}

	/**
	 * Lists a subset of fields; description, documentURL, the load and stop references, linkable
	 * and both status columns other than docStatus are left out.
	 */
	@Override
	public String toString() {
		return "Document [documentId=" + documentId + ", documentType=" + documentType + ", documentName="
				+ documentName + ", reference=" + reference + ", internalURL=" + internalURL + ", dispositionType="
				+ dispositionType + ", isVisited=" + isVisited + ", isProcessed=" + isProcessed + ", fileGUID=" + fileGUID+ ","  +" docStatus=" + docStatus+ "]";
	
	}
	
	
}
