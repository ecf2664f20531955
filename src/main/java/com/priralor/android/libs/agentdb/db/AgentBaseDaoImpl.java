/*
 * Base ORMLite DAO for the agent tables: it builds each DAO on the helper's connection source and
 * keeps the helper so subclasses can reach it.
 */
package com.priralor.android.libs.agentdb.db;

import com.j256.ormlite.dao.BaseDaoImpl;

import java.sql.SQLException;

public abstract class AgentBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {

    private AgentDatabaseHelper dbHelper;

	public AgentDatabaseHelper getAgentDatabaseHelper(){
		return dbHelper;
	}

	public AgentBaseDaoImpl(Class<T> dataClass, AgentDatabaseHelper databaseHelper) throws SQLException {
		 super(databaseHelper.getConnectionSource(), dataClass);
		 this.dbHelper = databaseHelper;
	}

    public void deleteAllRows() throws SQLException{
        deleteBuilder().delete();
    }

    /**
     * Loads every row first and deletes them as a collection, returning the number deleted,
     * whereas deleteAllRows issues a single DELETE with no condition and returns nothing.
     */
    public int deleteAllRowsWithStatus() throws SQLException {
        return delete(queryForAll());
    }
}
