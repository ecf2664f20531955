package unnamed;

/**
 * Listener of a load arrival task; its exceptions are logged without the server-unreachable
 * dialog.
 */
public class LoadArrivalDelegate extends BaseTaskDelegate {

    public LoadArrivalDelegate(BaseActivity activity, boolean showingProgress) {
        super(activity, showingProgress);
    }
}
