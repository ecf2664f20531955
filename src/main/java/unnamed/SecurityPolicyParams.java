package unnamed;

/**
 * Values of a security policy request, and the activity that shows the password rules.
 */
public class SecurityPolicyParams extends BaseTaskDelegate {

    public String companyCode;
    public String userName;
    public String sessionToken;

    public SecurityPolicyParams(BaseActivity activity, String companyCode, String userName, String sessionToken) {
        super(activity, false);
        this.companyCode = companyCode;
        this.userName = userName;
        this.sessionToken = sessionToken;
    }
}
