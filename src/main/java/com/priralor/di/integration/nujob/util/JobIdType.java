package com.priralor.di.integration.nujob.util;

/**
 * Different types of job id formats.
 */
public enum JobIdType {
    /**
     * Sole constant, so values() yields exactly one job id format.
     */
    ROUTECREATIONTEMPLATE;

}
