package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralor.wellryde.R;

/**
 * A {@link Fragment} subclass.
 *
 */
public class MessageCallFragment extends Fragment {


	/**
	 * Shows only a static layout. attachToRoot is false because the fragment manager attaches the
	 * view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_message_call, container, false);
	}

}
