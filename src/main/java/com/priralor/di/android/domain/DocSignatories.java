package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One signer expected on a document, with whether the signature is optional and whether it has
 * been given.
 */
@DatabaseTable(tableName = "DocSignatories")
public class DocSignatories implements Serializable {

	// Doc Signatory Id
	public final static String DOC_SIGNATORY_ID = "DocSignatoryId";
	@DatabaseField(generatedId = true, columnName = DOC_SIGNATORY_ID)
	private Integer docSignatoryId;

	// document Id
	public final static String DOCUMENT_ID = "DocumentId";
	/**
	 * Every signatory must reference a document; insert fails without one. No columnDefinition is
	 * given, so no on-delete action is declared, unlike the cascade on DocAnnotation's document
	 * reference.
	 */
	@DatabaseField(columnName = DOCUMENT_ID, foreign = true, canBeNull = false)
	private Document documentId;

	// Signatory Name
	public final static String SIGNATORY_NAME = "SignatoryName";
	@DatabaseField(columnName = SIGNATORY_NAME)
	private String signatoryName;

	// optional
	public final static String OPTIONAL = "Optional";
	/**
	 * Boolean wrappers, so optional and signed may be null, meaning not set, as well as true or
	 * false. Callers must check for null before unboxing.
	 */
	@DatabaseField(columnName = OPTIONAL)
	private Boolean optional;

	// role
	public final static String ROLE = "Role";
	@DatabaseField(columnName = ROLE)
	private String role;

	// signed
	public final static String SIGNED = "Signed";
	@DatabaseField(columnName = SIGNED)
	private Boolean signed;

	/**
	 * @return the docSignatoryId
	 */
	public Integer getDocSignatoryId() {
		return docSignatoryId;
	}

	/**
	 * @param docSignatoryId
	 *            the docSignatoryId to set
	 */
	public void setDocSignatoryId(Integer docSignatoryId) {
		this.docSignatoryId = docSignatoryId;
	}

	/**
	 * @return the documentId
	 */
	public Document getDocumentId() {
		return documentId;
	}

	/**
	 * @param documentId
	 *            the documentId to set
	 */
	public void setDocumentId(Document documentId) {
		this.documentId = documentId;
	}

	/**
	 * @return the signatoryName
	 */
	public String getSignatoryName() {
		return signatoryName;
	}

	/**
	 * @param signatoryName
	 *            the signatoryName to set
	 */
	public void setSignatoryName(String signatoryName) {
		this.signatoryName = signatoryName;
	}

	/**
	 * @return the optional
	 */
	public Boolean getOptional() {
		return optional;
	}

	/**
	 * @param optional
	 *            the optional to set
	 */
	public void setOptional(Boolean optional) {
		this.optional = optional;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * @return the signed
	 */
	public Boolean getSigned() {
		return signed;
	}

	/**
	 * @param signed
	 *            the signed to set
	 */
	public void setSigned(Boolean signed) {
		this.signed = signed;
	}

	@Override
	public String toString() {
		// Includes the Document object itself, so its text depends on Document's own toString.
		return "DocSignatories{" + "DocSignatoryId = " + docSignatoryId
				+ ", DocumentId = " + documentId + ", Signatory Name = '"
				+ signatoryName + '\'' + ", Optional = '" + optional + '\''
				+ ", Role = " + role + ", Signed = '" + signed + '\'' + '}';
	}

}
