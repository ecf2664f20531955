package com.priralor.di.integration.tpa;

/**
 * Third-party assignment slot of a NuJobBody.
 */
public class TPAssignmentVO {

}
