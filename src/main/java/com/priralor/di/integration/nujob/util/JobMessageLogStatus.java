/*
 * Log statuses for job messages, each mapped to a fixed two-character code that getValue returns.
 */
package com.priralor.di.integration.nujob.util;

public enum JobMessageLogStatus {
    CREATED("00"), ERROR("95"), PROCESSED("99");
    
    JobMessageLogStatus(String value) {
        this.value = value;
    }

    private String value;
    
    public String getValue(){
        return this.value;
    }
}
