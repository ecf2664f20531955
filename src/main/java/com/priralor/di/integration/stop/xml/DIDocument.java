package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.di.integration.xml.ErrorType;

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

/**
 * A document attached to a stop. The payload comes as Base64 text, or only as a URL.
 */
@Root(name="Document")
@Namespace(prefix="di", reference="http://www.nuvizzards.com/schemas/deliverit/Stops")
public class DIDocument implements DIConstants {
	
	
	/**
	 * The default holds only if the element is absent; validate restores "03" when it is sent
	 * empty.
	 */
	@Element(name="DocumentType", required=false)
	private String documentType = "03";
	
	@Element(name="DocumentName", required=false)
	private String documentName;
	
	@Element(name="DocumentURL", required=false)
	private String documentURL;
	
	@Element(name="Reference", required=false)
	private String reference;
	
	@Element(name="DocumentExtType", required=false)
	private String documentExtType;
	
	@Element(name="Description", required=false)
	private String description;
	
	@Element(name="DocumentCategory", required=false)
	private String documentCategory;
	
	@Element(name="DispositionType", required=false)
	private String dispositionType;
	
	/**
	 * Base64 text, decoded into documentData by commit.
	 */
	@Element(name="DocumentData", required=false)
	private String documentDataStr;
	
	@ElementList(name="DocSignatories",required=false)
	private List<DIDocSignatory> docSignatories;
	
	/**
	 * Carries no XML annotation, so it is filled only by commit or setDocumentData.
	 */
	private byte[] documentData;
	
	
	

	/**
	 * @return the documentCategory
	 */
	public String getDocumentCategory() {
		return documentCategory;
	}

	/**
	 * @param documentCategory the documentCategory to set
	 */
	public void setDocumentCategory(String documentCategory) {
		this.documentCategory = documentCategory;
	}

	/**
	 * @return the docSignatories
	 */
	public List<DIDocSignatory> getDocSignatories() {
		return docSignatories;
	}

	/**
	 * @param docSignatories the docSignatories to set
	 */
	public void setDocSignatories(List<DIDocSignatory> docSignatories) {
		this.docSignatories = docSignatories;
	}

	
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the dispositionType
	 */
	public String getDispositionType() {
		return dispositionType;
	}

	/**
	 * @param dispositionType the dispositionType to set
	 */
	public void setDispositionType(String dispositionType) {
		this.dispositionType = dispositionType;
	}

	

	/**
	 * @return the documentName
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * @param documentName the documentName to set
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	/**
	 * @return the documentDataStr
	 */
	public String getDocumentDataStr() {
		return documentDataStr;
	}

	/**
	 * @param documentDataStr the documentDataStr to set
	 */
	public void setDocumentDataStr(String documentDataStr) {
		this.documentDataStr = documentDataStr;
	}

	/**
	 * @return the documentType
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * @param documentType the documentType to set
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * @return the documentExtType
	 */
	public String getDocumentExtType() {
		return documentExtType;
	}

	/**
	 * @param documentExtType the documentExtType to set
	 */
	public void setDocumentExtType(String documentExtType) {
		this.documentExtType = documentExtType;
	}

	/**
	 * @return the documentURL
	 */
	public String getDocumentURL() {
		return documentURL;
	}

	/**
	 * @param documentURL the documentURL to set
	 */
	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * @param reference the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * @return the documentData
	 */
	public byte[] getDocumentData() {
		return documentData;
	}

	/**
	 * @param documentData the documentData to set
	 */
	public void setDocumentData(byte[] documentData) {
		this.documentData = documentData;
	}
	
	/**
	 * Runs after the fields are read.
	 */
	@Commit
	public void commit(){
		// Decodes when text is present. An empty string is still decoded if no URL is given. With
		// a URL, an empty string leaves documentData null.
		if(this.documentDataStr!=null && (!this.documentDataStr.equals("")||this.documentURL==null))
			this.documentData = Base64.decodeBase64(documentDataStr);
	}
	
	/**
	 * A null or blank type becomes "03". No rule here adds an error, so the context is never
	 * changed.
	 */
	@Validate
	public void validate(Map context){
		List<ErrorType> errorList = new ArrayList<ErrorType>();
		if(this.getDocumentType() == null ||"".equals(this.getDocumentType().trim())){
			this.setDocumentType("03");
		}
		if(errorList.size()>0){
			DIValidationException validationException =null;
			if(context.containsKey("ERROR_KEY"))
				validationException = (DIValidationException)context.get("ERROR_KEY");
			else
				validationException =  new DIValidationException();
			validationException.combineErrors(errorList);
			context.put("ERROR_KEY", validationException);
		}
		
		
	}

}
