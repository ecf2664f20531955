/*
 * Lists LoadWrapper entries under activeLoads, the same key ActiveLoadsData uses for plain load
 * ids.
 */
package unnamed;

import java.util.List;

public class LoadsData
{
    @FieldName(value = "activeLoads")
    private List<LoadWrapper> activeLoads;

    public void setActiveLoads(List<LoadWrapper> activeLoads)
    {
        this.activeLoads = activeLoads;
    }
}
