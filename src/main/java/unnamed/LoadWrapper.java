/*
 * Wraps one LoadRecord under the load key so that LoadsData can list them.
 */
package unnamed;

public class LoadWrapper
{
    @FieldName(value = "load")
    private LoadRecord load;

    public void setLoad(LoadRecord load)
    {
        this.load = load;
    }
}
