/*
 * Persists loads received as app XML into the local ORMLite database and answers queries about
 * stored loads. saveLoad is the main path: it reconciles the incoming load and stop statuses
 * against stored rows and writes the load. It then writes the load's comments, documents,
 * signatories, annotations, custom attributes and extended entities, repeats those steps for each
 * stop, and finally replaces the company's exception reason codes. Private helpers do the
 * per-document, per-attribute and per-entity work, and every write goes through DAOs reached from
 * the shared database helper. purgeLoadData removes a load's files and rows in dependency order,
 * and the finder methods run status-filtered queries against the Load table.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeDef;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeVal;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.android.libs.appscoredb.domain.ReasonCode;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Comment;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.DocAnnotation;
import com.priralor.di.android.domain.DocSignatories;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.DocumentRef;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDetail;
import com.priralor.di.android.domain.StopDocument;
import com.priralor.di.android.domain.WorkType;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.AppExceptionReasonType;
import com.priralor.di.app.xml.DIAppDocuments;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.di.app.xml.DIAppStopDetail;
import com.priralor.di.app.xml.DIWorkTypeDefinition;
import com.priralor.mdm.iosagent.xml.AppDocAnnotation;
import com.priralor.mdm.iosagent.xml.AppDocSignatory;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.mdm.iosagent.xml.info.Entity;
import com.priralor.mdm.iosagent.xml.info.EntityRow;
import com.priralor.mdm.iosagent.xml.info.EntityRowDocument;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DAO for DILoad rows keyed by a String load id; queryBuilder, queryForId, createOrUpdate and
 * queryRawValue are inherited, and getDatabaseHelper reaches every other DAO this class writes
 * through.
 */
public class LoadDao extends BaseAppDao<DILoad, String>
{
    private static Logger log = LoggerFactory.getLogger(LoadDao.class);

	/**
	 * Binds this DAO to the DILoad entity on the given helper; any SQLException from the base
	 * constructor propagates to the caller.
	 */
	protected LoadDao(DeliverItDatabaseHelper connectionSource) throws SQLException
    {
        super(DILoad.class, connectionSource);
    }
	
	/**
	 * Synchronized, so two saves through this DAO cannot interleave their delete-then-recreate
	 * steps on comments, documents and reason codes. forceStatusUpdate only affects stops: when
	 * true, a stored stop status higher than the incoming one is kept; when false, it is kept only
	 * if it exceeds 50. Statuses are compared as integers, so a non-numeric status makes
	 * Integer.parseInt throw NumberFormatException out of this method.
	 */
	public synchronized void saveLoad(DIAppLoad diAppLoad ,Context context , boolean forceStatusUpdate) throws SQLException{
		
		// Reads the stored load before it is overwritten, so its status, arrived and departed
		// values can be carried over into the incoming header.
		DILoad dboLoad = getDatabaseHelper().getDILoadDao().queryForId(diAppLoad.getLoadHeader().getLoadId());
		
		// A stored status of "45" is never carried over, so for that case the incoming status
		// always wins.
		if (dboLoad != null && !"45".equalsIgnoreCase(dboLoad.getStatus())) {
			int dbStatus = Integer.parseInt(dboLoad.getStatus());
			if( dbStatus > Integer.parseInt(diAppLoad.getLoadHeader().getStatus())) {
				// Keeps the stored status unless the stored one is 38 or 30 and the incoming one
				// is "35". Example: stored 40, incoming 35 makes the condition true, so 40 is
				// kept; stored 38, incoming 35 makes it false, so 35 is saved even though it is
				// lower.
				if (!(38 == dbStatus || 
						30 == dbStatus) || 
						!"35".equalsIgnoreCase(diAppLoad.getLoadHeader().getStatus())) {
					diAppLoad.getLoadHeader().setStatus(dboLoad.getStatus());
				}
				
				// Arrival and departure flags are restored only when the application tracks them,
				// and only in the branch where the stored status is higher.
				if ( DeliverItApplication.getInstance().getTrackLoadArrivalDeparture() ) {
					diAppLoad.getLoadHeader().setArrived(dboLoad.getArrived()) ;
					diAppLoad.getLoadHeader().setDeparted(dboLoad.getDeparted()) ;					
				}
			}
		}
		
		String loggedUserName = getStoredUserName(context);
		// The row written is built from the possibly adjusted incoming header, so any stored field
		// not carried over above is replaced.
		dboLoad = DILoad.createLoad(diAppLoad , true);
		dboLoad.setUserName(loggedUserName);
		createOrUpdate(dboLoad);
		
		log.info("Created Or Updated Load Id in database:"+ dboLoad.getLoadId() + ", And Load Status:" + dboLoad.getStatus());
		
		// replace the stored load comments
		if (diAppLoad.getLoadHeader().getComments() != null && diAppLoad.getLoadHeader().getComments().size() > 0) {
			// Load comments are replaced only when the incoming header has some; an empty or
			// missing list leaves the stored comments untouched, unlike stop comments below, which
			// are always cleared first.
			List<Comment> dbcomments = getDatabaseHelper().getCommentDao().findByLoad(dboLoad);
			getDatabaseHelper().getCommentDao().delete(dbcomments);
			List<Comment> loadComments = Comment.createCommentList(
					diAppLoad.getLoadHeader().getComments(), dboLoad, null);
			for (Comment comment : loadComments) {
				getDatabaseHelper().getCommentDao().createOrUpdate(comment);
			}
		}
		
		// Captured before the incoming documents are written, so the obsolete check after the loop
		// compares the previous load-level documents against the new references.
		List<Document> oldDocumentList = getDatabaseHelper().getDocumentDao().findByStopAndLoad(null , dboLoad.getLoadId().toString() );
		// Collects every incoming reference; stored documents whose reference is missing from this
		// set are candidates for deletion after the loop.
		Set<String> set = new HashSet<String>();
		if (diAppLoad.getLoadHeader().getDocuments() != null) {
			for (DIAppDocuments documents  : diAppLoad.getLoadHeader().getDocuments()) {
				set.add(documents.getReference());
				
				// Reloads the load's fields from its database row before each document is built
				// from it.
				getDatabaseHelper().getDILoadDao().refresh(dboLoad);
				
				Document documentDetail = Document.createDocumentDetail(
						documents, dboLoad);
				
				// Existing documents are matched by file GUID within this load with a null stop,
				// so the same GUID at stop level is a separate row.
				Document checkDocumentExist = getDatabaseHelper().getDocumentDao().findByFileGuidStopAndLoad(
						documentDetail.getFileGUID() ,null, dboLoad.getLoadId());
				
				if ( checkDocumentExist == null ) {
					getDatabaseHelper().getDocumentDao()
							.createOrUpdate(documentDetail);
				} else {
					// Keeps the stored id so the update hits the same row, and keeps the
					// processed, visited and reference-document values so a resend does not reset
					// them.
					documentDetail.setDocumentId(checkDocumentExist
							.getDocumentId());
					documentDetail.setIsProcessed(checkDocumentExist
							.getIsProcessed());
					documentDetail.setIsVisited(checkDocumentExist
							.getIsVisited());
					documentDetail.setRefDocumentId(checkDocumentExist.getRefDocumentId());
					getDatabaseHelper().getDocumentDao().update(documentDetail);
				}
				
				log.info("Load Document Id:"+ documentDetail.getDocumentId()+ " && Document Ext type:"+ documentDetail.getDocumentExtType());
				
				List<AppDocSignatory> docSignatoryList = documents.getDocSignatories();

				// signatories only for captured or downloaded PDFs that are not pre-signed copies
				if((documentDetail.getDispositionType().equals("11")
							|| documentDetail.getDispositionType().equals("01"))
						&& documentDetail.getDocumentExtType().equalsIgnoreCase("pdf")
						&& documentDetail.getRefDocumentId()== null){
					getDatabaseHelper().getDocumentDao().update(documentDetail);
					if(docSignatoryList != null && docSignatoryList.size() > 0)
						saveDocSignatories(docSignatoryList, documentDetail);
				}
				
				// The StopDocument row is written for every incoming document, whether or not the
				// Document row already existed.
				StopDocument stopdocumentdetail = StopDocument
						.createDocumentDetail(documents, dboLoad);

				getDatabaseHelper().getStopDocumentDao().createOrUpdate(
						stopdocumentdetail);

				if (documents.getAnnotations() != null) {
					// Stored load-level annotations for this document are deleted first, so the
					// incoming list fully replaces them; a null list leaves stored annotations as
					// they are, while an empty list only deletes.
					getDatabaseHelper().getDocAnnotationDao().deleteByDocumentStopAndLoad(documentDetail, null , dboLoad);
					
					for (AppDocAnnotation appDocAnnotation : documents
							.getAnnotations()) {
						DocAnnotation documentAnnotation = DocAnnotation
								.createDocumentAnnotation(appDocAnnotation,
										documentDetail, dboLoad);
						// create annotation
						Dao.CreateOrUpdateStatus createOrUpdate = getDatabaseHelper()
								.getDocAnnotationDao().createOrUpdate(
										documentAnnotation);
						log.info("Annotation added:"
								+ createOrUpdate.getNumLinesChanged());
					}
				}
			}
		}
		
		
		// A stored document is removed only if it has a reference, that reference was not sent
		// this time, and its disposition type is not "11". Example: stored references A, B and C
		// with incoming A and C; B is deleted if its type is "01" but kept if its type is "11".
		List<Document> deleteDocumentList = new ArrayList<Document>();
		for (Document document : oldDocumentList) {
			if (document.getReference() != null && 
					!set.contains(document.getReference()) && 
					!document.getDispositionType().equals("11")) {
				deleteDocumentList.add(document);
			}
		}
		
		if(deleteDocumentList != null && deleteDocumentList.size() != 0){
			log.info("obsoleteDocuments size:"+deleteDocumentList.size());
			deleteObsoleteDocuments(deleteDocumentList,context,dboLoad.getLoadId());
		}
		else{
			log.info("No obsolete documents.");
		}
		
		/*
		 * Save Custom Attributes for Load
		 */
		saveCustomAttributes(diAppLoad.getLoadHeader().getCustomAttributes(), dboLoad, "Load", diAppLoad.getLoadHeader().getCompanyCode());
		
		// Load entities are linked under the target type "DILoad" with the incoming load id;
		// saveEntities first drops every existing link for that pair.
		saveEntities(context, dboLoad, diAppLoad.getExtendedEntities(),  "DILoad" , diAppLoad.getLoadHeader().getLoadId());
		
		List<DIAppStop> diAppStops = diAppLoad.getStops();

		// Each stop goes through the same sequence as the load: status reconciliation, work type,
		// details, comments, documents, custom attributes, entities, then rider status.
		for (DIAppStop appStop : diAppStops) {
			
			Stop stop = Stop.createStop(appStop, dboLoad , true);
			
			stop.setUserName(loggedUserName);
			
			// keep status, arrived flag and completion status when the app is ahead of the portal
			Stop dbStop = getDatabaseHelper().getStopDao().queryForId(appStop.getStopId());

			// Stored stop values win only when the stored status is numerically higher. Example
			// without forcing: stored 60, incoming 40 keeps 60 with its arrived flag and
			// completion status, while stored 45, incoming 40 saves 40. With forcing, stored 45
			// would be kept too.
			if(null != dbStop){
				int dbStatus = Integer.parseInt(dbStop.getStatus());
				if(dbStatus > Integer.parseInt(appStop.getStatus())){
					if(!forceStatusUpdate && dbStatus > 50){	
						stop.setStatus(dbStop.getStatus());
						stop.setArrived(dbStop.getArrived()) ;
						stop.setCompletionStatus(dbStop.getCompletionStatus()) ;
					} else if ( forceStatusUpdate ) {
						stop.setStatus(dbStop.getStatus());
						stop.setArrived(dbStop.getArrived());
						stop.setCompletionStatus(dbStop.getCompletionStatus());
					}
					
					log.info("Updating Status for StopId - "+appStop.getStopId()+" Status From Portal is : "+appStop.getStatus()+" Status in App Db is :"+ dbStop.getStatus());
				}
			}
			// applyStopWorkType sets the work type from the incoming definition or clears it when
			// none is sent; if it ends up null, a stored stop's work type is restored, so for a
			// stop already in the database a missing definition does not remove its saved work
			// type.
			Stop workTypeNotNullStop = applyStopWorkType(appStop, stop);
			if(workTypeNotNullStop.getWorkTypeId() == null && dbStop != null){
				workTypeNotNullStop.setWorkTypeId(dbStop.getWorkTypeId());
			}
			
			getDatabaseHelper().getStopDao().createOrUpdate(workTypeNotNullStop);
			
			log.info("Stop Id:" + appStop.getStopId());
			
			// Details are created or updated one by one; stored details absent from the incoming
			// list are not removed here.
			if (appStop.getStopDetails() != null && appStop.getStopDetails().size() > 0) {
				for (DIAppStopDetail stopDetail : appStop.getStopDetails()) {
					StopDetail stopDetailToInsert = StopDetail
							.createStopDetail(stopDetail, workTypeNotNullStop);
					getDatabaseHelper().getStopDetailDao().createOrUpdate(
							stopDetailToInsert);
				}
			}
			
			// Stop comments are always cleared, so a stop sent without comments ends up with none
			// stored.
			List<Comment> dbcomments = getDatabaseHelper()
					.getCommentDao().findByStop(workTypeNotNullStop);
			getDatabaseHelper().getCommentDao().delete(dbcomments);
			if (appStop.getComments() != null && appStop.getComments().size() > 0) {
				// get all the comments of stop
				List<Comment> stopComments = Comment
						.createCommentList(appStop.getComments(), null,
								workTypeNotNullStop);
				for (Comment comment : stopComments) {
					getDatabaseHelper().getCommentDao().createOrUpdate(comment);
				}
			}
			
			// Stop not arrived and without events: remove its documents
			List<Event> events = getDatabaseHelper().getEventDao().findByStopId(appStop.getStopId());
			// The check uses the stop as just saved: no events recorded locally, arrived false,
			// and status "00" or "40". Its stored documents are then deleted before the incoming
			// ones are written, so those are recreated from the incoming data.
			if (( events == null || events.size() == 0 ) && 
					( workTypeNotNullStop.getArrived() == false && 
							( workTypeNotNullStop.getStatus().equalsIgnoreCase("00") ||
							workTypeNotNullStop.getStatus().equalsIgnoreCase("40") ) 
					)
				) {
				// delete documents..
				deleteNonArrivalDocuments(workTypeNotNullStop , dboLoad);
			}
			
			if (appStop.getDocuments() != null ) {
				
				for (DIAppDocuments documents  : appStop.getDocuments()) {
					getDatabaseHelper().getStopDao().refresh(workTypeNotNullStop);
					Document stopDocumentDetail = Document.createDocumentDetail(
							documents, workTypeNotNullStop);
					
					// Matched by file GUID within this stop and load. Unlike the load branch, only
					// the document id is kept from the stored row, so processed, visited and
					// reference values come from the incoming data.
					Document chechDocumentExist = getDatabaseHelper()
							.getDocumentDao().findByFileGuidStopAndLoad(
									stopDocumentDetail.getFileGUID(),
									workTypeNotNullStop.getStopId(),
									dboLoad.getLoadId());
					
					if (chechDocumentExist == null) {
						getDatabaseHelper().getDocumentDao()
								.createOrUpdate(stopDocumentDetail);
					} else {
						stopDocumentDetail.setDocumentId(chechDocumentExist
								.getDocumentId());
						getDatabaseHelper().getDocumentDao().update(stopDocumentDetail);
					}
					
					log.info("Document Id:"
							+ stopDocumentDetail.getDocumentId()
							+ " && Document Ext type:"
							+ stopDocumentDetail.getDocumentExtType());
					
					List<AppDocSignatory> docSignatoryList = documents.getDocSignatories();

					// signatories only for captured or downloaded PDFs that are not pre-signed copies
					if((stopDocumentDetail.getDispositionType().equals("11")
							|| stopDocumentDetail.getDispositionType().equals("01"))
								&& stopDocumentDetail.getDocumentExtType().equalsIgnoreCase("pdf")
				       		  && stopDocumentDetail.getRefDocumentId()== null){
						getDatabaseHelper().getDocumentDao().update(stopDocumentDetail);
						if(docSignatoryList!=null && docSignatoryList.size()>0)
							saveDocSignatories(docSignatoryList, stopDocumentDetail);
                    }
					
					// Reloads the document from its row before the StopDocument for it is built.
					getDatabaseHelper().getDocumentDao().refresh(stopDocumentDetail);
					StopDocument stopdocumentdetail = StopDocument
							.createDocumentDetail(documents, workTypeNotNullStop);
					getDatabaseHelper().getStopDocumentDao().createOrUpdate(
							stopdocumentdetail);
					if (documents.getAnnotations() != null) {
						
						// Stop-level annotations for the document are replaced, with the same
						// null-versus-empty rule as at load level.
						getDatabaseHelper().getDocAnnotationDao().deleteByDocumentStopAndLoad(stopDocumentDetail, workTypeNotNullStop , dboLoad);
						
						for (AppDocAnnotation appDocAnnotation : documents
								.getAnnotations()) {
							DocAnnotation documentAnnotation = DocAnnotation
									.createDocumentAnnotation(appDocAnnotation,
											stopDocumentDetail,
											workTypeNotNullStop);
							// create annotation
							Dao.CreateOrUpdateStatus createOrUpdate = getDatabaseHelper()
									.getDocAnnotationDao().createOrUpdate(
											documentAnnotation);
							if (log.isDebugEnabled()) {
								log.debug("Stop doc Annotation added:"
										+ createOrUpdate.getNumLinesChanged());
							}
						}
					}
				}
			}
			
			/*
			 * Save Custom Attributes
			 */
			saveCustomAttributes(appStop.getCustomAttributes(), workTypeNotNullStop, "Stop", appStop.getCompanyCode());
			
			// Stop entities are linked under the target type "Stop" with the stop id.
			saveEntities(context, workTypeNotNullStop, appStop.getExtendedEntities(),  "Stop" , appStop.getStopId());
			
			// Runs after the stop is saved; the header status it copies may already have been
			// replaced by the stored load status above.
			updateRiderInfoStatus(workTypeNotNullStop , diAppLoad) ;
		}
		
		// Falls back to the assigning company when the load has no company code; the same code
		// keys both the delete and the inserts below.
		String custCompCode = diAppLoad.getLoadHeader().getCompanyCode() != null ? diAppLoad
				.getLoadHeader().getCompanyCode() : diAppLoad.getLoadHeader().getAssignedByCompanyCode();
		List<ReasonCode> reasonCodeList = getDatabaseHelper().getReasonCodeDao().getExceptionsReasonCodesByObjectType(
				"Company", custCompCode);
		// All of this company's exception reason codes are deleted even when the incoming list is
		// null or empty, so a load sent without exceptions clears them.
		getDatabaseHelper().getReasonCodeDao().delete(reasonCodeList);
		if (diAppLoad.getExceptions() != null
				&& diAppLoad.getExceptions().size() > 0) {

			for (AppExceptionReasonType appExceptionRCType : diAppLoad.getExceptions()) {
				ReasonCode exCodeApp = new ReasonCode();

				exCodeApp.setCode(appExceptionRCType.getCode());
				exCodeApp.setCodeValue(appExceptionRCType.getValue());
				exCodeApp.setLocale(appExceptionRCType.getLocale());

				// A missing type defaults to "StopDetail".
				if (appExceptionRCType.getType() == null) {
					exCodeApp.setType("StopDetail");
				} else {
					exCodeApp.setType(appExceptionRCType.getType());
				}

				exCodeApp.setObjectType("Company");
				// The object value is the same code used for the delete above, so a later save
				// replaces these codes.
				exCodeApp.setObjectValue(custCompCode);

				getDatabaseHelper().getReasonCodeDao().create(exCodeApp);
			}

		} else {
			log.info("Load getExceptions are NULL.");
		}
		log.info("saveLoadAndDependentObjects : end of save method");
	}
	
	
	
	/**
	 * Removes files and re-points references, then deletes the rows. The two phases have separate
	 * catches: a failure in the file and reference loop stops that loop for the remaining
	 * documents, but the row delete below still runs for the whole list.
	 */
	private void deleteObsoleteDocuments(List<Document> obsoleteDocuments, Context context, String loadId) {
		
		if (log.isDebugEnabled()) {
			log.debug("obsoleteDocuments list:" + obsoleteDocuments);
		}
		//Delete Document File
		try {
			for (Document document : obsoleteDocuments) {

				if (log.isDebugEnabled()) {
					log.debug("Deleting document file:" + document);
				}

				// The container is chosen from the disposition type; see getDocumentFile.
				File file = getDocumentFile(document, context);

				if (file != null) {
					file.delete();
				}

				// Point each referencing document at itself and remember the lowest document id
				List<Document> docList = getDatabaseHelper().getDocumentDao().
						findByRefDocumentIdAndLoad(document.getDocumentId(), loadId);
				Integer tempDocRefVal = null;
				for (Document document1 : docList) {
					document1.setRefDocumentId(document1.getDocumentId());
					
					if ( tempDocRefVal == null ) {
						tempDocRefVal = document1.getRefDocumentId(); 
					} else if ( tempDocRefVal > document1.getDocumentId() ) {
						tempDocRefVal = document1.getDocumentId() ;
					}
					getDatabaseHelper().getDocumentDao().update(document1);
				}
				
				// Update the stop documents' reference
				List<StopDocument> commDocList = getDatabaseHelper().getStopDocDao().
																getUnlinkedDocuments(document.getDocumentId(), loadId);
				for (StopDocument stopDocument : commDocList) {
					stopDocument.setRefDocumentId(tempDocRefVal);
					getDatabaseHelper().getStopDocDao().update(stopDocument);
				}
			}
		} catch (Exception e) {
			log.error("Exception occured while deleting document file.", e);
		}
		
		try {
			// Deletes every row in the list in one call, including rows whose file or reference
			// step failed.
			getDatabaseHelper().getDocumentDao().delete(obsoleteDocuments);
		} catch (SQLException e) {
			log.error("Exception occured while deleting document record.", e);
		}
	}
	
	/**
	 * Disposition type "11", compared ignoring case, maps to the "captureddocs" container and any
	 * other value to "downloads/didocs"; the caller checks the result for null.
	 */
	private File getDocumentFile(Document document, Context context) {
		String refFileName = AndroidUtility.getDocumentFileName(document);
		
		String containerName;
		if (document.getDispositionType().equalsIgnoreCase("11") == true)
			containerName = "captureddocs";
		else
			containerName = "downloads/didocs";

		return AbstractDIActivity.getAppFile(context, containerName, refFileName, false);
	}
	
	@SneakyThrows
	public List<DILoad> findAvailableLoads() { 

		return queryBuilder().
				where().
					eq("LoadAvailable", true).
					and().
					eq("Status", "40").
				query();
	}
	
	/**
	 * Only the LoadId column is selected, so the returned DILoad objects carry just their ids,
	 * which are copied into a list presized to the result count. Loads match when Status is "90"
	 * or "99".
	 */
	@SneakyThrows
	public List<String> findCompletedLoadIds() {
		List<DILoad> result = queryBuilder().
				selectColumns("LoadId"). 
				where().
					eq("Status", "90").
					or().
					eq("Status", "99").
				query();

		List<String> completedLoadIds = new ArrayList<String>(result.size());
		for (DILoad load : result) {
			completedLoadIds.add(load.getLoadId());
		}
		
		return completedLoadIds; 
	}
	 
	
	/**
	 * Ids of loads whose Status is neither "90" nor "99", selecting only the LoadId column; in SQL
	 * a row with a null Status matches neither ne clause, so it is left out of both this list and
	 * findCompletedLoadIds.
	 */
	@SneakyThrows
	public List<String> findActiveLoadIds() {
		List<DILoad> result = queryBuilder().
				selectColumns("LoadId"). 
				where().
					ne("Status", "90").
					and().
					ne("Status", "99").
				query();

		List<String> completedLoadIds = new ArrayList<String>(result.size());
		for (DILoad load : result) {
			completedLoadIds.add(load.getLoadId());
		}
		
		return completedLoadIds; 
	}
	
	/**
	 * Ids of loads whose Status equals the given value, selecting only the LoadId column and
	 * keeping query order.
	 */
	@SneakyThrows
	public List<String> findLoadIdsByStatus(String status) {
		List<DILoad> result = queryBuilder().
				selectColumns("LoadId"). 
				where().
					eq("Status", status).
				query();

		List<String> loadIds = new ArrayList<String>(result.size());
		for (DILoad load : result) {
			loadIds.add(load.getLoadId());
		}
		
		return loadIds; 
		
	}
	
	/**
	 * Counts Load rows with Status "40", the given user name and AssignedByCompanyCode; values are
	 * bound as parameters rather than concatenated into the SQL.
	 */
	public boolean hasLoadForUserAndCompany(String userName, String companyCode) throws SQLException {
		String query = "SELECT COUNT(*) FROM Load WHERE Status= ? AND UserName = ? AND AssignedByCompanyCode = ? ";
		long count = queryRawValue(query, "40", userName, companyCode);
		return count > 0;
	}
	
	/**
	 * Returns false without querying when the user name fails AndroidUtility.isValidString;
	 * otherwise true if at least one Status "40" row belongs to the user.
	 */
	public boolean hasAvailableLoadForUser(String userName) throws SQLException {
		boolean hasLoad = false;
		if (AndroidUtility.isValidString(userName)) {
			String query = "SELECT COUNT(*) FROM Load WHERE Status= ? AND UserName = ?";
			long count = queryRawValue(query, "40", userName);
			hasLoad = count > 0;			
		}
		return hasLoad;
	}
	
	/**
	 * Runs one queryForId per id and keeps input order. Every id must exist, since queryForId
	 * returns null for a missing row and getLoadNbr is then called on it.
	 */
	public ArrayList<String> findCompletedLoadNumbers(ArrayList<String> completedLoadIds)
			throws SQLException {
		log.info("Completed LoadIds: in findCompletedLoadNbrs"
				+ completedLoadIds.toString());
		ArrayList<String> completedLoadNbrs = new ArrayList<String>();
		for (String completedLoadId : completedLoadIds) {
			DILoad load = queryForId(completedLoadId);
			completedLoadNbrs.add(load.getLoadNbr());
			log.info("Completed Load Number:" + load.getLoadNbr());
		}
		return completedLoadNbrs;
	}
	
	/**
	 * Same per-id lookup as findCompletedLoadNumbers, collecting getMasterBol values instead.
	 */
	public ArrayList<String> findCompletedLoadMasterBols(
			ArrayList<String> completedLoadIds) throws SQLException {
		log.info("Completed LoadIds: in findCompletedLoadNbrs"
				+ completedLoadIds.toString());
		ArrayList<String> completedLoadMasterBols = new ArrayList<String>();
		for (String completedLoadId : completedLoadIds) {
			DILoad load = queryForId(completedLoadId);
			completedLoadMasterBols.add(load.getMasterBol());
			log.info("Completed Load Number:" + load.getMasterBol());
		}
		return completedLoadMasterBols;
	}
	
	/**
	 * Reads the user name from the private "DI_PREFS" preferences (mode 0); returns null when the
	 * key is absent, and saveLoad stores that value as the user name on the load and its stops.
	 */
	public String getStoredUserName(Context context) {
		String userName = null;
		SharedPreferences pref = context.getSharedPreferences(
				"DI_PREFS", 0);
		if (pref.contains("userName")) {
			userName = pref.getString("userName", null);
		}
		return userName;
	}
	
	/**
	 * Resolves the stop's work type and returns the same Stop it was given. A stored work type is
	 * updated, and its forms synced, only when its UpdatedDTTM differs from the incoming one; an
	 * unknown id creates the work type and its forms under the stop's company code. Any exception
	 * is logged, and the stop is returned with whatever work type it had at that point.
	 */
	public Stop applyStopWorkType(DIAppStop appStop, Stop stop) {
		try {
			DIWorkTypeDefinition workType = appStop.getWorktypeDef();
			if (workType != null) {
				Integer workTypeId = workType.getWorktypeId();
				WorkType workTypeApp = getDatabaseHelper()
						.getWorkTypeDao().queryForId(workTypeId);
					if (workTypeApp != null) {
						log.info("WorkType already exists");
						// Identical timestamps skip both the update and the form sync.
						if (!workTypeApp.getUpdatedDTTM().equals(workType.getUpdatedDTTM())) {
							log.info("Updating workType");
							workTypeApp.updateWorkType(workType);
							// update workType
							getDatabaseHelper().getWorkTypeDao()
									.update(workTypeApp);
							getDatabaseHelper().getWorkTypeFormDao()
									.syncForms(workTypeApp,
											workType);
						}else {
							log.info("WorkType is already updated");
						}
					}else {
						log.info("Creating new WorkType.");
						workTypeApp = WorkType.createWorkType(
								appStop.getCompanyCode(), workType);
						// insert workType
						getDatabaseHelper().getWorkTypeDao()
								.create(workTypeApp);
						getDatabaseHelper().getWorkTypeFormDao()
								.createForms(workTypeApp, workType);
					}
					stop.setWorkTypeId(workTypeApp);
				} else {
					log.info("No WorkType for this stop/WorkType removed from this stop");
					// saveLoad undoes this clearing for stops already in the database by restoring
					// their stored work type.
					stop.setWorkTypeId(null);
				}
			}catch (Exception e) {
				log.error("Exception while setting WorkType" , e);
			}
			
			return stop;
		}
	
	/**
	 * Deletes in dependency order: document files and signatories, document rows, object
	 * references of stop documents, stop document rows, then the load row. Stop documents are read
	 * before their rows are deleted because their ids are needed to find the ObjectRef rows.
	 */
	public void purgeLoadData(Context context, String loadId)
			throws SQLException {
		log.info("Purging Load data for LoadId:" + loadId);

		// Files and signatories are handled only for documents returned by the linkable query with
		// a null stop argument.
		List<Document> docList = getDatabaseHelper().getDocumentDao().findLinkableByStopAndLoad(null,
				loadId.toString());
		if (docList != null) {
			for (Document iterator : docList) {
				// Looks first in the disposition-based container, then falls back to the "encrypt"
				// container; a file found in neither is only logged.
				File file = AbstractDIActivity.getAppFile(
						context,
						iterator.getDispositionType().equalsIgnoreCase(
								"11") ? "captureddocs"
								: "downloads/didocs",
						AndroidUtility.getDocumentFileName(iterator), false);
				if (file != null && file.exists()) {
					boolean delete = file.delete();
					log.info("Load/Stop Document Deleted:" + delete);
				} else {
					file = AbstractDIActivity.getAppFile(context,
							"encrypt",
							AndroidUtility.getDocumentFileName(iterator), false);
					if (file != null && file.exists()) {
						boolean delete = file.delete();
						log.info("Load/Stop Document Deleted from encrypt folder:"
								+ delete);
					} else {
						log.warn("Load/Stop Document doesn't exist");
					}
				}

				// Signatory rows are looked up by document, so they are removed before the
				// document rows go.
				List<DocSignatories> listDocSignatory = getDatabaseHelper()
						.getDocSignatoriesDao().findByDocument(iterator);

				if (listDocSignatory != null && listDocSignatory.size() > 0) {
					databaseHelper.getDocSignatoriesDao().delete(
							listDocSignatory);
				}
			}

		}
		databaseHelper.getDocumentDao().deleteByLoadId(loadId.toString());

		List<StopDocument> stopDoc = databaseHelper.getStopDocDao().getDocumentsByLoad(loadId);
		if (stopDoc != null && stopDoc.size() > 0) {

			for (StopDocument iterator : stopDoc) {
				// Object references are keyed by parent type "StopDocument" and the stop document
				// id as a string.
				List<ObjectRef> list = getDatabaseHelper().getObjectRefDao().getObjectRefListByParentObjId("StopDocument", String.valueOf(iterator.getStopDocumentId()));
				if(list!=null && list.size()>0){
					getDatabaseHelper().getObjectRefDao().delete(list);
				}
			}
		}

		databaseHelper.getStopDocDao().deleteDocumentsByLoad(loadId.toString());
		databaseHelper.getDILoadDao().deleteById(loadId);
		log.info("Purge complete for LoadId:" + loadId);

	}
	
	/**
	 * Full rows for the user with Status "40"; unlike findAvailableLoads, the LoadAvailable flag
	 * is not checked.
	 */
	@SneakyThrows
	public List<DILoad> findAvailableLoadsForUser(String userName) { 

		return queryBuilder().
				where().
					eq("Status", "40").
					and().
					eq("UserName", userName).
				query();
	}
	
	/**
	 * Looks up a definition by numeric id when the key is a non-blank string, otherwise by object
	 * type, key field and company code. A key that is not an integer makes parseInt throw; that,
	 * like any lookup failure, is swallowed and returns null, so the caller skips the attribute.
	 */
	private CustomAttributeDef findAttributeDef(CustomAttribute customAttribute , String objectType, String companyCode)
	{
		try {
			Integer keyId = null;
			
			if (AndroidUtility.isValidTrimmedString(customAttribute.getKey()) ) {
				keyId = Integer.parseInt(customAttribute.getKey());
			}
			
			CustomAttributeDef attributeDef = null;
			
			if ( keyId != null ) {
				attributeDef = getDatabaseHelper().getCustomAttributeDefDao().queryForId(keyId);
			} else {
				attributeDef = getDatabaseHelper().getCustomAttributeDefDao().queryByObjectTypeFieldNameAndCompanyCode(objectType 
								,customAttribute.getKeyField(), companyCode);
			}
			
			if ( attributeDef != null ) {
				// Reloads the definition from its row so its fields are filled before the caller
				// reads them.
				getDatabaseHelper().getCustomAttributeDefDao().refresh(attributeDef);
			}
			
			return attributeDef;			
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Replaces the custom-object links that target the given load or stop, then writes each entity
	 * row as custom object data with its attribute values, documents, object references and
	 * document references. Entity and attribute keys go through Integer.parseInt outside any
	 * catch, so a non-numeric key propagates a NumberFormatException to saveLoad.
	 */
	private void saveEntities(Context context, Object ownerObj, List<Entity> entities , String sourceObjetType, String sorceObjId) throws SQLException
	{
		// Every link targeting this owner is deleted first, so links from rows no longer sent
		// disappear while the object data rows themselves stay.
		List<CustomObjectLink> objectLinks = getDatabaseHelper().getCustomObjectLinkDao().findSourceObjectIdListByTargetObjectAndId(sourceObjetType, sorceObjId);

		if ((objectLinks != null) && (objectLinks.size() > 0)) {
			getDatabaseHelper().getCustomObjectLinkDao().delete(objectLinks);
		}
		
		if( entities != null ) {
			
			for ( Entity entity : entities ) {
				
				String entityKey = entity.getEntityKey();
				// Skip entities whose custom object master is not found for the company
				CustomObjectMaster cuObjMaster = getDatabaseHelper().getCustomObjectMasterDao()
														.findCustomObjectMastersByIdAndCompanyCode( Integer.parseInt(entityKey)
																						, DeliverItApplication.getInstance().getUserSession().getCompanyCode() );
				
				if ( cuObjMaster == null ) {
					continue;
				}
				
				List<EntityRow> rows = entity.getEntityRows();
				
				if ( rows != null ) {
					for ( EntityRow entityRow : rows ) {
						
						CustomObjectData objectData = getDatabaseHelper().getCustomObjectDataDao().findCustomObjectDataByGuidAndMasterId(entityRow.getEntityGUID(), cuObjMaster);
						
						// New object data starts with status "00"; an existing row matched by GUID
						// and master gets its key value and modified time refreshed and status
						// "90". Timestamps are converted from local time to GMT.
						if ( objectData == null ) {
							objectData = new CustomObjectData();
							objectData.setCustomObjectMasterId(cuObjMaster);
							objectData.setObjectGuid(entityRow.getEntityGUID());
							objectData.setPrimaryKeyValue(entityRow.getKeyAttributeValue());
							objectData.setUserId(DeliverItApplication.getInstance().getUserSession().getUserId());
							objectData.setCreatedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
							objectData.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
							objectData.setStatus("00");
							getDatabaseHelper().getCustomObjectDataDao().create(objectData);
						} else {
							objectData.setPrimaryKeyValue(entityRow.getKeyAttributeValue());
							objectData.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
							objectData.setStatus("90");
							getDatabaseHelper().getCustomObjectDataDao().createOrUpdate(objectData);
						}
						
						// The link's source is the object data id and its target is the owner type
						// and id, matching the delete at the start of this method.
						saveObjectLink(objectData.getObjectId(), sourceObjetType, sorceObjId);
						
						List<CustomAttribute> customAttributes = entityRow.getCustomAttributes();
						
						if ( customAttributes != null ) {
							for (CustomAttribute customAttribute : customAttributes) {
								
								// Definitions are matched by attribute id within this master;
								// attributes without a definition are ignored.
								CustomAttributeDef caDef = getDatabaseHelper().getCustomAttributeDefDao()
																.findCustAttrDefByAttributeIdAndMasterId(Integer.parseInt(customAttribute.getKey()), cuObjMaster.getCustomObjectMasterId());
								
								if ( caDef != null ) {
									CustomAttributeVal customAttributeVal = getDatabaseHelper().getCustomAttributeValDao()
																					.findCustAttrValByAttrDefAndObjId( caDef ,objectData.getObjectId());
									
									// Reuses the value row for this definition and object when one
									// exists, so each resend overwrites it instead of adding
									// another.
									if ( customAttributeVal == null ) {
										customAttributeVal = new CustomAttributeVal();
									}
									customAttributeVal.setObjectId(objectData.getObjectId());
									customAttributeVal.setCustomAttributeDefId(caDef);
									customAttributeVal.setAttributeVal(customAttribute.getKeyValue());
									getDatabaseHelper().getCustomAttributeValDao().createOrUpdate(customAttributeVal);
								}
							}
						}
						
						// Existing documents get their metadata updated; new ones are created and linked to the object data
						List<EntityRowDocument> rowDocuments = entityRow.getDocuments();

						if ( rowDocuments != null ) {
							for ( EntityRowDocument rowDocument : rowDocuments ) {

								// Documents are matched by file GUID and reference alone, not by
								// load or stop.
								Document document = getDatabaseHelper().getDocumentDao().findByFileGuidAndReference(rowDocument.getFileGUID(), rowDocument.getReference());

								if ( document != null ) {
									document.setDescription(rowDocument.getDescription());
									document.setDocumentName(rowDocument.getDocumentName());
									document.setDocumentExtType(rowDocument.getDocumentExtType());
									document.setDocumentType(rowDocument.getDocumentType());
									document.setDispositionType(rowDocument.getDispositionType());
									// Metadata is overwritten, processed and visited flags reset
									// to 0, and status set to "90".
									document.setIsProcessed(0);
									document.setIsVisited(0);
									document.setStatus("90");
									getDatabaseHelper().getDocumentDao().createOrUpdate(document);
								} else {
									Document newDoc = new Document();
									newDoc.setFileGUID(rowDocument.getFileGUID());
									newDoc.setReference(rowDocument.getReference());
									newDoc.setDescription(rowDocument.getDescription());
									newDoc.setDocumentName(rowDocument.getDocumentName());
									newDoc.setDocumentExtType(rowDocument.getDocumentExtType());
									newDoc.setDocumentType(rowDocument.getDocumentType());
									newDoc.setDispositionType(rowDocument.getDispositionType());
									newDoc.setIsProcessed(0);
									newDoc.setIsVisited(0);
									newDoc.setStatus("00");
									// The document id read just below for the ObjectRef is taken
									// after this save.
									getDatabaseHelper().getDocumentDao().createOrUpdate(newDoc);
									
									// Only newly created documents get an ObjectRef; a matched
									// document keeps the references it already has.
									ObjectRef objectRef = new ObjectRef();
									objectRef.setParentObjectType("Document");
									objectRef.setParentObjectTypeID(newDoc.getDocumentId().toString());
									objectRef.setRefObjectType(objectData.getCustomTargetObjectType());
									objectRef.setRefObjectTypeID(objectData.getObjectId().toString());
									getDatabaseHelper().getObjectRefDao().createOrUpdate(objectRef);
								}
								
								// Document references are keyed by session company code, "COM_"
								// plus the master id, the object data id and the document
								// reference.
								DocumentRef docRef = getDatabaseHelper().getDocumentRefDao().findByCompanyRefObjectAndDocumentRef(DeliverItApplication.getInstance().getUserSession().getCompanyCode(),
																			"COM_"+cuObjMaster.getCustomObjectMasterId(), objectData.getObjectId(), rowDocument.getReference());

								// An existing reference only gets its name and modified time
								// updated; coordinates are set only on creation.
								if ( docRef != null ) {
									docRef.setName(rowDocument.getDocumentName());
									docRef.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
								} else {
									docRef = new DocumentRef();
									docRef.setCompanyCode(DeliverItApplication.getInstance().getUserSession().getCompanyCode());
									docRef.setRefObjectType("COM_"+cuObjMaster.getCustomObjectMasterId());
									docRef.setRefObjectId(objectData.getObjectId());
									docRef.setName(rowDocument.getDocumentName());
									docRef.setDocumentRef(rowDocument.getReference());
									docRef.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
									docRef.setCreatedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
									
									// Coordinates come from the load origin or from the stop
									// itself; for any other owner type they stay unset.
									if ( sourceObjetType.equals("DILoad") ) {
										
										docRef.setLatitude(((DILoad)ownerObj).getOriginLatitude());
										docRef.setLongitude(((DILoad)ownerObj).getOriginLongitude());
										
									} else if ( sourceObjetType.equals("Stop") ) {
										
										docRef.setLatitude(((Stop)ownerObj).getLatitude());
										docRef.setLongitude(((Stop)ownerObj).getLongitude());
										
									}
									
								}

								getDatabaseHelper().getDocumentRefDao().createOrUpdate(docRef);
								
							}
						}
						
					}
				}
			}
		}
		
		
		
	}
		
	/**
	 * Despite the parameter names, the first argument is the object data id stored as source, and
	 * the other two identify the load or stop stored as target.
	 */
	private void saveObjectLink(String sourceObjetId, String targetObject,
			String targetObjectId) throws SQLException {
			
			CustomObjectLink customObjectLink = new CustomObjectLink();
			customObjectLink.setSourceObjectId(sourceObjetId);
			customObjectLink.setTargetObject(targetObject);
			customObjectLink.setTargetObjectId(targetObjectId);
			
			getDatabaseHelper().getCustomObjectLinkDao().create(customObjectLink);

	}
	
	/**
	 * Writes one value row per attribute that has a definition, using the attribute's value or,
	 * when that is null, the definition's default. The object id is set only for "Load" or "Stop".
	 * The single catch around the loop means the first failure stops the remaining attributes and
	 * is logged without the exception.
	 */
	private void saveCustomAttributes(List<CustomAttribute> customAttributes,
							Object dbObject , String objectType, String companyCode) {
		if (customAttributes != null) {
			try {
				for (CustomAttribute customAttribute : customAttributes) {
					
					CustomAttributeDef attributeDef = findAttributeDef(customAttribute , objectType , companyCode);
					
					if (attributeDef != null) {
						// A fresh value object is built each time rather than looked up, unlike
						// the value handling in saveEntities.
						CustomAttributeVal customAttVal = new CustomAttributeVal();
						customAttVal.setCustomAttributeDefId(attributeDef);

						if (objectType.equals("Load")) {
							customAttVal.setObjectId(((DILoad) dbObject)
									.getLoadId());
						} else if (objectType.equals("Stop")) {
							customAttVal.setObjectId(((Stop) dbObject)
									.getStopId());
						}
						if (customAttribute.getKeyValue() != null) {
							customAttVal.setAttributeVal(customAttribute
									.getKeyValue());
						} else {
							customAttVal.setAttributeVal(attributeDef
									.getDefaultValue());
						}
						getDatabaseHelper().getCustomAttributeValDao()
								.createOrUpdate(customAttVal);
					}
				}

			} catch (Exception e) {
				log.error("Exception while inserting custom Attributes for:"
						+ objectType);
			}
		}
	}
	
	/**
	 * Upserts one row per signatory, matched by document and signatory name; optional, role and
	 * signed always take the incoming values. A SQLException stops the remaining signatories and
	 * is logged.
	 */
	private void saveDocSignatories(List<AppDocSignatory> docSignatoryList, Document document) {
		
		if (docSignatoryList != null) {
			try {
				for (AppDocSignatory appDocSignatory : docSignatoryList) {
					
					DocSignatories dbDocSignatory = getDatabaseHelper().getDocSignatoriesDao().findByDocumentAndSignatoryName(document, appDocSignatory.getSignatoryName());
					
					if( dbDocSignatory == null ) {
						dbDocSignatory = new DocSignatories();
						dbDocSignatory.setDocumentId(document);
						dbDocSignatory.setSignatoryName(appDocSignatory.getSignatoryName());
						
					}
					dbDocSignatory.setOptional(appDocSignatory.isOptional());
					dbDocSignatory.setRole(appDocSignatory.getRole());
					dbDocSignatory.setSigned(appDocSignatory.isSigned());
					getDatabaseHelper().getDocSignatoriesDao().createOrUpdate(dbDocSignatory);
				}
			} catch (SQLException e) {
				log.error("Error while inserting or updating document signatory", e);
			}
		}
		
	}

	/**
	 * Builds UserName = ? AND (Status = "40" OR Status = "45"): ORMLite's Where keeps a clause
	 * stack, or(...) combines the two status clauses, and and(2) joins the last two clauses on the
	 * stack.
	 */
	@SneakyThrows
	public List<DILoad> findLoadsForUser(String userName) { 

		QueryBuilder<DILoad, String> queryBuilder = queryBuilder();
		Where<DILoad, String> where = queryBuilder.where();
		where.eq("UserName", userName);
		where.or( where.eq("Status", "40"), where.eq("Status", "45")	);
		where.and(2);
		queryBuilder.setWhere(where);
		
		return queryBuilder.query();
	}
	
	/**
	 * Deletes signatories, stop document rows and annotations, then the documents themselves. The
	 * stop document lookup is by stop, not by document, so the first pass removes all of the
	 * stop's StopDocument rows and later passes find none. Any exception is logged at info level
	 * and the remaining deletes are skipped.
	 */
	private void deleteNonArrivalDocuments(Stop stop, DILoad load) {
		try {
			List<Document> docList = getDatabaseHelper().getDocumentDao().findByStopObjectAndLoadObject(stop,load);
			
			if ( docList != null && docList.size() > 0 ) {
				for ( Document document : docList ) {
					// delete the doc signatories
					List<DocSignatories> docSignatories = getDatabaseHelper().getDocSignatoriesDao().findByDocument(document);
					if ( docSignatories != null && docSignatories.size() > 0 ) {
						getDatabaseHelper().getDocSignatoriesDao().delete(docSignatories);
					}

					// delete the stop document
					List<StopDocument> stopDocList =  getDatabaseHelper().getStopDocDao().findByStop(stop);

					if ( stopDocList != null && stopDocList.size() > 0 ) {
						getDatabaseHelper().getStopDocDao().delete(stopDocList);
					}

					// delete the annotation
					List<DocAnnotation> annotList = getDatabaseHelper().getDocAnnotationDao().findByDocument(document);
					
					if ( annotList != null && annotList.size() > 0 ) {
						getDatabaseHelper().getDocAnnotationDao().delete(annotList);
					}
				}
				getDatabaseHelper().getDocumentDao().delete(docList);
			}
		} catch ( Exception e ) {
			log.info("Exception while deleting Non Arrival stopId:"+stop.getStopId());
		}
	}
	
	
	/**
	 * Loads for the user whose Status is "30", "38", "35", "40" or "45", built with the same
	 * clause-stack pattern as findLoadsForUser; the rows are returned as a concurrent map keyed by
	 * load id and presized to the row count.
	 */
	@SneakyThrows
	public ConcurrentMap<String, DILoad> findActiveLoadsByUser(String userName) { 

		QueryBuilder<DILoad, String> queryBuilder = queryBuilder();
		Where<DILoad, String> where = queryBuilder.where();
		where.eq("UserName", userName);
		where.or( where.eq("Status", "30"), 
				where.eq("Status", "38"),
				where.eq("Status", "35"),
				where.eq("Status", "40"),
				where.eq("Status", "45"));
		
		where.and(2);
		queryBuilder.setWhere(where);
		
		List<DILoad> availableLoadList = queryBuilder.query();
		
		//Store in map
		ConcurrentMap<String, DILoad> activeLoadMap = new ConcurrentHashMap<String, DILoad>(availableLoadList.size());
			
		for (DILoad load : availableLoadList) {
			activeLoadMap.put(load.getLoadId(), load);
		}
		return activeLoadMap; 
	}
	
	/**
	 * Sets the incoming header's load status on riders of the job TripManager returns for this
	 * stop. A rider matches when its load id equals the stop's load id or its stop id equals this
	 * stop's, compared ignoring case. Null arguments or a missing job do nothing, and exceptions
	 * are logged.
	 */
	private void updateRiderInfoStatus( Stop dbStop ,DIAppLoad diAppLoad ) {

		try {
			if(dbStop == null || diAppLoad == null){
				return;
			}
			log.info("Stop data : " + dbStop);
			WorkRequestJobInfo jobByStop = TripManager.getInstance().getJobObject(dbStop);
			if(jobByStop != null){
				List<RiderInfo> riderList = jobByStop.getRiders();

				if(riderList!=null && riderList.size() >0){
					for(RiderInfo riderInfo : riderList){
		                if(riderInfo.getLoadId().equalsIgnoreCase(dbStop.getLoadId().getLoadId()) 
		                		|| riderInfo.getStopId().equalsIgnoreCase(dbStop.getStopId())){
		                	riderInfo.setLoadStatus(diAppLoad.getLoadHeader().getStatus());
		                log.info("RiderInfo load Status : "+riderInfo.getLoadStatus());
		                }
					}
				}
			}
		} catch (Exception e) {
			log.error("updateTripMap - Exception occured while preparing riderinfo"+ e);
		}        
    
	}

}
