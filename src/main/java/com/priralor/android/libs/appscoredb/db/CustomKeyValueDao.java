/*
 * Checks for and lists custom key/value rows grouped by their Type column.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.android.libs.appscoredb.domain.CustomKeyValue;

import java.sql.SQLException;
import java.util.List;

public class CustomKeyValueDao extends AppsCoreBaseDaoImpl<CustomKeyValue, Integer> {
    protected CustomKeyValueDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
        super(CustomKeyValue.class, dbHelper);
    }

    public boolean hasKeyTypeFields(String type, String key)
            throws SQLException {
        QueryBuilder<CustomKeyValue, Integer> queryBuilder = queryBuilder();
        // Each of the two eq calls adds a clause, and and(2) combines the last two into Type = ?
        // AND Key = ?.
        Where<CustomKeyValue, Integer> where = queryBuilder.where();
        where.eq("Type", type);
        where.eq("Key", key);
        where.and(2);
        // True when one or more rows match, counted without loading them.
        return 0L < queryBuilder.countOf();
    }

    public List<CustomKeyValue> getAllCustumKeyValueByCustomKey(
            String customAttributeKey) throws SQLException {
        // The argument is matched against the Type column.
        return queryBuilder().where().eq("Type", customAttributeKey).query();
    }

}
