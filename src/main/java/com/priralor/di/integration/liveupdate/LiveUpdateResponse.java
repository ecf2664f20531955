/*
 * Plain mutable result holding a response string and an entity name; both stay null until their
 * setters are called.
 */
package com.priralor.di.integration.liveupdate;

public class LiveUpdateResponse
{
    private String response;
    private String entityname;

    public String getEntityname() {
        return entityname;
    }

    public void setEntityname(String entityname) {
        this.entityname = entityname;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
