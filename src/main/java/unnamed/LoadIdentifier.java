/*
 * Wraps one load id string under loadId; the empty constructor leaves the id null.
 */
package unnamed;

public class LoadIdentifier
{
    @FieldName(value = "loadId")
    private String loadId;

    public LoadIdentifier()
    {

    }

    public LoadIdentifier(String loadId)
    {
        this.loadId = loadId;
    }
}
