package unnamed;

/**
 * Listener of the driver on-duty task; it only carries the activity the task updates.
 */
public class DutyStatusCallback implements TaskListener {

    private BaseActivity activity;

    public DutyStatusCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseActivity getActivity() {
        return activity;
    }
}
