/*
 * Callback reporting a load's assignment outcome: assigned or unassigned.
 */
package unnamed;

import java.util.Date;

public interface AssignmentCallback {
    public void onAssigned(String loadId, Integer assignedDriverId, Date modifiedDate);
    public void onUnassigned(String loadId);
}
