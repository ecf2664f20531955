/*
 * Binds a ReturnType element that pairs an optional company code with an optional list of
 * settings.
 */
package com.priralor.di.app.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ReturnType", strict = false)
public class DIReturnType {

	@Element(name = "CompanyCode", required = false)
	private String companyCode;

	/**
	 * Read as a Settings wrapper with one DISetting child per entry; the field is null when the
	 * wrapper is absent.
	 */
	@ElementList(name = "Settings", required = false)
	private List<DISetting> settings;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public List<DISetting> getSettings() {
		return settings;
	}

	public void setSettings(List<DISetting> settings) {
		this.settings = settings;
	}

}
