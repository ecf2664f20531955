package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A company's vendor, filled only by the app-data sync (INSERT OR REPLACE with these column
 * names); the app itself reads no field of it.
 */
@DatabaseTable(tableName = "VendorMaster")
public class VendorMaster {

	@DatabaseField(columnName = "VendorMasterId", id = true)
	private Integer vendorMasterId;

	@DatabaseField(columnName = "CompanyCode")
	private String companyCode;

	@DatabaseField(columnName = "AccountNumber")
	private String accountNumber;

	@DatabaseField(columnName = "VendorName")
	private String vendorName;

	@DatabaseField(columnName = "Status")
	private String status;
}
