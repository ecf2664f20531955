/*
 * Reads and updates APNSMessage rows for one user session, selecting by UserId, Status and
 * MessageId. Status is handled as an ordered number. Pending lists take values below 100, counts
 * take 60 or 0, and queue lookups take 60. updateStatus can only move a row to a higher value.
 */
package unnamed;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.APNSMessage;

import java.sql.SQLException;
import java.util.List;

public class ApnsMessageDao extends BaseAppDao<APNSMessage, Integer> {
	protected ApnsMessageDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(APNSMessage.class, databaseHelper);
	}

	/**
	 * Newest first by ReceivedDTTM. It matches the session's UserId and any Status below 100, so a
	 * row at 99 is listed and one at 100 is not.
	 */
	public List<APNSMessage> findPending(UserSession us) throws SQLException {
		QueryBuilder<APNSMessage, Integer> queryBuilder = this.queryBuilder();
		queryBuilder.orderBy("ReceivedDTTM", false);

		Where<APNSMessage, Integer> where = queryBuilder.where();
		where.and(where.eq("UserId",
				us.getUserId()), where.lt("Status",
						100));

		queryBuilder.setWhere(where);
		return queryBuilder.query();
	}

	public long countUndelivered(UserSession us) throws SQLException {
		QueryBuilder<APNSMessage, Integer> queryBuilder = this.queryBuilder();

		// where.or pops the two Status clauses, then and(2) joins the UserId clause with that OR,
		// giving UserId = id AND (Status = 60 OR Status = 0).
		Where<APNSMessage, Integer> where = queryBuilder.where();
		where.eq("UserId",
				us.getUserId());
		where.or(where.eq("Status", 60),
				where.eq("Status",
						0));
		where.and(2);

		queryBuilder.setWhere(where);
		return queryBuilder.countOf();
	}

	/**
	 * Runs through this.query, so BaseAppDao logs the statement in debug builds. It returns the
	 * session's rows at Status 60.
	 */
	public List<APNSMessage> findQueued(UserSession us) throws SQLException {
		Where<APNSMessage, Integer> where = this.queryBuilder().where();
		where.and(
				where.eq("UserId",
						us.getUserId()),
						where.eq("Status", 60));

		PreparedQuery<APNSMessage> preparedQuery = where.prepare();
		return this.query(preparedQuery);
	}
	
	public List<APNSMessage> findByStatus(int status) throws SQLException {
		QueryBuilder<APNSMessage, Integer> queryBuilder = this.queryBuilder();

		Where<APNSMessage, Integer> where = queryBuilder.where();
		where.eq("Status", status);

		return where.query();
	}

	/**
	 * The Status < status guard keeps the value from going backwards. With a row at 60,
	 * updateStatus(id, 100) sets 100, while updateStatus(id, 0) or a repeat call with 60 changes
	 * nothing.
	 */
	public void updateStatus(Integer messageId, int status) throws SQLException {
		UpdateBuilder<APNSMessage, Integer> updateBuilder = this.updateBuilder();

		updateBuilder.updateColumnValue("Status",
				status);
		updateBuilder.where()
				.eq("MessageId", messageId)
				.and()
				.lt("Status", status);

		updateBuilder.update();
	}

	/**
	 * Counts rows with this MessageId, giving 0 when there are none.
	 */
	public long countByMessageId(Integer messageId) throws SQLException {
		return this.queryBuilder()
				.where()
				.eq("MessageId",
						messageId)
						.countOf();
	}

}
