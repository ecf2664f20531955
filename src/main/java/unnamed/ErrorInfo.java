/*
 * One error code and message pair, the element type of SubmitResult's errors list, filled through
 * its two setters.
 */
package unnamed;

public class ErrorInfo
{
    @FieldName(value = "errorCode")
    private String errorCode;

    @FieldName(value = "errorMsg")
    private String errorMsg;

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }
}
