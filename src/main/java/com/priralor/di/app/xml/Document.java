/*
 * Describes one document attached to another object, for XML exchange through the Simple
 * framework. Every field except the byte array maps to an element. Only FileGUID must be present,
 * and DocumentType is written with its preset value unless it is changed. Content can travel as a
 * CDATA string or as a URL, while the byte array stays outside the XML; this class never converts
 * between the string and byte forms.
 */
package com.priralor.di.app.xml;

import com.priralor.di.integration.DIConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Without strict=false, Simple reads this element strictly, so an input child element that this
 * class does not declare fails the read instead of being skipped.
 */
@Root(name="Document")
public class Document implements DIConstants {

	@Element(name="DocumentName", required=false)		
	private String name;
	@Element(name="Description", required=false)		
	private String description;
	
	/* Defaults to "02". */
	@Element(name="DocumentType", required=false)	
	private String documentType = "02";
	
	@Element(name="DocumentCategory", required=false)
	private String documentCategory;
	
	/* The object type the document is associated with. */
	@Element(name="RefObjectType", required=false)
	private String refObjectType;
	
	@Element(name="RefObjectID", required=false)
	private Integer refObjectID;
	
	@Element(name="DispositionType", required=false)
	private String dispositionType;
	
	@Element(name="DocumentExtType", required=false)
	private String documentExtType;
	
	/**
	 * Required: reading fails when FileGUID is absent, and writing fails while this field is null.
	 */
	@Element(name="FileGUID", required=true)		
	private String fileGUID;
	
	@Element(name="Reference", required=false)
	private String reference;
	
	/**
	 * data=true writes the text inside a CDATA section, so markup characters in the content need
	 * no escaping.
	 */
	@Element(name="DocumentData", required=false, data=true)
	private String documentDataStr;

	@Element(name="DocumentURL", required=false)
	private String documentURL;

	/**
	 * Carries no Simple annotation, so it is neither written nor read; setDocumentData affects
	 * only the in-memory object.
	 */
	private byte[] documentData;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public byte[] getDocumentData() {
		return documentData;
	}
	public void setDocumentData(byte[] documentData) {
		this.documentData = documentData;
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
	
	public String getDocumentDataStr() {
		return documentDataStr;
	}
	public void setDocumentDataStr(String documentDataStr) {
		this.documentDataStr = documentDataStr;
	}
	public String getDocumentURL() {
		return documentURL;
	}
	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}
	
}
