/*
 * Fetches Comment rows for a Stop or a DILoad. The domain object itself is passed as the StopId or
 * LoadId value, and most finders sort by ascending CommentSeq.
 */
package unnamed;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.di.android.domain.Comment;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Stop;

import java.util.List;
import java.sql.SQLException;

public class CommentDao extends BaseAppDao<Comment, Integer> {

	protected CommentDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(Comment.class, databaseHelper);
	}

	public List<Comment> findByStop(Stop stop) throws SQLException {
		return this
				.queryBuilder()
				.orderBy("CommentSeq", true)
				.where()
				.eq("StopId",
						stop).query();
	}
	
	/**
	 * Builds (CommentType != '05' OR CommentType IS NULL) AND StopId = stop, where or(2) and
	 * and(2) each join the two newest clauses. The IS NULL branch is needed because in SQL a NULL
	 * type fails the != test. Unlike the other finders, it applies no ordering.
	 */
	public List<Comment> findVisibleByStop(Stop stop) throws SQLException {
		QueryBuilder<Comment, Integer> queryBuilder = queryBuilder();
		Where<Comment, Integer> where = queryBuilder.where();
		where.ne("CommentType", "05");
		where.isNull("CommentType");
		where.or(2);
		where.eq("StopId", stop);
		where.and(2);
		return queryBuilder.query();
	}
	
	public List<Comment> findByLoad(DILoad load) throws SQLException {
		return this.queryBuilder().orderBy("CommentSeq", true)
				.where().eq("LoadId", load).query();
	}

	/**
	 * Exact match on both the stop and the type code, ordered by CommentSeq.
	 */
	public List<Comment> findByStopAndType(Stop stop, String commentType) throws SQLException {
		return this
				.queryBuilder()
				.orderBy("CommentSeq", true)
				.where()
				.eq("StopId",
						stop)
				.and()
				.eq("CommentType",
						commentType).query();
	}

}
