/*
 * Lists the WorkType rows whose CompanyCode matches the given code, using the shared base DAO.
 */
package unnamed;

import com.priralor.di.android.domain.WorkType;

import java.util.List;
import java.sql.SQLException;

public class WorkTypeDao extends BaseAppDao<WorkType, Integer> {	

	protected WorkTypeDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(WorkType.class, databaseHelper);
	}
	public List<WorkType> getWorkTypesByCompany(String companyCode) throws SQLException {
		return this.queryBuilder().where().eq("CompanyCode", companyCode).query();
	}
}
