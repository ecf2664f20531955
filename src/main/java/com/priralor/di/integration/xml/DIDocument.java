/*
 * Reads and writes one Document element in the Loads namespace. It carries naming and type fields,
 * a URL, a description and reference, optional signatories, and content as Base64 text. After
 * reading, commit decodes that text into the in-memory byte array. validate fills in the default
 * type "03" when the type is missing or blank.
 */
package com.priralor.di.integration.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Validate;

@Namespace(prefix="di", reference="http://www.vendor.example/schemas/deliverit/Loads")
@Root(name="Document")
public class DIDocument implements DIConstants {
	
	@Element(name="DispositionType", required=false)
	private String dispositionType;
	
	@Element(name="DocumentName", required=false)
	private String documentName;
	
	/**
	 * Raw Base64 text as it appears in the XML; commit stores the decoded bytes in documentData.
	 */
	@Element(name="DocumentData", required=false)
	private String documentDataStr;
	
	/**
	 * Defaults to "03", so a newly built document carries that type unless it is set; reading an
	 * element without DocumentType keeps this default.
	 */
	@Element(name="DocumentType", required=false)
	private String documentType = "03";
	
	@Element(name="DocumentExtType", required=false)
	private String documentExtType;
	
	@Element(name="DocumentURL", required=false)
	private String documentURL;
	
	@Element(name="Description", required=false)
	private String description;
	
	@Element(name="Reference", required=false)
	private String reference;
	
	@Element(name="DocumentCategory", required=false)
	private String documentCategory;
	
	@ElementList(name="DocSignatories", required=false)
	private List<DIDocSignatory> docSignatories;
	
	/**
	 * Has no mapping annotation, so the serializer neither reads nor writes it. Only commit and
	 * setDocumentData fill it, and setting it does not update documentDataStr.
	 */
	private byte[] documentData;
	
	public String getDocumentCategory() {
		return documentCategory;
	}

	public void setDocumentCategory(String documentCategory) {
		this.documentCategory = documentCategory;
	}

	public List<DIDocSignatory> getDocSignatories() {
		return docSignatories;
	}

	public void setDocSignatories(List<DIDocSignatory> docSignatories) {
		this.docSignatories = docSignatories;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDispositionType() {
		return dispositionType;
	}

	public void setDispositionType(String dispositionType) {
		this.dispositionType = dispositionType;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	
	public String getDocumentDataStr() {
		return documentDataStr;
	}
	
	public void setDocumentDataStr(String documentDataStr) {
		this.documentDataStr = documentDataStr;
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

	public String getDocumentURL() {
		return documentURL;
	}

	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public byte[] getDocumentData() {
		return documentData;
	}

	public void setDocumentData(byte[] documentData) {
		this.documentData = documentData;
	}
	
	/**
	 * Runs after the element is read. An empty DocumentData together with a DocumentURL leaves
	 * documentData untouched. Any other non-null text, including empty text with no URL, is
	 * Base64-decoded. A null DocumentData leaves the bytes as they were.
	 */
	@Commit
	public void commit() {
		if (this.documentDataStr != null) {
			if ((this.documentDataStr.equals("")) && (this.documentURL != null)) {
				// ignore
			} else {
				this.documentData = Base64.decodeBase64(this.documentDataStr);
			}
		}
	}
	
	@Validate
	public void validate(Map<Object, Object> context) {
		DIValidationException ex;
		List<ErrorType> errs = new ArrayList<ErrorType>();
		
		// Blank means empty after trimming, so a type of "  " is also replaced with "03".
		if (this.getDocumentType() == null || "".equals(this.getDocumentType().trim())) {
			this.setDocumentType("03");
		}
		
		if (errs.size() > 0) {
			if (context.containsKey("ERROR_KEY")) {
				ex = (DIValidationException)context.get("ERROR_KEY");
			} else {
				ex = new DIValidationException();
			}
			ex.combineErrors(errs);
			context.put("ERROR_KEY", ex);
		}
	}
}
