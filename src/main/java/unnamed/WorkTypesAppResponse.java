/*
 * Response envelope with command, status, error code and message and a WorkTypesData payload under
 * appdata. All five values are set through setters, none are read back in this class, and any
 * value left unset stays null.
 */
package unnamed;

public class WorkTypesAppResponse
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
     * WorkTypesData has no empty constructor, so the payload must be built with its list before
     * setAppData is called.
     */
    @FieldName(value = "appdata")
    private WorkTypesData appData;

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

    public void setAppData(WorkTypesData appData)
    {
        this.appData = appData;
    }
}
