/*
 * Handles the buttons of a load-assignment dialog. On the positive or neutral button it finds the
 * load with the stored loadId, compares the header's assigned driver with newDriverId, and reports
 * onAssigned or onUnassigned before dismissing. The outcome depends on the header status, with
 * "25" and "20" handled separately, and for status "20" on whether the load id is in
 * pendingLoadIds. Both newDriverId and pendingLoadIds can be replaced after construction, and
 * their current values are read at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.priralor.di.app.xml.DIAppLoad;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssignmentDialogListener implements DialogInterface.OnClickListener{

    private static Logger logger = LoggerFactory.getLogger(AssignmentDialogListener.class);
    private String loadId = null;
    private Integer originalDriverId=null;
    private Integer newDriverId=null;
    private List<DIAppLoad> loads;
    private AssignmentCallback callback;
    /**
     * Starts empty. Only the keys are read, so until setPendingLoadIds is called the status "20"
     * branch below always reports onAssigned.
     */
    private HashMap<String, Integer> pendingLoadIds = new HashMap<String, Integer>();

    public AssignmentDialogListener (Integer originalDriverId, Integer newDriverId, String loadId, AssignmentCallback callback, List<DIAppLoad> loads) {
        this.originalDriverId =  originalDriverId;
        this.newDriverId = newDriverId;
        this.loadId = loadId;
        this.loads = loads;
        this.callback = callback;
    }

    public void setNewDriverId(Integer newDriverId) {
        this.newDriverId = newDriverId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive, neutral and negative buttons are handled. Any other value leaves the
        // dialog open.
        if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL) { // Handle accept here
            logger.info("assignment changes:"+ originalDriverId +" & "+newDriverId);
            // The break stops at the first matching load. If no load matches, no callback fires
            // but the dialog is still dismissed.
            for (DIAppLoad load : loads) {
                if (load.getLoadHeader().getLoadId().equals(loadId)) {
                    // For status "25", a non-null newDriverId always ends in onAssigned, whether
                    // or not it matches the current driver. A null newDriverId always ends in
                    // onUnassigned.
                    if(load.getLoadHeader().getStatus().equalsIgnoreCase("25")) {
                    if (newDriverId != null && driverIdsMatch(load.getLoadHeader().getAssignedDriverID(), newDriverId)) {
                        callback.onAssigned(loadId, newDriverId, load.getLoadHeader().getModifiedDTTM());
                    } else if (newDriverId == null) {
                        callback.onUnassigned(loadId);
                    } else if (!driverIdsMatch(load.getLoadHeader().getAssignedDriverID(), newDriverId)) {
                        callback.onAssigned(loadId, newDriverId, load.getLoadHeader().getModifiedDTTM());
                    }
                }else{
                        // For any other status, a different driver is reported as an assignment.
                        // For example, an assigned driver 7 and a new driver 9 give
                        // onAssigned(loadId, 9, modified date).
                        if (!driverIdsMatch(load.getLoadHeader().getAssignedDriverID(), newDriverId)) {
                            callback.onAssigned(loadId, newDriverId, load.getLoadHeader().getModifiedDTTM());
                        } else {
                            // newDriverId is null, means un assigning the rider
                           if (newDriverId==null && load.getLoadHeader().getStatus().equalsIgnoreCase("20")) {
                               // Reached only when the ids match with both null and the status is
                               // "20". A pending load reports onUnassigned; otherwise onAssigned
                               // is called with a null driver.
                               if(pendingLoadIds.containsKey(loadId)){
                                   callback.onUnassigned(loadId);
                               } else {
                                   callback.onAssigned(loadId, newDriverId, load.getLoadHeader().getModifiedDTTM());
                               }
                           } else {
                               // Reached when the ids match but are non-null, or the status is not
                               // "20". Re-selecting the current driver, for example 7 and 7,
                               // reports onUnassigned.
                               callback.onUnassigned(loadId);
                           }

                        }
                    }

                    break;
                }
            }
            dialogInterface.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialogInterface.dismiss();
        }
    }

    public void setPendingLoadIds(HashMap<String, Integer> pendingLoadIds) {
        this.pendingLoadIds = pendingLoadIds;
    }

    /**
     * Null-aware equality: (null, null) gives true, (5, null) gives false, (5, 5) gives true and
     * (5, 6) gives false.
     */
    private boolean driverIdsMatch(Integer driverId1, Integer driverId2) {
        boolean result = true;
        if (driverId1 != null) {
            if (driverId2 != null) {
                if (!driverId1.equals(driverId2)) {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            if (driverId2 != null) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }
}
