/*
 * Extends the shared agent Vehicle with this app's descriptive, registration and insurance fields
 * and a list of documents, all held as text except the list. The extends clause spells out the
 * full name because this class shares its simple name with its parent. Children that neither class
 * maps are skipped, since the root is not strict.
 */
package com.priralor.di.app.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The full vehicle record of AppUserInfo and of a load: the vehicle id, name, plate and mileage of the
 * check-in vehicle plus registration, insurance and the vehicle documents.
 */
@Root(name = "Vehicle", strict = false)
public class Vehicle extends com.priralor.mdm.iosagent.xml.Vehicle {
	@Element(name = "Year", required = false)
	private String year;

	@Element(name = "Make", required = false)
	private String make;

	@Element(name = "Model", required = false)
	private String model;

	@Element(name = "VIN", required = false)
	private String vin;

	/**
	 * Kept as raw text with no date parsing here, so the format is whatever the server sends.
	 */
	@Element(name = "LicensePlateExpiry", required = false)
	private String licensePlateExpiry;

	@Element(name = "RegNumber", required = false)
	private String regNumber;

	@Element(name = "InsuranceCompany", required = false)
	private String insuranceCompany;

	@Element(name = "InsurancePolicy", required = false)
	private String insurancePolicy;

	@Element(name = "InsurancePolicyExp", required = false)
	private String insurancePolicyExp;

	/**
	 * Starts as an empty list, so a new Vehicle returns a non-null list from getDocuments; the
	 * list is written inside a Documents element and is left out only when it is set to null.
	 */
	@ElementList(name = "Documents", required = false)
	private List<Document> documents = new ArrayList<Document>();

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getLicensePlateExpiry() {
		return licensePlateExpiry;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public String getInsurancePolicy() {
		return insurancePolicy;
	}

	public void setInsurancePolicy(String insurancePolicy) {
		this.insurancePolicy = insurancePolicy;
	}

	public String getInsurancePolicyExp() {
		return insurancePolicyExp;
	}

	public List<Document> getDocuments() {
		return documents;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to that list show up in this
	 * vehicle.
	 */
	public void setDocuments(List<Document> documents) {
		this.documents = documents;
	}
}
