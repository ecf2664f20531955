/*
 * Describes a named entity with a key and a list of rows, bound to XML by Simple; the name and key
 * are required and the rows are optional.
 */
package com.priralor.mdm.iosagent.xml.info;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="Entity", strict=false)
public class Entity {
	@Element(name="EntityKey",required=true)
	private String entityKey;
	
	@Element(name="EntityName",required=true)
	private String entityName;
	
	/**
	 * The list is not inline, so rows sit inside an EntityRows wrapper element and are each read
	 * as an EntityRow; a missing wrapper leaves the list null, not empty.
	 */
	@ElementList(name="EntityRows",required=false)
	private List<EntityRow> entityRows;

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this object.
	 */
	public List<EntityRow> getEntityRows() {
		return entityRows;
	}

	public void setEntityRows(List<EntityRow> entityRows) {
		this.entityRows = entityRows;
	}
}
