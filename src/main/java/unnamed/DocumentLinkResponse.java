/*
 * Response envelope of command, status, error code and message with a DocumentLinkData payload
 * under appdata. Each value is filled through its setter, and any value left unset stays null.
 */
package unnamed;

public class DocumentLinkResponse
{
    @FieldName(value = "command")
    private String command;

    @FieldName(value = "status")
    private String status;

    @FieldName(value = "errorCode")
    private String errorCode;

    @FieldName(value = "errorMsg")
    private String errorMsg;

    /**
     * This is the same appdata key used by the load, stop and work-type envelopes, so only the
     * payload type differs.
     */
    @FieldName(value = "appdata")
    private DocumentLinkData appData;

    public void setCommand(String command)
    {
        this.command = command;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public void setAppData(DocumentLinkData appData)
    {
        this.appData = appData;
    }
}
