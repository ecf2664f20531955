package com.priralor.di.integration.xml;

/**
 * Base of the integration entities such as DIBusinessPartner.
 */
public abstract class DIBaseEntity {

}
