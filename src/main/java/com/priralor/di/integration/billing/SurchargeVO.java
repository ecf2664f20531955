/*
 * Serializable holder for four surcharge attributes, all kept as strings: sequence, id, code and
 * type.
 */
package com.priralor.di.integration.billing;

import java.io.Serializable;

public class SurchargeVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are public as well as having accessors, so any caller can change them without
	 * going through the setters.
	 */
	public String sequence;

	public String surchargeId;

	public String surchargeCode;

	/**
	 * Stored as plain text, so nothing here limits it to a fixed set of values.
	 */
	public String surchargeType;

	/**
	 * The sequence is a string, so a string comparison would put "10" before "9".
	 */
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSurchargeId() {
		return surchargeId;
	}

	public void setSurchargeId(String surchargeId) {
		this.surchargeId = surchargeId;
	}

	public String getSurchargeCode() {
		return surchargeCode;
	}

	public void setSurchargeCode(String surchargeCode) {
		this.surchargeCode = surchargeCode;
	}

	public String getSurchargeType() {
		return surchargeType;
	}

	public void setSurchargeType(String surchargeType) {
		this.surchargeType = surchargeType;
	}

	@Override
	public String toString() {
		// Lists all four fields. Unset fields print as null.
		return "SurchargeVO [sequence=" + sequence + ", surchargeId=" + surchargeId + ", surchargeCode=" + surchargeCode
				+ ", surchargeType=" + surchargeType + "]";
	}

	
}
