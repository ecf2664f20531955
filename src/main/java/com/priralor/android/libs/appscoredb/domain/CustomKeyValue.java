/*
 * Stores a string value under a (type, key) pair, with a primary key derived from those two
 * columns.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CustomKeyValue")
public class CustomKeyValue{
	
	/**
	 * The uniqueCombo on type and key lets the database reject a second row with the same pair.
	 */
	public static final String ID 			= "ID";			//Unique: Type+key 
	public static final String TYPE 		= "Type";
	public static final String KEY 			= "Key";
	public static final String OBJECT_VALUE = "ObjectValue";
	
	// Stored through getId(), which derives it from type and key
	@DatabaseField(columnName = ID, id = true, useGetSet = true)
	private String id;
	
	@DatabaseField(columnName = TYPE, uniqueCombo = true)
	private String type;
	
	@DatabaseField(columnName = KEY, uniqueCombo = true)
	private String key;
	
	@DatabaseField(columnName = OBJECT_VALUE)
	private String objectValue;
	

	/**
	 * Ignores the stored id field and recomputes the id each time: type "A" with key "b" gives
	 * "A-b", and a null type gives "null-b".
	 */
	public String getId() {
		return type + "-" + key;
	}

	/**
	 * The stored value is never read back by getId, which recomputes from type and key.
	 */
	public void setId (String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getObjectValue() {
		return objectValue;
	}

	public void setObjectValue(String objectValue) {
		this.objectValue = objectValue;
	}
	
	

}
