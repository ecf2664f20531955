package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One custom attribute value: the attribute key, the key field it belongs to and its value.
 */
@Root(name = "CustomAttribute", strict = false)
public class CustomAttribute {

	@Element(name = "Key", required = false)
	private String key;

	@Element(name = "KeyField", required = false)
	private String keyField;

	@Element(name = "KeyValue", required = false)
	private String keyValue;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKeyField() {
		return keyField;
	}

	public void setKeyField(String keyField) {
		this.keyField = keyField;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
}
