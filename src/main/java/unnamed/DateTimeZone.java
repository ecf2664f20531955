/*
 * Serializable pairing of a Date with a time-zone string. The zone is stored beside the Date and
 * is not applied to it.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public class DateTimeZone implements Serializable {
	
	private static final long serialVersionUID = 1L;
    private Date dateTime;
    private String timeZone;
	
	public DateTimeZone() {
		super();
	}

    /**
     * Uses the short labels dttm and tz. The Date part is printed with Date.toString.
     */
    @Override
    public String toString() {
        return "DateTimeZoneVO [dttm=" + dateTime
                + ", tz=" + timeZone + "]";
    }
}
