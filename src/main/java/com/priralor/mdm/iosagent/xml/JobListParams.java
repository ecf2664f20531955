/*
 * Collects the optional filters of a job search: schedule status, a date interval, company and
 * skill lists, paging values, a location with radius, availability and pay criteria. Every element
 * is optional, so any filter absent from the XML stays null. Unknown elements are ignored because
 * strict is false.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="JobListParams",strict=false)
public class JobListParams {
	
	@Element(name="JobScheduleStatus",required=false)
    private String jobScheduleStatus;
	@Element(name="DateInterval",required=false)
    private DateInterval dateInterval;
	/**
	 * Written as a CompanyList wrapper that holds one child per string. An absent wrapper leaves
	 * the field null, not an empty list.
	 */
	@ElementList(name="CompanyList",required=false)
    private List<String> companyList;
	/**
	 * Paging values and the radius are plain strings, and nothing here checks that they are
	 * numeric or within any range.
	 */
	@Element(name="ResultSize",required=false)
    private String resultSize;
	@Element(name="ResultPage",required=false)
    private String resultPage;
	@Element(name="Location",required=false)
    private Location location;
	@Element(name="Radius",required=false)
	private String radius;
	/**
	 * Uses the same wrapper layout as CompanyList. The getter returns the stored list itself, so
	 * changes made through it alter this object.
	 */
	@ElementList(name="SkillTypeList",required=false)
    private List<String> skillTypeList;
	@Element(name="UserAvailable",required=false)
    private String userAvailable;
	@Element(name="Pay",required=false)
    private PayInfo pay;
	
	public String getJobScheduleStatus() {
		return jobScheduleStatus;
	}
	public void setJobScheduleStatus(String jobScheduleStatus) {
		this.jobScheduleStatus = jobScheduleStatus;
	}
	public DateInterval getDateInterval() {
		return dateInterval;
	}
	public void setDateInterval(DateInterval dateInterval) {
		this.dateInterval = dateInterval;
	}
	public List<String> getCompanyList() {
		return companyList;
	}
	public void setCompanyList(List<String> companyList) {
		this.companyList = companyList;
	}
	public String getResultSize() {
		return resultSize;
	}
	public void setResultSize(String resultSize) {
		this.resultSize = resultSize;
	}
	public String getRadius() {
		return radius;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
	
	public String getResultPage() {
		return resultPage;
	}
	public void setResultPage(String resultPage) {
		this.resultPage = resultPage;
	}
	public Location getLocation() {
		return location;
	}
	public void setLocation(Location location) {
		this.location = location;
	}
	public List<String> getSkillTypeList() {
		return skillTypeList;
	}
	public void setSkillTypeList(List<String> skillTypeList) {
		this.skillTypeList = skillTypeList;
	}
	public String getUserAvailable() {
		return userAvailable;
	}
	public void setUserAvailable(String userAvailable) {
		this.userAvailable = userAvailable;
	}
	public PayInfo getPay() {
		return pay;
	}
	public void setPay(PayInfo pay) {
		this.pay = pay;
	}
	
	

}
