/*
 * Response envelope whose appdata payload is a LoadsData list of wrapped LoadRecord entries,
 * alongside command, status, error code and message. Each value is set through its setter and
 * stays null if never set.
 */
package unnamed;

public class LoadsAppResponse
{
    @FieldName(value = "command")
    private String command;

    @FieldName(value = "status")
    private String status;

    @FieldName(value = "errorCode")
    private String errorCode;

    @FieldName(value = "errorMsg")
    private String errorMsg;

    @FieldName(value = "appdata")
    private LoadsData appData;

    public void setCommand(String command)
    {
        this.command = command;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public void setAppData(LoadsData appData)
    {
        this.appData = appData;
    }
}
