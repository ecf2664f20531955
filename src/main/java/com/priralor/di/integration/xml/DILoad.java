package com.priralor.di.integration.xml;

/**
 * A load document read and written by AbstractXmlService; the correlation id is not part of the XML.
 */
public interface DILoad {

	String getCorrelationId();

	void setCorrelationId(String correlationId);
}
