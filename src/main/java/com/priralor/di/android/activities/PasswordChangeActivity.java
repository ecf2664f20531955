/*
 * Lets a signed-in user choose a new password and checks it on the device against a password
 * policy before sending it. onCreate binds the views and wires the listeners. It then reads the
 * username, company code and token from the launching intent and starts a SecurityPolicyTask. The
 * public setPasswordRules stores the policy flags and minimum length, which checkedSubmit,
 * checkPasswordRules and setupLoadingDialog read. Pressing Enter on the confirm field or choosing
 * the menu item validates both fields and starts a PasswordChangeTask, and onPasswordChangeResult
 * turns a status string into a dialog. If session data is missing at either step, a
 * session-expired dialog either logs out or closes the screen.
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
import android.view.MotionEvent;
import android.view.View;

import com.priralor.di.android.view.WRTextInputEditText;
import com.priralor.wellryde.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DialogHelper;
import unnamed.SecurityPolicyParams;
import unnamed.SecurityPolicyTask;
import unnamed.PasswordChangeParams;
import unnamed.PasswordChangeTask;

public class PasswordChangeActivity extends AbstractDIActivity {
    private static Logger log = LoggerFactory.getLogger(PasswordChangeActivity.class);
    private Toolbar toolbar;
    private TextInputLayout newPassLayout;
    private TextInputLayout confirmPassLayout;
    private WRTextInputEditText newPassField;
    private WRTextInputEditText confirmPassField;
    /**
     * Filled by checkedSubmit from the first field, without trimming; submitChange reads it right
     * after that call, so it always holds the value just checked.
     */
    private String newPassword;
    /**
     * Session values copied from the launching intent in onCreate; if any of them is null, both
     * the policy request and the change request are blocked.
     */
    private String username;
    private String token;
    private String compCode;

    /**
     * The rule flags start off and minLength starts at 0, so until setPasswordRules changes them
     * only the empty, equality and maximum-length checks apply.
     */
    private boolean requireLetter = false;
    private boolean requireNumber = false;
    private boolean requireSpecialChar = false;
    private int minLength = 0;
    /**
     * Upper length bound used by checkedSubmit; nothing in this class changes it, so a
     * 26-character password is rejected with 25 shown in the message.
     */
    private int maxLength = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.info("PasswordChangeActivity:OnCreate");
        // The layout must be set before updateAppUrls looks up views in it, and updateAppUrls must
        // run before setSupportActionBar and bindLocationService, which use the toolbar and fields
        // it stores.
        setContentView(R.layout.activity_wr_change_password);
        updateAppUrls();
        setSupportActionBar(toolbar);
        bindLocationService();
        // The extras are read before requestLocationSettings, which needs all three to start the
        // policy request.
        Intent intent = getIntent();
        username = intent.getStringExtra("SessionUsername");
        compCode = intent.getStringExtra("SessionCompCode");
        token = intent.getStringExtra("SessionToken");
        requestLocationSettings();
    }

    /**
     * Looks up the toolbar, both input layouts and both password fields in the inflated layout and
     * keeps them in fields.
     */
    private void updateAppUrls() {
        toolbar = findViewById(R.id.toolbar);
        newPassLayout = findViewById(R.id.layout_new_pass_field);
        confirmPassLayout = findViewById(R.id.layout_conf_new_pass_field);
        newPassField = findViewById(R.id.new_pass_field);
        confirmPassField = findViewById(R.id.conf_new_pass_field);
    }

    /**
     * Wires all input handling: Enter submits, the toolbar's navigation icon closes the screen, a
     * tap on the first field's right icon shows the rules, and typing in either field clears its
     * error styling.
     */
    private void bindLocationService() {
        confirmPassField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key release submits, so one Enter press sends one request rather than
                // two; returning false lets the field still handle the key as usual.
                if((keyCode == KeyEvent.KEYCODE_ENTER) && (KeyEvent.ACTION_UP == keyEvent.getAction())) {
                    submitChange();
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

        newPassField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the icon that setPasswordRules puts on the field; with no icon the touch is
                // passed on.
                final int DRAWABLE_RIGHT = 2;
                if (newPassField.getCompoundDrawables()[DRAWABLE_RIGHT] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // A tap counts as on the icon when it lands in the rightmost strip as wide as the
                // icon: with a 600-pixel field and a 48-pixel icon, that means x from 552 up.
                // Returning true consumes the release.
                if (event.getX() >= (newPassField.getWidth() - newPassField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    // Tapping the help icon shows the password rules
                    setupLoadingDialog();
                    return true;
                }
                return false;
            }
        });

        newPassField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the field has text again, the error and red tint set by checkedSubmit are
                // removed and the tint returns to c_6; emptying the field does not bring the error
                // back.
                if (editable.length() > 0) {
                    newPassField.setError(null);
                    newPassLayout.setErrorEnabled(false);
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
                    newPassField.setSupportBackgroundTintList(csl);
                }
            }
        });

        confirmPassField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void afterTextChanged(Editable editable) {
                // The same reset as for the first field, applied to the confirmation field.
                if (editable.length() > 0) {
                    confirmPassField.setError(null);
                    confirmPassLayout.setErrorEnabled(false);
                    ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
                    confirmPassField.setSupportBackgroundTintList(csl);
                }
            }
        });
    }

    /**
     * Starts a SecurityPolicyTask only when username, company code and token all came with the
     * intent. Otherwise it shows the session-expired dialog, whose OK logs out if a user session
     * is still stored and otherwise just closes the screen.
     */
    private void requestLocationSettings() {
        if(username != null && compCode != null && token != null) {
            SecurityPolicyParams securityPolicyParams = new SecurityPolicyParams(this, compCode, username, token);
            new SecurityPolicyTask(this, securityPolicyParams).execute();
        }
        else {
            DialogInterface.OnClickListener dialogHandler;
            dialogHandler = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(getUserSession() != null) {
                        logoutUser();
                    } else {
                        finish();
                    }
                }
            };
            DialogHelper.showMessageWithOk(this, getSupportFragmentManager(),
                    getString(R.string.app_name), getString(R.string.dialog_session_expired), dialogHandler);
        }
    }

    /**
     * The boxed parameters let a caller update only some rules, since a null keeps the current
     * value. For example, (null, true, null, 8) keeps the letter flag, requires a digit and sets
     * the minimum to 8. After merging, the help icon is removed when no rule is active (a minimum
     * of 0 or less counts as none) and shown otherwise.
     */
    public void setPasswordRules(Boolean requireLetter, Boolean requireNumber, Boolean requireSpecChar, Integer minLength) {
        if(requireLetter != null)
            this.requireLetter = requireLetter;
        if(requireNumber != null)
            this.requireNumber = requireNumber;
        if(requireSpecChar != null)
            this.requireSpecialChar = requireSpecChar;
        if(minLength != null)
            this.minLength = minLength;

        if(!this.requireLetter && !this.requireNumber && !this.requireSpecialChar && this.minLength <= 0) {
            newPassField.setRightDrawable(null);
        } else {
            newPassField.setRightDrawable(getResources().getDrawable(R.drawable.ic_wr_help));
        }
    }

    /**
     * Runs checkedSubmit first because that call also fills newPassword. Only then are the session
     * values and the password checked for null before a PasswordChangeTask starts; if any is null,
     * the same session-expired dialog as in requestLocationSettings is shown.
     */
    private void submitChange() {
        if(checkedSubmit()) {
            if(compCode != null && username != null && token != null && newPassword != null) {
                PasswordChangeParams params = new PasswordChangeParams(this, compCode, username, token, newPassword);
                new PasswordChangeTask(this, params).execute();
            }
            else {
                DialogInterface.OnClickListener dialogHandler;
                dialogHandler = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(getUserSession() != null) {
                            logoutUser();
                        } else {
                            finish();
                        }
                    }
                };
                DialogHelper.showMessageWithOk(this, getSupportFragmentManager(),
                        getString(R.string.app_name), getString(R.string.dialog_session_expired), dialogHandler);
            }
        }
    }

    /**
     * Returns true only if the fields exist, both are non-blank, they match, and the new password
     * passes the maximum length, the minimum length and the character rules, checked in that
     * order. Each failure shows its own feedback and returns false.
     */
    private boolean checkedSubmit() {
        if (newPassField == null || confirmPassField == null) {
            DialogHelper.showMessage(this, getSupportFragmentManager(),
                    getString(R.string.app_name), getString(R.string.dialog_unexpected_error), false);
            return false;
        }
        newPassword = newPassField.getText().toString();
        String confirmPassword = confirmPassField.getText().toString();
        // Blank means empty after trimming, but the stored password keeps its spaces. The two
        // fields are checked separately, so both can be flagged red at once.
        if (newPassword == null || newPassword.trim().length() <= 0 || confirmPassword == null || confirmPassword.trim().length() <= 0) {
            if(newPassword == null || newPassword.trim().length() == 0) {
                newPassLayout.setError(getString(R.string.dialog_password_field_empty));
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
                newPassField.setSupportBackgroundTintList(csl);
            }
            if(confirmPassword == null || confirmPassword.trim().length() == 0) {
                confirmPassLayout.setError(getString(R.string.dialog_conf_password_field_empty));
                ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
                confirmPassField.setSupportBackgroundTintList(csl);
            }
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            DialogHelper.showMessage(this, getSupportFragmentManager(),
                    getString(R.string.app_name), getString(R.string.dialog_password_field_unequal), false);
            return false;
        }else {
            // Lengths are measured untrimmed. With minLength 8, "abc12" is 5 characters long: it
            // is within 25 but below 8, so the rules dialog is shown instead of a specific
            // message.
            if (this.newPassword.length() <= this.maxLength) {
                if (this.newPassword.length() >= this.minLength) {
                    boolean valid = checkPasswordRules(newPassword);
                    if (valid) {
                        return true;
                    } else {
                        setupLoadingDialog();
                        return false;
                    }
                } else {
                    setupLoadingDialog();
                    return false;
                }
            } else {
                // The limit is inserted into the localized text as a string.
                String message = String.format(getString(R.string.dialog_password_field_maxlength), String.valueOf(
                        this.maxLength));
                DialogHelper.showMessage(this, getSupportFragmentManager(),
                        getString(R.string.app_name), message, false);
                return false;
            }
        }
    }

    /**
     * Builds one pattern for each active rule and returns true only if each pattern finds at least
     * one match in the password. With no rules the list is empty and the result is true. The loop
     * keeps going after a miss, but the result stays false.
     */
    public boolean checkPasswordRules(String password) {
        List<Pattern> patterns = new ArrayList<>();

        if(this.requireLetter) {
            // \p{L} accepts any Unicode letter, so "é" also meets the rule, not only a to z.
            Pattern letter = Pattern.compile("[a-zA-Z\\p{L}]");
            patterns.add(letter);
        }
        if(this.requireSpecialChar) {
            // The same characters that setupLoadingDialog lists for the user; a password whose
            // only punctuation is ".", for example, fails this rule.
            Pattern specChar = Pattern.compile("[@%+\\\\/'!#$^?:,(){}\\[\\]~`_-]");
            patterns.add(specChar);
        }
        if(this.requireNumber){
            Pattern digit = Pattern.compile("[0-9]");
            patterns.add(digit);
        }

        boolean ret = true;
        for (Pattern p: patterns) {
            if (!p.matcher(password).find())
                ret = false;
        }
        return ret;
    }

    /**
     * Shows the active password rules in one dialog: a heading line, then the minimum length if it
     * is above 0, then the letter, number and special-character lines, the last followed by the
     * allowed characters. Nothing is shown when no rule is active. It is used both by the icon tap
     * and by checkedSubmit.
     */
    public void setupLoadingDialog() {
        if(this.requireLetter || this.requireNumber || this.requireSpecialChar || this.minLength > 0) {
            StringBuffer message = new StringBuffer();
            message.append(getString(R.string.dialog_pass_sec_password_must) + "\n");

            if(this.minLength > 0) {
                message.append(String.format(getString(R.string.dialog_pass_sec_minimum_passlength), this.minLength) + "\n");
            }
            if(this.requireLetter) {
                message.append(getString(R.string.dialog_pass_sec_for_letter) + "\n");
            }
            if(this.requireNumber) {
                message.append(getString(R.string.dialog_pass_sec_for_number) + "\n");
            }
            if(this.requireSpecialChar) {
                message.append(getString(R.string.dialog_pass_sec_for_specialchar) + " \n @ % + \\ / ' ! # $ ^ ? : , ( ) { } [ ] ~ ` _ -");
            }

            DialogHelper.showMessage(this, getSupportFragmentManager(),
                    getString(R.string.app_name), message.toString(), true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Maps a change status to a dialog. "90", in any letter case, shows the password-changed
     * message, whose OK logs out when a session is stored and otherwise closes the screen. "99"
     * shows the token argument as the error text when it is present. Anything else, including
     * null, shows the generic error.
     */
    public void onPasswordChangeResult(String username, String token, String passChgStatus) {
        if (passChgStatus != null && passChgStatus.equalsIgnoreCase("90")) {
            DialogInterface.OnClickListener dialogHandler;
            dialogHandler = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(getUserSession() != null) {
                        logoutUser();
                    } else {
                        finish();
                    }
                }
            };
            DialogHelper.showMessageWithOk(this, getSupportFragmentManager(),
                    getString(R.string.dialog_pass_changed_title), getString(R.string.dialog_pass_changed_message), dialogHandler);
        }
        else if(passChgStatus != null && passChgStatus.equalsIgnoreCase("99")) {
            if (token != null) {
                DialogHelper.showMessage(this, getSupportFragmentManager(),
                        getString(R.string.reset_pass_error), token, false);
            }
            else {
                DialogHelper.showMessage(this, getSupportFragmentManager(),
                        getString(R.string.reset_pass_error), getString(R.string.dialog_unexpected_error), false);
            }
        }
        else {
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
            // This item from menu_forgot_password runs the same submit path as pressing Enter.
            case R.id.menu_reset_password:
                submitChange();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
