/*
 * Serializable transport-provider record holding its own id, code and name plus the owning
 * company's id, code and name as flat fields.
 */
package unnamed;

import java.io.Serializable;

public class TransportProvider implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer tpId;
    private String tpCode;
    private String tpName;
	/**
	 * The company fields are repeated here flat rather than held as a nested Company object.
	 */
	private Integer companyId;
	private String companyCode;
	private String companyName;
	
	public TransportProvider() {
		super();
	}

    /**
     * Ids are unquoted and names and codes quoted. For example, tpId 4 with companyName "North"
     * gives {"tpId":4, "companyName":"North"}.
     */
    @Override
    public String toString() {
        return "{" +
                (tpId != null ? "\"tpId\":" + tpId + ", " : "") +
                (tpCode != null ? "\"tpCode\":\"" + tpCode + "\", " : "") +
                (tpName != null ? "\"tpName\":\"" + tpName + "\", " : "") +
                (companyId != null ? "\"companyId\":" + companyId + ", " : "") +
                (companyCode != null ? "\"companyCode\":\"" + companyCode + "\", " : "") +
                (companyName != null ? "\"companyName\":\"" + companyName + "\"" : "") +
                '}';
    }
}
