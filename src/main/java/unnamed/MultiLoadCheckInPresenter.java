/*
 * Carries the pick-up loads for a multi-load check-in and passes the outcome back to the activity.
 * MultiLoadCheckInTask reads getPickUpMaps and getLocationTracker to build its request. On an
 * error response, the task stores the message and response here through the setters. onSuccess
 * then completes the activity's task and, if a message was set, shows it in a confirm dialog.
 */
package unnamed;

import android.content.Context;

import com.priralor.di.android.activities.model.PickUpMapModel;
import com.priralor.di.android.service.AbstractLocationTracker;
import com.priralor.di.app.xml.DIMultiLoadCheckInResponse;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiLoadCheckInPresenter implements ServiceCallback, TaskListener {
    private static Logger log = LoggerFactory.getLogger(MultiLoadCheckInPresenter.class);

    private BaseActivity view;
    private boolean refresh;
    private List<PickUpMapModel> pickUpMaps;
    private AbstractLocationTracker locationTracker;
    private boolean loadStart = false;
    private ArrayList<String> loadIds;
    private DIMultiLoadCheckInResponse checkInResponse;

    private String message = null;

    /**
     * Leaves pickUpMaps null, so MultiLoadCheckInTask falls back to its rider list when given this
     * presenter.
     */
    public MultiLoadCheckInPresenter(BaseActivity view) {
        this.view = view;
    }

    /**
     * pickUpMaps must be non-null because it is iterated here; one load id is collected per entry,
     * in list order, and duplicates are kept.
     */
    public MultiLoadCheckInPresenter(BaseActivity view, boolean refresh, List<PickUpMapModel> pickUpMaps, boolean isLoadStart, AbstractLocationTracker locationTracker) {
        this.view = view;
        this.refresh = refresh;
        this.pickUpMaps = pickUpMaps;
        this.loadStart = isLoadStart;
        this.locationTracker = locationTracker;
        loadIds = new ArrayList<>();
        for(int i = 0; i<this.pickUpMaps.size(); i++) {
            loadIds.add(this.pickUpMaps.get(i).getLoadId());
        }
    }

    public void setCheckInResponse(DIMultiLoadCheckInResponse checkInResponse) {
        this.checkInResponse = checkInResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PickUpMapModel> getPickUpMaps() {
        return pickUpMaps;
    }

    @Override
    public BaseActivity getActivity() {
        return view;
    }

    @Override
    public boolean isReady() {
        // Always ready, so the presenter never holds back callbacks.
        return true;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        log.info("MultipleLoadCheckInRequest Successfull");

        // The activity's task is completed in both branches; the dialog appears only when the
        // check-in task stored an error message.
        if(getMessage() == null) {
            view.onTaskCompleted();
        } else {
            view.onTaskCompleted();
            ConfirmDialog confirmDialog = new ConfirmDialog((Context) view, null, getMessage(), null, null);
            confirmDialog.show();
        }

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancelled() {

    }

    public AbstractLocationTracker getLocationTracker() {
        return locationTracker;
    }
}
