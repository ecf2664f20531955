/*
 * Binds a Comment XML element to the AppComment interface. Type, SubType and ModifiedDTTM come
 * from attributes, and the comment text comes from the element body. Every part is optional, and
 * unknown content is skipped on read.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppComment;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="Comment", strict=false)
public class AppCommentType implements AppComment {
	
	@Attribute(name="Type",required=false)
	private String commentType;
	
	@Attribute(name="SubType",required=false)
	private String commentSubType;
	
	/**
	 * data=true makes Simple write the body as a CDATA section, so markup characters in the
	 * comment text are kept as-is.
	 */
	@Text(required=false,data=true)
	private String comment;
	
	
	/**
	 * Simple's built-in transform converts the attribute string to a Date on read and back to text
	 * on write.
	 */
	@Attribute(name="ModifiedDTTM",required=false)
	private Date modifiedDTTM;


	@Override
	public String getCommentType() {
		return commentType;
	}


	@Override
	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}


	@Override
	public String getComment() {
		return comment;
	}


	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}


	@Override
	public Date getModifiedDTTM() {
		return modifiedDTTM;
	}


	@Override
	public void setModifiedDTTM(Date modifiedDTTM) {
		this.modifiedDTTM = modifiedDTTM;
	}


	public String getCommentSubType() {
		return commentSubType;
	}


	public void setCommentSubType(String commentSubType) {
		this.commentSubType = commentSubType;
	}
	
	
}
