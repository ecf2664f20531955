/*
 * Starts a password reset for a user who is not signed in, using a company code, a username and a
 * chosen reset mode. onCreate binds the views and connects Enter on the username field and a menu
 * item to updateAppUrls. That method clears the stored user session, validates the input, records
 * the environment preference from the company code and starts a CheckRegistrationTask. The
 * username, company code and selected mode stay in fields for dispatchResetMode, which either
 * starts a PasswordResetTask for the e-mail mode or opens PasswordResetHTMLActivity for the portal
 * mode. onPasswordResetResult turns a status string into a dialog.
 */
package com.priralor.di.android.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DialogHelper;
import unnamed.TaskDelegate;
import unnamed.CheckRegistrationTask;
import unnamed.PasswordResetParams;
import unnamed.PasswordResetTask;
import unnamed.RegistrationUrls;
import unnamed.TintEditText;

public class PasswordResetActivity extends AbstractDIActivity {

    private static Logger log = LoggerFactory.getLogger(PasswordResetActivity.class);

    private TintEditText usernameField;
    private TintEditText companyField;
    private RadioGroup resetModeGroup;
    private EditText localAppRegisterField;
    private Toolbar toolbar;
    /**
     * Id of the radio button checked at the last submit; dispatchResetMode compares it with
     * by_email and by_portal, so it must be set before that call.
     */
    private int checkedResetMode;

    private TextInputLayout companyLayout;
    private TextInputLayout emailLayout;

    /**
     * Trimmed input captured in updateAppUrls and reused by dispatchResetMode; both start empty
     * rather than null.
     */
    private String username = "";
    private String companyCode3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.info("PasswordResetActivity:OnCreate");
        setContentView(R.layout.activity_wr_forgot_password);
        // Here setupLoadingDialog binds the views, so it must run before setSupportActionBar and
        // the listeners below, which use the fields it fills.
        setupLoadingDialog();
        setSupportActionBar(toolbar);
        companyField.setVisibility(View.VISIBLE);

        usernameField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Releasing Enter triggers the reset just like the menu item; returning false
                // keeps normal key handling.
                if((keyCode == KeyEvent.KEYCODE_ENTER) && (KeyEvent.ACTION_UP == keyEvent.getAction())) {
                    PasswordResetActivity.this.updateAppUrls();
                }
                return false;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        companyField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing into the company field clears the error and red tint left by a failed
                // check; emptying it again does not flag it again.
                if (editable.length() > 0) {
                    companyField.setError(null);
                    companyLayout.setErrorEnabled(false);
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
                    companyField.setSupportBackgroundTintList(csl);
                }
            }
        });

        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void afterTextChanged(Editable editable) {
                // The same reset for the username field, whose error is shown on emailLayout.
                if (editable.length() > 0) {
                    usernameField.setError(null);
                    emailLayout.setErrorEnabled(false);
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
                    usernameField.setSupportBackgroundTintList(csl);
                }
            }
        });
    }

    /**
     * Looks up every view this screen uses and keeps them in fields; it shows no dialog.
     */
    private void setupLoadingDialog () {
        toolbar = findViewById(R.id.toolbar);
        usernameField = findViewById(R.id.username_field);
        companyField = findViewById(R.id.company_field);
        resetModeGroup = findViewById(R.id.password_reset_types);
        localAppRegisterField = findViewById(R.id.localAppRegister);
        companyLayout = findViewById(R.id.layout_company_code);
        emailLayout = findViewById(R.id.layout_email);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the reset request. The stored user session is cleared before anything else, so it is
     * gone even if validation then fails.
     */
    private void updateAppUrls() {
        log.info("Reset password button clicked");
        this.getDIApplication().setUserSession((UserSession) null);
        try {
            this.username = usernameField.getText().toString().trim();
            checkedResetMode = resetModeGroup.getCheckedRadioButtonId();
            companyCode3 = companyField.getText().toString().trim();

            // Checking stops at the first problem, so a company code error is shown before any
            // username error, and only one at a time.
            if(!AndroidUtility.isValidTrimmedString(companyCode3)) {
                companyLayout.setError(getString(R.string.company_code_field_error));
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
                companyField.setSupportBackgroundTintList(csl);
                return;
            }
            if(!AndroidUtility.isValidTrimmedString(username)) {
                emailLayout.setError(getString(R.string.username_field_error));
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
                usernameField.setSupportBackgroundTintList(csl);
                return;
            }
            // RadioGroup returns -1 when no button is checked, and the user is then asked to pick
            // a mode.
            if (checkedResetMode == -1) {
                DialogHelper.showMessage(
                        this,
                        this.getSupportFragmentManager(),
                        getString(R.string.alert_dialog_required),
                        getString(R.string.reset_pass_required_mode_of_reset), true);
                return;
            }
            // A company code starting with @ selects the test environment
            if (companyCode3.startsWith("@")) {
                putPreference("isProduction", "false");
            } else {
                putPreference("isProduction", "true");
            }
            // The portal mode gets a delegate built with false and every other mode one built with
            // true. The task receives the company code unchanged and the text of the
            // localAppRegister field.
            TaskDelegate delegator =
                    this.checkedResetMode == R.id.by_portal ? new TaskDelegate(this, false) : new TaskDelegate(this, true);
            new CheckRegistrationTask(this,
                    delegator,
                    this.companyCode3,
                    this.localAppRegisterField.getText().toString()).execute();
        } catch (Exception e) {
            log.error("Exception when reset password" + e.toString());
        }
    }

    /**
     * Uses the values captured by the last updateAppUrls call. The e-mail mode sends the company
     * code after it passes through RegistrationUrls.stripCompanyPrefix. The portal mode passes the
     * unchanged code, the username and a "from" marker to the next screen. For any other mode
     * nothing happens.
     */
    public void dispatchResetMode(String message, String appToken, boolean isCCT) {
        log.info("App register sucess and Pointing to password reset request to server");
        if (checkedResetMode == R.id.by_email) {
            String strippedCompanyCode3 = RegistrationUrls.stripCompanyPrefix(this, companyCode3);
            PasswordResetParams passResetParams = new PasswordResetParams(this, strippedCompanyCode3, username);
            new PasswordResetTask(appContext, passResetParams).execute();
        } else if (checkedResetMode == R.id.by_portal) {
            Intent intent = new Intent(this, PasswordResetHTMLActivity.class);
            intent.putExtra("SessionCompCode", companyCode3);
            intent.putExtra("SessionUsername", username);
            intent.putExtra("from", "PasswordResetActivity");
            this.startActivity(intent);
        }
    }

    /**
     * Maps a reset status to a dialog. "90", in any letter case, shows the reset message, whose OK
     * closes this screen. "99" shows the token argument as the error text when it is present.
     * Anything else, including null, shows the generic error.
     */
    public void onPasswordResetResult(String username, String token, String passResetStatus) {
        log.info("Password reset success and passResetStatus: " + passResetStatus);
        if (passResetStatus != null && passResetStatus.equalsIgnoreCase("90")) {
            DialogInterface.OnClickListener dialogHandler;
            dialogHandler = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PasswordResetActivity.this.finish();
                }
            };
            DialogHelper.showMessageWithOk(this, getSupportFragmentManager(),
                    getString(R.string.dialog_password_reset_title), getString(R.string.dialog_password_reset_message), dialogHandler);
        }
        else if(passResetStatus != null && passResetStatus.equalsIgnoreCase("99")) {
            if (token != null) {
                DialogHelper.showMessage(this, getSupportFragmentManager(),
                        getString(R.string.reset_pass_error), token, false);
            }
            else {
                DialogHelper.showMessage(this, getSupportFragmentManager(),
                        getString(R.string.reset_pass_error), getString(R.string.dialog_unexpected_error), false);
            }
        } else {
            DialogHelper.showMessage(this, getSupportFragmentManager(),
                    getString(R.string.reset_pass_error), getString(R.string.dialog_unexpected_error), false);
        }
    }

    /**
     * This is the menu shown in the app.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forgot_password, menu);
        return true;
    }

    /**
     * This is the menu handler for the app.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Uses the same menu resource as the change screen; here the item starts the reset.
            case R.id.menu_reset_password:
                updateAppUrls();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
