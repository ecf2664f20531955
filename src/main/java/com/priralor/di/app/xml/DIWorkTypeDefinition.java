/*
 * Binds a WorkTypeDefinition element: a required numeric id and update time, plus an optional
 * name, description, creation time and three form GUIDs for the pre, post and delivery forms.
 * Missing optional elements leave fields null, and unknown elements are skipped because strict =
 * false.
 */
package com.priralor.di.app.xml;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "WorkTypeDefinition", strict = false)
public class DIWorkTypeDefinition {

	/**
	 * Parsed as an Integer, so reading fails if WorkTypeId is missing or not numeric.
	 */
	@Element(name = "WorkTypeId", required = true)
	private Integer worktypeId;

	@Element(name = "WorkTypeName", required = false)
	private String worktypeName;

	/**
	 * Mapped to the XML element Description, not to an element whose name matches the field.
	 */
	@Element(name = "Description", required = false)
	private String worktypeDesc;

	@Element(name = "PreFormGUID", required = false)
	private String preFormGUID;

	@Element(name = "PostFormGUID", required = false)
	private String postFormGUID;

	@Element(name = "DeliveryFormGUID", required = false)
	private String deliveryFormGUID;

	@Element(name = "CreatedDTTM", required = false)
	private Date createdDTTM;

	/**
	 * Required, unlike CreatedDTTM, so every definition read must carry UpdatedDTTM, and a null
	 * value cannot be written.
	 */
	@Element(name = "UpdatedDTTM", required = true)
	private Date updatedDTTM;

	public Integer getWorktypeId() {
		return worktypeId;
	}

	public void setWorktypeId(Integer worktypeId) {
		this.worktypeId = worktypeId;
	}

	public String getWorktypeName() {
		return worktypeName;
	}

	public void setWorktypeName(String worktypeName) {
		this.worktypeName = worktypeName;
	}

	public String getWorktypeDesc() {
		return worktypeDesc;
	}

	public void setWorktypeDesc(String worktypeDesc) {
		this.worktypeDesc = worktypeDesc;
	}

	public String getPreFormGUID() {
		return preFormGUID;
	}

	public void setPreFormGUID(String preFormGUID) {
		this.preFormGUID = preFormGUID;
	}

	public String getPostFormGUID() {
		return postFormGUID;
	}

	public void setPostFormGUID(String postFormGUID) {
		this.postFormGUID = postFormGUID;
	}

	public String getDeliveryFormGUID() {
		return deliveryFormGUID;
	}

	public void setDeliveryFormGUID(String deliveryFormGUID) {
		this.deliveryFormGUID = deliveryFormGUID;
	}

	public Date getCreatedDTTM() {
		return createdDTTM;
	}

	public void setCreatedDTTM(Date createdDTTM) {
		this.createdDTTM = createdDTTM;
	}

	public Date getUpdatedDTTM() {
		return updatedDTTM;
	}

	public void setUpdatedDTTM(Date updatedDTTM) {
		this.updatedDTTM = updatedDTTM;
	}

}
