/*
 * Maps the root DeliverItLoad element of a load document: an optional document id, company code,
 * schemaLocation attribute and list of loads. Its validate step is where the read's errors are
 * settled. It adds its own empty-list check and merges it with any DIValidationException that
 * other validators stored under "ERROR_KEY" in the context. It then throws the result, so reading
 * fails if any check failed.
 */
package com.priralor.di.integration.xml;

import com.priralor.di.integration.DIValidationException;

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

@Namespace(prefix="di", reference="http://www.vendor.example/schemas/deliverit/Loads")
@Root(name="DeliverItLoad")
public class DeliverItLoad implements DILoad {
	
	/**
	 * Not annotated, so it is never read from or written to XML; callers set it through the DILoad
	 * methods.
	 */
	private String correlationId;
	
	@Element(name="DocumentID", required=false)
	private String documentId;
	
	@Element(name="CompanyCode", required=false)
	private String companyCode;
	
	@ElementList(name="Loads", required=false)
	private List<Load> loads;
	
	@Attribute(name="schemaLocation", required=false)
	private String schemaLocation;

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public List<Load> getLoads() {
		return loads;
	}

	public void setLoads(List<Load> loads) {
		this.loads = loads;
	}
	
	@Validate
	@SneakyThrows
	public void validate(Map<Object, Object> context) {
		DIValidationException ex;
		List<ErrorType> errs = new ArrayList<ErrorType>();
		
		// A missing Loads element and an empty one both give error 901.
		if (this.loads == null || this.loads.size() == 0) {
			ErrorType err = new ErrorType("901", "Load list cannot be empty");
			errs.add(err);
		}
		
		// An exception already stored by another validator makes this method throw even when the
		// load list itself is fine.
		if (context.containsKey("ERROR_KEY")) {
			ex = (DIValidationException)context.get("ERROR_KEY");
		} else {
			ex = null;
		}
		if (errs.size() > 0) {
			if (ex == null) {
				ex = new DIValidationException();
			}
			ex.combineErrors(errs);
		}
		if (ex != null) {
			throw ex;
		}
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
	}

	@Override
	public String getCorrelationId() {
		return this.correlationId;
	}

	@Override
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}
}
