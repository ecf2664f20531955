/*
 * Opens and maintains the app's SQLite schema on top of a base helper. A single shared instance
 * creates the domain tables on first install, brings older databases up to the current layout on
 * upgrade, empties them on request and hands out lazily built DAOs. onUpgrade first adds missing
 * columns and tables in place, each step guarded by isColumnExist or createTableIfNotExists. Then,
 * depending on the old version number, it rebuilds whole tables with migrateTable, which renames
 * each table, recreates it and copies the rows back. The custom-object methods use the cached DAOs
 * to resolve link targets and to find or soft-delete documents attached to an object.
 */
package unnamed;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.priralor.android.libs.appscoredb.db.AppsCoreDatabaseHelper;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeVal;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.domain.ActivityCode;
import com.priralor.di.android.domain.ActivityLog;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.domain.Comment;
import com.priralor.di.android.domain.CustomDataSync;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.DocAnnotation;
import com.priralor.di.android.domain.DocSignatories;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.DocumentRef;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.ServiceMaster;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDetail;
import com.priralor.di.android.domain.StopDocument;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.domain.VendorMaster;
import com.priralor.di.android.domain.WorkType;
import com.priralor.di.android.domain.WorkTypeForm;
import com.priralor.di.android.utility.AndroidUtility;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliverItDatabaseHelper extends AppsCoreDatabaseHelper {
	
	private static Logger log = LoggerFactory.getLogger(DeliverItDatabaseHelper.class); 
	/**
	 * Held volatile so that the double-checked locking in getInstance sees a fully constructed
	 * helper from any thread. Once set, it is never replaced.
	 */
	private static volatile DeliverItDatabaseHelper instance;

	
	/**
	 * Each DAO field starts null, is filled by its getter on first use and is then reused for the
	 * life of this helper. None of them is reset, not even by clearDatabase.
	 */
	private LoadDao diLoadDao;
	private StopDao stopDao;
	private StopDetailDao stopDetailDao;
	private EventDao eventDao;
	private CommentDao commentDao;
	/**
	 * StopDocument has two separate cached handles: this generic one from getDao, and stopDocDao,
	 * which is built as a StopDocumentDao.
	 */
	private Dao<StopDocument, Integer> stopDocumentDao;
	private StopDocumentDao stopDocDao;
	private DocumentDao documentDao;
	private DocAnnotationDao docAnnotationDao;
	private ApnsMessageDao apnsMessageDao;
	private ActivityLogDao activityLogDao;
	private WorkTypeDao workTypeDao;
	private WorkTypeFormDao workTypeFormDao;
	private CustomDataSyncDao customDataSyncDao;
	private DocumentRefDao documentRefDao;
	private DocSignatoriesDao docSignatoriesDao;
	private AppTouDao appTouDao;
	private VehicleDao vehicleDao;
	
	/**
	 * Returns the one process-wide helper, building it on the first call under the class lock. The
	 * null check repeats inside the lock, so two threads racing past the outer check still create
	 * only one instance. Only the Context from the first call is used; later arguments are
	 * ignored.
	 */
	public static DeliverItDatabaseHelper getInstance(Context context){
		if(instance == null){
			synchronized(DeliverItDatabaseHelper.class){
				if(instance == null){
					instance = new DeliverItDatabaseHelper(context);
				}
			}
		}
		return instance;
	}
	private DeliverItDatabaseHelper(Context context){
		// Passes the database file name and schema version 5218 to the base helper. The highest
		// threshold in onUpgrade is 5217, so any stored version below this number falls into the
		// last Stop rebuild branch.
		super(context,"deliverit.sqlite",5218);
	}
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connSrc) {
		
		log.info("onCreate.");
		
		// Base tables are created before this helper's own tables.
		super.onCreate(sqliteDatabase,connSrc);		
		
		try {
			// A SQLException from any createTable stops the sequence at that table and leaves the
			// later tables uncreated. The exception is only logged, so onCreate still returns
			// normally.
			createDITables();
		} catch (SQLException e) {
			log.error("Error initializing DeliverIt database!!",e);
		}
	}
	private void createDITables() throws SQLException {
		
		log.info("createDITables");
		
		// Plain createTable issues CREATE TABLE without an existence check and fails if the table
		// is already there, so this path only suits an empty database. The upgrade path uses
		// createTableIfNotExists instead.
		TableUtils.createTable(connectionSource, APNSMessage.class);
		TableUtils.createTable(connectionSource, Comment.class);
		TableUtils.createTable(connectionSource, StopDocument.class);
		TableUtils.createTable(connectionSource, Document.class);
		TableUtils.createTable(connectionSource, Event.class);
		TableUtils.createTable(connectionSource, StopDetail.class);
		TableUtils.createTable(connectionSource, Stop.class);
		TableUtils.createTable(connectionSource, DILoad.class);
		TableUtils.createTable(connectionSource, DocAnnotation.class);
		TableUtils.createTable(connectionSource, WorkType.class);
		TableUtils.createTable(connectionSource, WorkTypeForm.class);
		TableUtils.createTable(connectionSource, CustomDataSync.class);
		TableUtils.createTable(connectionSource, ActivityCode.class);
		TableUtils.createTable(connectionSource, ActivityLog.class);
		TableUtils.createTable(connectionSource, DocumentRef.class);
		TableUtils.createTable(connectionSource, ServiceMaster.class);
		TableUtils.createTable(connectionSource, VendorMaster.class);
		TableUtils.createTable(connectionSource, DocSignatories.class);
		TableUtils.createTable(connectionSource, AppTou.class);
		TableUtils.createTable(connectionSource, Vehicle.class);
	}
	@Override
	public void onOpen(SQLiteDatabase sqliteDatabase) {
		
		super.onOpen(sqliteDatabase);
	}
	 
	@Override
	public boolean clearDatabase(){
		// Starts false and becomes true only after every clear below and clearAppCommandRecords
		// have finished. A SQLException at any step leaves the later tables with their rows and
		// makes the method return false.
		boolean success = false;
		try {
			
			log.info("clearDatabase.");
			
			// The base clear runs first. CustomObjectMaster, CustomObjectData and CustomObjectLink
			// are also cleared here, though this class does not create them. Their tables must
			// exist on the connection, or the resulting SQLException ends the clear early.
			super.clearDatabase();
			TableUtils.clearTable(connectionSource, APNSMessage.class);
			TableUtils.clearTable(connectionSource, Comment.class);
			TableUtils.clearTable(connectionSource, StopDocument.class);
			TableUtils.clearTable(connectionSource, Document.class);
			TableUtils.clearTable(connectionSource, Event.class);
			TableUtils.clearTable(connectionSource, StopDetail.class);
			TableUtils.clearTable(connectionSource, Stop.class);
			TableUtils.clearTable(connectionSource, DILoad.class);
			TableUtils.clearTable(connectionSource, DocAnnotation.class);
			TableUtils.clearTable(connectionSource, WorkType.class);
			TableUtils.clearTable(connectionSource, WorkTypeForm.class);
			TableUtils.clearTable(connectionSource, CustomDataSync.class);
			TableUtils.clearTable(connectionSource, ActivityCode.class);
			TableUtils.clearTable(connectionSource, ActivityLog.class);
			TableUtils.clearTable(connectionSource, CustomObjectMaster.class);
			TableUtils.clearTable(connectionSource, CustomObjectData.class);
			TableUtils.clearTable(connectionSource, CustomObjectLink.class);
			TableUtils.clearTable(connectionSource, DocumentRef.class);
			TableUtils.clearTable(connectionSource, ServiceMaster.class);
			TableUtils.clearTable(connectionSource, VendorMaster.class);
			TableUtils.clearTable(connectionSource, DocSignatories.class);
			TableUtils.clearTable(connectionSource, AppTou.class);
			TableUtils.clearTable(connectionSource, Vehicle.class);
			// Runs last, and only once every table clear above has succeeded.
			clearAppCommandRecords();
			log.info("cleared the database successfully");
			success = true;
		} catch (SQLException e) {
			log.error("Exception while clearing the database",e);
		}
		return success;
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connSrc, int oldVersion, int newVersion) {
		
		log.info("onUpgrade.");
		
		// The base upgrade runs before any of this class's steps. A database at 3500 gets every
		// add, the Stop time-zone migration (3500 <= 3516) and the legacy rebuild (<= 4006). It
		// skips the StopDetail-only rebuild, which needs more than 4006, and then gets the Stop
		// rebuild (<= 5217). A database at 5000 gets the adds, a StopDetail rebuild and a Stop
		// rebuild. A database at 5217 gets the adds and the Stop rebuild only.
		super.onUpgrade(sqliteDatabase, connSrc, oldVersion, newVersion);
		try {
			
			// Every add below checks before altering, so running the whole list on a database that
			// already has some columns or tables adds only what is missing. The adds run before
			// the rebuilds further down, so a table being rebuilt already carries these columns
			// when its rows are copied.
			if(oldVersion < newVersion) {
				addLoadLocalTimeColumns(sqliteDatabase);
				addStopWorkTypeIdColumn(sqliteDatabase);
				addEventActivityColumns(sqliteDatabase);
				addCommentColumns(sqliteDatabase);	
			    // Tables added after the first schema are created only if absent. Each must exist
			    // before the column adds that alter it further down, such as
			    // addActivityCodeColumns, addAppTouCompanyColumns and addVehicleInsuranceColumns,
			    // because ALTER TABLE on a missing table fails.
			    TableUtils.createTableIfNotExists(connSrc, WorkType.class);
			    TableUtils.createTableIfNotExists(connSrc, WorkTypeForm.class);
			    TableUtils.createTableIfNotExists(connSrc, CustomDataSync.class);
			    TableUtils.createTableIfNotExists(connSrc, ActivityCode.class);
			    TableUtils.createTableIfNotExists(connSrc, ActivityLog.class);
			    TableUtils.createTableIfNotExists(connSrc, DocumentRef.class);
			    TableUtils.createTableIfNotExists(connSrc, ServiceMaster.class);
			    TableUtils.createTableIfNotExists(connSrc, VendorMaster.class);
			    TableUtils.createTableIfNotExists(connSrc, DocSignatories.class);
				TableUtils.createTableIfNotExists(connSrc, AppTou.class);
				TableUtils.createTableIfNotExists(connSrc, Vehicle.class);
				addActivityCodeColumns(sqliteDatabase);
				addLoadSignatureRequiredColumn(sqliteDatabase);
				addCommentSubTypeColumn(sqliteDatabase);
				addStopIsArrivedColumn(sqliteDatabase);
				addLoadArrivalColumns(sqliteDatabase);
				addLoadCompanyCodeColumn(sqliteDatabase);
				addStopCompanyCodeColumn(sqliteDatabase);
				addStopPriorityColumn(sqliteDatabase);
				addStopGuidColumn(sqliteDatabase);
				addEventGuidColumns(sqliteDatabase);
				addWorkTypeCompanyCodeColumn(sqliteDatabase);
				addStopExecutionSequenceColumn(sqliteDatabase);
				addStopDetailGuidColumn(sqliteDatabase);
				addStopTypeColumn(sqliteDatabase);
				addStopPhoneNumberColumn(sqliteDatabase);
				addLoadPhoneNumberColumn(sqliteDatabase);
				addEventFunctionColumn(sqliteDatabase);
				addDocumentStatusColumn(sqliteDatabase);
				addStopContactColumns(sqliteDatabase);
				addStopDetailColumns(sqliteDatabase);
				addStopServiceColumns(sqliteDatabase);
				addStopLandmarkColumn(sqliteDatabase);
				addLoadReference2Column(sqliteDatabase);
				addAppTouCompanyColumns(sqliteDatabase);
				addDocumentCategoryColumn(sqliteDatabase);
				addLoadDttmColumns(sqliteDatabase);
				addStopPlannedEtaColumn(sqliteDatabase);
				addVehicleInsuranceColumns(sqliteDatabase);
				// Runs only for databases at 3516 or older, and only after the Stop local-time
				// columns have been added above.
				if(oldVersion <= 3516){
					log.info("On Upgrade oldDBVersion = "+oldVersion+" newDBVersion = "+newVersion+" DB Migration triggred ");
					getStopDao().addTimeZoneOffsetToLatestDttm();  
				}
			}
			
			// Sits outside the oldVersion < newVersion test, so it runs whenever the stored
			// version is 4006 or lower. A SQLException from an earlier step in the shared try
			// skips this block and the ones after it.
			if(oldVersion <= 4006){
				// recreate the legacy tables with their current column definitions
				migrateLegacyTables(sqliteDatabase, connSrc);				
			}
			
			// Covers only databases from 4007 to 5107. Older ones have already rebuilt StopDetail
			// inside migrateLegacyTables.
			if(4006 < oldVersion && oldVersion < 5108){
				migrateTable("StopDetail", sqliteDatabase, connSrc, StopDetail.class);
			}
			// Covers every database at 5217 or older, including those just handled by
			// migrateLegacyTables, so for them Stop is rebuilt a second time against the same
			// entity layout.
			if(oldVersion <= 5217){
				migrateTable("Stop", sqliteDatabase, connSrc, Stop.class);;
			}

		} catch (SQLException e) {
			// Only java.sql.SQLException reaches this catch, thrown by the TableUtils calls and by
			// the Stop DAO work. It is logged and swallowed, and every step after the failing one
			// is skipped.
			log.error("Error UPGRADING DeliverIt database!!",e);
		}
	}
	
	/**
	 * Rebuilds each listed table in turn. migrateTable catches its own failures, so one table that
	 * fails to rebuild does not stop the others. The first argument is the SQL table name, which
	 * can differ from the entity class, as with Load for DILoad.
	 */
	private void migrateLegacyTables(SQLiteDatabase sqliteDatabase, ConnectionSource connSrc) {
		migrateTable("Comment", sqliteDatabase, connSrc, Comment.class);
		migrateTable("CustomDataSync", sqliteDatabase, connSrc, CustomDataSync.class);
		migrateTable("Load", sqliteDatabase, connSrc, DILoad.class);
		migrateTable("DocAnnotation", sqliteDatabase, connSrc, DocAnnotation.class);
		migrateTable("Document", sqliteDatabase, connSrc, Document.class);
		migrateTable("DocumentRef", sqliteDatabase, connSrc, DocumentRef.class);
		migrateTable("Event", sqliteDatabase, connSrc, Event.class);
		migrateTable("Stop", sqliteDatabase, connSrc, Stop.class);
		migrateTable("StopDetail", sqliteDatabase, connSrc, StopDetail.class);
		migrateTable("StopDocument", sqliteDatabase, connSrc, StopDocument.class);
		migrateTable("CustomAttributeVal", sqliteDatabase, connSrc, CustomAttributeVal.class);
		migrateTable("CustomObjectData", sqliteDatabase, connSrc, CustomObjectData.class);
		migrateTable("CustomObjectLink", sqliteDatabase, connSrc, CustomObjectLink.class);		
	}
	/**
	 * Like every add method here, each column is checked with isColumnExist before ALTER TABLE ADD
	 * COLUMN, because SQLite rejects a duplicate column. Rows already in the table read NULL for
	 * the new column, since no default is given.
	 */
	private void addStopServiceColumns(SQLiteDatabase sqliteDatabase) {
		if(!isColumnExist(sqliteDatabase, "Stop","ServiceCategory" )){
			sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN ServiceCategory TEXT");	
		}
		if(!isColumnExist(sqliteDatabase, "Stop","AccountNumber" )){
			sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN AccountNumber TEXT");	
		}
   }
	
	/**
	 * Each of the seven StopDetail columns is added independently, so a table that already has
	 * some of them gets only the rest.
	 */
	private void addStopDetailColumns(SQLiteDatabase sqliteDatabase) {
		 if(!isColumnExist(sqliteDatabase, "StopDetail","OriginalLineNumber" )){
			sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN OriginalLineNumber INTEGER");
		 }
		 if(!isColumnExist(sqliteDatabase, "StopDetail","LineType" )){
			 sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN LineType TEXT");	
		 }
		 if(!isColumnExist(sqliteDatabase, "StopDetail","ReferenceText" )){
			 sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN ReferenceText TEXT");	
		 }
		 if(!isColumnExist(sqliteDatabase, "StopDetail","ServiceCategory" )){
			 sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN ServiceCategory TEXT");	
		 }
		 if(!isColumnExist(sqliteDatabase, "StopDetail","SourceType" )){
			 sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN SourceType TEXT");	
		 }
		 if(!isColumnExist(sqliteDatabase, "StopDetail","AccountNumber" )){
			 sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN AccountNumber TEXT");	
		 }
		 if(!isColumnExist(sqliteDatabase, "StopDetail","ScannedQty" )){
			 sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN ScannedQty INTEGER");	
		 }
	}
	
	private void addStopDetailGuidColumn(SQLiteDatabase sqliteDatabase) {
		 if(!isColumnExist(sqliteDatabase, "StopDetail","StopDetailGuid" )){
			sqliteDatabase.execSQL("ALTER TABLE StopDetail"  + " ADD COLUMN StopDetailGuid TEXT");
		 }
	}
	
	private void addStopExecutionSequenceColumn(SQLiteDatabase sqliteDatabase) {
		 if(!isColumnExist(sqliteDatabase, "Stop","StopExecutionSequence" )){
			sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN StopExecutionSequence INTEGER");
		 }
	}
	
	private void addStopGuidColumn(SQLiteDatabase sqliteDatabase) {
		 if(!isColumnExist(sqliteDatabase, "Stop","StopGuid" )){
			sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN StopGuid TEXT");
		 }
	}
	
	
	/**
	 * Adds the local-time and time-zone columns to both tables: three to Stop and three to Load.
	 */
	private void addLoadLocalTimeColumns(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop","LatestStartLocalDTTM" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop" + " ADD COLUMN LatestStartLocalDTTM INTEGER");	
		   }
		   if(!isColumnExist(sqliteDatabase, "Stop","PlannedLocalETA" )){
		     sqliteDatabase.execSQL("ALTER TABLE Stop" + " ADD COLUMN PlannedLocalETA INTEGER");	
		   }
		   if(!isColumnExist(sqliteDatabase, "Stop","LocalTZ" )){
		    sqliteDatabase.execSQL("ALTER TABLE Stop" + " ADD COLUMN LocalTZ TEXT");	
		   }
		   if(!isColumnExist(sqliteDatabase, "Load","EarliestStartLocalDTTM" )){
		    sqliteDatabase.execSQL("ALTER TABLE Load" + " ADD COLUMN EarliestStartLocalDTTM INTEGER");	
		   }
		   if(!isColumnExist(sqliteDatabase, "Load","RoutePlanStartLocalDTTM" )){
		    sqliteDatabase.execSQL("ALTER TABLE Load" + " ADD COLUMN RoutePlanStartLocalDTTM INTEGER");	
		   }
		   if(!isColumnExist(sqliteDatabase, "Load","LocalTZ" )){
		      sqliteDatabase.execSQL("ALTER TABLE Load" + " ADD COLUMN LocalTZ TEXT");	
		   }
	}
	private void addEventGuidColumns(SQLiteDatabase sqliteDatabase) {
	   if(!isColumnExist(sqliteDatabase, "Event","EventGuid" )){
	      sqliteDatabase.execSQL("ALTER TABLE Event" + " ADD COLUMN EventGuid TEXT");	
	   }
	   if(!isColumnExist(sqliteDatabase, "Event","EventJsonData" )){
	     sqliteDatabase.execSQL("ALTER TABLE Event" + " ADD COLUMN EventJsonData TEXT");	
	   }

	}
	private void addWorkTypeCompanyCodeColumn(SQLiteDatabase sqliteDatabase) {
	   if(!isColumnExist(sqliteDatabase, "WorkType","CompanyCode" )){
	      sqliteDatabase.execSQL("ALTER TABLE WorkType" + " ADD COLUMN CompanyCode TEXT");	
	   }
	}
	
	/**
	 * Declared VARCHAR here while some other CompanyCode columns use TEXT. SQLite gives both
	 * declarations text affinity.
	 */
	private void addLoadCompanyCodeColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Load","CompanyCode" )){
		      sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN CompanyCode VARCHAR");
		   }
	}
	private void addStopCompanyCodeColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop","CompanyCode" )){
		      sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN CompanyCode VARCHAR");
		   }
	}
	private void addStopPriorityColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop", "StopPriority" )){
		      sqliteDatabase.execSQL("ALTER TABLE Stop ADD COLUMN StopPriority VARCHAR");
		   }
   }

	private void addStopTypeColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop", "StopType" )){
		      sqliteDatabase.execSQL("ALTER TABLE Stop ADD COLUMN StopType VARCHAR");
		   }
  }
	
	private void addLoadSignatureRequiredColumn(SQLiteDatabase sqliteDatabase) {
	   if(!isColumnExist(sqliteDatabase, "Load","SignatureRequired" )){
	      sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN SignatureRequired INTEGER");
	   }
 }
	/**
	 * SMALLINT has integer affinity in SQLite, so values written to these columns are stored as
	 * integers.
	 */
	private void addLoadArrivalColumns(SQLiteDatabase sqliteDatabase) {
	   if(!isColumnExist(sqliteDatabase, "Load","IsArrived" )){
			sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN IsArrived SMALLINT");
	   }
	   if(!isColumnExist(sqliteDatabase, "Load", "IsDeparted" )){
			sqliteDatabase.execSQL("ALTER TABLE Load ADD COLUMN IsDeparted SMALLINT");
	   }
    }
	
	private void addStopWorkTypeIdColumn(SQLiteDatabase sqliteDatabase) {
	   if(!isColumnExist(sqliteDatabase, "Stop","WorkTypeID" )){
			sqliteDatabase.execSQL("ALTER TABLE Stop" + " ADD COLUMN WorkTypeID INTEGER");	
	   }
	}
	
	
	private void addEventActivityColumns(SQLiteDatabase sqliteDatabase) {
	   if(!isColumnExist(sqliteDatabase, "Event","ActivityLogId" )){
			sqliteDatabase.execSQL("ALTER TABLE Event" + " ADD COLUMN ActivityLogId INTEGER");	
	   }
	   if(!isColumnExist(sqliteDatabase, "Event","CustomEventData" )){
			sqliteDatabase.execSQL("ALTER TABLE Event" + " ADD COLUMN CustomEventData VARCHAR");	
	   }
	}
	
	private void addCommentColumns(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Comment","CommentDTTM" )){
				sqliteDatabase.execSQL("ALTER TABLE Comment" + " ADD COLUMN CommentDTTM TEXT");	
		   }
		   if(!isColumnExist(sqliteDatabase, "Comment","ActivityLogId" )){
			// The cascade removes Comment rows when their ActivityLog row is deleted, but only
			// while SQLite foreign-key enforcement is switched on for the connection. SQLite
			// accepts a REFERENCES clause in ADD COLUMN only because the new column defaults to
			// NULL.
			sqliteDatabase.execSQL("ALTER TABLE Comment" + " ADD COLUMN ActivityLogId INTEGER references ActivityLog(ActivityLogId) on delete cascade");	
		   }
	}
	private void addActivityCodeColumns(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "ActivityCode","ActivityGroup" )){
				sqliteDatabase.execSQL("ALTER TABLE ActivityCode"  + " ADD COLUMN ActivityGroup TEXT");
		   }
		   if(!isColumnExist(sqliteDatabase, "ActivityCode","SystemCreated" )){
				sqliteDatabase.execSQL("ALTER TABLE ActivityCode" + " ADD COLUMN SystemCreated SMALLINT");
		   }	}
	
	private void addCommentSubTypeColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Comment","CommentSubType" )){
				sqliteDatabase.execSQL("ALTER TABLE Comment"  + " ADD COLUMN CommentSubType TEXT");
		   }
	}
	private void addStopIsArrivedColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop","IsArrived" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN IsArrived SMALLINT");
		   }
	}
	private void addStopPhoneNumberColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop","PhoneNumber" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN PhoneNumber TEXT");
		   }
	}
	private void addStopContactColumns(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop","Email" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN Email TEXT");
		   }
		   if(!isColumnExist(sqliteDatabase, "Stop","FaxNumber" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN FaxNumber TEXT");
		   }
		   if(!isColumnExist(sqliteDatabase, "Stop","CompletionStatus" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN CompletionStatus TEXT");
		   }
	}
	private void addLoadPhoneNumberColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Load","PhoneNumber" )){
				sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN PhoneNumber TEXT");
		   }
	}
	private void addEventFunctionColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Event","Function" )){
				sqliteDatabase.execSQL("ALTER TABLE Event"  + " ADD COLUMN Function TEXT");
		   }
	}
	private void addDocumentStatusColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Document","Status" )){
				sqliteDatabase.execSQL("ALTER TABLE Document"  + " ADD COLUMN Status TEXT");
		   }
	}
	private void addStopLandmarkColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Stop","ShipToLandmark" )){
				sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN ShipToLandmark TEXT");
		   }
	}
	private void addLoadReference2Column(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Load","Reference2" )){
				sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN Reference2 TEXT");
		   }
	}
	private void addAppTouCompanyColumns(SQLiteDatabase sqliteDatabase) {
		if(!isColumnExist(sqliteDatabase, "AppTou","CompanyCode" )){
			sqliteDatabase.execSQL("ALTER TABLE AppTou"  + " ADD COLUMN CompanyCode TEXT");
		}
		if(!isColumnExist(sqliteDatabase, "AppTou","CompanyName" )){
			sqliteDatabase.execSQL("ALTER TABLE AppTou"  + " ADD COLUMN CompanyName TEXT");
		}
	}
	private void addDocumentCategoryColumn(SQLiteDatabase sqliteDatabase) {
		   if(!isColumnExist(sqliteDatabase, "Document","DocumentCategory" )){
				sqliteDatabase.execSQL("ALTER TABLE Document"  + " ADD COLUMN DocumentCategory TEXT");
		   }
	}
	private void addLoadDttmColumns(SQLiteDatabase sqliteDatabase) {
		if(!isColumnExist(sqliteDatabase, "Load","RoutePlanStartDTTM" )){
		   sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN RoutePlanStartDTTM INTEGER");
		}
		if(!isColumnExist(sqliteDatabase, "Load","CriticalUpdateDTTM" )){
		   sqliteDatabase.execSQL("ALTER TABLE Load"  + " ADD COLUMN CriticalUpdateDTTM INTEGER");
		 }
		}  
	/**
	 * PlannedETA is a separate column from PlannedLocalETA, which addLoadLocalTimeColumns adds.
	 */
	private void addStopPlannedEtaColumn(SQLiteDatabase sqliteDatabase) {
		if(!isColumnExist(sqliteDatabase, "Stop","PlannedETA" )){
		   sqliteDatabase.execSQL("ALTER TABLE Stop"  + " ADD COLUMN PlannedETA INTEGER");
		   }
    }
	/**
	 * The three insurance columns go onto the Vehicle table, which onUpgrade creates earlier if it
	 * is absent.
	 */
	private void addVehicleInsuranceColumns(SQLiteDatabase sqliteDatabase) {
		if(!isColumnExist(sqliteDatabase, "Vehicle","InsuranceCompany" )){
			sqliteDatabase.execSQL("ALTER TABLE Vehicle"  + " ADD COLUMN InsuranceCompany TEXT");
		}
		if(!isColumnExist(sqliteDatabase, "Vehicle","InsuranceExpiryDate" )){
			sqliteDatabase.execSQL("ALTER TABLE Vehicle"  + " ADD COLUMN InsuranceExpiryDate TEXT");
		}
		if(!isColumnExist(sqliteDatabase, "Vehicle","InsurancePolicy" )){
			sqliteDatabase.execSQL("ALTER TABLE Vehicle"  + " ADD COLUMN InsurancePolicy TEXT");
		}
	}
	/**
	 * Builds the DAO on the first call, passing this helper, and returns the same object on every
	 * later call. The getters below follow the same pattern.
	 */
	public LoadDao getDILoadDao() throws SQLException{
		
		if(diLoadDao == null){
			diLoadDao = new LoadDao(this);
		}
		return diLoadDao;
	}
	
	public StopDao getStopDao() throws SQLException {
		
		if(stopDao == null){
			stopDao = new StopDao(this);
		}
		return stopDao;
	}
	
	public StopDetailDao getStopDetailDao() throws SQLException {
		
		if(stopDetailDao == null){
			stopDetailDao = new StopDetailDao(this);
		}
		return stopDetailDao;
	}
	public EventDao getEventDao() throws SQLException{
		
		if(eventDao == null){
			eventDao = new EventDao(this);
		}
		return eventDao;
	}
	
	public CommentDao getCommentDao() throws SQLException{
		
		if(commentDao == null){
			commentDao = new CommentDao(this);
		}
		return commentDao;
	}
	
	/**
	 * Unlike the other getters, this one comes from the generic getDao lookup rather than a
	 * dedicated DAO class.
	 */
	public Dao<StopDocument, Integer> getStopDocumentDao() throws SQLException{
		if(stopDocumentDao == null){
			stopDocumentDao = getDao(StopDocument.class);
		}
		return stopDocumentDao;
	}
	
	public StopDocumentDao getStopDocDao() throws SQLException {
		if(stopDocDao == null){
			stopDocDao = new StopDocumentDao(this);
		}
		return stopDocDao;
	}
	
	public DocumentDao getDocumentDao() throws SQLException{
		
		if(documentDao == null){
			documentDao = new DocumentDao(this);
		}
		return documentDao;
	}
	
	public DocAnnotationDao getDocAnnotationDao() throws SQLException{
		
		if(docAnnotationDao == null){
			docAnnotationDao = new DocAnnotationDao(this);
		}
		return docAnnotationDao;
	}
	public ApnsMessageDao getApnsMessageDao() throws SQLException {
		if(apnsMessageDao == null){
			apnsMessageDao = new ApnsMessageDao(this);
		}
		return apnsMessageDao;
	}
	
	public ActivityLogDao getActivityLogDao() throws SQLException {
		if(activityLogDao == null){
			activityLogDao = new ActivityLogDao(this);
		}
		return activityLogDao;
	}

	public WorkTypeDao getWorkTypeDao() throws SQLException{
		if(workTypeDao == null){
			workTypeDao = new WorkTypeDao(this);
		}
		return workTypeDao;
	}
	public WorkTypeFormDao getWorkTypeFormDao() throws SQLException {
		if(workTypeFormDao == null){
			workTypeFormDao = new WorkTypeFormDao(this);
		}
		return workTypeFormDao;
	}
	public CustomDataSyncDao getCustomDataSyncDao() throws SQLException {
		if(customDataSyncDao == null){
			customDataSyncDao = new CustomDataSyncDao(this);
		}
		return customDataSyncDao;
	}
	
	public DocumentRefDao getDocumentRefDao() throws SQLException {
		if(documentRefDao == null){
			documentRefDao = new DocumentRefDao(this);
		}
		return documentRefDao;
	}
	
	public DocSignatoriesDao getDocSignatoriesDao() throws SQLException{
		if(docSignatoriesDao == null){
			docSignatoriesDao = new DocSignatoriesDao(this);
		}
		return docSignatoriesDao;
	}
	public AppTouDao getAppTouDao() throws SQLException {
		if(appTouDao == null){
			appTouDao = new AppTouDao(this);
		}
		return appTouDao;
	}
	public VehicleDao getVehicleDao() throws SQLException
	{		if(vehicleDao == null){
			vehicleDao = new VehicleDao(this);
		}
		return vehicleDao;
	}
	@Override
	public Object getTargetObjectForCustomObjectLink(CustomObjectLink customObjectLink){
		
		try{
			// Returns null for a null link, a blank target name, a null target id, an unrecognised
			// target name, or a SQLException, which is logged.
			if(customObjectLink != null){
				if(!AndroidUtility.isValidTrimmedString(customObjectLink.getTargetObject()) || customObjectLink.getTargetObjectId() == null)
					return null;
				
				// The three fixed names match ignoring case, so "stop" resolves like "Stop", and
				// each is looked up by the link's target id in its own table. The COM_ prefix test
				// further down is case-sensitive, so "com_" matches nothing and yields null.
				if("DILoad".equalsIgnoreCase(customObjectLink.getTargetObject()))
					return getDILoadDao().queryForId(customObjectLink.getTargetObjectId());
				else if("Stop".equalsIgnoreCase(customObjectLink.getTargetObject()))
					return getStopDao().queryForId(customObjectLink.getTargetObjectId());
				else if("StopDetail".equalsIgnoreCase(customObjectLink.getTargetObject()))
					return getStopDetailDao().queryForId(customObjectLink.getTargetObjectId());
				else if(customObjectLink.getTargetObject()!=null && customObjectLink.getTargetObject().startsWith("COM_")){
					// custom object targets carry a "COM_" prefix before the object definition id;
					// the row itself is found by getTargetObjectId
					return getCustomObjectDataDao().queryForId(customObjectLink.getTargetObjectId());
				}
			}
		}catch(SQLException e){
			log.error("Exception occured while getting targetObject For customObjectLink:"+customObjectLink);
		}
		return null;
	}
	
	/**
	 * Always returns a set, never null, and the set is empty when nothing matches. On a
	 * SQLException it returns whatever was added before the failure. Other exceptions, such as the
	 * one from a null customObjectData, are not caught here.
	 */
	public Set<Document>  getActiveDocuments(CustomObjectData customObjectData,String companyCode){

		Set<Document> documents = new HashSet<Document>();
		try{
			addActiveDocuments(customObjectData, companyCode, documents);

		}catch(SQLException e){
			log.error("Error while getting activeDocuments for customObjectData:"+customObjectData);
		}

		return documents;
	}
	
	/**
	 * Finds the reference rows for the object's type and id under the given company, then adds
	 * each reference's active documents to the caller's set. If two references lead to equal
	 * documents, the set keeps one, as judged by Document's equals and hashCode.
	 */
	private void addActiveDocuments(CustomObjectData customObjectData,String companyCode,Set<Document> documents) throws SQLException{
		List<DocumentRef> documentRefs = getDocumentRefDao().findByCompanyRefObjectTypeAndId(companyCode,customObjectData.getCustomTargetObjectType(),customObjectData.getObjectId());
		if(documentRefs != null && documentRefs.size() > 0){
			for(DocumentRef documentRef: documentRefs){
				List<Document> documentList = getDocumentDao().findActiveByReference(documentRef.getDocumentRef());
				if(documentList != null && documentList.size() > 0)
					documents.addAll(documentList);
			}
		}
	}
	
	/**
	 * Returns true once the lookup and every update have finished, including when nothing matched.
	 * Any exception returns false, and updates saved before it stay saved because no transaction
	 * wraps them.
	 */
	public boolean  deleteDocumentsForObjectData(CustomObjectData customObjectData,String companyCode){

		boolean success = false;
		try{
			Set<Document> activeDocuments = new HashSet<Document>();
			addActiveDocuments(customObjectData, companyCode, activeDocuments);
			if(activeDocuments != null){
				for(Document document: activeDocuments){
					
					// "99" marks the document as deleted
					document.setStatus("99");
					getDocumentDao().update(document);
				}
			}
			success = true;
		}catch(Exception e){
			log.error("Exception while deleting all documents related Objectdata.",e);
		}
		
		return success;
	}
	// rename the table, recreate it from the entity class and copy the old rows back
	private void migrateTable(String tableName, SQLiteDatabase sqliteDatabase, ConnectionSource connSrc,Class tableClass) {
		
		// Records whether the original rows now live only in the _TEMP table, which decides
		// whether the catch must move them back.
		boolean renamed = false;
		try {
			 log.info("Renaming Table....!" + tableName);
		     // For the Stop table, the old rows move to Stop_TEMP, which frees the name for the
		     // new table.
		     sqliteDatabase.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tableName + "_TEMP" );
		     renamed = true;
		     log.info("Creating Table ....!" + tableName );
		     // Builds the new table from the entity class's current fields.
		     TableUtils.createTableIfNotExists(connSrc, tableClass);
		     log.info("Copying Value To..!" + tableName + " From " + tableName + "_TEMP"   );
		     // SELECT * copies columns by position, so the new table needs the same number of
		     // columns as the old one, in a compatible order. Otherwise the insert fails and the
		     // catch puts the old table back.
		     sqliteDatabase.execSQL("INSERT INTO " + tableName + " SELECT * FROM " + tableName + "_TEMP");
		     log.info("Dropping The Temp Table.." + tableName + "_TEMP" );
		     sqliteDatabase.execSQL("DROP TABLE " + tableName + "_TEMP");
		} catch (Exception e) {
			log.info("DIDatabaseHelper.columnTypeMigration.exception" + e.toString());
			// If the failure came after the rename, the new table is dropped along with any rows
			// already copied, and the _TEMP table gets its old name back. If the rename itself
			// failed, the original table was never touched.
			if(renamed){
				// put the original table back so its rows stay in place
				try {
					sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
					sqliteDatabase.execSQL("ALTER TABLE " + tableName + "_TEMP RENAME TO " + tableName);
				} catch (Exception restoreException) {
					// A failure while restoring is only logged, which can leave the rows in the
					// _TEMP table with no table under the original name.
					log.info("DIDatabaseHelper.columnTypeMigration.restore.exception" + restoreException.toString());
				}
			}
		}
		
		
	}
}
