/*
 * Supplies the vehicle inspection page: it only inflates its layout, binding no views and loading
 * no data.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralor.wellryde.R;

public class VehicleInspectFragment extends Fragment{

    /**
     * Inflates the vehicle inspection layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved){
        View view = inflater.inflate(R.layout.fragment_vehicle_inspect, group, false);
        return view;
    }
}
