/*
 * Common base for the app's DAOs. It keeps the DeliverItDatabaseHelper it was built with and hands
 * it to the core library through getDbHelper. Prepared queries go through a query override that
 * logs the SQL in debug builds. Subclasses only pass their entity class and the helper to the
 * constructor.
 */
package unnamed;

import com.j256.ormlite.stmt.PreparedQuery;
import com.priralor.android.libs.appscoredb.db.AppsCoreBaseDaoImpl;
import com.priralor.android.libs.appscoredb.db.AppsCoreDatabaseHelper;
import com.priralor.di.android.DeliverItApplication;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import java.sql.SQLException;
import lombok.SneakyThrows;

public abstract class BaseAppDao<T, ID> extends AppsCoreBaseDaoImpl<T, ID>
{
	private Logger logger;
	protected DeliverItDatabaseHelper databaseHelper;
	
	private DeliverItApplication application;

	@Override
	public AppsCoreDatabaseHelper getDbHelper() {
		return getDatabaseHelper();
	}

	protected BaseAppDao(Class<T> dataClass,
			DeliverItDatabaseHelper databaseHelper) throws SQLException
	{
		super(dataClass, databaseHelper);

		// Named after the runtime subclass, so log lines read CommentDao, ApnsMessageDao and so
		// on.
		logger = LoggerFactory.getLogger(this.getClass().getSimpleName());
		this.databaseHelper = databaseHelper;
		this.application = DeliverItApplication.getInstance();
	}

	public DeliverItDatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}
	
	@Override
	@SneakyThrows
	public List<T> query(PreparedQuery<T> preparedQuery) {
		if (application != null && application.debugBuild) {
			logger.debug("DB Statement:" + preparedQuery.getStatement());
		}
		return super.query(preparedQuery);
	}
}
