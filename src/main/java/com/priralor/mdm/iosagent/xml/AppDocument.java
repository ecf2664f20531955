/*
 * Defines the bean contract of a document reference: display fields, the file GUID, type and
 * category codes, a linkable flag and a list of annotations, each as a getter and setter.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

/**
 * A document reference: its name, file GUID, types, category and annotations.
 */
public interface AppDocument {

	String getDocumentName();

	void setDocumentName(String documentName);

	Boolean getLinkable();

	void setLinkable(Boolean linkable);

	/**
	 * The wildcard lets implementations return a list of their own AppDocAnnotation subtype, but
	 * callers cannot add anything but null to the returned list.
	 */
	List<? extends AppDocAnnotation> getAnnotations();

	void setAnnotations(List<? extends AppDocAnnotation> annotations);

	String getDescription();

	void setDescription(String description);

	String getReference();

	void setReference(String reference);

	String getFileGUID();

	void setFileGUID(String fileGUID);

	String getDocumentExtType();

	void setDocumentExtType(String documentExtType);

	String getDocumentType();

	void setDocumentType(String documentType);

	String getDispositionType();

	void setDispositionType(String dispositionType);

	String getDocumentCategory();

	void setDocumentCategory(String documentCategory);
}
