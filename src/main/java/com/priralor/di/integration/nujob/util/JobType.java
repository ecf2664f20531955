/*
 * Job categories as plain constants with no attached values or behavior.
 */
package com.priralor.di.integration.nujob.util;

public enum JobType {
    ATTR, ROUTE, STATICROUTE; 
}
