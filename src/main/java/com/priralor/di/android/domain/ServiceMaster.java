package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A company's service, filled only by the app-data sync (INSERT OR REPLACE with these column
 * names); the app itself reads no field of it.
 */
@DatabaseTable(tableName = "ServiceMaster")
public class ServiceMaster {

	@DatabaseField(columnName = "ServiceMasterId", id = true)
	private Integer serviceMasterId;

	@DatabaseField(columnName = "CompanyCode")
	private String companyCode;

	@DatabaseField(columnName = "ServiceCode")
	private String serviceCode;

	@DatabaseField(columnName = "ServiceCategory")
	private String serviceCategory;

	@DatabaseField(columnName = "VendorAccountNumber")
	private String vendorAccountNumber;

	@DatabaseField(columnName = "Description")
	private String description;

	@DatabaseField(columnName = "Status")
	private String status;
}
