/*
 * Reads and writes per-company settings stored as rows of company code, parameter name and
 * parameter value, using ORMLite builders that filter on the CompanyCode and ParamName columns.
 * The dao is typed with Void as its id. Its createOrUpdate override replaces an existing setting
 * by deleting every row with the same company code and parameter name, then creating the passed
 * one. companySettingExists is the shared check that both createOrUpdate and
 * createMissingDefaultSettings call before they create anything.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.priralor.android.libs.appscoredb.domain.CompanySetting;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class CompanySettingDao extends
		AppsCoreBaseDaoImpl<CompanySetting, Void> {

	protected CompanySettingDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(CompanySetting.class, dbHelper);
	}

	/**
	 * Returns company settings value
	 * 
	 * @param companyCode
	 * @param paramName
	 * @return
	 */
	public String getCompanySetting(String companyCode, String paramName) throws SQLException {
		List<CompanySetting> settingList = queryBuilder().where()
				.eq("CompanyCode", companyCode).and()
				.eq("ParamName", paramName).query();

		String paramValue = null;
		// A value is returned only when exactly one row matches. With no row, or with several rows
		// for the same pair, the result is null, whereas getCompanySettingDisclaimer takes the
		// first row.
		if (settingList != null & settingList.size() == 1) {
			paramValue = settingList.get(0).getParamValue();
		}
		return paramValue;
	}

	public boolean companySettingExists(String companyCode, String paramName)
			throws SQLException {
		long existingEntries = queryBuilder().where()
				.eq("CompanyCode", companyCode).and()
				.eq("ParamName", paramName).countOf();
		// Counts rows instead of loading them, so duplicate rows for a pair still report true.
		if (existingEntries > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves all Company Settings for passed Company code
	 * 
	 * @param companyCode
	 * @return
	 */
	public List<CompanySetting> getAllCompanySetting(String companyCode) throws SQLException {

		List<CompanySetting> companySetting = queryBuilder().where()
				.eq("CompanyCode", companyCode).query();

		return companySetting;
	}

	/**
	 * Deletes all company settings of the passed company code
	 * 
	 * @param companyCode
	 * @return
	 * @throws SQLException
	 */
	public int deleteAllCompanySettings(String companyCode) throws SQLException {
		DeleteBuilder<CompanySetting, Void> deleteBuilder = deleteBuilder();
		deleteBuilder.where().eq("CompanyCode", companyCode);
		// Returns the number of rows removed, which is 0 when the company has none.
		return deleteBuilder.delete();
	}

	/**
	 * Creates the company settings that are missing for the passed company
	 * code with the passed default values.
	 * 
	 * @param companyCode
	 * @param defaultValues
	 * @throws SQLException
	 */
	public void createMissingDefaultSettings(String companyCode,
			Map<String, String> defaultValues) throws SQLException {

		for (String paramName : defaultValues.keySet()) {

			// Only keys that have no row are created, so this method never overwrites an existing
			// value with its default; each key costs one count query.
			if (!companySettingExists(companyCode, paramName)) {

				CompanySetting companySetting = CompanySetting
						.createCompanySetting(companyCode, paramName,
								defaultValues.get(paramName));

				create(companySetting);
			}
		}
	}

	/**
	 * Creates or Updates the passed company setting
	 */
	@Override
	public CreateOrUpdateStatus createOrUpdate(CompanySetting companySetting)
			throws SQLException {

		CreateOrUpdateStatus status = null;
		// A null setting, or one missing its company code, name or value, writes nothing and
		// reports neither created nor updated, with 0 rows changed.
		if (companySetting == null) {
			status = new CreateOrUpdateStatus(false, false, 0);
		} else {
			String companyCode = companySetting.getCompanyCode();
			String paramName = companySetting.getParamName();
			String paramValue = companySetting.getParamValue();
			if (companyCode == null || paramName == null
					|| paramValue == null) {

				status = new CreateOrUpdateStatus(false, false, 0);
			} else {
				if (!companySettingExists(companyCode, paramName)) {
					int retVal = create(companySetting);
					status = new CreateOrUpdateStatus(true, false, retVal);
				} else {
					// For an existing pair, every matching row is deleted first and the setting is
					// then created, so the status reports updated and carries the row count from
					// create, not from the delete.
					DeleteBuilder<CompanySetting, Void> deleteBuilder = deleteBuilder();
					deleteBuilder.where().eq("CompanyCode", companyCode).and()
							.eq("ParamName", paramName);
					deleteBuilder.delete();
					int retVal = create(companySetting);
					status = new CreateOrUpdateStatus(false, true, retVal);
				}
			}
		}
		return status;
	}

	/**
	 * Gets the Disclaimer Text from Company Settings
	 * 
	 */
	public String getCompanySettingDisclaimer(String companyCode,
			String paramName) throws SQLException {
		// Starts empty, so a missing row yields an empty string rather than null; when several
		// rows match, queryForFirst takes whichever one the database returns first.
		String disclaimerText = "";
		CompanySetting companySetting = queryBuilder()
				.where()
				.eq("CompanyCode", companyCode).and()
				.eq("ParamName", paramName).queryForFirst();

		if (companySetting != null) {
			disclaimerText = companySetting.getParamValue();
		}

		return disclaimerText;
	}

}
