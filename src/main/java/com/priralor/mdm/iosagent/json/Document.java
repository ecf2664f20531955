/*
 * Describes one document as ten independent fields: its name, type, disposition, extension type
 * and category, a link to another object, a file GUID, a reference string and the document's
 * content as a String. The class only stores and returns these values. It does not check that the
 * type, extension and content agree with each other.
 */
package com.priralor.mdm.iosagent.json;

public class Document {
	private String documentName;
	private String documentType;
	private String dispositionType;
	private String documentExtType;
	private String documentCategory;
	/**
	 * refObjectType and refObjectID together point at one object; nothing here requires both to be
	 * set or checks that they match.
	 */
	private String refObjectType;
	/**
	 * Boxed Integer, so an object reference that was never set reads back as null rather than 0.
	 */
	private Integer refObjectID;
	private String fileGUID;
	private String reference;
	/**
	 * The content is held as one String exactly as given; this class applies no encoding or
	 * decoding to it.
	 */
	private String documentData;
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public String getDocumentType() {
		return documentType;
	}
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	public String getDispositionType() {
		return dispositionType;
	}
	public void setDispositionType(String dispositionType) {
		this.dispositionType = dispositionType;
	}
	public String getDocumentExtType() {
		return documentExtType;
	}
	public void setDocumentExtType(String documentExtType) {
		this.documentExtType = documentExtType;
	}
	public String getDocumentCategory() {
		return documentCategory;
	}
	public void setDocumentCategory(String documentCategory) {
		this.documentCategory = documentCategory;
	}
	public String getRefObjectType() {
		return refObjectType;
	}
	public void setRefObjectType(String refObjectType) {
		this.refObjectType = refObjectType;
	}
	public Integer getRefObjectID() {
		return refObjectID;
	}
	public void setRefObjectID(Integer refObjectID) {
		this.refObjectID = refObjectID;
	}
	public String getFileGUID() {
		return fileGUID;
	}
	public void setFileGUID(String fileGUID) {
		this.fileGUID = fileGUID;
	}
	public String getReference() {
		return reference;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getDocumentData() {
		return documentData;
	}
	public void setDocumentData(String documentData) {
		this.documentData = documentData;
	}
	
}
