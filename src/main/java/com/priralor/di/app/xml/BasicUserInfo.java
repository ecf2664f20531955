/*
 * Maps a UserInfo XML element onto ten optional fields, each read and written through its own
 * getter and setter; the Simple framework fills the fields from the element names in their
 * annotations, and elements not listed are skipped because the root is not strict.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Identity, phone and address of a user; UserProfile adds the driver licence and documents.
 */
@Root(name = "UserInfo", strict = false)
public class BasicUserInfo {
	/**
	 * Boxed Integer, so an absent UserId stays null rather than 0; unboxing it without a check
	 * throws NullPointerException.
	 */
	@Element(name = "UserId", required = false)
	private Integer userId;

	@Element(name = "FirstName", required = false)
	private String firstName;

	@Element(name = "LastName", required = false)
	private String lastName;

	@Element(name = "Email", required = false)
	private String email;

	/**
	 * Stored as text with no format check, so any digits, spaces or signs the XML sends are kept
	 * as they are.
	 */
	@Element(name = "PhoneNumber", required = false)
	private String phoneNumber;

	@Element(name = "Address1", required = false)
	private String address1;

	@Element(name = "Address2", required = false)
	private String address2;

	@Element(name = "City", required = false)
	private String city;

	@Element(name = "State", required = false)
	private String state;

	/**
	 * Zip is a String, so leading zeros survive where a number type would drop them.
	 */
	@Element(name = "Zip", required = false)
	private String zip;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
