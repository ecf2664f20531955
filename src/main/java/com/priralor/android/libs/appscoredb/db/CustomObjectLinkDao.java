/*
 * Queries links between a source custom object and a target object, where the target is identified
 * by object name and object id. Each method is a single ORMLite query that returns either every
 * match or the first match, with null when there is none.
 */
package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import lombok.SneakyThrows;

public class CustomObjectLinkDao extends
		AppsCoreBaseDaoImpl<CustomObjectLink, Integer> {

	private static Logger logger = LoggerFactory
			.getLogger(CustomObjectLink.class);

	protected CustomObjectLinkDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(CustomObjectLink.class, dbHelper);
	}

	@SneakyThrows
	public List<CustomObjectLink> findCustomObjectLinkBySourceAndTargetObjectId(
			String customObjectMasterId, String targetObject,
			String targetObjectId) {
		return queryBuilder().where()
				.eq("SourceObjectId", customObjectMasterId).and()
				.eq("TargetObject", targetObject).and()
				.eq("TargetObjectId", targetObjectId).query();
	}

	public CustomObjectLink findCustomObjLinkByTargetAndObjectId(
			String customObjectMasterId, String targetObject,
			String targetObjectId) throws SQLException {
		// Filters on the target object and target id alone, and returns the first match or null.
		return queryBuilder().where().eq("TargetObject", targetObject).and()
				.eq("TargetObjectId", targetObjectId).queryForFirst();
	}

	/**
	 * @param targetObject
	 * @param targetObjectIdList
	 * @return
	 */
	public List<CustomObjectLink> findCustomObjectLinkByTagetObjectAndIds(
			String targetObject, List<String> targetObjectIdList) throws SQLException {
		return queryBuilder().where().eq("TargetObject", targetObject).and()
				.in("TargetObjectId", targetObjectIdList).query();
	}

	public List<CustomObjectLink> findSourceObjectIdListByTargetObjectAndId(
			String targetObjectName, String targetObjId) throws SQLException {
		// Only the SourceObjectId column is selected, so the other fields of each returned link
		// are not read from the row.
		return queryBuilder().selectColumns("SourceObjectId").where()
				.eq("TargetObject", targetObjectName).and()
				.eq("TargetObjectId", targetObjId).query();
	}

	public CustomObjectLink findCustomObjectLinkBySourceId(
			Integer customObjectId) throws SQLException {
		// Returns the first link whose source is the given id, or null.
		return queryBuilder().where().eq("SourceObjectId", customObjectId)
				.queryForFirst();
	}

}
