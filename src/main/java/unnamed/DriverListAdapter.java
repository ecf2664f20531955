/*
 * Lists drivers for an assignment choice and marks the row whose user id equals the selected id
 * with a check image. Each selection is reported to an AssignmentDialogListener. Tapping a row
 * stores that row's id as the selection, redraws the list so only that row shows the mark, and
 * passes the id to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priralor.di.app.xml.DIDriver;
import com.priralor.wellryde.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverListAdapter extends ArrayAdapter<DIDriver> {

	private List<DIDriver> drivers;
	/**
	 * Selected driver's user id; null or 0 means no row is marked.
	 */
	private Integer selectedDriverId = null;
	private AssignmentDialogListener selectListener;

	private Context context;
	private boolean retainList = true;
	private static Logger log = LoggerFactory.getLogger(DriverListAdapter.class);

	public DriverListAdapter(Context context, List<DIDriver> driversList,Integer currentDriverId, AssignmentDialogListener listener,boolean retainList) {
		// The super constructor gets no item list, so getCount and getView read drivers directly.
		super(context, R.layout.view_wr_driver_row);

		this.drivers = driversList;
		this.context = context;
		this.selectedDriverId = currentDriverId;
		this.selectListener = listener;
		this.retainList = retainList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.view_wr_driver_row, parent, false);
		Integer driverId = null;
		TextView driverNameTxt = (TextView) rowView.findViewById(R.id.drivername);
		ImageView driverSelected = (ImageView) rowView.findViewById(R.id.driver_selected);

		if(drivers.size() > position){
			driverNameTxt.setText(getDriverName(position));

			log.info("currentDriverId:"+selectedDriverId);

			driverId = drivers.get(position).getUserID();

			// The listener also hears about the preselected id while its row is drawn, so an
			// initial id of 42 reaches setNewDriverId as soon as that row is shown, even without a
			// tap. equals compares the Integer values.
			if (selectedDriverId != null && selectedDriverId != 0 && driverId != null
					&& selectedDriverId.equals(drivers.get(position).getUserID())) {
				driverSelected.setVisibility(View.VISIBLE);
				selectListener.setNewDriverId(selectedDriverId);
			} else {
				driverSelected.setVisibility(View.GONE);
			}
		}
		
		// Captured for the click handler. It stays null when the position is past the end of the
		// list, so a tap there sets the selection to null.
		final Integer finalDriverId = driverId;
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedDriverId = finalDriverId;
				DriverListAdapter.this.notifyDataSetChanged();
				selectListener.setNewDriverId(selectedDriverId);

			}
		});

		return rowView;
	}

	/**
	 * Joins first and last name with a space, or uses whichever is present. It falls back to "No
	 * Name" when both are null or the result is empty; first "Ann" with a null last name gives
	 * "Ann".
	 */
	private String getDriverName(int index) {

		String driverName = null;

		if (drivers.get(index).getFirstName() != null) {
			driverName = drivers.get(index).getFirstName();
		}
		if (drivers.get(index).getLastName() != null) {
			if (driverName != null) {
				driverName = driverName.concat(" " + drivers.get(index).getLastName());
			} else {
				driverName = drivers.get(index).getLastName();
			}
		}

		if (driverName == null || driverName.length() < 1) {
			driverName = "No Name";
		}

		return driverName;
	}

	@Override
	public int getCount() {
		// When retainList is false, each count query empties the caller's drivers list, so the
		// adapter then reports zero rows.
		if(!retainList){
			drivers.clear();
		}
		return drivers.size();
	}
	
}
