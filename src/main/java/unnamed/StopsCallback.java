/*
 * Told when loading stops begins and given the loaded Stop list.
 */
package unnamed;

import com.priralor.di.android.domain.Stop;

import java.util.List;

public interface StopsCallback  {
        void onStart();
        void onStopsLoaded(List<Stop> stops);
}
