/*
 * Holds a list of WorkTypeItem entries under workTypes; the list is given only through the
 * constructor, and there is no setter.
 */
package unnamed;

import java.util.List;

public class WorkTypesData
{
    @FieldName(value = "workTypes")
    private List<WorkTypeItem> workTypes;

    public WorkTypesData(List<WorkTypeItem> workTypes)
    {
        this.workTypes = workTypes;
    }
}
