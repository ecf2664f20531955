/*
 * Response envelope with command, status, error code and message plus a single StopWrapper under
 * appdata, so it carries one stop rather than a list. Every field is set through its setter and
 * otherwise stays null.
 */
package unnamed;

public class StopsAppResponse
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
    private StopWrapper appData;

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

    public void setAppData(StopWrapper appData)
    {
        this.appData = appData;
    }
}
