/*
 * Kinds of job message; the enum carries no extra data.
 */
package com.priralor.di.integration.nujob.util;

public enum JobMessageType {
    OPTIMIZATION,DYNAMICASSGNMENT;
}
