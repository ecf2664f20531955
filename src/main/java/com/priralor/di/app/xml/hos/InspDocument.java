/*
 * Standalone "InspDocument" element with four optional string children. Its root is strict, unlike
 * the other types here, so an unknown child element makes reading fail.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "InspDocument")
public class InspDocument {
	@Element(name = "DocumentRef", required = false)
	private String documentRef;

	/**
	 * Written inside a CDATA section, so a name holding characters such as "<" or "&" is emitted
	 * without escaping.
	 */
	@Element(data = true, name = "Name", required = false)
	private String name;

	@Element(name = "DocumentType", required = false)
	private String documentType;

	@Element(name = "FileGUID", required = false)
	private String fileGUID;

	public String getDocumentRef() {
		return documentRef;
	}

	public void setDocumentRef(String documentRef) {
		this.documentRef = documentRef;
	}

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

	public String getFileGUID() {
		return fileGUID;
	}

	public void setFileGUID(String fileGUID) {
		this.fileGUID = fileGUID;
	}

}
