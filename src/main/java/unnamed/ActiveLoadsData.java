/*
 * Holds a list of LoadIdentifier values under the activeLoads key. The no-argument constructor
 * leaves that list null.
 */
package unnamed;

import java.util.List;

public class ActiveLoadsData
{
    @FieldName(value = "activeLoads")
    private List<LoadIdentifier> activeLoads;

    public ActiveLoadsData() { }

    public ActiveLoadsData(List<LoadIdentifier> activeLoads)
    {
        this.activeLoads = activeLoads;
    }
}
