/*
 * Maps one row of the ORMLite table CustomDataSync, which holds data for a stop in three optional
 * text columns for pre, post and delivery form data plus one optional integer column. It is a
 * plain holder with getters and setters and no logic of its own.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="CustomDataSync")
public class CustomDataSync {

	public static final String DATASYNC_ID = "DataSyncId";
	/**
	 * Assigned by ORMLite on insert, so it is null on a new instance until that instance is saved.
	 */
	@DatabaseField(columnName = DATASYNC_ID, generatedId = true)
	private Integer dataSyncId;
	
	public static final String CUSTOM_JSONDATA = "CustomJsonData";
	@DatabaseField (columnName =CUSTOM_JSONDATA, canBeNull = true)
	private Integer customJsonData;
	
	public static final String PRE_FORM_DATA = "PreFormData";
	@DatabaseField (columnName = PRE_FORM_DATA , canBeNull = true)
	private String preFormData;
	
	public static final String POST_FORM_DATA = "PostFormData";
	@DatabaseField(columnName = POST_FORM_DATA, canBeNull = true)
	private String postFormData ;
	
	public static final String DELIVERY_FORM_DATA = "DeliveryFormData";
	@DatabaseField(columnName = DELIVERY_FORM_DATA, canBeNull = true)
	private String deliveryFormData;
	
	public static final String STOP_ID = "StopId";
	/**
	 * Unlike the other columns, this link may not be null, so a row can only be stored once a stop
	 * is set. The cascading delete in the column definition removes these rows together with their
	 * stop where foreign keys are enforced.
	 */
	@DatabaseField(columnName = STOP_ID  , canBeNull = false,foreign = true, columnDefinition= "VARCHAR references Stop(StopId) on delete cascade" )
	private Stop stopId;
	
	public Integer getDataSyncId() {
		return dataSyncId;
	}
	public void setDataSyncId(Integer dataSyncId) {
		this.dataSyncId = dataSyncId;
	}
	public Integer getCustomJsonData() {
		return customJsonData;
	}
	public void setCustomJsonData(Integer customJsonData) {
		this.customJsonData = customJsonData;
	}

	public String getPreFormData() {
		return preFormData;
	}
	public void setPreFormData(String preFormData) {
		this.preFormData = preFormData;
	}
	public String getPostFormData() {
		return postFormData;
	}
	public void setPostFormData(String postFormData) {
		this.postFormData = postFormData;
	}
	public String getDeliveryFormData() {
		return deliveryFormData;
	}
	public void setDeliveryFormData(String deliveryFormData) {
		this.deliveryFormData = deliveryFormData;
	}
	
	public Stop getStopId() {
		return stopId;
	}
	public void setStopId(Stop stopId) {
		this.stopId = stopId;
	}
}
