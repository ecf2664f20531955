/*
 * Reads references from a parent object, identified by ParentObjectType and ParentObjectTypeID, to
 * referenced objects of some RefObjectType. Most methods run the same parent filter, optionally
 * narrowed by reference type. They differ in what they return: the referenced id, the first row, a
 * list, or the id with the greatest value.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ObjectRefDao extends
        AppsCoreBaseDaoImpl<ObjectRef, Integer> {

    protected ObjectRefDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
        super(ObjectRef.class, dbHelper);
    }

    /***
     * @param parentObjectType
     * @param parentObjectTypeId
     * @param refObjectType
     * @return
     */
    public String getRefObjectId(String parentObjectType, String parentObjectTypeId,
                                 String refObjectType) throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        // All three columns must match exactly. With several matches, the first row the database
        // returns supplies the id, and no match gives null.
        queryBuilder.where().eq("ParentObjectType", parentObjectType).and()
                .eq("ParentObjectTypeID", parentObjectTypeId).and()
                .eq("RefObjectType", refObjectType);
        List<ObjectRef> objectRefList = queryBuilder.query();
        if (objectRefList != null && objectRefList.size() > 0) {
            return objectRefList.get(0).getRefObjectTypeID();
        }
        return null;
    }

    public ObjectRef getObjectRef(String parentObjectType, String parentObjectTypeId, String refObjectType) throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        // Same filter as getRefObjectId, returning the whole first row instead of its id.
        queryBuilder.where().eq("ParentObjectType", parentObjectType).and()
                .eq("ParentObjectTypeID", parentObjectTypeId).and()
                .eq("RefObjectType", refObjectType);
        List<ObjectRef> objectRefList = queryBuilder.query();
        if (objectRefList != null && objectRefList.size() > 0) {
            return objectRefList.get(0);
        }
        return null;
    }


    public List<ObjectRef> getObjectRefForParentObjectTypeAndIdAndLikeRefObjectType(String parentObjType, String parentObjTypeId,
                                                                                         String refObjType) throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        // refObjType is used as a LIKE pattern exactly as given, and no wildcards are added here,
        // so matching by prefix needs the caller to pass something like "ADDR%".
        queryBuilder.where().eq("ParentObjectType", parentObjType).and()
                .eq("ParentObjectTypeID", parentObjTypeId).and()
                .like("RefObjectType", refObjType);
        List<ObjectRef> objectRefList = queryBuilder.query();
        if (objectRefList != null && objectRefList.size() > 0) {
            return objectRefList;
        }
        // An empty result is replaced by a new empty list, so the result is never null.
        return new ArrayList<ObjectRef>();
    }

    /**
     * @param parentObjectType
     * @param parentObjectTypeId
     * @return Object containing getRefObjectType() and
     * getRefObjectTypeID()
     * @throws SQLException
     */
    public ObjectRef getObjectRefParentRefObjId(
            String parentObjectType, String parentObjectTypeId)
            throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("ParentObjectType", parentObjectType)
                .and().eq("ParentObjectTypeID", parentObjectTypeId);
        // Ignores the reference type and returns the parent's first reference of any type, or
        // null.
        return queryBuilder.queryForFirst();
    }

    /**
     * This method returns the list of Object refs for a given Parent Object
     * type and Parent Object Type ID
     */
    public List<ObjectRef> getObjectRefListByParentObjId(String parentObjectType, String parentObjectTypeId) throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("ParentObjectType", parentObjectType).and().eq("ParentObjectTypeID", parentObjectTypeId);
        // Returns every reference of the parent across all types, or an empty list when there are
        // none.
        return queryBuilder.query();
    }

    /**
     * @param parentObjectType
     * @param parentObjectTypeId
     * @param refObjectType
     * @return
     */
    public String getObjRefTypeId(String parentObjectType,
                                  String parentObjectTypeId, String refObjectType) throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        // Descending order makes the first row the one with the greatest RefObjectTypeID. The
        // comparison follows the column's stored type, so for text values "9" sorts before "10".
        queryBuilder.orderBy("RefObjectTypeID", false);
        // Only RefObjectTypeID is selected, which is the one field read from the result.
        queryBuilder.selectColumns("RefObjectTypeID");
        queryBuilder.where().eq("ParentObjectType", parentObjectType).and()
                .eq("ParentObjectTypeID", parentObjectTypeId).and()
                .eq("RefObjectType", refObjectType);
        List<ObjectRef> objectRefList = queryBuilder.query();
        if (objectRefList != null && objectRefList.size() > 0) {
            return objectRefList.get(0).getRefObjectTypeID();
        }
        return null;
    }

    public List<ObjectRef> getObjectRefListByParentObjIdAndRefObjType(String parentObjectType, String parentObjectTypeId, String refObjType) throws SQLException {
        QueryBuilder<ObjectRef, Integer> queryBuilder = queryBuilder();
        // Exact match on all three columns, unlike the LIKE variant, returning every matching row.
        queryBuilder.where().eq("ParentObjectType", parentObjectType).and().eq("ParentObjectTypeID", parentObjectTypeId).and().eq("RefObjectType", refObjType);
        return queryBuilder.query();
    }


}
