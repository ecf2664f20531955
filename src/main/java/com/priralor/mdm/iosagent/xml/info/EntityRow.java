/*
 * Holds one entity row: the key attribute name and value, a GUID, and optional lists of custom
 * attributes and documents. Simple maps it to an EntityRow element, requires the three single
 * values and allows either list to be missing.
 */
package com.priralor.mdm.iosagent.xml.info;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="EntityRow",strict=false)
public class EntityRow {

	@Element(name="KeyAttribute",required=true)
	private String keyAttribute;

	@Element(name="KeyAttributeValue",required=true)
	private String keyAttributeValue;
	
	@Element(name="EntityGUID",required=true)
	private String entityGUID;
	
	/**
	 * Each list lives under its own wrapper element; an absent wrapper leaves the field null, so
	 * callers must null-check it before iterating.
	 */
	@ElementList(name="CustomAttributes",required=false)
	private List<CustomAttribute> customAttributes;
	
	@ElementList(name="Documents",required=false)
	private List<EntityRowDocument> documents;

	public String getKeyAttribute() {
		return keyAttribute;
	}
	public void setKeyAttribute(String keyAttribute) {
		this.keyAttribute = keyAttribute;
	}

	public String getKeyAttributeValue() {
		return keyAttributeValue;
	}
	public void setKeyAttributeValue(String keyAttributeValue) {
		this.keyAttributeValue = keyAttributeValue;
	}
	
	public String getEntityGUID() {
		return entityGUID;
	}
	public void setEntityGUID(String entityGUID) {
		this.entityGUID = entityGUID;
	}
	
	/**
	 * Hands back the live list rather than a copy, as the documents getter below also does.
	 */
	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}
	public void setCustomAttributes(List<CustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}
	
	public List<EntityRowDocument> getDocuments() {
		return documents;
	}
	public void setDocuments(List<EntityRowDocument> documents) {
		this.documents = documents;
	}
}
