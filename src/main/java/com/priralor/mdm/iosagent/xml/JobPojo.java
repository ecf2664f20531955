/*
 * Describes one job skill slot as it appears in job lists: the job skill's id, name, description
 * and pay, its skill type, a status, the facility and its time-slot schedules. It has no @Root
 * annotation, so its element name comes from the enclosing list entry, such as AcceptedJob or
 * PublishedJob in JobTimeSlotList. Every element is optional, and absent values are left null.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class JobPojo {
	@Element(name="JobSkillId",required=false)
	private Integer jobSkillId;
	@Element(name="JobSkillName",required=false)
	private String jobSkillName;
	@Element(name="JobSkillDesc",required=false)
	private String jobSkillDesc;
	/**
	 * Pay amount and its unit are kept as strings with no numeric parsing, whereas JobTimeSlot
	 * holds its pay rate as a BigDecimal.
	 */
	@Element(name="JobSkillPay",required=false)
	private String jobSkillPay;
	@Element(name="JobSkillPayUOM",required=false)
	private String jobSkillPayUOM;
	@Element(name="SkillTypeId",required=false)
	private Integer skillTypeId;
	@Element(name="SkillTypeName",required=false)
	private String skillTypeName;
	@Element(name="SkillTypeDesc",required=false)
	private String skillTypeDesc;
	@Element(name="Status",required=false)
	private String status;
	
	@Element(name="Facility",required=false)
	private TimeSlotFacility facility ;
	
	/**
	 * Entries are TimeSlotSchedulePojo1, not the TimeSlotSchedulePojo used by JobTimeSlot, so the
	 * schedule lists of the two classes are not interchangeable.
	 */
	@ElementList(name="TimeSlotScheduleList", required=false)
	private List<TimeSlotSchedulePojo1> timeSlotScheduleList ;
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Integer getJobSkillId() {
		return jobSkillId;
	}
	public void setJobSkillId(Integer jobSkillId) {
		this.jobSkillId = jobSkillId;
	}
	public String getJobSkillName() {
		return jobSkillName;
	}
	public void setJobSkillName(String jobSkillName) {
		this.jobSkillName = jobSkillName;
	}
	public String getJobSkillDesc() {
		return jobSkillDesc;
	}
	public void setJobSkillDesc(String jobSkillDesc) {
		this.jobSkillDesc = jobSkillDesc;
	}
	public TimeSlotFacility getFacility() {
		return facility;
	}
	public void setFacility(TimeSlotFacility facility) {
		this.facility = facility;
	}
	public List<TimeSlotSchedulePojo1> getTimeSlotScheduleList() {
		return timeSlotScheduleList;
	}
	public void setTimeSlotScheduleList(
			List<TimeSlotSchedulePojo1> timeSlotScheduleList) {
		this.timeSlotScheduleList = timeSlotScheduleList;
	}
	public Integer getSkillTypeId() {
		return skillTypeId;
	}
	public void setSkillTypeId(Integer skillTypeId) {
		this.skillTypeId = skillTypeId;
	}
	public String getJobSkillPay() {
		return jobSkillPay;
	}
	public void setJobSkillPay(String jobSkillPay) {
		this.jobSkillPay = jobSkillPay;
	}
	public String getJobSkillPayUOM() {
		return jobSkillPayUOM;
	}
	public void setJobSkillPayUOM(String jobSkillPayUOM) {
		this.jobSkillPayUOM = jobSkillPayUOM;
	}
	public String getSkillTypeName() {
		return skillTypeName;
	}
	public void setSkillTypeName(String skillTypeName) {
		this.skillTypeName = skillTypeName;
	}
	public String getSkillTypeDesc() {
		return skillTypeDesc;
	}
	public void setSkillTypeDesc(String skillTypeDesc) {
		this.skillTypeDesc = skillTypeDesc;
	}
	/**
	 * Builds a one-line summary that covers every field except status. Null fields print as the
	 * text null through string concatenation, and the text for the nested facility and schedule
	 * list comes from their own toString.
	 */
	@Override
	public String toString() {
		return "JobPojo [jobSkillId=" + jobSkillId + ", jobSkillName="
				+ jobSkillName + ", jobSkillDesc=" + jobSkillDesc
				+ ", jobSkillPay=" + jobSkillPay + ", jobSkillPayUOM="
				+ jobSkillPayUOM + ", skillTypeId=" + skillTypeId
				+ ", skillTypeName=" + skillTypeName + ", skillTypeDesc="
				+ skillTypeDesc + ", facility=" + facility
				+ ", timeSlotScheduleList=" + timeSlotScheduleList + "]";
	}
	
	
}
