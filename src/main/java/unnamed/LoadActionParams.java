package unnamed;

import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.RejectionCode;

import java.util.HashMap;
import java.util.List;

/**
 * Values of one action (accept, reject, ...) on a list of loads, with the rejection code for each
 * company, and the activity that shows its outcome.
 */
public class LoadActionParams extends BaseTaskDelegate {

    public List<DIAppLoad> loads;
    public String action;
    public HashMap<String, RejectionCode> rejectionCodes;

    public LoadActionParams(boolean showingProgress, BaseActivity activity, List<DIAppLoad> loads, String action,
            HashMap<String, RejectionCode> rejectionCodes) {
        super(activity, showingProgress);
        this.loads = loads;
        this.action = action;
        this.rejectionCodes = rejectionCodes;
    }
}
