/*
 * Fetches the CustomDataSync record for a Stop, returning at most one per call.
 */
package unnamed;

import com.priralor.di.android.domain.CustomDataSync;
import com.priralor.di.android.domain.Stop;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import java.sql.SQLException;

public class CustomDataSyncDao extends BaseAppDao<CustomDataSync, Integer> {

	private static Logger logger = LoggerFactory
			.getLogger(CustomDataSyncDao.class);

	protected CustomDataSyncDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(CustomDataSync.class, databaseHelper);
	}

	/**
	 * Returns the first row for the stop, or null after a debug log when the query yields none.
	 * Any further rows are ignored.
	 */
	public CustomDataSync findByStop(Stop stop) throws SQLException {
		List<CustomDataSync> customDataList = this
				.queryBuilder().where().eq("StopId", stop)
				.query();
		if (customDataList != null && customDataList.size() > 0) {
			return customDataList.get(0);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("No Existing CustomDataSync Record for StopId:"
						+ stop);
			}
		}
		return null;
	}

}
