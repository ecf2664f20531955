/*
 * Reads LocationData rows: the oldest rows by ReportedDTTM, optionally excluding a list of ids, or
 * rows returned by caller-written raw SQL that are mapped back into LocationData.
 */
package com.priralor.android.libs.agentdb.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.priralor.android.libs.agentdb.domain.LocationData;

import java.sql.SQLException;
import java.util.List;

public class LocationDataDao extends AgentBaseDaoImpl<LocationData, Integer> {

    protected LocationDataDao(AgentDatabaseHelper databaseHelper) throws SQLException {
        super(LocationData.class, databaseHelper);
    }

    public List<LocationData> getOldLocations(Long limit) throws SQLException{
        QueryBuilder<LocationData,Integer> queryBuilder = queryBuilder();
        // Ascending order puts the oldest rows first, and limit caps how many are returned; a null
        // limit means no cap.
        queryBuilder.orderBy("ReportedDTTM", true).limit(limit);
        return queryBuilder.query();
    }

    public List<LocationData> getOldLocationsNotInEvent(List<Integer> locationIds, Long limit) throws SQLException{
        QueryBuilder<LocationData,Integer> queryBuilder = queryBuilder();
        // Rows whose LocationId appears in locationIds are skipped before ordering and limiting.
        queryBuilder.where().notIn("LocationId", locationIds);
        queryBuilder.orderBy("ReportedDTTM",true).limit(limit);
        return queryBuilder.query();
    }

    public LocationData getLocationByQueryString(String queryString) throws SQLException {
        // The raw row mapper maps result columns by name, so the query must select LocationData's
        // columns. Only the first row is returned, or null when there are none.
        GenericRawResults<LocationData> rawResults = queryRaw(queryString,getRawRowMapper());
        return rawResults != null ? rawResults.getFirstResult() : null;
    }

    public List<LocationData> getLocationListByQueryString(String queryString) throws SQLException {
        GenericRawResults<LocationData> rawResults = queryRaw(queryString,getRawRowMapper());
        // Reads every row of the raw result into a list.
        return  rawResults.getResults();
    }
}
