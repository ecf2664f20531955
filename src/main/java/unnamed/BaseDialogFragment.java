package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Base of the app's dialog fragments. showDialog adds the dialog through its own transaction and
 * commits it allowing state loss, so a dialog asked for while its screen is saving its state does
 * not throw.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public void showDialog(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
