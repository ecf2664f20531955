/*
 * Holds the activity, session and force-sync flag for an AppUserInfoTask and stores what that task
 * fetches. Its TaskListener callbacks do nothing; the work is in updateUserInfo and
 * updateVehicleInfo, which write through the application singleton, the DAOs from getDbHelper2 and
 * shared preferences. Both follow one document pattern: existing final documents of the incoming
 * category are set to status "90", a new document with status "00" is saved with a DocumentRef
 * tying it to the user or vehicle, and a DocumentDownloadTask starts when a data source exists.
 * Each method wraps its work in one try, so an exception stops the rest and is only logged.
 */
package unnamed;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.DocumentRef;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.Document;
import com.priralor.di.app.xml.UserProfile;
import com.priralor.di.app.xml.Vehicle;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for update Information.
 */
public class UserInfoUpdater implements TaskListener {
	/** The Constant log. */
	private static Logger log = LoggerFactory.getLogger(UserInfoUpdater.class);

	/** The host. */
	public BaseActivity host;

	/** The session. */
	public UserSession session;

	/** whether need to force sync. */
	private boolean forceSync;

	/**
	 * Instantiates a new user info updater.
	 *
	 * @param host the host
	 * @param session the session
	 * @param forceSync the forceSync
	 */
	public UserInfoUpdater(BaseActivity host, UserSession session, final boolean forceSync) {
		this.host = host;
		this.session = session;
		this.forceSync = forceSync;
	}

	/**
	 * Gets the host.
	 *
	 * @return the host
	 */
	@Override
	public BaseActivity getActivity() {
		// AppUserInfoTask reads this to reach the activity's onUserInfoUpdated and
		// onForceSyncFinished callbacks.
		return host;
	}

	/**
	 * Check force sync.
	 *
	 * @return true, if whether forceSync is required
	 */
	public boolean isForceSync() {
		// AppUserInfoTask checks this in onFinally to decide whether to call onForceSyncFinished.
		return forceSync;
	}

	/**
	 * on Success.
	 */
	@Override
	public void onSuccess() {
	}

	/**
	 * on Exception.
	 */
	@Override
	public void onException() {
	}

	/**
	 * on no result.
	 */
	@Override
	public void onNoResult() {
	}

	/**
	 * on Failed.
	 */
	@Override
	public void onFailed() {
	}

	/**
	 * on Complete.
	 */
	@Override
	public void onComplete() {
	}

	/**
	 * Update user info.
	 * 
	 * @param userProfile the user profile.
	 */
	public void updateUserInfo(final UserProfile userProfile) {
		DeliverItApplication application = DeliverItApplication.getInstance();
		// Only logs when the profile or application is null.
		if ((userProfile != null) && (application != null)) {
			try {
				// Edits the application's in-memory session and persists it with createOrUpdate,
				// so both the cached session and its stored row get the new auth status, CDL
				// number, CDL expiry and license state.
				UserSession userSession = application.getUserSession();
				userSession.setAuthStatus(userProfile.getAuthStatus());
				userSession.setCdlNumber(userProfile.getCdlNbr());
				userSession.setCdlExpirationDate(userProfile.getCdlExpirationDate());
				userSession.setLicenseState(userProfile.getLicenseState());
				application.getDbHelper2().getUserSessionDao().createOrUpdate(userSession);

				// Nested try, so a JSON or preference failure is logged without skipping the
				// document steps below.
				try {
					JsonMapper jsonMapper = new JsonMapper();
					String scannedPODJson = jsonMapper.toJson(userProfile);
					//put userProfile to the Shared Preferences...
					AndroidUtility.setStringPreference(application, "UserProfileJson", scannedPODJson, true);
				} catch (Exception e) {
					log.info("Exception while saving userProfile in SharedPreferences." + e.toString());
				}
				// USER-DOCUMENT
				List<Document> listDocuments = userProfile.getDocuments();
				// Without a document list, only the session and preference are updated.
				if (listDocuments != null) {
					for (int i = 0; i < listDocuments.size(); i++) {
						// Existing final documents of each incoming category are set to "90"
						// before the new one is saved; e.g. incoming documents in categories A and
						// B update A's and then B's final documents and save two new "00"
						// documents.
						List<com.priralor.di.android.domain.Document> listDocument = application.getDbHelper2().getDocumentDao()
								.findFinalByCategory(listDocuments.get(i).getDocumentCategory());
						if ((listDocument != null) && (listDocument.size() > 0)) {
							for (int j = 0; j < listDocument.size(); j++) {
								listDocument.get(j).setStatus("90");
								application.getDbHelper2().getDocumentDao().update(listDocument.get(j));
							}
						}
						com.priralor.di.android.domain.Document doc = new com.priralor.di.android.domain.Document();
						doc.setDocumentName(listDocuments.get(i).getName());
						doc.setDescription(listDocuments.get(i).getDescription());
						doc.setFileGUID(listDocuments.get(i).getFileGUID());
						doc.setReference(listDocuments.get(i).getReference());
						doc.setDocumentType(listDocuments.get(i).getDocumentType());
						doc.setDispositionType(listDocuments.get(i).getDispositionType());
						doc.setDocumentCategory(listDocuments.get(i).getDocumentCategory());
						doc.setDocumentExtType(listDocuments.get(i).getDocumentExtType());
						// The lookup above runs before this save, so this pass never updates the
						// record it has just created.
						doc.setStatus("00");
						application.getDbHelper2().getDocumentDao().createOrUpdate(doc);
						DocumentRef docRef = new DocumentRef();
						docRef.setRefObjectType("User");
						// The reference ties the file GUID to object type "User" with the
						// session's user id and company code; document ref and original ref both
						// hold the GUID.
						docRef.setRefObjectId(String.valueOf(userSession.getUserId()));
						docRef.setCompanyCode(userSession.getCompanyCode());
						docRef.setDocumentRef(listDocuments.get(i).getFileGUID());
						docRef.setOriginalDocumentRef(listDocuments.get(i).getFileGUID());
						application.getDbHelper2().getDocumentRefDao().createOrUpdate(docRef);
						// Without a data source the records stay saved but no download is started.
						if(application.getDataSource()!=null)
							new DocumentDownloadTask(application.getDataSource(), null, doc, "AppUserInfoUpdateTask", true).execute();
					}
				}
			} catch (Exception e) {
				log.error("Exception while updateUserInfo." + e.toString());
			}
		} else {
			log.info("userProfile or application is NULL.");
		}
	}
	
	/**
	 * Update vehicle info.
	 * 
	 * @param vehicleList the vehicle List.
	 */
	public void updateVehicleInfo(final List<Vehicle> vehicleList) {
		DeliverItApplication application = DeliverItApplication.getInstance();	
		// A null list or application only logs.
		if ((application != null) && (vehicleList != null)) {
			try {
				// An empty list skips everything, so stored vehicles are kept; a non-empty list
				// first deletes all vehicle rows, replacing them with the received set.
				if ((vehicleList != null) && (vehicleList.size() > 0)) {
					// delete all the Vehicle Infromation.
					application.getDbHelper2().getVehicleDao().deleteAllRows();
					for (Vehicle vehicle : vehicleList) {
						// Vehicles without an id are not re-inserted, so they drop out after the
						// delete above.
						if (vehicle.getVehicleId() != null) {
							com.priralor.di.android.domain.Vehicle vehicleVO = new com.priralor.di.android.domain.Vehicle();
							vehicleVO.setVehicleId(vehicle.getVehicleId());
							vehicleVO.setName(vehicle.getName());
							vehicleVO.setYear(vehicle.getYear());
							vehicleVO.setMake(vehicle.getMake());
							vehicleVO.setModel(vehicle.getModel());
							vehicleVO.setVin(vehicle.getVin());
							vehicleVO.setLicensePlate(vehicle.getLicensePlate());
							vehicleVO.setLicensePlateExp(vehicle.getLicensePlateExpiry());
							vehicleVO.setVehicleRegistrationNumber(vehicle.getRegNumber());
							vehicleVO.setInsuranceCompany(vehicle.getInsuranceCompany());
							vehicleVO.setInsuranceExpiryDate(vehicle.getInsurancePolicyExp());
							vehicleVO.setInsurancePolicy(vehicle.getInsurancePolicy());
							// Each saved vehicle is owned by the current session's user id.
							vehicleVO.setUserId(application.getUserSession().getUserId());
							application.getDbHelper2().getVehicleDao().createOrUpdate(vehicleVO);
							// Session and "MileageVehicleID" preference are overwritten per
							// vehicle, so the last vehicle with an id wins; for ids 5 then 7 both
							// end at 7.
							application.getUserSession().setVehicleId(vehicle.getVehicleId());
							UserSession userSession = application.getUserSession();
							userSession.setVehicleId(vehicle.getVehicleId());
							application.getDbHelper2().getUserSessionDao().update(userSession);
							// Store Vehicle ID.
							AndroidUtility.setStringPreference(
									DeliverItApplication.getInstance(),
									"MileageVehicleID",
									String.valueOf(vehicle.getVehicleId()));
							
							List<Document> vehicleDocumentList = vehicle.getDocuments();
							for (Document vehicleDocument : vehicleDocumentList) {
								// Null entries in a vehicle's document list are skipped.
								if (vehicleDocument != null) {									
									List<com.priralor.di.android.domain.Document> listDocument = application
											.getDbHelper2().getDocumentDao()
											.findFinalByCategory(vehicleDocument.getDocumentCategory());
									if ((listDocument != null) && (listDocument.size() > 0)) {
										for (int i = 0; i < listDocument.size(); i++) {
											listDocument.get(i).setStatus("90");
											application.getDbHelper2().getDocumentDao()
													.update(listDocument.get(i));
										}
									}
									com.priralor.di.android.domain.Document doc = new com.priralor.di.android.domain.Document();
									doc.setDocumentName(vehicleDocument.getName());
									doc.setDescription(vehicleDocument.getDescription());
									doc.setFileGUID(vehicleDocument.getFileGUID());
									doc.setReference(vehicleDocument.getReference());
									doc.setDocumentType(vehicleDocument.getDocumentType());
									doc.setDispositionType(vehicleDocument.getDispositionType());
									doc.setDocumentCategory(vehicleDocument.getDocumentCategory());
									doc.setDocumentExtType(vehicleDocument.getDocumentExtType());
									doc.setStatus("00");
									application.getDbHelper2().getDocumentDao().createOrUpdate(doc);
									DocumentRef docRef = new DocumentRef();
									docRef.setRefObjectType("Vehicle");
									// Vehicle documents are referenced with object type "Vehicle"
									// and the vehicle id; the rest matches the user-document
									// handling.
									docRef.setRefObjectId(String.valueOf(vehicleVO.getVehicleId()));
									docRef.setCompanyCode(application.getUserSession().getCompanyCode());
									docRef.setDocumentRef(vehicleDocument.getFileGUID());
									docRef.setOriginalDocumentRef(vehicleDocument.getFileGUID());
									application.getDbHelper2().getDocumentRefDao().createOrUpdate(docRef);
									if(application.getDataSource()!=null)
										new DocumentDownloadTask(application.getDataSource(), null, doc, "AppUserInfoUpdateTask", true).execute();
								}								
							}
						}
					}
				}
			} catch (Exception e) {
				log.error("Exception while updateVehicleInfo." + e.toString());
			}
		} else {
			log.info("vehicleList or application is NULL.");
		}
	}
}
