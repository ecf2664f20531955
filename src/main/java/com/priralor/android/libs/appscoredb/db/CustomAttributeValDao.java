/*
 * Fetches stored values of custom attributes for an object. It filters either on the owning
 * definition and the object id, or on the definition's object type through a join with the
 * definitions table from the helper's CustomAttributeDefDao.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeDef;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeVal;

import java.sql.SQLException;
import java.util.List;
import lombok.SneakyThrows;

public class CustomAttributeValDao extends AppsCoreBaseDaoImpl<CustomAttributeVal, Integer> {
    protected CustomAttributeValDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
        super(CustomAttributeVal.class, dbHelper);
    }

    public List<CustomAttributeVal> findCustAttrValsByAttrDefAndObjId(
            CustomAttributeDef customAttributeDef, String objectId) throws SQLException {
        // Passing the CustomAttributeDef object to eq on the foreign CustomAttributeDefId column
        // makes ORMLite compare against that definition's id.
        return queryBuilder().where().eq("CustomAttributeDefId", customAttributeDef)
                .and().eq("ObjectId", objectId).query();

    }

    /**
     * @throws SQLException
     */
    public CustomAttributeVal findCustAttrValByAttrDefAndObjId(
            CustomAttributeDef attrDef, String objectId) throws SQLException {
        // Same filter as the method above, but only the first row is returned, or null when there
        // is none.
        CustomAttributeVal custAttrVal = queryBuilder().where()
                .eq("CustomAttributeDefId", attrDef).and()
                .eq("ObjectId", objectId).queryForFirst();
        return custAttrVal;
    }


    /***
     * @param customObjectId
     * @return
     */
    public List<CustomAttributeVal> findCustAttrValByObjectIdAndMasterId(Integer customObjectId, String objectType) throws SQLException {
        // The type ("COM_" and the master's id) is the definition's, so the definitions are joined.
        QueryBuilder<CustomAttributeDef, Integer> attrDefQueryBuilder = dbHelper.getCustomAttributeDefDao().queryBuilder();
        attrDefQueryBuilder.where().eq(CustomAttributeDef.OBJECT_TYPE, objectType);
        // join links values to definitions through their foreign column, so the result holds the
        // values whose ObjectId equals customObjectId and whose definition has the given object
        // type.
        return queryBuilder().join(attrDefQueryBuilder).where().eq("ObjectId", customObjectId).query();
    }

    /**
     * @param objectId
     * @param custAttrDefId
     * @return
     */
    @SneakyThrows
    public List<CustomAttributeVal> findCustAttrValByObjectIdAndType(
            String objectId, CustomAttributeDef custAttrDefId) {
        // Same conditions as findCustAttrValsByAttrDefAndObjId in the other order; @SneakyThrows
        // lets the SQLException escape without being declared.
        return queryBuilder().where().eq("ObjectId", objectId).and()
                .eq("CustomAttributeDefId", custAttrDefId).query();
    }
}
