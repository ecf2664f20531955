/*
 * Maps one StopDocument XML element through Simple XML and turns its Base64 text payload into
 * bytes once parsing finishes. The reader fills documentDataStr from the DocumentData element and
 * then calls commit, which decodes that text into documentData. documentData carries no
 * annotation, so it is never written out; only documentDataStr reaches the XML. Code that sends a
 * document must therefore set documentDataStr, since setDocumentData alone leaves the output
 * unchanged. DocumentType and DocumentExtType are the only required elements.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppDocSignatory;
import com.priralor.mdm.iosagent.xml.AppSyncDocument;

import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * strict = false lets incoming documents carry extra child elements, which are ignored rather than
 * rejected.
 */
@Root(name = "StopDocument" , strict = false)
public class DIAppStopDocument implements AppSyncDocument {

	@Element(name = "DocumentURL", required = false)
	private String documentURL;

	@Element(name = "DocumentDispositionType", required = false)
	private String documentDispositionType;

	/**
	 * Written as CDATA, like DocumentData and DocumentName below. On read, either plain or CDATA
	 * text is accepted.
	 */
	@Element(data=true, name = "SignedBy", required = false)
	private String signedBy;
		
	@Element(name = "DocumentDescription", required = false)
	private String documentDescription;	
	
	@Element(name = "Reference", required = false)
	private String reference;
	
	/**
	 * Base64 text of the document body. It stays set after commit, so a parsed instance holds the
	 * payload both as text here and decoded in documentData. The text is about four characters for
	 * every three bytes.
	 */
	@Element(data=true, name = "DocumentData", required = false)
	private String documentDataStr;	

	@Element(data=true, name = "DocumentName", required = false)
	private String documentName;

	@Element(name = "DocumentNbr", required = false)
	private String documentNbr;

	/**
	 * Required, like DocumentExtType. An element missing either one fails the read, and null in
	 * either fails serialization.
	 */
	@Element(name = "DocumentType", required = true)
	private String documentType;

	@Element(name = "DocumentExtType", required = true)
	private String documentExtType;

	@Element(name = "StopDetailId", required = false)
	private String stopDetailId;
	
	@Element(name = "StopDetailGuid", required = false)
	private String stopDetailGuid;

	/**
	 * Decoded content of documentDataStr, filled in on commit.
	 */
	 private byte[] documentData;
	 
	/**
	 * Wrapped list whose entries sit inside a DocSignatories element. When that element is absent
	 * the list stays null rather than empty, so callers iterating it must check for null.
	 */
	@ElementList(name = "DocSignatories", required= false)
	private List<AppDocSignatory> docSignatories;	
	 
	@Element(name = "DocumentCategory", required = false)
	private String documentCategory;
		
	public String getDocumentURL() {
		return documentURL;
	}

	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}

	public String getDocumentDispositionType() {
		return documentDispositionType;
	}

	public void setDocumentDispositionType(String documentDispositionType) {
		this.documentDispositionType = documentDispositionType;
	}

	public String getSignedBy() {
		return signedBy;
	}

	public void setSignedBy(String signedBy) {
		this.signedBy = signedBy;
	}

	public String getDocumentDescription() {
		return documentDescription;
	}

	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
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

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentNbr() {
		return documentNbr;
	}

	public void setDocumentNbr(String documentNbr) {
		this.documentNbr = documentNbr;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentExtType() {
		return documentExtType;
	}

	public void setDocumentExtType(String documentExtType) {
		this.documentExtType = documentExtType;
	}
	
	public byte[] getDocumentData() {
		return documentData;
	}

	/**
	 * Replaces only the decoded bytes. documentDataStr, and with it the serialized DocumentData,
	 * keeps its previous value.
	 */
	public void setDocumentData(byte[] documentData) {
		this.documentData = documentData;
	}

	/**
	 * The Simple XML reader calls this after filling every field of the element, so
	 * documentDataStr is complete by then. Null or empty text skips the decode and leaves
	 * documentData as it was, which is null on a freshly parsed object. Otherwise the text is
	 * decoded; for example, eight characters without padding yield six bytes.
	 */
	@Commit
	public void commit() {
		// Only null and exactly empty text are skipped. Text made of spaces still goes to the
		// decoder.
		if (documentDataStr != null && !documentDataStr.equals("")) {
			this.documentData = Base64.decodeBase64(documentDataStr);
		}
	}

	public String getStopDetailId() {
		return stopDetailId;
	}

	public void setStopDetailId(String stopDetailId) {
		this.stopDetailId = stopDetailId;
	}

	public String getStopDetailGuid() {
		return stopDetailGuid;
	}

	public void setStopDetailGuid(String stopDetailGuid) {
		this.stopDetailGuid = stopDetailGuid;
	}

	public List<AppDocSignatory> getDocSignatories() {
		return docSignatories;
	}

	public void setDocSignatories(List<AppDocSignatory> docSignatories) {
		this.docSignatories = docSignatories;
	}

	public String getDocumentCategory() {
		return documentCategory;
	}

	public void setDocumentCategory(String documentCategory) {
		this.documentCategory = documentCategory;
	}
}
