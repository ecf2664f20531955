/*
 * Carries the outcome of an address lookup: the list of Address objects found, a mode in type that
 * defaults to MODE_ONE, and a status from the STATUS constants. Only addresses can be read back
 * here; type and status only have setters.
 */
package unnamed;

import android.location.Address;

import java.util.List;

public class GeocodeResult
{
    public static final Integer MODE_ONE = 1;
    public static final Integer MODE_TWO = 2;
    public static final Integer MODE_THREE = 3;
    public static final Integer MODE_FOUR = 4;
    /** Outcome of the lookup, kept in status. */
    public static final Integer STATUS_SUCCESS = 0;
    public static final Integer STATUS_NO_ADDRESS = 1;
    public static final Integer STATUS_UNAVAILABLE = 2;
    public static final Integer STATUS_ERROR = 3;
	private List<Address> addresses;
	private Integer type = MODE_ONE;
	private Integer status;

	public List<Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
