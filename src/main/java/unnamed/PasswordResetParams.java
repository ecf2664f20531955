package unnamed;

/**
 * Values of a password reset by email, and the activity that shows its outcome.
 */
public class PasswordResetParams extends BaseTaskDelegate {

    public String companyCode;
    public String username;

    public PasswordResetParams(BaseActivity activity, String companyCode, String username) {
        super(activity, false);
        this.companyCode = companyCode;
        this.username = username;
    }
}
