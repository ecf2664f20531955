package com.priralor.di.integration.json.nujob;

/**
 * Optimization slot of a NuJobBody.
 */
public class OptimizationVO {

}
