/*
 * Manages a SQLCipher-backed SQLite database on top of the base agent helper. It holds company
 * settings, code details, reason codes, app commands, micro apps, custom attributes and custom
 * objects. The platform lifecycle drives it: onCreate adds these tables after the base schema, and
 * onUpgrade creates any missing tables and adds newer columns. onOpen turns on foreign keys and
 * fills the language-to-locale map that DAOs use for fallback lookups. Each DAO is built on first
 * request and cached for the helper's lifetime. Higher-level methods combine the DAOs to read,
 * write and delete a target object's custom attribute values and to resolve custom object links.
 */
package com.priralor.android.libs.appscoredb.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.priralor.android.libs.agentdb.db.AgentDatabaseHelper;
import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.AppCommandParam;
import com.priralor.android.libs.appscoredb.domain.BaseObject;
import com.priralor.android.libs.appscoredb.domain.CodeDetail;
import com.priralor.android.libs.appscoredb.domain.CompanySetting;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeDef;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeVal;
import com.priralor.android.libs.appscoredb.domain.CustomKeyValue;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.android.libs.appscoredb.domain.ReasonCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import lombok.SneakyThrows;

public class AppsCoreDatabaseHelper extends AgentDatabaseHelper {
	/**
	 * Name and version the first constructor passes to the base helper; raising the version makes
	 * existing installs run onUpgrade on the next open.
	 */
	public static final String APPS_CORE_DATABASE_NAME = "appscore.sqlite";
	public static final int APPS_CORE_DATABASE_VERSION = 6001;

	/**
	 * Table names used to build the raw ALTER TABLE statements below, so they have to match the
	 * tables the entity classes are created as.
	 */
	public static final String TABLE_COMPANY_SETTING = "CompanySetting";
	public static final String TABLE_CODEDETAIL = "CodeDetail";
	public static final String TABLE_REASONCODE = "ReasonCode";
    public static final String TABLE_APPCOMMAND = "AppCommand";
    public static final String TABLE_APPCOMMANDPARAM = "AppCommandParam";
    public static final String TABLE_MICROAPP = "MicroApp";
    public static final String TABLE_CUSTOM_KEY_VALUE = "CustomKeyValue";
    public static final String TABLE_CUSTOM_ATTRIBUTE_DEF = "CustomAttributeDef";
    public static final String TABLE_CUSTOM_ATTRIBUTE_VALUE = "CustomAttributeVal";
    public static final String TABLE_OBJECT_REFERENCE = "ObjectRef";
    public static final String TABLE_CUSTOMOBJECT_MASTER = "CustomObjectMaster";
    public static final String TABLE_CUSTOMOBJECT_DATA = "CustomObjectData";
    public static final String TABLE_CUSTOMOBJECT_LINK = "CustomObjectLink";

	private static Logger logger = LoggerFactory.getLogger(AppsCoreDatabaseHelper.class);

	// Maps a language code to its default locale
	private HashMap<String,String> defaultLocaleMap = new HashMap<String, String>();
		
	/**
	 * The first constructor uses the default name; the second overrides only the name and keeps
	 * the default version.
	 */
	public AppsCoreDatabaseHelper(Context context) {
		super(context, APPS_CORE_DATABASE_NAME, APPS_CORE_DATABASE_VERSION);
		logger.info("Database " + APPS_CORE_DATABASE_NAME + "With Version:"
				+ APPS_CORE_DATABASE_VERSION + " initialized");
	}

	public AppsCoreDatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, APPS_CORE_DATABASE_VERSION);
		logger.info("Database " + databaseName + "With Version:"
				+ APPS_CORE_DATABASE_VERSION + " initialized");
	}
	
	/**
	 * Overrides both name and version, so a caller can open a database at a different schema
	 * version than the default.
	 */
	public AppsCoreDatabaseHelper(Context context, String databaseName,int appCoreDatabaseVersion) {
                super(context, databaseName, appCoreDatabaseVersion);
                logger.info("Database " + databaseName + "With Version:"
                                + appCoreDatabaseVersion + " initialized");
        }

	/**
	 * Runs once when the database file is new: the base helper builds its own tables first, and
	 * then every core table is created.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		logger.info("onCreate.");

		super.onCreate(sqliteDatabase, connectionSource);

		// A SQLException here is logged and not rethrown, so tables created before the failure
		// stay in place and creation does not roll back here.
		try {
			createCoreDatabaseTables();
		} catch (SQLException e) {
			logger.error("Error initializing DeliverIt database!!", e);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		// Foreign key enforcement in SQLite is a per-connection setting, so it is switched on at
		// every open, and only for a writable connection.
		if (!db.isReadOnly()) {
			// Enable foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
		// Runs on every open; because put replaces existing keys, the en and fr entries are reset
		// each time, even in a map supplied through setDefaultLanguageToLocaleMap.
		initialiseDefaultLanguageToLocaleMap();
	}
	protected void initialiseDefaultLanguageToLocaleMap(){
		defaultLocaleMap.put("en", "en-US");
		defaultLocaleMap.put("fr", "fr-FR");
	}
	/**
	 * Replaces the map object itself, and a later onOpen still writes the en and fr entries into
	 * the new map.
	 */
	protected void setDefaultLanguageToLocaleMap(HashMap<String,String> defaultMap){
		this.defaultLocaleMap = defaultMap;
	}
	public HashMap<String,String> getDefaultLanguageToLocaleMap(){
		return this.defaultLocaleMap;
	}
	/**
	 * Picks a fallback locale from the first two characters of the given locale, and defaults to
	 * en-US when that language has no mapping.
	 */
	public String getBestAvailableLocale(String userLocaleString){
		/* Fallback locale lookup used when the expected locale is not available,
		 e.g. by getShortDescription of CodeDetailDao.*/
		String bestAvailableLocaleString = null;
		// The argument must be non-null and at least two characters long, or substring throws. For
		// example, "fr-CA" gives key "fr" and returns "fr-FR", while "de-DE" finds no entry and
		// falls through to en-US.
		bestAvailableLocaleString = getDefaultLanguageToLocaleMap().get(userLocaleString.substring(0,2));//Taking language part of locale as key for now.
		if(null == bestAvailableLocaleString){
			//If no default locale is mapped for the language, taking en-US as default
			bestAvailableLocaleString = "en-US";
		}
		// Logged at warn level on every call, because reaching this method means the exact locale
		// was not found.
		logger.warn("BestAvailableLocaleString  for userLocaleString :"+userLocaleString+">>"+bestAvailableLocaleString);
		return bestAvailableLocaleString;
	}
	
	/**
	 * Uses createTable rather than createTableIfNotExists, so it fails with SQLException if any of
	 * these tables already exists; the tables after the failing one are then not created.
	 */
	public void createCoreDatabaseTables() throws SQLException {
		logger.info("createCoreDatabaseTables");
		TableUtils.createTable(connectionSource, CompanySetting.class);
		TableUtils.createTable(connectionSource, CodeDetail.class);
		TableUtils.createTable(connectionSource, ReasonCode.class);
        TableUtils.createTable(connectionSource, AppCommand.class);	
        TableUtils.createTable(connectionSource, AppCommandParam.class);	
        TableUtils.createTable(connectionSource, MicroApp.class);	
        TableUtils.createTable(connectionSource, CustomKeyValue.class);	
        TableUtils.createTable(connectionSource, CustomAttributeDef.class);	
        TableUtils.createTable(connectionSource, CustomAttributeVal.class);	
        TableUtils.createTable(connectionSource, ObjectRef.class);	
        TableUtils.createTable(connectionSource, CustomObjectMaster.class);	
        TableUtils.createTable(connectionSource, CustomObjectData.class);	
        TableUtils.createTable(connectionSource, CustomObjectLink.class);	
	}

	/**
	 * Runs the base clear first and then deletes all rows from each listed table while keeping the
	 * schema. It returns false at the first SQLException, and later tables are left untouched.
	 */
	@Override
	public boolean clearDatabase() {
		boolean isClearSuccess = false;
		try {
			logger.info("clearDatabase.");
			super.clearDatabase();
			TableUtils.clearTable(connectionSource, CompanySetting.class);
			TableUtils.clearTable(connectionSource, CodeDetail.class);
			TableUtils.clearTable(connectionSource, ReasonCode.class);
            TableUtils.clearTable(connectionSource, MicroApp.class);	
            TableUtils.clearTable(connectionSource, CustomKeyValue.class);	
            TableUtils.clearTable(connectionSource, CustomAttributeDef.class);	
            TableUtils.clearTable(connectionSource, CustomAttributeVal.class);	
            TableUtils.clearTable(connectionSource, ObjectRef.class);	
            TableUtils.clearTable(connectionSource, CustomObjectMaster.class);	
            TableUtils.clearTable(connectionSource, CustomObjectData.class);	
            TableUtils.clearTable(connectionSource, CustomObjectLink.class);	
			logger.info("cleared the database successfully");
			isClearSuccess = true;
		} catch (SQLException e) {
			isClearSuccess = false;
			logger.error("Exception while clearing the database", e);
		}
		return isClearSuccess;
	}
	/**
	 * Method to 'clear' AppCommand & AppCommandParam records 
	 */
	protected void clearAppCommandRecords() {
		// Removes only the commands that getAllNonClearAppDataCommands returns, together with
		// their params; any other AppCommand rows remain. An exception is logged and not rethrown.
		logger.info("Clearing AppCommand & AppCommandParam records");
		List<AppCommand> appCommands = null;
		try {
			appCommands = getAppCommandDao()
					.getAllNonClearAppDataCommands();
			if (appCommands != null && appCommands.size() > 0) {
				// Each command's params are deleted before the commands themselves, so no param
				// row is left pointing at a deleted command.
				for (AppCommand appCommand : appCommands) {
					List<AppCommandParam> appCommandParams = getAppCommandParamDao()
							.getAppCommandParams(appCommand);
					if (appCommandParams != null && appCommandParams.size() > 0) {
						getAppCommandParamDao().delete(appCommandParams);
					}
				}
				getAppCommandDao().delete(appCommands);
			}
			logger.info("Clearing AppCommand & AppCommandParam records-Finished");
		} catch (SQLException ex) {
			logger.error("Exception occurred while clearing appCommand records", ex);
		}

	}
	/**
	 * Brings an older schema up to date without dropping data. Missing tables are created first,
	 * then the newer columns are added to ReasonCode and CustomAttributeDef.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		logger.info("onUpgrade.");
		super.onUpgrade(sqliteDatabase, connectionSource, oldVersion,
				newVersion);
		// Runs only when the version increases; a downgrade call gets only the base helper's
		// handling.
		if (oldVersion < newVersion) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, CompanySetting.class);
				TableUtils.createTableIfNotExists(connectionSource, CodeDetail.class);
				TableUtils.createTableIfNotExists(connectionSource, ReasonCode.class);
		        TableUtils.createTableIfNotExists(connectionSource, AppCommand.class);	
		        TableUtils.createTableIfNotExists(connectionSource, AppCommandParam.class);	
		        TableUtils.createTableIfNotExists(connectionSource, MicroApp.class);
                TableUtils.createTableIfNotExists(connectionSource, CustomKeyValue.class);
                TableUtils.createTableIfNotExists(connectionSource, ObjectRef.class);	
                TableUtils.createTableIfNotExists(connectionSource, CustomAttributeDef.class);	
                TableUtils.createTableIfNotExists(connectionSource, CustomAttributeVal.class);	
                TableUtils.createTableIfNotExists(connectionSource, CustomObjectMaster.class);	
                TableUtils.createTableIfNotExists(connectionSource, CustomObjectData.class);	
                TableUtils.createTableIfNotExists(connectionSource, CustomObjectLink.class);
				
			    // The ALTERs run after the table creation so their target tables exist. Each one
			    // checks for its column first, so running an upgrade again does not fail on a
			    // duplicate column.
			    alterReasonCodeTableForLocaleAndObject(sqliteDatabase);	
			    alterReasonCodeTableForReasonType(sqliteDatabase);
                alterCustomAttrDefForCustomObjectMaster(sqliteDatabase);
			} catch (SQLException e) {
				logger.error("Error UPGRADING DeliverIt database!!", e);
			}
		}
	}

	/**
	 * The true flag makes dropTable ignore errors, so a table that is already missing does not
	 * stop the remaining drops.
	 */
	public void dropCoreDatabaseTables() throws SQLException {
		
		TableUtils.dropTable(connectionSource, CompanySetting.class, true);
		TableUtils.dropTable(connectionSource, CodeDetail.class, true);
		TableUtils.dropTable(connectionSource, ReasonCode.class, true);
        TableUtils.dropTable(connectionSource, AppCommand.class, true);	
        TableUtils.dropTable(connectionSource, AppCommandParam.class, true);	
        TableUtils.dropTable(connectionSource, MicroApp.class, true);	
        TableUtils.dropTable(connectionSource, CustomKeyValue.class, true);	
        TableUtils.dropTable(connectionSource, CustomAttributeDef.class, true);	
        TableUtils.dropTable(connectionSource, CustomAttributeVal.class, true);	
        TableUtils.dropTable(connectionSource, ObjectRef.class, true);	
        TableUtils.dropTable(connectionSource, CustomObjectMaster.class, true);	
        TableUtils.dropTable(connectionSource, CustomObjectData.class, true);	
        TableUtils.dropTable(connectionSource, CustomObjectLink.class, true);	

		logger.info("Dropped CoreDatabase tables");
	}
	
	/**
	 * Adds the Locale, ObjectType and ObjectValue columns to ReasonCode, one ALTER per column.
	 * Each column is added only when isColumnExist reports it absent.
	 */
	private void alterReasonCodeTableForLocaleAndObject(SQLiteDatabase db) {
		// SQLite ALTER TABLE command has a limited functionality. We can only
		// add one coulm at a time.
		// So when ever there is a schema change in the database tables, we have
		// to change the database version.
		if(!isColumnExist(db, TABLE_REASONCODE, "Locale")){
		String sql = "ALTER TABLE " + TABLE_REASONCODE + " ADD COLUMN Locale VARCHAR";
		db.execSQL(sql);
		}
		if(!isColumnExist(db, TABLE_REASONCODE, "ObjectType")){
		String sql1 = "ALTER TABLE " + TABLE_REASONCODE + " ADD COLUMN ObjectType VARCHAR";
		db.execSQL(sql1);
		}
		if(!isColumnExist(db, TABLE_REASONCODE, "ObjectValue")){
		String sql2 = "ALTER TABLE " + TABLE_REASONCODE + " ADD COLUMN ObjectValue VARCHAR";
		db.execSQL(sql2);
		}
	}
	/**
	 * Adds the Type column to ReasonCode when it is absent.
	 */
	private void alterReasonCodeTableForReasonType(SQLiteDatabase db) {
		// SQLite ALTER TABLE command has a limited functionality. We can only
		// add one coulm at a time.
		// So when ever there is a schema change in the database tables, we have
		// to change the database version.
		if(!isColumnExist(db, TABLE_REASONCODE, "Type")){
		String sql = "ALTER TABLE " + TABLE_REASONCODE + " ADD COLUMN Type TEXT";
		db.execSQL(sql);
		}
	}
	/**
	 * Adds the CustomObjectMasterId column to CustomAttributeDef when it is absent.
	 */
	private void alterCustomAttrDefForCustomObjectMaster(SQLiteDatabase db) {
	    if(!isColumnExist(db, TABLE_CUSTOM_ATTRIBUTE_DEF, "CustomObjectMasterId")) {
	        String sql = "ALTER TABLE " + TABLE_CUSTOM_ATTRIBUTE_DEF + " ADD COLUMN CustomObjectMasterId INTEGER";
	        db.execSQL(sql);
	    }
	}

	private CompanySettingDao companySettingDao;

	/**
	 * Each DAO getter creates its DAO on the first call and caches it in the field, so later calls
	 * on the same helper share one instance.
	 */
	public CompanySettingDao getCompanySettingDao() throws SQLException {
		if (companySettingDao == null) {
			companySettingDao = new CompanySettingDao(this);
		}
		return companySettingDao;
	}

	private CodeDetailDao codeDetailDao;

	public CodeDetailDao getCodeDetailDao() throws SQLException {
		if (codeDetailDao == null) {
			codeDetailDao = new CodeDetailDao(this);
		}
		return codeDetailDao;
	}

	private ReasonCodeDao reasonCodeDao;

	public ReasonCodeDao getReasonCodeDao() throws SQLException {
		if (reasonCodeDao == null) {
			reasonCodeDao = new ReasonCodeDao(this);
		}
		return reasonCodeDao;
	}
	
    private AppCommandDao appCommandDao;

    public AppCommandDao getAppCommandDao() throws SQLException {
            if (appCommandDao == null) {
                    appCommandDao = new AppCommandDao(this);
            }
            return appCommandDao;
    }

    private AppCommandParamDao appCommandParamDao;

    public AppCommandParamDao getAppCommandParamDao() throws SQLException {
            if (appCommandParamDao == null) {
                    appCommandParamDao = new AppCommandParamDao(this);
            }
            return appCommandParamDao;
    }	
	
    private MicroAppDao microAppDao;

    /**
     * With SneakyThrows, a SQLException from the DAO constructor still propagates, but callers do
     * not have to declare or catch it.
     */
    @SneakyThrows
    public MicroAppDao getMicroAppDao() {
            if (microAppDao == null) {
                    microAppDao = new MicroAppDao(this);
            }
            return microAppDao;
    }	

    private ObjectRefDao objectRefDao;

    public ObjectRefDao getObjectRefDao() throws SQLException {
            if (objectRefDao == null) {
                    objectRefDao = new ObjectRefDao(this);
            }
            return objectRefDao;
    }	

    private CustomAttributeDefDao customAttributeDefDao;

    @SneakyThrows
    public CustomAttributeDefDao getCustomAttributeDefDao() {
            if (customAttributeDefDao == null) {
                    customAttributeDefDao = new CustomAttributeDefDao(this);
            }
            return customAttributeDefDao;
    }	

    private CustomAttributeValDao customAttributeValDao;

    @SneakyThrows
    public CustomAttributeValDao getCustomAttributeValDao() {
            if (customAttributeValDao == null) {
                    customAttributeValDao = new CustomAttributeValDao(this);
            }
            return customAttributeValDao;
    }	
    
    private CustomKeyValueDao customKeyValueDao;

    public CustomKeyValueDao getCustomKeyValueDao() throws SQLException {
            if (customKeyValueDao == null) {
                    customKeyValueDao = new CustomKeyValueDao(this);
            }
            return customKeyValueDao;
    }	
    
    private CustomObjectMasterDao customObjectMasterDao;

    @SneakyThrows
    public CustomObjectMasterDao getCustomObjectMasterDao() {
            if (customObjectMasterDao == null) {
                    customObjectMasterDao = new CustomObjectMasterDao(this);
            }
            return customObjectMasterDao;
    }	
    
    private CustomObjectDataDao customObjectDataDao;

    @SneakyThrows
    public CustomObjectDataDao getCustomObjectDataDao() {
            if (customObjectDataDao == null) {
                    customObjectDataDao = new CustomObjectDataDao(this);
            }
            return customObjectDataDao;
    }	
    
    private CustomObjectLinkDao customObjectLinkDao;

    @SneakyThrows
    public CustomObjectLinkDao getCustomObjectLinkDao() {
            if (customObjectLinkDao == null) {
                    customObjectLinkDao = new CustomObjectLinkDao(this);
            }
            return customObjectLinkDao;
    }   
    
    //This map should contain dao for each object type (one time) for targetObject 
    protected Map<String, AppsCoreBaseDaoImpl>  targetObjectDaoMap=new HashMap<String,AppsCoreBaseDaoImpl>();
    
    /**
     * Builds a map from each attribute definition for the object's type and company to its stored
     * value. Definitions with no stored value for this object are left out. The result is an empty
     * map when the object is null, is not a BaseObject or does not support custom attributes, and
     * also when a query fails.
     */
    public Map<CustomAttributeDef,CustomAttributeVal> getCustomAttributeValuesMapForTargetObject(Object targetObject,String companyCode){
        Map<CustomAttributeDef,CustomAttributeVal>  customAttributeValuesMapForTargetObject = new HashMap<CustomAttributeDef,CustomAttributeVal>();
        String customAttributeObjectType =null;
        String customAttributeValObjectId=null;
        try{
            if(targetObject!=null&&targetObject instanceof BaseObject&&((BaseObject)targetObject).isCustomAttributeSupported()){
                
                customAttributeValObjectId= ((BaseObject)targetObject).getCustomAttributeValObjectId();
                
                customAttributeObjectType =((BaseObject)targetObject).getCustomAttributeObjectType();
                List<CustomAttributeDef> customAttributeDefs =getCustomAttributeDefDao().findCustAttrDefListByObjTypeAndCompCode(customAttributeObjectType,companyCode);
                if(customAttributeDefs!=null&&customAttributeDefs.size()>0){
                    for(final CustomAttributeDef customAttributeDef:customAttributeDefs){
                        // One value query runs per definition; the lookup key is the definition
                        // plus the object id taken from the target object.
                        CustomAttributeVal customAttributeVal =getCustomAttributeValDao().findCustAttrValByAttrDefAndObjId(customAttributeDef,customAttributeValObjectId);
                        if(customAttributeVal!=null){
                            customAttributeValuesMapForTargetObject.put(customAttributeDef, customAttributeVal);
                        }
                    }
                }
            }else {
                logger.error("Couldn't find targetObject.");
            }
        }catch(SQLException e){
            logger.error("Exception occurred while getting customAttributeVals for customAttributeObjectType:"+customAttributeObjectType+" & customAttributeValObjectId:"+customAttributeValObjectId);
        }
        return customAttributeValuesMapForTargetObject;
    }
    /**
     * Follows the links whose target is this object to their source object ids, then loads the
     * custom object data with those ids. The result is null when the object does not support
     * custom objects or a query fails.
     */
    public List<CustomObjectData> getCustomObjectDataListForTargetObject(Object targetObject){
        String targetObjectType =null;
        String targetObjectId=null;
        try{
            if(targetObject!=null&&targetObject instanceof BaseObject&&((BaseObject)targetObject).isCustomObjectSupported()){
                
                targetObjectId= ((BaseObject)targetObject).getCustomTargetObjectId();
                targetObjectType =((BaseObject)targetObject).getCustomTargetObjectType();
                    List<String> sourceObjectIdList =new ArrayList<String>();
                    // Each link contributes its source object id, so links sharing a source add
                    // that id more than once to the lookup list.
                    List<CustomObjectLink> customObjectLinkList = getCustomObjectLinkDao().findSourceObjectIdListByTargetObjectAndId(targetObjectType,targetObjectId);
                    for (CustomObjectLink  customObjectLink: customObjectLinkList) {
                        sourceObjectIdList.add(customObjectLink.getSourceObjectId());
                    }
                    return getCustomObjectDataDao().findByObjectIdList(sourceObjectIdList);
            }
        }catch(SQLException e){
            logger.error("Exception occurred while getting CustomObjectData for targetObject:"+targetObjectType+" & targetObjectId:"+targetObjectId);
        }
        return null;
    }
	
	/**
	 * Deletes this object's stored value for every attribute definition of its type and company,
	 * using one delete statement per definition. The result is true even when nothing was deleted,
	 * and false when the object is unsupported or any exception occurs.
	 */
	public boolean deleteCustomAttributeValsForObject(Object targetObject,String companyCode){
        String customAttributeValObjectId=null;
        String customAttributeObjectType=null;
        try{
        if(targetObject!=null&&targetObject instanceof BaseObject&&((BaseObject)targetObject).isCustomAttributeSupported()){
            customAttributeValObjectId= ((BaseObject)targetObject).getCustomAttributeValObjectId();
            customAttributeObjectType =((BaseObject)targetObject).getCustomAttributeObjectType();
            List<CustomAttributeDef> customAttributeDefs =getCustomAttributeDefDao().findCustAttrDefListByObjTypeAndCompCode(customAttributeObjectType,companyCode);
                    for(final CustomAttributeDef customAttributeDef:customAttributeDefs){
                        // Matches rows by the definition and the object id, so values of other
                        // objects under the same definition stay intact.
                        DeleteBuilder<CustomAttributeVal, Integer> deleteBuilder = getCustomAttributeValDao().deleteBuilder();
                        deleteBuilder.where().
                        eq("CustomAttributeDefId", customAttributeDef).
                        and().
                        eq("ObjectId",customAttributeValObjectId);
                        deleteBuilder.delete();
                    }
                return true;
        }
        }catch(Exception e){
            logger.error("Exception occurred while deleting customAttribute values for customAttributeObjectType:"+customAttributeObjectType+" & customAttributeValObjectId:"+customAttributeValObjectId);
            
        } 
        return false;
	}
	/**
	 * Syncs stored attribute values with a field-name-to-value map. For each definition of the
	 * object's type and company, the first map entry whose key equals the field name, ignoring
	 * case, is created or updated. With deleteAll set, every existing value is deleted instead.
	 * With deleteFromDbIfNotShared set, values whose definition has no map entry are deleted. The
	 * result is true on success, false when the object is unsupported or an exception occurs.
	 */
	public boolean createUpdateDeleteCustomAttributeValsForObject(Object targetObject,boolean deleteAll, HashMap<String,String> customAttrValues,String companyCode,boolean deleteFromDbIfNotShared){
	    try{
	    if(targetObject!=null&&targetObject instanceof BaseObject&&((BaseObject)targetObject).isCustomAttributeSupported()){
	        
	        String customAttributeValObjectId= ((BaseObject)targetObject).getCustomAttributeValObjectId();
	        String customAttributeObjectType =((BaseObject)targetObject).getCustomAttributeObjectType();
	        
	        List<CustomAttributeDef> customAttributeDefs =getCustomAttributeDefDao().findCustAttrDefListByObjTypeAndCompCode(customAttributeObjectType,companyCode);
	        for(final CustomAttributeDef customAttributeDef:customAttributeDefs){
	            boolean isMatched = false;
	            CustomAttributeVal customAttributeVal =getCustomAttributeValDao().findCustAttrValByAttrDefAndObjId(customAttributeDef,customAttributeValObjectId);
	            // Example: definitions Color and Size both have stored values, the map is
	            // {"color":"red"}, deleteAll is false and deleteFromDbIfNotShared is true. Color
	            // is set to red and saved, and Size finds no entry, so its stored value is
	            // deleted.
	            if(!deleteAll){
		            for(Map.Entry<String,String> customAttrValueEntry: customAttrValues.entrySet()){
		                if(customAttributeDef.getFieldName().equalsIgnoreCase(customAttrValueEntry.getKey())){
		                    if(customAttributeVal==null){
		                        // A new value is built only when a map entry matches, so a
		                        // definition with no entry and no stored value gets no row.
		                        customAttributeVal = new CustomAttributeVal();
		                        customAttributeVal.setCustomAttributeDefId(customAttributeDef);
		                        customAttributeVal.setObjectId(customAttributeValObjectId);
		                        
		                    }
		                    customAttributeVal.setAttributeVal(customAttrValueEntry.getValue());
		                    getCustomAttributeValDao().createOrUpdate(customAttributeVal);
		                    isMatched=true;
		                    
		                    break;
		                }
		            }
	            }
	            // customAttributeVal is non-null either because a stored value existed or because
	            // one was just saved. When deleteAll is true the inner loop is skipped, so this
	            // deletes only values that already existed.
	            if(customAttributeVal!=null&&(deleteAll||(!isMatched&&deleteFromDbIfNotShared))){
                    getCustomAttributeValDao().delete(customAttributeVal);
                }
	        }
	        return true;
	    }
	    }catch(Exception e){
	        logger.error("Exception occurred while saving ");
        }
	    return false;
	}
	/**
	 * Resolves a link's target row. Keys of targetObjectDaoMap are compared with the link's target
	 * name, ignoring case, and the first matching DAO loads the row by target id. If no key
	 * matches and the name starts with COM_, the id is looked up as custom object data. The result
	 * is null for an invalid link, an unknown target or a SQLException.
	 */
	public Object getTargetObjectForCustomObjectLink(CustomObjectLink customObjectLink){
	    try{
	        if( customObjectLink!=null&&isValidTrimmedString(customObjectLink.getTargetObject())&&customObjectLink.getTargetObjectId()!=null){
	            
	            if(targetObjectDaoMap!=null&&targetObjectDaoMap.size()>0){
	                for (Map.Entry<String,AppsCoreBaseDaoImpl> targetObjectDao : targetObjectDaoMap.entrySet()) {
	                    String key =targetObjectDao.getKey().toString();
	                    // When the map holds a matching key, its result is returned even if the
	                    // query finds no row, so the COM_ lookup is never reached.
	                    if(key.equalsIgnoreCase(customObjectLink.getTargetObject())){
	                        return targetObjectDao.getValue().queryForId(customObjectLink.getTargetObjectId());
	                    }
	                }
	            }else{
	                logger.warn("No entry has been put in targetObjectDaoMap.");
	            }
	            
	            // Custom object targets are prefixed with "COM_"
	            if(customObjectLink.getTargetObject()!=null&&customObjectLink.getTargetObject().startsWith("COM_")){
	                // The CustomObjectData id is taken from getTargetObjectId(). The prefix check
	                // is case-sensitive.
	                String targetObjectId=customObjectLink.getTargetObjectId();
	                
	                return getCustomObjectDataDao().queryForId(targetObjectId);
	            }
	            logger.error("Couldn't find any targetObject for provided customObjectLink:"+customObjectLink);
	        }else{
	            logger.error("Not a valid customObjectLink:"+customObjectLink);
	            
	        }
	    }catch(SQLException e){
	        logger.error("Exception occurred while getting targetObject For customObjectLink:"+customObjectLink);
	    }
        return null;
	}
    /**
     * Counts whitespace as content; for example "  " passes here but fails isValidTrimmedString.
     */
    public static boolean isValidString(String string){
        return string!=null&&string.length()>0;
    }
    
    public static boolean isValidTrimmedString(String string){
        return string!=null&&string.trim().length()>0;
    }
	
}
