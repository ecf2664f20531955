/*
 * Maps comment rows for the ORMLite table Comment and converts between them and AppCommentType
 * objects. createCommentList turns a list of AppCommentType into numbered Comment rows attached to
 * a load and/or stop, and createAppCommentTypeList goes the other way for a single comment.
 * createActivityLogComment builds one row attached to an activity log. Each column name is kept in
 * a public constant so queries can use the same name the annotation declares.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.app.xml.AppCommentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "Comment")
public class Comment {
	// Comment Id
	public final static String COMMENT_ID = "CommentId";
	/**
	 * ORMLite generates this key on insert, so comments built by the factory methods below keep a
	 * null id until they are saved.
	 */
	@DatabaseField(generatedId = true, columnName = COMMENT_ID)
	private Integer commentId;

	// Comment Sequence
	public final static String COMMENT_SEQ = "CommentSeq";
	@DatabaseField(columnName = COMMENT_SEQ)
	private Integer commentSeq;

	// Comment Type
	public final static String COMMENT_TYPE = "CommentType";
	@DatabaseField(columnName = COMMENT_TYPE)
	private String commentType;

	// Comment
	public final static String COMMENT_TEXT = "Comment";
	@DatabaseField(columnName = COMMENT_TEXT)
	private String comment;

	// Stop Id (Foreign)
	public final static String COMMENT_STOP_ID = "StopId";
	/**
	 * Stored as the Stop's id in a VARCHAR column, and the column definition declares a cascading
	 * delete. Where the database enforces foreign keys, deleting the stop therefore removes its
	 * comments. The load and activity-log links below follow the same pattern, the latter with an
	 * integer key.
	 */
	@DatabaseField(columnName = COMMENT_STOP_ID, foreign = true, columnDefinition = "VARCHAR references Stop(StopId) on delete cascade", canBeNull = true)
	private Stop stopId;

	// Load ID (Foreign)
	public final static String COMMENT_LOAD_ID = "LoadId";
	@DatabaseField(columnName = COMMENT_LOAD_ID, foreign = true, columnDefinition = "VARCHAR references Load(LoadId) on delete cascade", canBeNull = true)
	private DILoad loadId;

	// Comment Date
	public final static String COMMENT_DTTM = "CommentDTTM";
	@DatabaseField(columnName = COMMENT_DTTM, canBeNull = true)
	private Date commentDate;

	// ActivityLog Id (Foreign)
	public final static String COMMENT_ACTIVITYLOG_ID = "ActivityLogId";
	@DatabaseField(columnName = COMMENT_ACTIVITYLOG_ID, foreign = true, columnDefinition = "integer references ActivityLog(ActivityLogId) on delete cascade", canBeNull = true)
	private ActivityLog activityLogId;

	// CommentSubType
	public final static String COMMENT_SUBTYPE = "CommentSubType";
	@DatabaseField(columnName = COMMENT_SUBTYPE, canBeNull = true)
	private String commentSubType;

	/**
	 * Sequence numbers start at 1 and follow the input order, so three types yield rows with
	 * CommentSeq 1, 2 and 3, and an empty list yields an empty list. A null load or stop is simply
	 * not set, which leaves that nullable link empty. The id, date and activity log are left
	 * unset.
	 */
	public static List<Comment> createCommentList(List<AppCommentType> appCommentTypeList, DILoad load, Stop stop) {
		int i = 0;
		List<Comment> commentList = new ArrayList<Comment>();
		Comment comment;

		for (AppCommentType appcommentType : appCommentTypeList) {
			i++;
			comment = new Comment();
			comment.setComment(appcommentType.getComment());
			comment.setCommentType(appcommentType.getCommentType());
			comment.setCommentSubType(appcommentType.getCommentSubType());
			comment.setCommentSeq(i);

			if (load != null) {
				comment.setLoadId(load);
			}

			if (stop != null) {
				comment.setStopId(stop);
			}
			commentList.add(comment);

		}

		return commentList;
	}

	/**
	 * Wraps one comment as a one-element list that carries only its text, type and subtype. The
	 * sequence, date and all three links are dropped.
	 */
	public static List<AppCommentType> createAppCommentTypeList(Comment comment) {
		List<AppCommentType> appCommentTypeList = new ArrayList<AppCommentType>();
		AppCommentType appCommentType = new AppCommentType();

		appCommentType.setComment(comment.getComment());
		appCommentType.setCommentSubType(comment.getCommentSubType());
		appCommentType.setCommentType(comment.getCommentType());

		appCommentTypeList.add(appCommentType);
		return appCommentTypeList;
	}

	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}

	public Integer getCommentSeq() {
		return commentSeq;
	}

	public void setCommentSeq(Integer commentSeq) {
		this.commentSeq = commentSeq;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Stop getStopId() {
		return stopId;
	}

	public void setStopId(Stop stopId) {
		this.stopId = stopId;
	}

	public DILoad getLoadId() {
		return loadId;
	}

	public void setLoadId(DILoad loadId) {
		this.loadId = loadId;
	}

	public Date getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(Date commentDate) {
		this.commentDate = commentDate;
	}

	public ActivityLog getActivityLogId() {
		return activityLogId;
	}

	public void setActivityLogId(ActivityLog activityLogId) {
		this.activityLogId = activityLogId;
	}

	public String getCommentSubType() {
		return commentSubType;
	}

	public void setCommentSubType(String commentSubType) {
		this.commentSubType = commentSubType;
	}

	/**
	 * Create a comment for Activity Log
	 */
	public static Comment createActivityLogComment(AppCommentType appCommentType, ActivityLog activityLog, Integer seq) {
		// Unlike createCommentList, this does not copy the subtype and sets no load or stop. The
		// caller supplies the sequence number.
		Comment comment = new Comment();
		comment.setComment(appCommentType.getComment());
		comment.setCommentType(appCommentType.getCommentType());
		comment.setCommentSeq(seq);
		comment.setActivityLogId(activityLog);

		return comment;
	}

}
