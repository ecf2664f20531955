/*
 * Asks for user and vehicle details, with two optional flags choosing which parts are wanted. The
 * AppUserInfoRequest root is bound strictly, so unknown elements make reading fail.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppUserInfoRequest")
public class AppUserInfoRequest implements SessionRequest
{
    /**
     * SessionToken is optional to the parser here, unlike the load requests, so a document without
     * a token still parses with a null field. requiresValidSession still returns true.
     */
    @Element(name = "SessionToken", required = false)
    private String sessionToken;
    /**
     * Both flags are Boolean wrappers, so absent elements read as null, which callers need to
     * handle separately from false.
     */
    @Element(name = "UserInfoRequired", required = false)
    private Boolean userInfoRequired;
    @Element(name = "VehicleInfoRequired", required = false)
    private Boolean vehicleInfoRequired;
    
    @Override
    public String getSessionToken()
    {
        
        return sessionToken;
    }
    
    @Override
    public void setSessionToken(String sessionToken)
    {
        this.sessionToken = sessionToken;
    }
    
    @Override
    public boolean requiresValidSession()
    {
        
        return true;
    }
    
    public Boolean getUserInfoRequired()
    {
        return userInfoRequired;
    }
    
    public void setUserInfoRequired(Boolean userInfoRequired)
    {
        this.userInfoRequired = userInfoRequired;
    }
    
    public Boolean getVehicleInfoRequired()
    {
        return vehicleInfoRequired;
    }
    
    public void setVehicleInfoRequired(Boolean vehicleInfoRequired)
    {
        this.vehicleInfoRequired = vehicleInfoRequired;
    }
    
}
