package com.priralor.di.integration.json.nujob;

/**
 * Billing slot of a NuJobBody.
 */
public class BillingVO {

}
