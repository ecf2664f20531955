/*
 * Describes a location under a JobLocation root, with locale details, a latitude-longitude pair
 * and a request preference string; JobListParams pairs it with a separate Radius value.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JobLocation",strict=false)
public class Location {
	
	
	/**
	 * All three elements are optional, so a location may carry any one of them or none, and
	 * nothing here checks that one is set.
	 */
	@Element(name="Locale",required=false)
    private LocaleInfo locale;
	@Element(name="LatLang",required=false)
    private LatLang latLang;	
	@Element(name="RequestPref",required=false)
    private String requestPref;
	
	
	public String getRequestPref() {
		return requestPref;
	}
	public void setRequestPref(String requestPref) {
		this.requestPref = requestPref;
	}
	public LocaleInfo getLocale() {
		return locale;
	}
	public void setLocale(LocaleInfo locale) {
		this.locale = locale;
	}
	public LatLang getLatLang() {
		return latLang;
	}
	public void setLatLang(LatLang latLang) {
		this.latLang = latLang;
	}
	
	
	
	

}
