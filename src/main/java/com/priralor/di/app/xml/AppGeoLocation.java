/*
 * Describes a location as an optional GeoLocation element. It holds a request preference string, a
 * locale and a latitude/longitude pair; every child may be missing, and extra children are
 * ignored.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.LatLang;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GeoLocation", strict = false)
public class AppGeoLocation {
	
	@Element(name = "RequestPref",required=false)
	private String requestPref;
	
	@Element(name = "Locale", required=false)
	private AppLocale locale;
	
	/**
	 * Absent Locale or LatLang elements leave these fields null, so readers must check them before
	 * use.
	 */
	@Element(name = "LatLang", required=false)
	private LatLang latLang;

	public String getRequestPref() {
		return requestPref;
	}

	public void setRequestPref(String requestPref) {
		this.requestPref = requestPref;
	}

	public AppLocale getLocale() {
		return locale;
	}

	public void setLocale(AppLocale locale) {
		this.locale = locale;
	}

	public LatLang getLatLang() {
		return latLang;
	}

	public void setLatLang(LatLang latLang) {
		this.latLang = latLang;
	}

	


}
