package com.priralor.di.integration.stop.xml;

import java.util.List;

/**
 * A stop document (DocumentID, CompanyCode and its stops) read and written by AbstractXmlService.
 */
public interface DIStop {

	String getDocumentId();

	void setDocumentId(String documentId);

	String getCompanyCode();

	void setCompanyCode(String companyCode);

	List<Stop> getStops();

	void setStops(List<Stop> stops);
}
