/*
 * Job progress stages, each tied to a percentage: 0, 50 or 100.
 */
package com.priralor.di.integration.nujob.util;

public enum JobProgress {
    BEGIN(0),MIDDLE(50),END(100);
    
    JobProgress(Integer value){
        this.value = value;
    }
    private Integer value;
    
    public Integer getValue(){
        return this.value;
    }
}
