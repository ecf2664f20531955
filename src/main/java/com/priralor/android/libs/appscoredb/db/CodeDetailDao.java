/*
 * Looks up CodeDetail rows by company, code id, code value and locale. When the exact locale
 * yields nothing, each query runs once more with the helper's best available locale, which comes
 * from the language map or defaults to en-US.
 */
package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.appscoredb.domain.CodeDetail;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodeDetailDao extends AppsCoreBaseDaoImpl<CodeDetail, Integer> {

	private static Logger logger = LoggerFactory
			.getLogger(CodeDetailDao.class);

	protected CodeDetailDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(CodeDetail.class, dbHelper);

	}

	/**
	 * Returns the first matching row, or null when neither locale matches or any exception occurs.
	 * For example, "fr-CA" with no rows retries as "fr-FR".
	 */
	public CodeDetail getShortDescription(String companyCode, Integer codeId,
			String codeValue, String locale) {
		CodeDetail cd = null;
		List<CodeDetail> codeDetails=null;
		try {
			//If nothing is found for the requested locale, the query is repeated
			//with the best available fallback locale from the database helper.
			
			codeDetails = queryBuilder()
			.where().
			eq("CompanyCode", companyCode)
			.and()
			.eq("CodeId", codeId)
			.and()
			.eq("CodeValue", codeValue)
			.and()
			.eq("Locale", locale).query();
			// The fallback can be the same locale; for example, a missing "en-US" retries "en-US"
			// and stays empty.
			if (codeDetails == null || (codeDetails!=null && codeDetails.size()==0)) {
				String bestAvailableLocaleString = this.getDbHelper().getBestAvailableLocale(locale);
				codeDetails = queryBuilder()
						.where().
						eq("CompanyCode", companyCode)
						.and()
						.eq("CodeId", codeId)
						.and()
						.eq("CodeValue", codeValue)
						.and()
						.eq("Locale", bestAvailableLocaleString).query();
			}
			if (codeDetails != null && codeDetails.size()>0) {
				cd = codeDetails.get(0);
			}
		} catch (Exception e) {
			logger.error("Exception in getShortDescription().", e);
		}
		return cd;
	}
	/**
	 * Unlike getShortDescription, this returns every row for the code id, which may be an empty
	 * list, and lets SQLException reach the caller.
	 */
	public List<CodeDetail> getAllCodeDetailsForCodeId(String companyCode, String locale, int codeId) throws SQLException {
		List<CodeDetail> codeDetails=null;
		//If nothing is found for the requested locale, the query is repeated
		//with the best available fallback locale from the database helper.
		
		codeDetails =(List<CodeDetail>) queryBuilder().where().
		eq("CompanyCode", companyCode)
		.and()
		.eq("CodeId", codeId)
		.and()
		.eq("Locale", locale)
		.query();
		
		if (codeDetails == null || (codeDetails!=null && codeDetails.size()==0)) {
			String bestAvailableLocaleString = this.getDbHelper().getBestAvailableLocale(locale);
			
			codeDetails =(List<CodeDetail>) queryBuilder().where().
			eq("CompanyCode", companyCode)
			.and()
			.eq("CodeId", codeId)
			.and()
			.eq("Locale", bestAvailableLocaleString).query();
		}
		
		return codeDetails;
	}
}
