/*
 * Serializable user reference made of a numeric id, a username, a display name and a rider id.
 * ReasonRecord and Trip2 embed it through this toString.
 */
package unnamed;

import java.io.Serializable;

public class UserInfo2 implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Integer userId;
	private String username;
	private String name;
	private String riderId;
	
	public UserInfo2() {
		super();
	}

    /**
     * The name entry has no trailing separator, so riderId adds its own leading comma only when
     * name is present. For example, name "ops" with riderId "r9" gives {"name":"ops",
     * "riderId":"r9"}, while riderId alone gives {"riderId":"r9"}.
     */
    @Override
    public String toString() {
        return "{" +
                (userId != null ? "\"userId\":" + userId + ", " : "") +
                (username != null ? "\"username\":\"" + username + "\", " : "") +
                (name != null ? "\"name\":\"" + name + "\"" : "") +
                (riderId != null ? (name != null ? ", " : "") + "\"riderId\":\"" + riderId + "\"" : "") +
                '}';
    }
}
