/*
 * Deletes an Android profile together with its passcode, restriction and wifi rows. The three
 * child DAOs are fetched from the helper's cached getters when this DAO is built, and only the
 * overridden single-object delete uses them.
 */
package com.priralor.android.libs.agentdb.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.priralor.android.libs.agentdb.domain.AndroidProfile;
import com.priralor.android.libs.agentdb.domain.AndroidProfilePasscode;
import com.priralor.android.libs.agentdb.domain.AndroidProfileRestriction;
import com.priralor.android.libs.agentdb.domain.AndroidProfileWifi;

import java.sql.SQLException;

public class AndroidProfileDao extends AgentBaseDaoImpl<AndroidProfile, Integer> {

    private Dao<AndroidProfileWifi, Integer> wifiDao;
    private Dao<AndroidProfileRestriction, Integer> restrictionDao;
    private Dao<AndroidProfilePasscode, Integer> passcodeDao;

    /**
     * AgentDatabaseHelper.getAndroidProfileDao builds this DAO and caches one instance of it.
     */
    protected AndroidProfileDao(AgentDatabaseHelper databaseHelper) throws SQLException {
        super(AndroidProfile.class, databaseHelper);
        passcodeDao = databaseHelper.getAndroidProfilePasscodeDao();
        restrictionDao = databaseHelper.getAndroidProfileRestrictionDao();
        wifiDao = databaseHelper.getAndroidProfileWifiDao();
    }

    /**
     * Deletes the profile's passcode, restriction and wifi rows before the profile itself.
     */
    @Override
    public int delete(AndroidProfile profile) throws SQLException {
        DeleteBuilder<AndroidProfilePasscode,Integer> passcodeDelete = passcodeDao.deleteBuilder();
        // eq is given the profile object itself, which ORMLite matches by its id against the
        // foreign column AndroidProfileId.
        passcodeDelete.where().eq("AndroidProfileId",profile);
        passcodeDao.delete(passcodeDelete.prepare());

        DeleteBuilder<AndroidProfileRestriction,Integer> restrictionDelete = restrictionDao.deleteBuilder();
        restrictionDelete.where().eq("AndroidProfileId",profile);
        restrictionDao.delete(restrictionDelete.prepare());

        DeleteBuilder<AndroidProfileWifi,Integer> wifiDelete = wifiDao.deleteBuilder();
        wifiDelete.where().eq("AndroidProfileId",profile);
        wifiDao.delete(wifiDelete.prepare());

        // Children are removed before the profile, and the steps run without a transaction, so a
        // failure partway leaves some children deleted and the profile in place. The return value
        // counts only the profile row.
        return super.delete(profile);
    }
}
