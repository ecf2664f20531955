package unnamed;

import com.priralor.di.android.domain.ActivityLog;

/**
 * Adds no queries. Only the inherited DAO operations are used.
 */
public class ActivityLogDao extends BaseAppDao<ActivityLog, Integer> {
	
	protected ActivityLogDao(DeliverItDatabaseHelper databaseHelper) {
		super(ActivityLog.class, databaseHelper);
	}

}
