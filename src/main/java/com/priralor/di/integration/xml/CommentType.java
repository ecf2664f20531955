/*
 * Reads one comment element, taking the text body as the comment and checking the optional Type
 * attribute after reading. Validation errors are not thrown here. They are merged into a
 * DIValidationException kept in the read's context map under "ERROR_KEY", where later validation
 * in the same read can pick them up.
 */
package com.priralor.di.integration.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Validate;

@Namespace(prefix="di", reference="http://www.vendor.example/schemas/deliverit/Loads")
@Root(strict=false)
public class CommentType implements DIConstants {
	
	@Attribute(name="Type", required=false)
	private String commentType;
	
	@Text
	private String comment;
	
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

	/**
	 * Called by the serializer after the element is read. An 11-character type such as
	 * "ABCDEFGHIJK" adds both error 902 and error 903, because it is too long and is also not an
	 * accepted code.
	 */
	@Validate
	public void validate(Map<Object, Object> context) {
		DIValidationException ex;
		List<ErrorType> errs = new ArrayList<ErrorType>();
		
		if (commentType != null && commentType.length() > 10) {
			ErrorType err = new ErrorType("902", "Comment type must be 10 characters or less");
			errs.add(err);
		}
		
		// A missing or blank type passes, as do exactly the codes 00, 01, 02, 03, 11, 12 and 13;
		// the match is exact, so " 01" with a leading space fails.
		if (commentType == null
		 || commentType.trim().equals("")
		 || commentType.equals("03")
		 || commentType.equals("00")
		 || commentType.equals("01")
		 || commentType.equals("02")
		 || commentType.equals("11")
		 || commentType.equals("12")
		 || commentType.equals("13")) {
			// pass
		} else {
			ErrorType err = new ErrorType("903", "Valid comment types are 00, 01, 03, 02, 11, 12");
			errs.add(err);
		}
		
		// Reuses any exception already stored, so errors from earlier elements accumulate rather
		// than being replaced; nothing is stored when this comment is valid.
		if (errs.size() > 0) {
			if (context.containsKey("ERROR_KEY")) {
				ex = (DIValidationException)context.get("ERROR_KEY");
			} else {
				ex = new DIValidationException();
			}
			ex.combineErrors(errs);
			context.put("ERROR_KEY", ex);
		}
	}

}
