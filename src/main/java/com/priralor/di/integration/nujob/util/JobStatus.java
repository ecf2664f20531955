package com.priralor.di.integration.nujob.util;

/**
 * Status of a job instance, held by NuJobStatusVO.
 */
public class JobStatus {

}
