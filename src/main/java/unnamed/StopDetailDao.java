/*
 * Queries the StopDetail rows that belong to a Stop.
 */
package unnamed;

import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDetail;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopDetailDao extends BaseAppDao<StopDetail, String>{
	private static Logger logger = LoggerFactory.getLogger(StopDetailDao.class);

	protected StopDetailDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(StopDetail.class, databaseHelper);
	}
	/**
	 * Returns a boolean, not rows: true when at least one detail row references the stop.
	 */
	public boolean findByStop(Stop stop) throws SQLException {
		
		return this.queryBuilder().where().eq("StopId", stop).countOf() > 0;
	}
	public List<StopDetail> findVisibleByStop(Stop stop) throws SQLException {
		
		// Returns all detail rows of the stop, in ascending OriginalLineNumber.
		return this.queryBuilder().orderBy("OriginalLineNumber",true).where().eq("StopId", stop).query();
	}

}
