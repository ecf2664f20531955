/*
 * Maps a stop comment element, whose text is the comment and whose optional Type attribute is its
 * category. After reading, the Simple framework calls validate. That method records errors in a
 * DIValidationException stored in the context map under "ERROR_KEY" instead of throwing, so errors
 * from many elements add up; DeliverItStop.validate later throws the combined exception.
 */
package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.di.integration.xml.ErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Validate;

@Root
@Namespace(prefix="di", reference="http://www.nuvizzards.com/schemas/deliverit/Stops")
public class CommentType implements DIConstants {
	
	@Text
	private String comment;
	@Attribute(name="Type", required=false)
	private String commentType;
	
	
	/**
	 * @return the commentType
	 */
	public String getCommentType() {
		return commentType;
	}
	/**
	 * @param commentType the commentType to set
	 */
	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	@Validate
	public void validate(Map context){
		List<ErrorType> errorList = new ArrayList<ErrorType>();
		// A 12-character type adds error 902 and, since it matches no code, 903 as well.
		if(this.commentType!=null && this.commentType.length()> 10)
			errorList.add(new ErrorType("902","Comment type must be 10 characters or less"));
		// Null or blank types pass; accepted codes are 00, 01, 02, 03, 11, 12 and 13, so "04" adds
		// 903.
		if(this.commentType!=null && !this.commentType.trim().equals("") && !this.commentType.equals("03") && !this.commentType.equals("00")
				&& !this.commentType.equals("01") && !this.commentType.equals("02") && !this.commentType.equals("11") && !this.commentType.equals("12")
				 && !this.commentType.equals("13")
		)
			errorList.add(new ErrorType("903","Valid comment types are 00, 01, 03, 02, 11, 12"));
		if(errorList.size()>0){
			DIValidationException validationException =null;
			// Reuse any exception already in the context so all elements' errors merge into one.
			if(context.containsKey("ERROR_KEY"))
				validationException = (DIValidationException)context.get("ERROR_KEY");
			else
				validationException =  new DIValidationException();
			validationException.combineErrors(errorList);
			context.put("ERROR_KEY", validationException);
		}
	}
}
