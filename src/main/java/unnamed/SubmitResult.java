/*
 * Holds a command name, a success value kept as text rather than a boolean, and a list of
 * ErrorInfo entries under errors; all three are filled through setters.
 */
package unnamed;

import java.util.List;

public class SubmitResult
{
    @FieldName(value = "command")
    private String command;

    @FieldName(value = "success")
    private String success;

    @FieldName(value = "errors")
    private List<ErrorInfo> errors;

    public void setCommand(String command)
    {
        this.command = command;
    }

    public void setSuccess(String success)
    {
        this.success = success;
    }

    public void setErrors(List<ErrorInfo> errors)
    {
        this.errors = errors;
    }
}
