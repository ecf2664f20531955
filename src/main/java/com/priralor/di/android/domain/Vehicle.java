/*
 * Maps a driver's vehicle to the Vehicle table through ORMLite and builds that row from the
 * agent's XML Vehicle. createVehicle fills in just the id, name, license plate and owning user.
 * The year, make, model, VIN, registration, plate expiry, company and insurance columns stay null
 * unless they are set later through their setters. Column names come from the constants at the end
 * of the class. Implementing Serializable lets an instance pass through Java serialization.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.Serializable;

@DatabaseTable(tableName = "Vehicle")
public class Vehicle implements Serializable {
	
	
	/**
	 * Primary key, copied straight from the XML vehicle's id rather than generated locally, so
	 * rows are identified by the server-side value.
	 */
	@DatabaseField(columnName = VEHICLE_ID, id = true)
	private Integer vehicleId;
	
	@DatabaseField(columnName = NAME)
	private String name;
	
	@DatabaseField(columnName = YEAR)
	private String year;
	
	@DatabaseField(columnName = MAKE)
	private String make;
	
	@DatabaseField(columnName = MODEL)
	private String model;
	
	@DatabaseField(columnName = VIN)
	private String vin; 
	
	@DatabaseField(columnName = VEHICLE_REGISTRATION_NUMBER)
	private String vehicleRegistrationNumber; 
	
	@DatabaseField(columnName = LICENSE_PLATE)
	private String licensePlate;

	@DatabaseField(columnName = LICENSE_PLATE_EXP)
	private String licensePlateExp;
	
	@DatabaseField(columnName = COMPANY_CODE)
	private String companyCode;
	
	/**
	 * Filled from the caller's argument in createVehicle, not from the XML vehicle.
	 */
	@DatabaseField(columnName = USER_ID)
	private Integer userId;
	
	@DatabaseField(columnName = INSURANCE_COMPANY)
	private String insuranceCompany;
	
	@DatabaseField(columnName = INSURANCE_EXPIRY_DATE)
	private String insuranceExpiryDate;
	
	@DatabaseField(columnName = INSURANCE_POLICY)
	private String insurancePolicy;
	
	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getVehicleRegistrationNumber() {
		return vehicleRegistrationNumber;
	}

	public void setVehicleRegistrationNumber(String vehicleRegistrationNumber) {
		this.vehicleRegistrationNumber = vehicleRegistrationNumber;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getLicensePlateExp() {
		return licensePlateExp;
	}

	public void setLicensePlateExp(String licensePlateExp) {
		this.licensePlateExp = licensePlateExp;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public String getInsuranceExpiryDate() {
		return insuranceExpiryDate;
	}

	public void setInsuranceExpiryDate(String insuranceExpiryDate) {
		this.insuranceExpiryDate = insuranceExpiryDate;
	}

	public String getInsurancePolicy() {
		return insurancePolicy;
	}

	public void setInsurancePolicy(String insurancePolicy) {
		this.insurancePolicy = insurancePolicy;
	}

	/**
	 * The parameter type is fully qualified because its simple name Vehicle clashes with this
	 * class. The incoming vehicle must not be null, since its getters are called on it directly.
	 */
	public static Vehicle createVehicle(
			com.priralor.mdm.iosagent.xml.Vehicle vehicle, int userId) {
		Vehicle driverVehicle = new Vehicle();
		// Plate and name are copied only when AndroidUtility.isValidTrimmedString accepts them,
		// and they are stored trimmed, so "  AB12 " is saved as "AB12". A rejected value leaves
		// the field null.
		if (AndroidUtility.isValidTrimmedString(vehicle.getLicensePlate())) {
			driverVehicle.setLicensePlate(vehicle.getLicensePlate().trim());
		}
		if (AndroidUtility.isValidTrimmedString(vehicle.getName())) {
			driverVehicle.setName(vehicle.getName().trim());
		}
		// userId arrives as an int, so autoboxing always yields a non-null Integer. vehicleId is
		// copied exactly as the XML returns it.
		driverVehicle.setUserId(userId);
		driverVehicle.setVehicleId(vehicle.getVehicleId());
		return driverVehicle;

	}

	public static final String VEHICLE_ID = "VehicleId";
	public static final String NAME = "Name";
	public static final String YEAR = "Year";
	public static final String MAKE = "Make";
	public static final String MODEL = "Model";
	public static final String VIN = "VIN";
	public static final String VEHICLE_REGISTRATION_NUMBER = "VehicleRegistrationNumber";
	public static final String LICENSE_PLATE = "LicensePlate";
	public static final String LICENSE_PLATE_EXP = "LicensePlateExp";
	public static final String COMPANY_CODE = "CompanyCode";
	public static final String USER_ID = "UserId";
	public static final String INSURANCE_COMPANY = "InsuranceCompany";
	public static final String INSURANCE_EXPIRY_DATE = "InsuranceExpiryDate";
	public static final String INSURANCE_POLICY = "InsurancePolicy";

}
