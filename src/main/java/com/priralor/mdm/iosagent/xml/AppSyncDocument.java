/*
 * Declares the accessors for a synced document so that each envelope's implementation can be
 * filled and read through one type. Besides name, type and disposition, a document carries its
 * content either as raw bytes or as a string, plus identifiers that tie it to a stop detail and a
 * list of signatories.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

/**
 * A document sent with an event or command result, with its data inline (bytes or text).
 */
public interface AppSyncDocument {

	String getDocumentName();

	void setDocumentName(String documentName);

	String getDocumentDescription();

	void setDocumentDescription(String documentDescription);

	String getDocumentURL();

	void setDocumentURL(String documentURL);

	String getDocumentDispositionType();

	void setDocumentDispositionType(String documentDispositionType);

	String getDocumentType();

	void setDocumentType(String documentType);

	String getDocumentExtType();

	void setDocumentExtType(String documentExtType);

	byte[] getDocumentData();

	void setDocumentData(byte[] documentData);

	String getSignedBy();

	void setSignedBy(String signedBy);

	String getReference();

	void setReference(String reference);

	String getDocumentDataStr();

	void setDocumentDataStr(String documentDataStr);

	String getDocumentNbr();

	void setDocumentNbr(String documentNbr);

	String getStopDetailId();

	void setStopDetailId(String stopDetailId);

	String getStopDetailGuid();

	void setStopDetailGuid(String stopDetailGuid);

	List<AppDocSignatory> getDocSignatories();

	void setDocSignatories(List<AppDocSignatory> docSignatories);

	/**
	 * This is the only property here without a setter, so callers can read the category but not
	 * change it through this interface.
	 */
	String getDocumentCategory();
}
