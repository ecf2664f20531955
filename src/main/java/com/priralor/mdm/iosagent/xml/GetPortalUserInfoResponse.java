/*
 * Answers a portal user info request with a required status string plus optional portal details
 * and matching-user details, on top of the inherited BaseResponse fields.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetPortalUserInfoResponse", strict = false)
public class GetPortalUserInfoResponse extends BaseResponse {
    /**
     * Both Status and the inherited SessionValid must be present when reading and non-null when
     * writing.
     */
    @Element(name = "Status", required = true)
    private String status;

    @Element(name = "PortalInfo", required = false)
    private PortalInfo portalInfo;

    @Element(name = "MatchingUserInfo", required = false)
    private MatchingUserInfo matchingUserInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PortalInfo getPortalInfo() {
        return portalInfo;
    }

    public void setPortalInfo(PortalInfo portalInfo) {
        this.portalInfo = portalInfo;
    }

    public MatchingUserInfo getMatchingUserInfo() {
        return matchingUserInfo;
    }

    public void setMatchingUserInfo(MatchingUserInfo matchingUserInfo) {
        this.matchingUserInfo = matchingUserInfo;
    }

}
