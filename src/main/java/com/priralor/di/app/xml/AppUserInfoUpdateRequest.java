/*
 * Wraps an UpdateUserInfo payload with a session token under AppUserInfoUpdateRequest. Parsing is
 * strict, so unknown elements make the read fail.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppUserInfoUpdateRequest")
public class AppUserInfoUpdateRequest implements SessionRequest
{
    /**
     * SessionToken is optional to the parser, so a document without it parses with a null token,
     * even though the request reports that it needs a valid session.
     */
    @Element(name = "SessionToken", required = false)
    private String sessionToken;
    
    @Element(name = "UpdateUserInfo", required = false)
    private UpdateUserInfo updateUserInfo;
    
    public UpdateUserInfo getUpdateUserInfo()
    {
        return updateUserInfo;
    }
    
    public void setUpdateUserInfo(UpdateUserInfo updateUserInfo)
    {
        this.updateUserInfo = updateUserInfo;
    }
    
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
    
}
