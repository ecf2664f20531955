package unnamed;

/**
 * Values of a password change, and the activity that shows its outcome.
 */
public class PasswordChangeParams extends BaseTaskDelegate {

    public String companyCode;
    public String userName;
    public String sessionToken;
    public String newPassword;

    public PasswordChangeParams(BaseActivity activity, String companyCode, String userName, String sessionToken,
            String newPassword) {
        super(activity, false);
        this.companyCode = companyCode;
        this.userName = userName;
        this.sessionToken = sessionToken;
        this.newPassword = newPassword;
    }
}
