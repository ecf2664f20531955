/*
 * Serializable company record made of id, code and name, with a toString that renders only the
 * fields that are set.
 */
package unnamed;

import java.io.Serializable;

public class Company implements Serializable {
	
	private static final long serialVersionUID = 1L;
    private Integer companyId;
    private String companyCode;
    private String companyName;
    
    public Company() {
		super();
	}

    /**
     * The id is written unquoted and the code and name quoted. For example, companyId 7 with
     * companyName "North" gives {"companyId":7, "companyName":"North"}.
     */
    @Override
    public String toString() {
        return "{" +
                (companyId != null ? "\"companyId\":" + companyId + ", " : "") +
                (companyCode != null ? "\"companyCode\":\"" + companyCode + "\", " : "") +
                (companyName != null ? "\"companyName\":\"" + companyName + "\"" : "") +
                '}';
    }
}
