/*
 * Wraps one SubmitResult under the submitResult key, set through its only method.
 */
package unnamed;

public class SubmitResultWrapper
{
    @FieldName(value = "submitResult")
    private SubmitResult submitResult;

    //Setters

    public void setSubmitResult(SubmitResult submitResult)
    {
        this.submitResult = submitResult;
    }
}
