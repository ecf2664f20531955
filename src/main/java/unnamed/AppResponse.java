/*
 * Same envelope shape as the other responses, but the fields are public and the payload is
 * CustomObjectNamesData, so code can assign fields directly as well as through the setters.
 */
package unnamed;

public class AppResponse {
    @FieldName(value = "command")
    public String command;

    @FieldName(value = "status")
    public String status;

    @FieldName(value = "errorCode")
    public String errorCode;

    @FieldName(value = "errorMsg")
    public String errorMsg;

    /**
     * The key is spelled appData with a capital D, unlike the appdata key on the other envelopes,
     * so anything that matches keys by exact text sees two different names.
     */
    @FieldName(value = "appData")
    public CustomObjectNamesData appData;

    public void setCommand(String command) {
        this.command = command;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setAppData(CustomObjectNamesData appData) {
        this.appData = appData;
    }
}
