/*
 * Payload carrying a list of CustomObjectWrapper entries under customObjectNames, set only through
 * its setter; it is the appData body of AppResponse.
 */
package unnamed;

import java.util.List;

public class CustomObjectNamesData
{
    @FieldName(value = "customObjectNames")
    private List<CustomObjectWrapper> customObjectNames;

    public void setCustomObjectNames(List<CustomObjectWrapper> customObjectNames)
    {
        this.customObjectNames = customObjectNames;
    }
}
