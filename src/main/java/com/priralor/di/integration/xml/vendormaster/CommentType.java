/*
 * Maps a Disclaimer element in the VendorMasters namespace: its Type attribute becomes commentType
 * and its text body becomes comment. After Simple XML reads the element, it calls validate to
 * check the type. On failure, validate records the errors in a DIValidationException kept in the
 * session map under ERROR_KEY, so errors from many elements in one document gather in one
 * exception.
 */
package com.priralor.di.integration.xml.vendormaster;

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

@Namespace(reference = "http://www.schemas.example/schemas/deliverit/VendorMasters", prefix = "di")
@Root(name = "Disclaimer")
public class CommentType implements DIConstants {

    @Attribute(name = "Type", required = false)
    private String commentType;

    @Text(required = false)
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

    @Validate
    public void validate(Map context) {
        List<ErrorType> errors = new ArrayList<>();
        // An 11-character type fails here and also fails the next check, giving two errors.
        if (commentType != null && commentType.length() > 10) {
            errors.add(new ErrorType("902", "Comment type must be 10 characters or less"));
        }
        // Null or blank types pass, and any value other than exactly "21" fails. For example, "21
        // " is rejected because only the blank test trims.
        if (commentType != null && !commentType.trim().equals("") && !commentType.equals("21")) {
            errors.add(new ErrorType("903", "Valid comment types are 21"));
        }

        if (errors.size() > 0) {
            DIValidationException exception = null;
            // Reuses an exception left by an earlier element, so the new errors are merged into it
            // rather than replacing it.
            if (context.containsKey("ERROR_KEY")) {
                exception = (DIValidationException) context.get("ERROR_KEY");
            } else {
                exception = new DIValidationException();
            }
            exception.combineErrors(errors);
            context.put("ERROR_KEY", exception);
        }
    }


}
