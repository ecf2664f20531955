/*
 * Shows a messages screen whose page header switches one child container between a notifications
 * fragment and a call fragment. onCreateView binds the header, wires its listener, sets the
 * activity title and top menu, and opens the notifications tab by default.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.view.WRPageHeader;
import com.priralor.wellryde.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class MessagesFragment extends Fragment {

	private WRPageHeader pageHeader;
	private HomeActivity activity;

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		// The cast requires a HomeActivity host, which onCreateView uses for the title and top
		// menu.
		activity = (HomeActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wr_message, container, false);
		bindViews(view);
		setupSectionListener();

		activity.setTitle(getString(R.string.messages));
		activity.setTopMenu(-1, null, null, null, null);

		showNotificationsTab();

		return view;
	}

	private void bindViews(View view) {

		pageHeader = (WRPageHeader) view.findViewById(R.id.view_page_header);
	}

	private void setupSectionListener() {

		pageHeader.setSectionHeaderSelectedListener(new WRPageHeader.OnSectionSelectedListener() {
			@Override
			public void onSectionSelected(int position) {

				// Section 1 opens notifications and section 2 opens calls; any other position is
				// ignored.
				if (position == 1) {
					showNotificationsTab();
				}
				else if (position == 2) {
					showCallTab();
				}
			}
		});
	}

	private void showNotificationsTab() {

		MessageNotificationFragment fragment = new MessageNotificationFragment();

		// A new fragment replaces the container each time, so reselecting a tab reloads it; the
		// child manager ties these fragments to this fragment's lifecycle.
		getChildFragmentManager().beginTransaction().replace(R.id
				.layout_messages_container, fragment).commit();
	}

	private void showCallTab() {

		MessageCallFragment fragment = new MessageCallFragment();

		getChildFragmentManager().beginTransaction().replace(R.id
				.layout_messages_container, fragment).commit();
	}

}
