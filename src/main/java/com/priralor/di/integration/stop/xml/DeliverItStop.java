package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIValidationException;
import com.priralor.di.integration.xml.ErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Validate;

/**
 * Root of a stop upload. validate is where the errors collected in the context are finally thrown.
 */
@Root(name = "DeliverItStop")
@Namespace(prefix = "di", reference = "http://www.nuvizzards.com/schemas/deliverit/Stops")
public class DeliverItStop implements DIStop {

	@Element(name = "CompanyCode", required = false)
	private String companyCode;
	@Element(name = "DocumentID", required = false)
	private String documentId;

	@ElementList(name = "Stops", required = false)
	private List<Stop> stops;

	@Attribute(name = "schemaLocation", required = false)
	private String schemaLocation;

	/**
	 * @return the documentId
	 */
	@Override
	public String getDocumentId() {
		return documentId;
	}

	/**
	 * @param documentId
	 *            the documentId to set
	 */
	@Override
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	/**
	 * @return the companyCode
	 */
	@Override
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * @param companyCode
	 *            the companyCode to set
	 */
	@Override
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * @return the stops
	 */
	@Override
	public List<Stop> getStops() {
		return stops;
	}

	/**
	 * @param stops
	 *            the stops to set
	 */
	@Override
	public void setStops(List<Stop> stops) {
		this.stops = stops;
	}

	/**
	 * Fails with error 901 when no stop list is given, and rethrows any
	 * validation errors collected in the context.
	 */
	@SneakyThrows
	@Validate
	public void validate(Map context) {
		List<ErrorType> errorList = new ArrayList<ErrorType>();
		// Only a missing list fails. An empty list passes.
		if (stops == null) {
			errorList.add(new ErrorType("901", "Stop list cannot be empty"));
		}

		DIValidationException validationException = null;
		// Errors are added to the context's exception, which is thrown directly and not stored
		// back.
		if (context.containsKey("ERROR_KEY"))
			validationException = (DIValidationException) context.get("ERROR_KEY");
		if (errorList.size() > 0) {
			if (validationException == null)
				validationException = new DIValidationException();
			validationException.combineErrors(errorList);
		}
		// Throws even when this object found no errors, as long as earlier validation left an
		// exception in the context.
		if (validationException != null)
			throw validationException;

	}

	/**
	 * @return the schemaLocation
	 */
	public String getSchemaLocation() {
		return schemaLocation;
	}

	/**
	 * @param schemaLocation
	 *            the schemaLocation to set
	 */
	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
	}

}
