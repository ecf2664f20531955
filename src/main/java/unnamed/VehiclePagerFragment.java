/*
 * Hosts the vehicle screen in HomeActivity: a page header with two sections swaps a child fragment
 * in one container, the info page for section 1 and the inspection page for section 2, starting on
 * info. Every switch replaces the child with a new instance, so the info page reloads its data
 * each time. refreshVehiclePicture lets outside code reload the picture, but only while the info
 * page is the current child.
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

public class VehiclePagerFragment extends Fragment{

    private HomeActivity activity;
    private WRPageHeader pageHeader;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The host must be a HomeActivity; the cast throws ClassCastException otherwise.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved){
        View view = inflater.inflate(R.layout.fragment_wr_vehicle, group, false);
        bindViews(view);
        setupPageHeader();

        activity.setTitle(getString(R.string.vehicle));
        // The arguments are passed through unchanged to the activity's top-menu setup.
        activity.setTopMenu(-1, null, null, null, null);

        // The info page is shown first, before any section is picked.
        showVehicleInfo();
        return view;
    }

    private void bindViews(View view){
        pageHeader = (WRPageHeader)view.findViewById(R.id.view_page_header);
    }

    private void setupPageHeader(){
        pageHeader.setSectionHeaderSelectedListener(new WRPageHeader.OnSectionSelectedListener(){
            @Override
            public void onSectionSelected(int section){
                // Only section numbers 1 and 2 switch pages; any other value is ignored.
                if(section == 1){
                    showVehicleInfo();
                }
                else if(section == 2){
                    showVehicleInspect();
                }
            }
        });
    }

    private void showVehicleInfo(){
        // The child fragment manager ties the page to this fragment's lifecycle; commit is
        // scheduled, not run at once, so the old child stays current until the transaction
        // executes.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_vehicle_container, new VehicleInfoFragment())
                .commit();
    }

    private void showVehicleInspect(){
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_vehicle_container, new VehicleInspectFragment())
                .commit();
    }

    /**
     * Reloads the vehicle picture when the vehicle info page is the one on screen.
     */
    public void refreshVehiclePicture(){
        // Looks up whichever child fills the container; a null result or an inspection page leaves
        // the picture untouched.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.layout_vehicle_container);
        if(currentFragment != null && currentFragment instanceof VehicleInfoFragment){
            ((VehicleInfoFragment) currentFragment).loadVehicleImage("VehiclePicture");
        }
    }
}
