/*
 * Opens and manages the agent's SQLCipher database through ORMLite. Each constructor checks
 * whether the file opens with PASSWORD and, if it does not, calls encryptDataBase to rewrite it
 * under that key. onCreate builds the nine tables, onUpgrade adds any missing columns to three of
 * them, and each DAO getter creates its DAO once and caches it in a field. getSqliteDatabase
 * lazily opens a second, raw SQLCipher handle; executeRawSqlQuery uses it, and close releases it
 * before closing the ORMLite helper.
 */
package com.priralor.android.libs.agentdb.db;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.AndroidProfile;
import com.priralor.android.libs.agentdb.domain.AndroidProfilePasscode;
import com.priralor.android.libs.agentdb.domain.AndroidProfileRestriction;
import com.priralor.android.libs.agentdb.domain.AndroidProfileWifi;
import com.priralor.android.libs.agentdb.domain.AppliedAndroidProfile;
import com.priralor.android.libs.agentdb.domain.DeviceLocationData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.ormlitecipher.cipher.OrmLiteSqliteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for MDM agent database access
 *
 */
public class AgentDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String TABLE_ANDROID_PROFILE_PASSCODE = "AndroidProfilePasscode";
    public static final String TABLE_ANDROID_PROFILE_RESTRICTION = "AndroidProfileRestriction";
    public static final String TABLE_ANDROID_PROFILE_WIFI = "AndroidProfileWifi";
    public static final String TABLE_AGENT_CONFIG = "AgentConfig";
    public static final String TABLE_USER_SESSION = "UserSession";
    public static final String TABLE_ANDROID_PROFILE = "AndroidProfile";
    public static final String TABLE_APPLIED_ANDROID_PROFILE = "AppliedAndroidProfile";
    public static final String TABLE_LOCATIONS = "Locations";
    public static final String TABLE_DEVICE_LOCATION_DATA = "DeviceLocationData";
    private static Logger logger = LoggerFactory.getLogger(AgentDatabaseHelper.class);

    /**
     * DAO cache fields, filled on first use by the matching getters below; they stay null until
     * the getter is called.
     */
    private Dao<AgentConfigData, Integer> agentConfigDao;
    private Dao<DeviceLocationData, Integer> deviceLocationDao;
    private UserSessionDao userSessionDao;
    private LocationDataDao locationDataDao;
    private Dao<AndroidProfileWifi, Integer> androidProfileWifiDao;
    private Dao<AndroidProfileRestriction, Integer> androidProfileRestrictionDao;
    private Dao<AppliedAndroidProfile, Integer> appliedProfileDao;
    private Dao<AndroidProfilePasscode, Integer> androidProfilePasscodeDao;
    private AndroidProfileDao androidProfileDao;

    public static final String MDMAGENT_DATABASE_NAME = "mdmagent.sqlite";
    public static final int MDMAGENT_DATABASE_VERSION = 3001;
    public static final String PASSWORD = "DB_PASSWORD_PLACEHOLDER";
    /**
     * Defaults for the one-argument constructor. The other constructors overwrite them, so
     * getDatabaseName and checkDataBase use the name that was actually passed to super.
     */
    private String databaseName = MDMAGENT_DATABASE_NAME;
    private int databaseVersion = MDMAGENT_DATABASE_VERSION;

    /**
     * Raw handle opened by getSqliteDatabase through its own openDatabase call, separate from the
     * connection ORMLite uses; close() closes it.
     */
    private SQLiteDatabase sqliteDatabase;

    private Context context;

    public AgentDatabaseHelper(Context context) {
        super(context, MDMAGENT_DATABASE_NAME, null, MDMAGENT_DATABASE_VERSION, PASSWORD);
        // context must be stored before checkDataBase, which resolves the file through
        // context.getDatabasePath and would fail with context still null.
        this.context = context;
        if( !checkDataBase()){
            encryptDataBase();
        }
    }

    public AgentDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, MDMAGENT_DATABASE_VERSION, PASSWORD);
        // Assigned before the check so that checkDataBase and encryptDataBase work on the
        // requested file and not on the default name.
        this.databaseName = databaseName;
        this.context = context;
        if( !checkDataBase()) {
            encryptDataBase();
        }
    }

    public AgentDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion, PASSWORD);
        this.databaseName = databaseName;
        // Only getDatabaseVersion reads this field; the version the open helper compares against
        // is the one passed to super.
        this.databaseVersion = databaseVersion;
        this.context = context;
        if( !checkDataBase()){
            encryptDataBase();
        }
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * Opens the raw handle on the first call and returns the same handle afterwards. It reruns the
     * password check first, so a file that will not open with PASSWORD is rewritten before the
     * open. Any failure is logged and null is returned; because the field stays null, the next
     * call tries again.
     */
    public SQLiteDatabase getSqliteDatabase() {
        try {
            if(sqliteDatabase == null){
                if(!checkDataBase()){
                    encryptDataBase();
                }
                if (sqliteDatabase == null && databaseName != null) {
                    sqliteDatabase = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getAbsolutePath(),
                        PASSWORD, null, 0);
                }
            }
        }
        catch (Exception e){
            logger.error("Exception while getting sqliteDatabase",e);
        }
        return sqliteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,ConnectionSource connectionSource) {
        // A failure is logged and swallowed, so tables created before it remain and the open
        // helper is not told that creation failed.
        try {
            createAgentTables();
        }
        catch (Exception e) {
            logger.error("Exception creating Agent database tables!!",e);
        }
    }

    /**
     * Uses createTable rather than createTableIfNotExists, so calling this on an existing schema
     * throws at the first table that already exists.
     */
    public void createAgentTables() throws SQLException{
        logger.info("createAgentTables");
        TableUtils.createTable(connectionSource, UserSession.class);
        TableUtils.createTable(connectionSource,LocationData.class);
        TableUtils.createTable(connectionSource,AgentConfigData.class);
        TableUtils.createTable(connectionSource,AndroidProfile.class);
        TableUtils.createTable(connectionSource,AndroidProfilePasscode.class);
        TableUtils.createTable(connectionSource,AndroidProfileRestriction.class);
        TableUtils.createTable(connectionSource,AndroidProfileWifi.class);
        TableUtils.createTable(connectionSource,AppliedAndroidProfile.class);
        TableUtils.createTable(connectionSource,DeviceLocationData.class);
    }

    /**
     * The true argument makes ORMLite ignore errors such as a missing table, so this also runs on
     * a partly created schema.
     */
    public void dropAgentTables() throws SQLException{
        logger.info("dropAgentTables");
        TableUtils.dropTable(connectionSource, UserSession.class, true);
        TableUtils.dropTable(connectionSource, LocationData.class, true);
        TableUtils.dropTable(connectionSource, AgentConfigData.class, true);
        TableUtils.dropTable(connectionSource, AndroidProfileWifi.class, true);
        TableUtils.dropTable(connectionSource, AndroidProfileRestriction.class, true);
        TableUtils.dropTable(connectionSource, AndroidProfilePasscode.class, true);
        TableUtils.dropTable(connectionSource, AndroidProfile.class, true);
        TableUtils.dropTable(connectionSource, AppliedAndroidProfile.class, true);
        TableUtils.dropTable(connectionSource, DeviceLocationData.class, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            logger.info("Upgrading Agent database.");
            if (oldVersion < newVersion) {
                alterUserSessionTable(sqLiteDatabase);
                alterAgentConfigTable(sqLiteDatabase);
                alterLocationDataTable(sqLiteDatabase);
            }
        }
        catch (Exception e) {
            logger.error("Exception upgrading database!!",e);
        }
    }

    /**
     * Adds each missing user session column. All are VARCHAR except VehicleId, which is INTEGER,
     * and existing rows get NULL in the new columns.
     */
    private void alterUserSessionTable(SQLiteDatabase db){
        if(!isColumnExist(db,TABLE_USER_SESSION,"Roles"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN Roles VARCHAR");
        if(!isColumnExist(db,TABLE_USER_SESSION,"AuthStatus"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN AuthStatus VARCHAR");
        if(!isColumnExist(db,TABLE_USER_SESSION,"CDLExpirationDate"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN CDLExpirationDate VARCHAR");
        if(!isColumnExist(db,TABLE_USER_SESSION,"CDLNbr"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN CDLNbr VARCHAR");
        if(!isColumnExist(db,TABLE_USER_SESSION,"AuthModules"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN AuthModules VARCHAR");
        if(!isColumnExist(db,TABLE_USER_SESSION,"VehicleId"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN VehicleId INTEGER");
        if(!isColumnExist(db,TABLE_USER_SESSION,"LastKnownMileage"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN LastKnownMileage VARCHAR");
        if(!isColumnExist(db,TABLE_USER_SESSION,"LicenseState"))
            db.execSQL("ALTER TABLE " + TABLE_USER_SESSION + " ADD COLUMN LicenseState VARCHAR");
    }

    private void alterAgentConfigTable(SQLiteDatabase db){
        if(!isColumnExist(db,TABLE_AGENT_CONFIG,"GpsTrackingMode"))
            db.execSQL("ALTER TABLE " + TABLE_AGENT_CONFIG + " ADD COLUMN GpsTrackingMode VARCHAR");
    }

    private void alterLocationDataTable(SQLiteDatabase db){
        if(!isColumnExist(db,TABLE_LOCATIONS,"Mileage"))
            db.execSQL("ALTER TABLE " + TABLE_LOCATIONS + " ADD COLUMN Mileage VARCHAR");
    }


    /**
     * Check if the column exists in the table
     * @param db
     * @param tableName
     * @param columnName
     * @return true if the column exists, false otherwise
     */
    public boolean isColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        // Stays false unless a column name matches, so a table that is missing or cannot be
        // queried also yields false.
        boolean result = false;
        Cursor cursor = null;

        try {
            // Queries the whole table only to read the cursor's column names. The match ignores
            // case, so a search for "roles" finds a column named Roles.
            cursor = db.query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                for (int i = 0; i < cursor.getColumnCount(); i++)
                {
                    if (cursor.getColumnName(i).equalsIgnoreCase(columnName))
                    {
                        result = true;
                        break;
                    }
                }

                cursor.close();
            }
        }
        catch (Exception e) {
            // The cursor is closed on both the normal path and the exception path.
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * Empties eight tables but leaves the UserSession rows in place. It returns false at the first
     * failure, and tables cleared before that failure stay empty.
     */
    public boolean clearDatabase() {
        try {
            TableUtils.clearTable(connectionSource,LocationData.class);
            TableUtils.clearTable(connectionSource,AgentConfigData.class);
            TableUtils.clearTable(connectionSource, AndroidProfileWifi.class);
            TableUtils.clearTable(connectionSource, AndroidProfileRestriction.class);
            TableUtils.clearTable(connectionSource, AndroidProfilePasscode.class);
            TableUtils.clearTable(connectionSource, AndroidProfile.class);
            TableUtils.clearTable(connectionSource, AppliedAndroidProfile.class);
            TableUtils.clearTable(connectionSource, DeviceLocationData.class);
            logger.info("cleared the database successfully");
        } catch (SQLException e) {
            logger.error("Exception while clearing the database",e);
            return false;
        }
        return true;
    }

    /**
     * Each getter builds its DAO on the first call and returns the cached one afterwards. The
     * three custom DAOs are constructed directly, and the rest come from ORMLite's getDao.
     */
    public LocationDataDao getLocationDataDao() throws SQLException{
        if(locationDataDao == null){
            locationDataDao = new LocationDataDao(this);
        }
        return locationDataDao;
    }

    public Dao<AgentConfigData,Integer> getAgentConfigDao() throws SQLException{
        if(agentConfigDao == null){
            agentConfigDao = getDao(AgentConfigData.class);
        }
        return agentConfigDao;
    }

    /**
     * AndroidProfileDao's constructor fetches the passcode, restriction and wifi DAOs through this
     * helper, so this call also creates and caches those three.
     */
    public AndroidProfileDao getAndroidProfileDao() throws SQLException {
        if(androidProfileDao == null) {
            androidProfileDao = new AndroidProfileDao(this);
        }
        return androidProfileDao;
    }

    public Dao<AndroidProfileWifi,Integer> getAndroidProfileWifiDao() throws SQLException{
        if(androidProfileWifiDao == null){
            androidProfileWifiDao = getDao(AndroidProfileWifi.class);
        }
        return androidProfileWifiDao;
    }

    public Dao<AndroidProfileRestriction,Integer> getAndroidProfileRestrictionDao() throws SQLException{
        if(androidProfileRestrictionDao == null){
            androidProfileRestrictionDao = getDao(AndroidProfileRestriction.class);
        }
        return androidProfileRestrictionDao;
    }

    public Dao<AndroidProfilePasscode,Integer> getAndroidProfilePasscodeDao() throws SQLException{
        if(androidProfilePasscodeDao == null){
            androidProfilePasscodeDao = getDao(AndroidProfilePasscode.class);
        }
        return androidProfilePasscodeDao;
    }

    public Dao<AppliedAndroidProfile,Integer> getAppliedProfileDao() throws SQLException{
        if(appliedProfileDao == null) {
            appliedProfileDao = getDao(AppliedAndroidProfile.class);
        }
        return appliedProfileDao;
    }

    public Dao<DeviceLocationData, Integer> getDeviceLocationDao() throws SQLException {
        if (deviceLocationDao == null) {
            deviceLocationDao =  getDao(DeviceLocationData.class);
        }
        return deviceLocationDao;
    }

    public UserSessionDao getUserSessionDao() throws SQLException{
        if(userSessionDao == null) {
            userSessionDao = new UserSessionDao(this);
        }
        return userSessionDao;
    }

    /**
     * Returns true only if execSQL completes. If getSqliteDatabase could not open the handle it
     * returns null, the resulting NullPointerException falls into the generic catch, and the
     * method returns false.
     */
    public boolean executeRawSqlQuery(Context applicationContext, String rawSqlQuery) {
        try {
            getSqliteDatabase().execSQL(rawSqlQuery);
            return true;
        }
        catch (SQLiteException e) {
            logger.error("SQLiteException occured while executing SQL Raw Query",e);
            return false;
        }
        catch (Exception e) {
            logger.error("Exception occured while executing SQL Raw Query",e);
            return false;
        }
    }

    @Override
    public synchronized void close() {
        // The raw handle is closed before super.close() so that neither of the two connections
        // stays open.
        if (sqliteDatabase != null) {
            if(true == sqliteDatabase.isOpen()) {
                sqliteDatabase.close();
            }
        }
        super.close();
    }

    /**
     * Returns true only if the file named by databaseName opens with PASSWORD, and the test handle
     * is closed at once. Only SQLiteException is caught, for example for a wrong key; any other
     * error propagates to the caller.
     */
    private boolean checkDataBase() {
         SQLiteDatabase checkDB = null;
        try {
             checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getAbsolutePath(),
                    PASSWORD, null, 0);
        } catch (SQLiteException e) {
            logger.info("Datatbase with the given password doesn't exist");
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    /**
     * Re-encrypts an existing database that cannot be opened with the current password
     * by exporting it into a temporary encrypted copy and replacing the original.
     */
    public void encryptDataBase() {
        File oldDatabase = context.getDatabasePath(databaseName);
        try {
            // A missing file leaves nothing to convert, so the method returns without creating
            // one.
            if (!oldDatabase.exists()) {
                return;
            }
            // The new copy is created in the cache directory and later renamed onto the original
            // path.
            File newDatabase = File.createTempFile("tempDb", "exampleco", context.getCacheDir());
            // The existing file is opened without PASSWORD. If that open fails too, the failure is
            // logged below and the file is left as it is.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(oldDatabase.getAbsolutePath(), "", null, 0);
            // ATTACH opens the temporary file keyed with PASSWORD, sqlcipher_export copies the
            // schema and data into it, and DETACH releases it. The three statements must run in
            // this order.
            db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    newDatabase.getAbsolutePath(), PASSWORD));
            db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            db.rawExecSQL("DETACH DATABASE encrypted;");
            // The version is read from the original and set on the copy, so the open helper sees
            // the same schema version after the swap and does not run onCreate or onUpgrade again.
            int version = db.getVersion();
            db.close();

            db = SQLiteDatabase.openDatabase(newDatabase.getAbsolutePath(), PASSWORD,
                    null, 0);
            db.setVersion(version);
            db.close();
            // The original is deleted only after the copy has been written and given its version;
            // the copy then takes over the original path.
            oldDatabase.delete();
            newDatabase.renameTo(oldDatabase);
            logger.info("Database renamed successfully");
        } catch (IOException | SQLiteException e) {
            e.printStackTrace();
            logger.info("Exception occurred while copying the old database into a new one");
        }
    }
}
