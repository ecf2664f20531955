/*
 * Reads and changes user sessions using the SessionStatus column. Rows at "10" are treated as
 * valid, and updateAllSessionsToLoggedOff sets every row to "90". Lookups return the first match;
 * activeSession and getBestAvailableSession fall back to whatever row comes first.
 */
package com.priralor.android.libs.agentdb.db;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.priralor.android.libs.agentdb.domain.UserSession;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import lombok.SneakyThrows;

public class UserSessionDao extends AgentBaseDaoImpl<UserSession, Integer> {
    static Logger logger = LoggerFactory.getLogger(UserSessionDao.class);

    protected UserSessionDao(AgentDatabaseHelper databaseHelper) throws SQLException {
        super(UserSession.class, databaseHelper);
    }

    /**
     * Returns the first row of queryForAll regardless of status, or null when the table is empty
     * or the query fails.
     */
    public UserSession activeSession(){
        UserSession activeSession = null;
        List<UserSession> allSessions = null;
        try {
            allSessions = queryForAll();
        } catch (SQLException e) {
            logger.error("Exception querying user sessions!!", e);
            return activeSession;
        }
        if (allSessions != null && allSessions.size() > 0){
            activeSession = allSessions.get(0);
        }
        return activeSession;
    }

    @SneakyThrows
    public UserSession getValidActiveSession(){
        List<UserSession> sessions = queryBuilder().where().eq("SessionStatus", "10").query();
        return sessions != null && sessions.size() > 0 ? sessions.get(0) : null;
    }

    public int deleteAllLoggedOffSessions() throws SQLException {
        // Deletes every row whose status is not "10", such as "90". A NULL status compares as NULL
        // in SQL, so those rows are not deleted.
        return delete(queryBuilder().where().ne("SessionStatus", "10").query());
    }

    public int updateAllSessionsToLoggedOff() throws SQLException {
        UpdateBuilder<UserSession, Integer> stmt = updateBuilder();
        // There is no where clause, so every row is set to "90", including rows currently at "10".
        stmt.updateColumnValue("SessionStatus", "90");
        return stmt.update();
    }

    @SneakyThrows
    public UserSession getUserSession(String sessionToken) {
        List<UserSession> sessions = queryBuilder().where().eq("SessionToken", sessionToken).query();
        // If several rows share the token, only the first is returned.
        if (sessions == null || sessions.isEmpty() || sessions.get(0) == null) {
            return null;
        }
        return sessions.get(0);
    }

    /**
     * Prefers a row at status "10". Otherwise it falls back to activeSession, which returns any
     * first row, or null.
     */
    public UserSession getBestAvailableSession() throws SQLException {
        UserSession session = null;
        List<UserSession> sessions = queryBuilder().where().eq("SessionStatus", "10").query();
        if (sessions != null && sessions.size() > 0) {
            session = sessions.get(0);
        }
        else {
            logger.info("using loggedOff Session.");
            session = activeSession();
        }
        return session;
    }

    public boolean hasRole(String role, UserSession activeSession) {
        // Requires a non-null session whose getRoles() is also non-null. The result is whatever
        // contains reports for role.
        return activeSession.getRoles().contains(role);
    }
}
