/*
 * Carries the updated and deleted record counts of a response as optional elements. There are only
 * setters, so the counts are filled in code and leave through XML.
 */
package com.priralor.di.integration.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Counts of the records an integration request updated and deleted.
 */
@Root(name = "Result", strict = false)
public class ResponseResultType {
	/**
	 * A boxed Integer, so an unset count stays null and its element is left out.
	 */
	@Element(name = "RecordsUpdated", required = false)
	private Integer recordsUpdated;

	@Element(name = "RecordsDeleted", required = false)
	private Integer recordsDeleted;

	public void setRecordsUpdated(Integer recordsUpdated) {
		this.recordsUpdated = recordsUpdated;
	}

	public void setRecordsDeleted(Integer recordsDeleted) {
		this.recordsDeleted = recordsDeleted;
	}
}
