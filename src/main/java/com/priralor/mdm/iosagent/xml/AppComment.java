package com.priralor.mdm.iosagent.xml;

import java.util.Date;

/**
 * A typed comment with its modification time.
 */
public interface AppComment {

	String getCommentType();

	void setCommentType(String commentType);

	String getComment();

	void setComment(String comment);

	Date getModifiedDTTM();

	void setModifiedDTTM(Date modifiedDTTM);
}
