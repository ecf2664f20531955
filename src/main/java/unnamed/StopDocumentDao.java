/*
 * Looks up and deletes StopDocument rows by stop, by load, or as the unlinked documents of a load.
 */
package unnamed;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDocument;

import java.sql.SQLException;
import java.util.List;

public class StopDocumentDao extends BaseAppDao<StopDocument, Integer> {
	

	protected StopDocumentDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(StopDocument.class, databaseHelper);
	}
	/**
	 * Matches on both StopId and LoadId taken from the stop, so the stop's load must be set or
	 * getLoadId().getLoadId() throws.
	 */
	public List<StopDocument> findByStop(Stop stop) throws SQLException {
		
		return this.queryBuilder().where().eq("StopId", stop.getStopId()).and().eq("LoadId", stop.getLoadId().getLoadId()).query();
	}
	
	public void deleteDocumentsByLoad(String loadId) throws SQLException {		
		// Delete all documents of the load
		DeleteBuilder<StopDocument, Integer> deleteQB = deleteBuilder();
		deleteQB.where().eq("LoadId", loadId);
		deleteQB.delete();
	}
	/**
	 * Unlinked means no StopId: these are rows of the load that point to refDocumentId, with
	 * disposition "11" and document type "03".
	 */
	public List<StopDocument> getUnlinkedDocuments(Integer refDocumentId, String loadId) throws SQLException {
		return queryBuilder().where().eq("LoadId", loadId).and().
				isNull("StopId").and().eq("RefDocumentId", refDocumentId).
				and().eq("DocumentDispositionType", "11").
				and().eq("DocumentType", "03").query();
	}
	public List<StopDocument> getDocumentsByLoad(String loadId) throws SQLException {
		return this.queryBuilder().where().eq("LoadId", loadId).query();
	}

}
