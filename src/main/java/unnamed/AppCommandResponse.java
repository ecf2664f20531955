/*
 * Response envelope holding a command, status, error code, error message and an ActiveLoadsData
 * payload. Each field is filled through its own setter and has no getter in this class, so any
 * field never set stays null.
 */
package unnamed;

public class AppCommandResponse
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
     * The payload key is the lower-case appdata, the spelling every other response envelope uses
     * except AppResponse.
     */
    @FieldName(value = "appdata")
    private ActiveLoadsData appData;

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

    public void setAppData(ActiveLoadsData appData)
    {
        this.appData = appData;
    }
}
