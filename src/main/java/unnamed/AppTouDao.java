/*
 * Looks up single AppTou rows by Touid and UserId, returning the first match or null when none
 * exists.
 */
package unnamed;

import com.priralor.di.android.domain.AppTou;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppTouDao extends BaseAppDao<AppTou, Integer> {
	private static Logger logger = LoggerFactory
			.getLogger(DocSignatoriesDao.class);

	protected AppTouDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(AppTou.class, databaseHelper);
	}

	public AppTou findByToUserIdAndUserId(Integer touid, Integer userid)
			throws SQLException {
		AppTou appTou = this.queryBuilder()
				.where()
				.eq("Touid", touid).and()
				.eq("UserId", userid).queryForFirst();
		return appTou;
	}

	/**
	 * Filters on UserId alone and returns the first matching AppTou, or null, rather than a
	 * number.
	 */
	public AppTou countByMessageId(Integer userId) throws SQLException {
		AppTou appTou = this.queryBuilder()
				.where()
				.eq("UserId", userId).queryForFirst();
		return appTou;
	}

}
