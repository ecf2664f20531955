/*
 * Binds one Stop element: a required stop id, an optional stop GUID and VizzonRef, and six
 * optional lists of comments, custom attributes, documents, exceptions, extended entities and stop
 * details. Each list is read from a wrapper element named by its annotation, with one child per
 * entry, and stays null when that wrapper is missing. With strict = false, unrecognised elements
 * inside a stop are skipped instead of failing the read.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.mdm.iosagent.xml.info.Entity;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Stop", strict = false)
public class DIStopEvent {
	
	@ElementList(name = "Comments" , required = false)
    private List<AppCommentType> comments;
	
	@ElementList(name = "CustomAttributes" , required = false)
    private List<CustomAttribute> customAttributes;
	
	@ElementList(name = "Documents" , required = false)
    private List<DIAppDocuments> documents;

	@ElementList(name = "Exceptions" , required = false)
    private List<AppXmlException> exceptions;
	
	@ElementList(name = "ExtendedEntities", required = false)
	private List<Entity> extendedEntities;
	
	@ElementList(name = "StopDetails", required = false)
    private List<DIAppStopDetail> stopDetails;


	/**
	 * Optional text. No link to StopId is checked here, so a stop may carry a GUID, an id, or
	 * both.
	 */
	@Element(name = "StopGuid", required = false)
    private String stopGuid;
	
	/**
	 * The only required element, so a Stop without StopId fails to read, and writing with a null
	 * stop id fails.
	 */
	@Element(name = "StopId", required = true)
    private String stopId;
	
	@Element(name = "VizzonRef" , required = false)
    private String vizzonRef;

	public String getVizzonRef() {
		return vizzonRef;
	}

	public void setVizzonRef(String vizzonRef) {
		this.vizzonRef = vizzonRef;
	}
	
	/**
	 * Returns the stored list, not a copy, so changes made through it alter this stop; every list
	 * getter here behaves the same way.
	 */
	public List<AppXmlException> getExceptions () {
		return this.exceptions;
	}
	
	public void setExceptions(List<AppXmlException> value) {
		this.exceptions = value;
	}
	
	public String getStopId () {
		return this.stopId;
	}
	
	public void setStopId(String value) {
		this.stopId = value;
	}
	

	public List<AppCommentType> getComments() {
		return this.comments;
	}

	public void setComments(List<AppCommentType> value) {
		this.comments = value;
	}
	
	public List<DIAppDocuments> getDocuments() {
		return this.documents;
	}
	
	public void setDocuments(List<DIAppDocuments> value) {
		this.documents = value;
	}

	public List<DIAppStopDetail> getStopDetails() {
		return this.stopDetails;
	}
	
	public void setStopDetails(List<DIAppStopDetail> value) {
		this.stopDetails = value;
	}

	public String getStopGuid() {
		return this.stopGuid;
	}
	
	public void setStopGuid(String value) {
		this.stopGuid = value;
	}

	public List<CustomAttribute> getCustomAttributes() {
		return this.customAttributes;
	}
	
	public void setCustomAttributes(List<CustomAttribute> value) {
		this.customAttributes = value;
	}
	
	public List<Entity> getExtendedEntities() {
		return this.extendedEntities;
	}
	
	public void setExtendedEntities(List<Entity> value) {
		this.extendedEntities = value;
	}


}
