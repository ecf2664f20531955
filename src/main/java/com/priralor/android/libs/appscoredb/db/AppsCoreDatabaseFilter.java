/*
 * Builds and runs one ORMLite query for any entity type from criteria set through setters: a LIKE
 * search over chosen columns, exact column matches and per-operator equality groups, plus ordering
 * and a row cap. filter pushes each clause onto the Where, then folds the latest ones into one
 * with or(n) or and(n). The count variable records whether a folded clause already sits below and
 * must join the next fold. The query runs through the DAO from getAppsCoreBaseDaoImpl, so one must
 * be set first.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.sql.SQLException;

public class AppsCoreDatabaseFilter<T, ID> {

	private Class<T> dataClass;
	private AppsCoreBaseDaoImpl appsCoreBaseDaoImpl;
	private AppsCoreDatabaseHelper appsCoreDatabaseHelper;
	/**
	 * Column name to value; used only when filter is called with doExactFilter true.
	 */
	private Map<String, Object> baseColumnValueMatchMap;
	/**
	 * Outer key "OR" or "AND" chooses how each inner column-to-value equality joins the clauses
	 * before it; other keys add the equality without folding it.
	 */
	private Map<String, ? extends Map<String, String>> flexiColumnMatchMap;
	private String orderByColumnName;
	/**
	 * Defaults to false, so setting only orderByColumnName sorts descending.
	 */
	private Boolean ascendingOrder = false;
	private List<String> filterColumns;
	private String searchString;
	private Long maxRows;

	public AppsCoreDatabaseFilter(Class<T> dataClass,
			AppsCoreDatabaseHelper appsCoreDatabaseHelper) {
		super();
		this.appsCoreDatabaseHelper = appsCoreDatabaseHelper;

		this.dataClass = dataClass;
	}

	public Class<T> getDataClass() {
		return dataClass;
	}

	public void setDataClass(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	public AppsCoreDatabaseHelper getAppsCoreDatabaseHelper() {
		return appsCoreDatabaseHelper;
	}

	public void setAppsCoreDatabaseHelper(
			AppsCoreDatabaseHelper appsCoreDatabaseHelper) {
		this.appsCoreDatabaseHelper = appsCoreDatabaseHelper;
	}

	/**
	 * Nothing but null is assigned here, so filter relies on setAppsCoreBaseDaoImpl having been
	 * called.
	 */
	public AppsCoreBaseDaoImpl getAppsCoreBaseDaoImpl() {

		if (null == appsCoreBaseDaoImpl && null != appsCoreDatabaseHelper) {
			appsCoreBaseDaoImpl = null;
			try {
				if (dataClass.getSimpleName().equals("CodeDetail")) {
				} else if (dataClass.getSimpleName().equals("MicroApp")) {
				}
			} catch (Exception e) {
			}
		}

		return appsCoreBaseDaoImpl;
	}

	public void setAppsCoreBaseDaoImpl(
			AppsCoreBaseDaoImpl appCoreDaoBaseImpl) {
		this.appsCoreBaseDaoImpl = appCoreDaoBaseImpl;
	}

	public List<String> getFilterColumns() {
		return filterColumns;
	}

	public void setFilterColumns(List<String> filterColumns) {
		this.filterColumns = filterColumns;
	}

	public Long getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(Long maxRows) {
		this.maxRows = maxRows;
	}

	public String getOrderByColumnName() {
		return orderByColumnName;
	}

	public void setOrderByColumnName(String orderByColumnName) {
		this.orderByColumnName = orderByColumnName;
	}

	public Boolean getAscendingOrder() {
		return ascendingOrder;
	}

	public void setAscendingOrder(Boolean ascendingOrder) {
		this.ascendingOrder = ascendingOrder;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public Map<String, Object> getBaseColumnValueMatchMap() {
		return baseColumnValueMatchMap;
	}

	public void setBaseColumnValueMatchMap(
			Map<String, Object> baseColumnValueMatchMap) {
		this.baseColumnValueMatchMap = baseColumnValueMatchMap;
	}

	public Map<String, ? extends Map<String, String>> getFlexiColumnMatchMap() {
		return flexiColumnMatchMap;
	}

	public void setFlexiColumnMatchMap(
			Map<String, ? extends Map<String, String>> flexiColumnMatchMap) {
		this.flexiColumnMatchMap = flexiColumnMatchMap;
	}

	public List<T> filter(boolean doExactFilter) throws SQLException {

		QueryBuilder queryBuilder = getAppsCoreBaseDaoImpl().queryBuilder();
		Where where = queryBuilder.where();
		// 1 once an earlier combined clause exists to join with the next one
		int count = 0;

		// The search string goes to LIKE as given, so wildcards such as % must already be in it;
		// if it is non-null but there are no columns, nothing is added and count stays 0.
		if (null != searchString) {
			if (null != filterColumns) {
				for (String filterColumn : filterColumns) {

					where.like(filterColumn, searchString);

				}
			}
			// Example: columns Name and Title give two LIKE clauses, or(2) folds them into one,
			// and count becomes 1.
			if (null != filterColumns && filterColumns.size() > 0) {
				where.or(filterColumns.size());
				count = 1;
			}
		}

		// With count 1, the fold takes one extra clause: a search group plus two exact matches
		// gives and(3), so the search OR group is ANDed with both equalities.
		if (doExactFilter) {
			if (null != baseColumnValueMatchMap
					&& baseColumnValueMatchMap.size() > 0) {
				Set<String> keys = baseColumnValueMatchMap.keySet();
				for (String key : keys) {

					where.eq(key, baseColumnValueMatchMap.get(key));

				}
				where.and(baseColumnValueMatchMap.size() + count);
				count = 1;
			}
		}

		if (null != flexiColumnMatchMap) {
			Set<String> keys = flexiColumnMatchMap.keySet();
			for (String key : keys) {
				Map<String, String> m = flexiColumnMatchMap.get(key);
				Set<String> colNames = m.keySet();
				for (String colName : colNames) {
					where.eq(colName, m.get(colName));
					// Each equality is folded with the previous combined clause at once; for the
					// very first clause, count is 0, so the fold covers only that equality.
					if (key.equals("OR")) {
						where.or(count + 1);
						count = 1;
					} else if (key.equals("AND")) {
						where.and(count + 1);
						count = 1;
					}
				}

			}

		}

		// With no criteria at all, the empty where is dropped so that every row is returned.
		if (0 == count
				&& (null == flexiColumnMatchMap || flexiColumnMatchMap.isEmpty())) {
			queryBuilder.setWhere(null);
		}

		// Ordering and the row cap apply to the whole query, whether or not a where clause
		// remains.
		if (null != orderByColumnName) {

			queryBuilder.orderBy(this.orderByColumnName, this.ascendingOrder);

		}

		if (null != maxRows) {

			queryBuilder.limit(maxRows);

		}

		List res = queryBuilder.query();
		return res;

	}
}
