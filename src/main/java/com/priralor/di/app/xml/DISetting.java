/*
 * Binds one Setting element: a code, a display name, a delivery type and three integer values
 * named AllowQty, ScanReqd and UniqueItemId. All of them are optional and strict = false, so
 * absent elements leave fields null and unknown ones are skipped. toString renders every field as
 * one line.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Setting", strict = false)
public class DISetting {
	@Element(name = "Code", required = false)
	private String code;

	@Element(name = "DisplayName", required = false)
	private String displayName;

	/**
	 * An Integer rather than an int, so an absent element reads as null. Text that does not parse
	 * as an integer makes reading fail, and the same holds for ScanReqd and UniqueItemId.
	 */
	@Element(name = "AllowQty", required = false)
	private Integer allowQty;

	@Element(name = "ScanReqd", required = false)
	private Integer scanReqd;

	@Element(name = "UniqueItemId", required = false)
	private Integer uniqueItemId;

	@Element(name = "DeliveryType", required = false)
	private String deliveryType;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getAllowQty() {
		return allowQty;
	}

	public void setAllowQty(Integer allowQty) {
		this.allowQty = allowQty;
	}

	public Integer getScanReqd() {
		return scanReqd;
	}

	public void setScanReqd(Integer scanReqd) {
		this.scanReqd = scanReqd;
	}

	public Integer getUniqueItemId() {
		return uniqueItemId;
	}

	public void setUniqueItemId(Integer uniqueItemId) {
		this.uniqueItemId = uniqueItemId;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	/**
	 * Concatenates every field in declaration order; null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "DISetting [code=" + code + ", displayName=" + displayName + ", allowQty=" + allowQty + ", scanReqd="
				+ scanReqd + ", uniqueItemId=" + uniqueItemId + ", deliveryType=" + deliveryType + "]";
	}
	
	

}
