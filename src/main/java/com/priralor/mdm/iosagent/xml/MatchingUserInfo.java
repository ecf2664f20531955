/*
 * Identifies a matched user by a required email and an optional license element.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MatchingUserInfo", strict=false)
public class MatchingUserInfo {
	

	@Element(name="Email", required=true)
	private String email;
	@Element(name="License", required=false)
	private UserLicense userLicense;
	
    /**
     * Leaves email null, so an email must be set before the object is written as XML, since Email
     * is required.
     */
    public MatchingUserInfo(){
    	
    }
	public MatchingUserInfo(String email, UserLicense license){
		this.email=email;
		this.userLicense=license;
	}
	public MatchingUserInfo(String email){
		this.email=email;
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	public UserLicense getUserLicense() {
		return userLicense;
	}
	public void setUserLicense(UserLicense userLicense) {
		this.userLicense = userLicense;
	}
	
	
}
