/*
 * Holds the target entity name and id of one link as two optional XML elements. There are only
 * setters, so values are set in code and leave the object only through serialization.
 */
package com.priralor.di.app.xml.customobjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Links a synced custom object row to another entity.
 */
@Root(name = "EntityLink", strict = false)
public class EventSyncEntityLink {
	@Element(name = "TargetEntity", required = false)
	private String targetEntity;

	@Element(name = "TargetEntityId", required = false)
	private String targetEntityId;

	public void setTargetEntity(String targetEntity) {
		this.targetEntity = targetEntity;
	}

	public void setTargetEntityId(String targetEntityId) {
		this.targetEntityId = targetEntityId;
	}
}
