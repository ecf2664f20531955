/*
 * Finds custom object master definitions by master id, table name, primary key name and company
 * code. Lookups that end in queryForFirst give one master or null, and the rest return lists that
 * are empty when nothing matches. findCustomObjectMasterByName and findAllCustomObjectMaster apply
 * no company filter.
 */
package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import lombok.SneakyThrows;

public class CustomObjectMasterDao extends AppsCoreBaseDaoImpl<CustomObjectMaster, Integer> {

    private static Logger logger = LoggerFactory
            .getLogger(CustomObjectMasterDao.class);

    protected CustomObjectMasterDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
        super(CustomObjectMaster.class, dbHelper);

    }

    public CustomObjectMaster findCustomObjectMastersByIdAndCompanyCode(
            Integer customObjectMasterId, String companyCode)
            throws SQLException {
        // Returns the first master with this id in the company, or null when none matches.
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterId).and()
                .eq("CompanyCode", companyCode).queryForFirst();
    }

    public List<CustomObjectMaster> findCustomObjectByCompanyAndId(
            String customObjectMasterId, String companyCode) throws SQLException {
        // Same filter as findCustomObjectMastersByIdAndCompanyCode but with a String id, returning
        // every matching row instead of the first.
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterId).and()
                .eq("CompanyCode", companyCode).query();
    }

    /**
     * Used to find the custom object fir the given object name and primary key
     */
    public CustomObjectMaster findCustomObjectMasterByNameAndKey(
            String objectName, String primaryKey) throws SQLException {
        // The object name is matched against TableName. With no company filter, masters of
        // different companies that share table and key names can all match, and the database
        // decides which comes first.
        return queryBuilder().where().eq("TableName", objectName).and()
                .eq("PrimaryKeyName", primaryKey).queryForFirst();

    }

    public CustomObjectMaster findObjMasterByTableNameAndCompanyCode(
            String tableName, String companyCode) throws SQLException {
        // Runs the same query as findByTableNameAndCompanyCode.
        return queryBuilder().where().eq("TableName", tableName)
                .and().eq("CompanyCode", companyCode).queryForFirst();
    }

    /***
     * Gets a list of Custom Object Master records with the given table name
     *
     * @param customObjectName
     * @return
     */

    @SneakyThrows
    public List<CustomObjectMaster> findCustomObjectMasterByName(String customObjectName) {
        // @SneakyThrows lets the SQLException pass undeclared; masters of every company with this
        // table name are returned.
        return queryBuilder().where().eq("TableName", customObjectName).query();
    }

    /***
     * @return
     */
    public List<CustomObjectMaster> findAllCustomObjectMaster() throws SQLException {
        // A builder with no where clause reads the whole table.
        return queryBuilder().query();
    }

    /***
     * @param customObjectMasterTableName
     * @param companyCode
     * @return
     * @throws SQLException
     */
    public CustomObjectMaster findByTableNameAndCompanyCode(
            String customObjectMasterTableName, String companyCode) throws SQLException {
        return queryBuilder().where().eq("TableName", customObjectMasterTableName)
                .and().eq("CompanyCode", companyCode).queryForFirst();
    }

    /***
     * Finds the CustomObjectMaster records identified by tablename, company Code and primary key
     *
     * @param customObjectMasterTableName
     * @param companyCode
     * @param primaryKey
     * @return matching CustomObjectMaster records
     */
    public List<CustomObjectMaster> findByTableNameCompanyCodeAndPrimaryKey(
            String customObjectMasterTableName, String companyCode, String primaryKey) throws SQLException {
        // Adds the PrimaryKeyName condition to the table-and-company filter and keeps every match.
        return queryBuilder().where().eq("TableName", customObjectMasterTableName)
                .and().eq("CompanyCode", companyCode).and().eq("PrimaryKeyName", primaryKey)
                .query();
    }


}
