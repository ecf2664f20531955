/*
 * Maps a Driver element to a numeric user id plus an optional first name, last name and phone
 * number, each with a plain getter and setter.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A driver a dispatcher can assign loads to.
 */
@Root(name = "Driver", strict = false)
public class DIDriver {
	/**
	 * Required and boxed: parsing fails without a UserID child or when its text is not an integer,
	 * and a driver built in code keeps null here until setUserID is called.
	 */
	@Element(name = "UserID", required = true)
	private Integer userID;

	@Element(name = "FirstName", required = false)
	private String firstName;

	@Element(name = "LastName", required = false)
	private String lastName;

	@Element(name = "PhoneNumber", required = false)
	private String phoneNumber;

	public Integer getUserID() {
		return userID;
	}

	public void setUserID(Integer userID) {
		this.userID = userID;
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
