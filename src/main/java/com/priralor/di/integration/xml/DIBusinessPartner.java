/*
 * Holds a business partner record as the BusinessPartner XML element. Company id, partner name and
 * partner code are required; the ids, type, SCAC, contact details, timestamps and updating user
 * are optional. Because the root is strict, an unmapped element in the input makes reading fail.
 * Besides plain accessors, the class builds a text dump of its fields, a link path from the
 * partner id, and a deletion flag.
 */
package com.priralor.di.integration.xml;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="BusinessPartner")
public class DIBusinessPartner extends DIBaseEntity {
        
    /**
     * Static and not final, so any class can reassign these values at run time.
     */
    public static String BUSINESS_PARTNER_TYPE_CODE_ID = "603";
    
    public static String BUSINESS_PARTNER_TYPE_CARRIER = "01";
    public static String BUSINESS_PARTNER_TYPE_FREIGHT_OWNER = "02";
    public static String BUSINESS_PARTNER_TYPE_INTEGRATION_PARTNER = "03";
    
    @Element(name="BusinessPartnerId", required=false)
    private Integer businessPartnerId;
    
    /**
     * CompanyId, PartnerName and PartnerCode are required: reading fails without them, and writing
     * fails while any of them is null.
     */
    @Element(name="CompanyId", required=true)
    private Integer companyId;
    
    @Element(name="PartnerCompanyId", required=false)
    private Integer partnerCompanyId;
    
    @Element(name="PartnerType", required=false)
    private String partnerType;
    
    @Element(name="PartnerName", required=true)
    private String partnerName;
    
    @Element(name="PartnerCode", required=true)
    private String partnerCode;
    
    @Element(name="SCAC", required=false)
    private String scac;
    
    @Element(name="ContactName", required=false)
    private String contactName;
    
    @Element(name="ContactEmail", required=false)
    private String contactEmail;
    
    @Element(name="ContactPhone", required=false)
    private String contactPhone;
    
    @Element(name="CreatedDTTM", required=false)
    private Date createdDttm;
    
    @Element(name="UpdatedDTTM", required=false)
    private Date updatedDttm;
    
    @Element(name="UpdatedUserId", required=false)
    private Integer updatedUserId;
    
    public Integer getCompanyId() {
    	return this.companyId;
    }
    
    public void setCompanyId(Integer companyId) {
    	this.companyId = companyId;
    }
    
    public Integer getPartnerCompanyId() {
    	return this.partnerCompanyId;
    }
    
    public void setPartnerCompanyId(Integer partnerCompanyId) {
    	this.partnerCompanyId = partnerCompanyId;
    }
    
    public Integer getUpdatedUserId() {
    	return this.updatedUserId;
    }
    
    public void setUpdatedUserId(Integer updatedUserId) {
    	this.updatedUserId = updatedUserId;
    }
    
	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

    public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
    
	public String getPartnerType() {
		return partnerType;
	}

	public void setPartnerType(String partnerType) {
		this.partnerType = partnerType;
	}
	
    public String getScac() {
		return scac;
	}

	public void setScac(String scac) {
		this.scac = scac;
	}
	
	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
    
	public Date getCreatedDttm() {
		return createdDttm;
	}

	public void setCreatedDttm(Date createdDttm) {
		this.createdDttm = createdDttm;
	}


	public Date getUpdatedDttm() {
		return updatedDttm;
	}

	public void setUpdatedDttm(Date updatedDttm) {
		this.updatedDttm = updatedDttm;
	}
	
	/**
	 * Lists each field in a fixed order, business partner id first and the rest alphabetically, as
	 * "Name: value" joined by ", ". Null fields print as "null", for example "BusinessPartnerId:
	 * null, CompanyId: 7, ...".
	 */
	public String toString() {
		StringBuilder bldr = new StringBuilder();
		
		bldr.append("BusinessPartnerId: ").append(this.getBusinessPartnerId()).append(", ");
		bldr.append("CompanyId: ").append(this.getCompanyId()).append(", ");
		bldr.append("ContactEmail: ").append(this.getContactEmail()).append(", ");
		bldr.append("ContactName: ").append(this.getContactName()).append(", ");
		bldr.append("ContactPhone: ").append(this.getContactPhone()).append(", ");
		bldr.append("CreatedDttm: ").append(this.getCreatedDttm()).append(", ");
		bldr.append("PartnerCode: ").append(this.getPartnerCode()).append(", ");
		bldr.append("PartnerCompanyId: ").append(this.getPartnerCompanyId()).append(", ");
		bldr.append("PartnerName: ").append(this.getPartnerName()).append(", ");
		bldr.append("PartnerType: ").append(this.getPartnerType()).append(", ");
		bldr.append("Scac: ").append(this.getScac()).append(", ");
		bldr.append("UpdatedDttm: ").append(this.getUpdatedDttm()).append(", ");
		bldr.append("UpdatedUserId: ").append(this.getUpdatedUserId());
		
		return bldr.toString();
	}

	public Integer getBusinessPartnerId() {
		return businessPartnerId;
	}

	public void setBusinessPartnerId(Integer businessPartnerId) {
		this.businessPartnerId = businessPartnerId;
	}
	
	/**
	 * Builds a path such as "/businesspartners/42" for id 42. The id must be set first, because a
	 * null id throws NullPointerException on toString.
	 */
	public String getBusinessPartnerLink() {
		return "/businesspartners/" + this.getBusinessPartnerId().toString();
	}
	
	/**
	 * Always returns true; no field is consulted.
	 */
	public boolean getCanDelete() {
		boolean rtn = true;
		
		return rtn;
	}
}
