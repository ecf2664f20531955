/*
 * Describes a document attached to an entity row and exposes it through the AppDocument interface,
 * so code written against that interface can read and change it without knowing this type. Simple
 * maps the fields to a Document element. The name, reference, file GUID, extension type and
 * document type are required, and the rest are optional. Every accessor is a plain read or
 * assignment.
 */
package com.priralor.mdm.iosagent.xml.info;

import com.priralor.mdm.iosagent.xml.AppDocAnnotation;
import com.priralor.mdm.iosagent.xml.AppDocument;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="Document", strict=false)
public class EntityRowDocument implements AppDocument {

	/**
	 * The wildcard lets this field, and the setter that fills it, hold a list of any
	 * AppDocAnnotation subtype; entries come from an Annotations wrapper element.
	 */
	@ElementList(name="Annotations",required=false)
	private List<? extends AppDocAnnotation> annotations;

	/**
	 * A boxed Boolean, so a missing Linkable element yields null rather than false.
	 */
	@Element(name="Linkable", required=false)
	private Boolean linkable;

	@Element(name="DocumentName",required=true)
	private String documentName;

	@Element(name="Description",required=false)
	private String description;

	@Element(name="Reference",required=true)
	private String reference;

	@Element(name="FileGUID",required=true)
	private String fileGUID;

	@Element(name="DocumentExtType",required=true)
	private String documentExtType;

	@Element(name="DocumentType",required=true)
	private String documentType;
	
	/**
	 * The XML element is DocumentDispositionType, while the field and its accessors use
	 * dispositionType.
	 */
	@Element(name="DocumentDispositionType",required=false)
	private String dispositionType;

	@Element(name="DocumentCategory",required=false)
	private String documentCategory;

	/**
	 * Both reference fields are optional and stored as given; nothing here checks that they are
	 * set together.
	 */
	@Element(name="RefObjectType",required=false)
	private String refObjectType;

	@Element(name="RefObjectID",required=false)
	private Integer refObjectID;

	/**
	 * Returns the stored list itself; through this wildcard type callers can read entries as
	 * AppDocAnnotation but cannot add any except null.
	 */
	@Override
	public List<? extends AppDocAnnotation> getAnnotations() {
		return annotations;
	}
	/**
	 * Keeps the list passed in as the new reference, replacing the old one outright.
	 */
	@Override
	public void setAnnotations(List<? extends AppDocAnnotation> annotations) {
		this.annotations = annotations;
	}

	@Override
	public Boolean getLinkable() {
		return linkable;
	}
	@Override
	public void setLinkable(Boolean linkable) {
		this.linkable = linkable;
	}

	@Override
	public String getDocumentName() {
		return documentName;
	}
	@Override
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Override
	public String getDescription() {
		return description;
	}
	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getReference() {
		return reference;
	}
	@Override
	public void setReference(String reference) {
		this.reference = reference;
	}

	@Override
	public String getFileGUID() {
		return fileGUID;
	}
	@Override
	public void setFileGUID(String fileGUID) {
		this.fileGUID = fileGUID;
	}

	@Override
	public String getDocumentExtType() {
		return documentExtType;
	}
	@Override
	public void setDocumentExtType(String documentExtType) {
		this.documentExtType = documentExtType;
	}

	@Override
	public String getDocumentType() {
		return documentType;
	}
	@Override
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	
	@Override
	public String getDispositionType() {
		return dispositionType;
	}
	@Override
	public void setDispositionType(String dispositionType) {
		this.dispositionType = dispositionType;
	}
	
	@Override
	public String getDocumentCategory() {
		return documentCategory;
	}
	
	@Override
	public void setDocumentCategory(String documentCategory) {
		this.documentCategory = documentCategory;
	}

	public String getRefObjectType() {
		return refObjectType;
	}

	public void setRefObjectType(String refObjectType) {
		this.refObjectType = refObjectType;
	}

	/**
	 * An Integer wrapper, so an absent RefObjectID element comes back as null, and unboxing it
	 * would throw.
	 */
	public Integer getRefObjectID() {
		return refObjectID;
	}

	public void setRefObjectID(Integer refObjectID) {
		this.refObjectID = refObjectID;
	}
}
