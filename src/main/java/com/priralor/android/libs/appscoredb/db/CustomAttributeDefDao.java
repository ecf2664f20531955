/*
 * Looks up custom attribute definitions by combinations of attribute id, field name, object type,
 * company code and custom object master id. Single-result lookups return the first matching row or
 * null, and list lookups return every match.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeDef;

import java.sql.SQLException;
import java.util.List;
import lombok.SneakyThrows;

public class CustomAttributeDefDao extends
		AppsCoreBaseDaoImpl<CustomAttributeDef, Integer> {
	protected CustomAttributeDefDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(CustomAttributeDef.class, dbHelper);
	}

	/**
	 * Returns a CustomAttributeDef object for the passed in attribute it
	 * 
	 * @param key
	 *            - Attribute ID
	 * @param field
	 *            - Attribute Name
	 * @return
	 */
	public CustomAttributeDef getCustomAttributeDefByKeyAndField(int key,
			String field) throws SQLException {
		final QueryBuilder<CustomAttributeDef, Integer> queryBuilder = queryBuilder();
		queryBuilder.where().eq("AttributeId", key).and()
				.eq("FieldName", field);
		List<CustomAttributeDef> customAttribute = queryBuilder.query();
		// Both size checks return the first row, so with duplicates the database's row order
		// decides the result; only an empty result gives null.
		if (customAttribute.size() == 1) {
			return customAttribute.get(0);
		}
		if (customAttribute.size() > 1) {
			return customAttribute.get(0);
		}
		return null;
	}

	public CustomAttributeDef getCustomAttributeDefByIdAndCompanyCode(
			String attributeId, String companyCode) throws SQLException {
		final QueryBuilder<CustomAttributeDef, Integer> queryBuilder = queryBuilder();
		// Also skips definitions whose AppFunction equals 0; when several remain, the first one
		// returned is used.
		queryBuilder.where().eq("AttributeId", attributeId).and()
				.eq("CompanyCode", companyCode).and().ne("AppFunction", 0);
		List<CustomAttributeDef> customAttributes = queryBuilder.query();
		if (customAttributes.size() > 0) {
			return customAttributes.get(0);
		}
		return null;

	}

	/**
	 * @param objectType
	 * @param attributeId
	 * @param companyCode
	 * @return
	 */
	public CustomAttributeDef queryByObjectTypeFieldNameAndCompanyCode(
			String objectType, String attributeId, String companyCode) throws SQLException {
		final QueryBuilder<CustomAttributeDef, Integer> queryBuilder = queryBuilder();
		// The attributeId argument is compared against the FieldName column, not against
		// AttributeId.
		queryBuilder.where().eq("ObjectType", objectType).and()
				.eq("FieldName", attributeId).and()
				.eq("CompanyCode", companyCode);
		List<CustomAttributeDef> customAttributes = queryBuilder.query();
		if (customAttributes != null && customAttributes.size() > 0) {
			return customAttributes.get(0);
		}
		return null;
	}

	/***
	 * @param objectType
	 * @param companyCode
	 * @return
	 */
	public List<CustomAttributeDef> findCustAttrDefListByObjTypeAndCompCode(
			String objectType, String companyCode) throws SQLException {
		final QueryBuilder<CustomAttributeDef, Integer> queryBuilder = queryBuilder();
		queryBuilder.where().eq("ObjectType", objectType).and()
				.eq("CompanyCode", companyCode);
		// Returns an empty list, not null, when no definition matches.
		return queryBuilder.query();
	}
	
	
	/**
	 * @throws SQLException
	 */
	public CustomAttributeDef findCustAttrDefByAttributeIdAndMasterId(
			String attributeId, String customObjectMasterId)
			throws SQLException {
		// queryForFirst yields null when nothing matches; the Integer overload below runs the same
		// filter with numeric arguments.
		return queryBuilder().where().eq("AttributeId", attributeId).and()
				.eq("CustomObjectMasterId", customObjectMasterId).queryForFirst();

	}

	@SneakyThrows
	public List<CustomAttributeDef> findCustAttrDefByMasterIdAndObjectTypeCompanyCode(Integer customObjectMasterId,
			String companyCode, String objectType){
		return queryBuilder().where().eq("CompanyCode", companyCode).and().eq("ObjectType", objectType).and()
				.eq("CustomObjectMasterId", customObjectMasterId).query();
		
	}

	public CustomAttributeDef findCustAttrDefByAttributeIdAndMasterId(
			Integer attributeId, Integer customObjectMasterId)
			throws SQLException {
		return queryBuilder().where().eq("AttributeId", attributeId).and()
				.eq("CustomObjectMasterId", customObjectMasterId).queryForFirst();

	}

}
