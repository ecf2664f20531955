package com.priralor.di.integration.inbound.xml;

/**
 * Service details of an InboundRequest.
 */
public class ServiceInfo {

}
