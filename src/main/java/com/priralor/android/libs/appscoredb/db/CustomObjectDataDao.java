package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import lombok.SneakyThrows;

public class CustomObjectDataDao extends AppsCoreBaseDaoImpl<CustomObjectData, String> {

    private static Logger logger = LoggerFactory
            .getLogger(CustomObjectDataDao.class);

    protected CustomObjectDataDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
        super(CustomObjectData.class, dbHelper);
    }


    public CustomObjectData findCustomObjectDataByGuidAndMasterId(
            String objectId, String objectGUID, CustomObjectMaster customObjectMaster)
            throws SQLException {
        // ObjectId, ObjectGUID and the master must all match. The master is compared by its id as
        // a foreign field, and the first match or null is returned.
        return queryBuilder().where().eq("ObjectId", objectId)
                .and()
                .eq("ObjectGUID", objectGUID).and()
                .eq("CustomObjectMasterId", customObjectMaster).queryForFirst();
    }


    /***
     * Returns a list of custom data based on the custom object Master
     *
     * @param customObjectMasterID
     * @return
     */

    public List<CustomObjectData> getCustomObjectDataByMasterId(
            Integer customObjectMasterID) throws SQLException {
        // Returns every row of the master whatever its Status.
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterID)
                .query();
    }

    /***
     * Returns a list of custom data based on the custom object Master and
     * status
     *
     * @param customObjectMasterID ,Status
     * @return
     */

    @SneakyThrows
    public List<CustomObjectData> getCustomObjectDataByMasterIdAndExcludeStatus(
            Integer customObjectMasterID, String status) {
        // SQL inequality is never true against NULL, so rows whose Status is null are left out
        // along with rows equal to the status.
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterID)
                .and().ne("Status",status).query();
    }

    /***
     * Returns a list of custom data based on the custom object Master and
     * status
     *
     * @param customObjectMasterID ,Status
     * @return
     */

    public List<CustomObjectData> getCustomObjectDataByMasterIdAndStatus(
            Integer customObjectMasterID, String status) throws SQLException {
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterID)
                .and().eq("Status", status)
                .query();
    }

    /***
     * Returns a list of custom data based on the custom object Master and
     * statuses
     *
     * @param customObjectMasterID ,Status
     * @return
     */

    public List<CustomObjectData> getCustomObjectDataByMasterIdAndStatuses(
            Integer customObjectMasterID, List<String> statuses) throws SQLException {
        // Matches rows whose Status equals any entry of the list.
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterID)
                .and().in("Status", statuses)
                .query();
    }

    /***
     * Returns a list of custom data based on the custom object Master and the
     * value specifies in the it's object master
     *
     * @param customObjectMasterID
     * @return
     */

    public List<CustomObjectData> getCustomObjectDataByNameAndValue(
            Integer customObjectMasterID, String value) throws SQLException {
        // The value is compared against PrimaryKeyValue, so this finds the rows of the master
        // whose key value equals it.
        return queryBuilder().where()
                .eq("CustomObjectMasterId", customObjectMasterID)
                .and().eq("PrimaryKeyValue", value)
                .query();
    }

    /**
     * Delegates unchanged to the base implementation. Unlike CompanySettingDao, no null checks on
     * the argument are made here.
     */
    @Override
    public CreateOrUpdateStatus createOrUpdate(CustomObjectData data)
            throws SQLException {
        return super.createOrUpdate(data);
    }

    /***
     * @param objectGuid
     * @param customObjectMaster
     * @return
     */
    public CustomObjectData findCustomObjectDataByGuidAndMasterId(
            String objectGuid, CustomObjectMaster customObjectMaster) throws SQLException {
        // Narrower than findCustomObjectDataByGuid: a GUID that appears under several masters is
        // restricted to the given one.
        return queryBuilder()
                .where().eq("ObjectGUID", objectGuid).and()
                .eq("CustomObjectMasterId", customObjectMaster).queryForFirst();
    }

    /***
     * @param objectGuid
     * @return
     */
    public CustomObjectData findCustomObjectDataByGuid(String objectGuid)
            throws SQLException {
        // Matches the GUID across all masters and returns the first row or null.
        return queryBuilder().where()
                .eq("ObjectGUID", objectGuid).queryForFirst();
    }

    /***
     * Find the List of Custom Object Data records based on object id list
     *
     * @param objectIdList list of object IDs
     * @return Custom Object Data records
     */
    public List<CustomObjectData> findByObjectIdList(List<String> objectIdList) throws SQLException {
        // Returns every row whose ObjectId is one of the listed ids, in no guaranteed order.
        return queryBuilder().where()
                .in("ObjectId", objectIdList).query();
    }

    /***
     * @param customObjectId
     * @return CustomObjectData records
     */
    public CustomObjectData findCustomObjectDataById(String customObjectId)
            throws SQLException {
        // Matches the ObjectId column and returns the first row or null.
        return queryBuilder().where()
                .eq("ObjectId", customObjectId).queryForFirst();
    }

}
