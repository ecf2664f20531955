/*
 * Reservation listing response that extends BaseResponse with a list of reservations, an active
 * capacity and a reservation count.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

import java.util.List;

public class ReservationsResponse extends BaseResponse {

	private List<Object> reservations;
	private Integer activeCapacity;
	private Integer reservCount;
	
	public ReservationsResponse() {
		super();
	}

    /**
     * Uses the bracket style rather than JSON and leaves out null fields. For example,
     * activeCapacity 5 with reservCount 2 gives ReservationsResponse [activeCapacity=5,
     * reservCount=2].
     */
    @Override
    public String toString() {
        return "ReservationsResponse [" +
                (reservations != null ? "reservations=" + reservations + ", " : "") +
                (activeCapacity != null ? "activeCapacity=" + activeCapacity + ", " : "") +
                (reservCount != null ? "reservCount=" + reservCount : "") +
                "]";
    }
}
