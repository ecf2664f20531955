/*
 * Finds a Vehicle row by its UserId column.
 */
package unnamed;

import com.priralor.di.android.domain.Vehicle;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleDao extends BaseAppDao<Vehicle, Integer> {
private static final Logger logger = LoggerFactory.getLogger(VehicleDao.class);
	
	protected VehicleDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(Vehicle.class, databaseHelper);
	}

	public Vehicle findByUserId(Integer userId) throws SQLException {
		
		// Returns the first matching row, or null when the user has none.
		return queryBuilder().where().eq("UserId", userId).queryForFirst();
	}
}
