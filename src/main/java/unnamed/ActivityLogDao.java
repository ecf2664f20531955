/*
 * Gives ActivityLog rows, keyed by Integer ids, the shared data access that BaseAppDao provides.
 */
package unnamed;

import com.priralor.di.android.domain.ActivityLog;
import java.sql.SQLException;

public class ActivityLogDao extends BaseAppDao<ActivityLog, Integer> {
	
	protected ActivityLogDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(ActivityLog.class, databaseHelper);
	}

}
