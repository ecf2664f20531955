/*
 * Runs the sign-in screen and the two network steps behind it. signIn checks the form, locks the
 * window through setLoadingState(false) and starts CheckRegistrationTask, which resolves the
 * company's registration URL. On success that task starts LoginTask with the trimmed email and
 * password that signIn left in savedEmail and savedPassword. LoginTask stores the session, company
 * settings, vehicle, agent config and terms-of-use record; its result handlers then choose between
 * password change, security questions, terms of use, driver signature and the start screen.
 * onStart runs checkExistingSession, which skips the form when a stored session is already active.
 */
package com.priralor.di.android.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.db.CompanySettingDao;
import com.priralor.android.libs.appscoredb.domain.CompanySetting;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.FileManager;
import com.priralor.di.app.xml.DILoginRequest;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.AppTermsOfUse;
import com.priralor.mdm.iosagent.xml.CheckRegistrationResponse;
import com.priralor.mdm.iosagent.xml.LoginResponse;
import com.priralor.mdm.iosagent.xml.MDMXml;
import com.priralor.mdm.iosagent.xml.Message;
import com.priralor.mdm.iosagent.xml.MessageResponse;
import com.priralor.mdm.iosagent.xml.UserAppRegistrationResponse;
import com.priralor.mdm.iosagent.xml.UserLicense;
import com.priralor.mdm.iosagent.xml.Vehicle;
import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.mdm.iosagent.xml.info.AppSetting;
import com.priralor.mdm.iosagent.xml.info.CompanyInfo;
import com.priralor.mdm.iosagent.xml.info.DutyStatus;
import com.priralor.mdm.iosagent.xml.info.EntityRowDocument;
import com.priralor.mdm.iosagent.xml.info.RoleInfo;
import com.priralor.mdm.iosagent.xml.info.UserGroupInfo;
import com.priralor.mdm.iosagent.xml.info.UserInfo;
import com.priralor.wellryde.R;

import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDITask;
import unnamed.DialogHelper;
import unnamed.AppPaths;
import unnamed.BaseActivity;
import unnamed.DocumentDownloadTask;
import unnamed.AbstractDIActivity;
import unnamed.FormEditText;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import unnamed.LoginTaskListener;
import unnamed.MicroAppDownloadTask2;
import unnamed.RegistrationUrls;
import unnamed.ServiceCallback;
import unnamed.TaskDelegate;
import unnamed.TaskListener;
import unnamed.TaskResult;
import unnamed.TaskResult.Status;
import unnamed.TermsOfUseTask;
import com.google.firebase.iid.InstanceIdResult;
import unnamed.UserAppRegistrationTask;

/**
 * Inner classes below reach this activity's fields and views through LoginActivity.this. They
 * share savedEmail, savedPassword and termsOfUse with it, so each task must see the values the
 * activity wrote before it started.
 */
public class LoginActivity extends AbstractDIActivity implements View.OnClickListener {

private static Logger logger = LoggerFactory.getLogger(LoginActivity.class);

private TextView registerButton, signInButton, appVersionView, forgotPasswordView;
private TextInputLayout appRegisterLayout, emailLayout, companyCodeLayout, passwordLayout;
private FormEditText localAppRegisterField, companyCodeField, passwordField, emailField;
/**
 * Set from the launching intent's "logOutMessage" extra and cleared again when the user confirms
 * the invalid-session dialog.
 */
private boolean showLogOutMessage;
private ImageView loadingImage;
/**
 * Only assigned when state is restored in onCreate; saveTermsOfUse passes it to getTouFile to find
 * the stored terms file to delete.
 */
private String savedCompanyCode = "";
/**
 * Written by signIn and register from the trimmed email field; CheckRegistrationTask later builds
 * LoginCredentials from it, so signIn must fill it before that task reaches
 * onSuccessfulTransaction.
 */
private String savedEmail = "";
private String savedPassword = "";
/**
 * Follows the enabled state of the sign-in button: setLoadingState writes it and signIn reads it,
 * so taps that come while a request is running do nothing.
 */
private Boolean signInEnabled = true;
/**
 * Holds the response of the last SESSION_INVALID login, which the expiry and error dialogs read in
 * LoginTask.onSuccess.
 */
private LoginResponse loginResponse;

/**
 * Filled by LoginTask through saveTermsOfUse. It is read after login and after the
 * security-questions screen returns: a record with no accepted time sends the user to the terms
 * screen before anything else, and null means there is nothing to accept.
 */
private AppTou termsOfUse = null;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
logger.info("onCreate");
setContentView(R.layout.activity_wr_login);
bindViews();
// The company code field is always shown; only the registration-URL field below depends on the
// build.
companyCodeField.setVisibility(View.VISIBLE);
// only development build should show appRegisterUrlField
if (getDIApplication().debugBuild) {
appRegisterLayout.setVisibility(View.VISIBLE);
// The prefilled value reaches RegistrationUrls.resolveLoginRegUrl when CheckRegistrationTask runs,
// and register passes it to UserAppRegistrationTask.
localAppRegisterField.setText("https://appreg2.example/appregister/checkregistration/iosagent");
}
// When the extra is true the user has to acknowledge an invalid-session dialog; its OK handler
// clears the flag, dismisses the dialog and calls logoutUser.
showLogOutMessage = getIntent().getBooleanExtra("logOutMessage", false);
if (showLogOutMessage) {
DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
@Override
public void onClick(final DialogInterface dialog, int which) {
showLogOutMessage = false;
dialog.dismiss();
logoutUser();
}
};
DialogHelper.showMessageWithOk(this, getSupportFragmentManager(), getString(R.string.app_name),
getString(R.string.dialog_invalidsession_logout), okListener);
}
PackageManager packageManager = getPackageManager();
PackageInfo packageInfo;
try {
// The app_version string is filled with the package's versionName; if the package lookup fails the
// error is only logged and the view keeps its layout text.
packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
appVersionView.setText(String.format(getString(R.string.app_version), packageInfo.versionName));
} catch (PackageManager.NameNotFoundException e) {
logger.error("Exception Inside onCreate", e);
}

// setup edit controls
companyCodeField.addTextChangedListener(new TextWatcher() {

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {}

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
public void afterTextChanged(Editable s) {
// Once the field holds any text, the error text and red tint that signIn set on an empty field are
// removed and the c_6 tint comes back.
if (s.length() > 0) {
companyCodeLayout.setError(null);
companyCodeLayout.setErrorEnabled(false);
ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
companyCodeField.setSupportBackgroundTintList(color);
// Limit the length of the company code
if (s.toString().startsWith("@") && s.length() > ServiceCallback.maxCompanyCodeLength) {
s.delete(ServiceCallback.maxCompanyCodeLength + 1, s.length());

} else if (s.toString().startsWith("@") && s.length() > 10) {
s.delete(11, s.length());
}
}
}
});

emailField.addTextChangedListener(new TextWatcher() {

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {}

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
public void afterTextChanged(Editable s) {
// Clears the username error state as soon as the user types, in the same way as the company code
// watcher.
if (s.length() > 0) {
emailLayout.setError(null);
emailLayout.setErrorEnabled(false);
ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
emailField.setSupportBackgroundTintList(color);
}
}
});

passwordField.addTextChangedListener(new TextWatcher() {

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {}

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
@SuppressLint("RestrictedApi")
public void afterTextChanged(Editable s) {
// Clears the password error state as soon as the user types, in the same way as the company code
// watcher.
if (s.length() > 0) {
passwordLayout.setError(null);
passwordLayout.setErrorEnabled(false);
ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.c_6));
passwordField.setSupportBackgroundTintList(color);
}
}
});

companyCodeField.requestFocus();
signInButton.setOnClickListener(this);
passwordField.setOnKeyListener(new View.OnKeyListener() {

@Override
public boolean onKey(View v, int keyCode, KeyEvent event) {
// Enter signs in only on key release, so one press does not call signIn twice. Returning false
// lets the field handle the key as well.
if ((keyCode == KeyEvent.KEYCODE_ENTER) && (KeyEvent.ACTION_UP == event.getAction())) {
signIn();
}
return false;
}
});
forgotPasswordView.setOnClickListener(this);

// Restored strings can be null, so each field falls back to empty text.
if (savedInstanceState != null) {
logger.info("savedInstanceState NOT NULL");
savedCompanyCode = savedInstanceState.getString("");
savedEmail = savedInstanceState.getString("");
savedPassword = savedInstanceState.getString("");
companyCodeField.setText(savedCompanyCode != null ? savedCompanyCode : "");
emailField.setText(savedEmail != null ? savedEmail : "");
passwordField.setText(savedPassword != null ? savedPassword : "");

}

// This is for to get the lastlogin company code
SharedPreferences mySharedPreferences = getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
// This runs after the bundle restore, so a stored "companyCode" preference replaces any restored
// company code.
if (mySharedPreferences.contains("companyCode")) {
String lastLoginCompanyCode = mySharedPreferences.getString("companyCode", "");
companyCodeField.setText(lastLoginCompanyCode);
}
setupFirstRunDefaults();
// An FCM token is requested only when Play services are usable and the device service has no
// registration token yet; an unusable result has already shown a dialog or finished the activity
// inside checkPlayServices.
boolean gmsInstalled = checkPlayServices();
if (!gmsInstalled) {
logger.error("No valid Google Play Services APK found");
}else{
if(getDeviceService().getGCMRegistrationToken() == null){
registerFcmToken();
}
}
}

/**
 * Must run before any other code in onCreate touches the view fields, because they are all null
 * until now. Each cast assumes the widget type declared in activity_wr_login.
 */
private void bindViews() {

passwordField = (FormEditText) findViewById(R.id.txtPassword);
emailField = (FormEditText) findViewById(R.id.txtEmail);
companyCodeField = (FormEditText) findViewById(R.id.txtCompanyCode);
appVersionView = (TextView) findViewById(R.id.appVersion);
registerButton = (TextView) findViewById(R.id.btnRegister);
signInButton = (TextView) findViewById(R.id.btnSignIn);
forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
localAppRegisterField = (FormEditText) findViewById(R.id.localAppRegister);
appRegisterLayout = (TextInputLayout) findViewById(R.id.layout_app_register);
emailLayout = (TextInputLayout) findViewById(R.id.layout_email);
companyCodeLayout = (TextInputLayout) findViewById(R.id.layout_company_code);
passwordLayout = (TextInputLayout) findViewById(R.id.layout_password);
loadingImage = (ImageView) findViewById(R.id.iv_loading);
}

/**
 * The "firstRun" preference is false until this block has run once; it is set to true last, so the
 * feature defaults and the VersionCode long preference are written only on the first launch, or
 * again after preferences are cleared.
 */
private void setupFirstRunDefaults() {
boolean isFirstRun = getBooleanPreference(this, "firstRun");
if (!isFirstRun) {
putPreference("manualDelivery", "true");
putPreference("cameraEnabled", "true");
putPreference("loadVerification", "false");
putPreference("defaultStopView", "true");
AndroidUtility.setLongPreference(appContext, "VersionCode", 5220L);
putBooleanPreference(this, "firstRun", true);
}
}

/**
 * Only the sign-in button and the forgot-password view are registered with this listener; the
 * password reset screen opens without checking the form.
 */
@Override
public void onClick(View v) {
if (v.getId() == R.id.btnSignIn) {
signIn();
} else if (v.getId() == R.id.forgot_password) {
Intent pwdResetIntent = new Intent(this, PasswordResetActivity.class);
startActivity(pwdResetIntent);
}
}
/**
 * The token arrives asynchronously and is written to the default shared preferences under
 * "registration_key" with commit, which writes synchronously. Because the listener is bound to
 * this activity, it is dropped if the activity stops before the result arrives.
 */
private void registerFcmToken() {
FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
@Override
public void onSuccess(InstanceIdResult result) {
String token = result.getToken();
logger.info("FCM NewToken received");
PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
        .putString("registration_key", token).commit();
}
});
}
@Override
protected void onStart() {
super.onStart();
logger.info("onStart");
// Runs every time the screen becomes visible, so coming back here while a session is active moves
// straight on without showing the form.
checkExistingSession();
}

@Override
protected void onResume() {
super.onResume();
logger.info("onResume");
// The return value is ignored here; a failed check still shows the Play services dialog or
// finishes the activity.
checkPlayServices();

}

@Override
protected void onPause() {
super.onPause();
logger.info("onPause");

}

@Override
protected void onSaveInstanceState(Bundle bundle) {
super.onSaveInstanceState(bundle);
logger.info("onSaveInstanceState");
// Only the company code is saved, so the email and password fields come back from the bundle as
// empty.
bundle.putString("", companyCodeField.getText().toString());

}

// check existing session
private void checkExistingSession() {
if ((getDIApplication().getUserSession() != null)
&& (getDIApplication().getUserSession().getSessionStatus().equalsIgnoreCase("10"))) {

// resume microapps downloading for just logged in user
List<MicroApp> microAppsList = getDIApplication().getNetworkUtility().getUserMicroAppsList();
if (getDIApplication().getLoadIdSet() == null) // don't run during
// active load
{
if ((microAppsList != null) && (microAppsList.size() > 0)) {
for (MicroApp microApp : microAppsList) {
if (102 == microApp.getDownloadStatus().intValue()) {
String registrationUrl = getDIApplication().getUserSession().getRegistrationURL();
registrationUrl = registrationUrl.replace("/mamservice", "");
MicroAppDownloadTask2 downloadTask = new MicroAppDownloadTask2(getDIApplication(), null, microApp,
registrationUrl, getDIApplication().getUserSession().getCompanyCode());
downloadTask.execute();
}
}
}
}

// store session settings
storeSessionSettings(getDIApplication().getUserSession());

// The "SecurityQuestions" preference is set true by LoginTask when the server reports that the
// user has no security question. In that case the questions screen opens with request 399, and
// onActivityResult continues the navigation once it returns RESULT_OK.
if (!AndroidUtility.getBooleanPreference(appContext, "SecurityQuestions")) {
try {
AppTou appTou = getDatabaseHelper().getAppTouDao().countByMessageId(getDIApplication()
.getUserSession()
.getUserId());
// The stored terms record for this user id is checked first, and one without an accepted time wins
// over every signature rule below.
if (appTou != null && appTou.getAcceptedDTTM() == null) { // not accepted
startTermsOfUseActivity(appTou.getTouId(), "LoginActivity", false);
} else if (!getDIApplication().getDriverSignatureMode().equalsIgnoreCase("03")) {

boolean value = AndroidUtility.getBooleanPreference(appContext, getDIApplication().getUserSession()
.getUserId().toString());

if (!isDriverSignatureAvailable()) {

if (getDIApplication().getDriverSignatureMode().equalsIgnoreCase("01")) {
startSignatureActivity(true);
} else if (getDIApplication().getDriverSignatureMode().equalsIgnoreCase("02") && !value) {
startSignatureActivity(true);
} else {
navigateToStartScreen();
}
} else {
navigateToStartScreen();
}

} else {
navigateToStartScreen();
}
// Finishing after starting the next screen keeps the login form out of the back stack. If any step
// above throws, the exception is only logged and the login screen stays open.
finish();
} catch (Exception e) {
logger.info("Exception while getting TOU info from DB");
}
} else {
startActivityForResult(new Intent(this, SecurityQuestionsHTMLActivity.class), 399);
}

}

}

// --------------------------------------------------------------------------------------------------------------------------
// Login credentials
// --------------------------------------------------------------------------------------------------------------------------
class LoginCredentials implements TaskListener {
protected LoginCredentials(BaseActivity delegate, String companyCode, String username, String password) {
this.delegate = delegate;
this.companyCode = companyCode;
this.password = password;
this.username = username;
}

private BaseActivity delegate;
private String companyCode;
private String password;
private String username;

@Override
public BaseActivity getActivity() {
return delegate;
}

@Override
public boolean isCancelable() {
return false;
}

@Override
public void onDetach() {}

@Override
public void onError() {}

@Override
public void onCancel() {}

@Override
public void onException() {}

@Override
public void onFinish() {}
}

/**
 * call() sends the login message and builds the session. onSuccess then routes on the result
 * status: NOT_CONNECTED, SESSION_INVALID, SUCCESS or FAILED. SUCCESS also covers a locked account
 * and a forced password change, which onSuccessfulTransaction handles separately.
 */
class LoginTask extends AbstractDITask<LoginResponse> {

private DIDeviceServiceImpl deviceService;
private DIClientServiceImpl clientService;
private LoginCredentials credentials;

/**
 * The client and device services come from diNetworkUtility. By the time this task runs,
 * CheckRegistrationTask has already set the service URLs through setAppUrls.
 */
protected LoginTask(Context context, LoginCredentials loginCredentials) {
super(context, loginCredentials);
credentials = loginCredentials;
clientService = diNetworkUtility.getClientService();
deviceService = diNetworkUtility.getDeviceService();
}

@Override
public TaskResult<LoginResponse> call() throws Exception {
logger.info("Sending Login Request.");

TaskResult<LoginResponse> transactionResult = new TaskResult<LoginResponse>();
// If the target URL cannot be reached the task returns NOT_CONNECTED without sending anything.
if (!diNetworkUtility.isReachable(clientService.getTargetURL())) {
transactionResult.setStatus(Status.NOT_CONNECTED);
} else {
DILoginRequest diLoginRequest = new DILoginRequest();
diLoginRequest.setPassword(credentials.password);
diLoginRequest.setUsername(credentials.username);
diLoginRequest.setDeviceInfo(deviceService.getDeviceInfo());
diLoginRequest.setRegistrationToken(deviceService.getGCMRegistrationToken());
diLoginRequest.setLocale(diNetworkUtility.getUserLocaleString());

// A "Login" base message gets the login request and the company code attached. The company code
// has already had its prefix removed by CheckRegistrationTask.
DIXml diXml = diNetworkUtility.buildBaseMessage(context, "Login", null);
DIMessageRequest messageRequest = (DIMessageRequest) diXml.getMessage().getRequest();
messageRequest.setLoginRequest(diLoginRequest);
messageRequest.setCompanyCode(credentials.companyCode);

DIXml xml = (DIXml) diNetworkUtility.sendDIXmlMessage(diXml, DIXml.class);

DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(xml);

// A null parsed response is reported as FAILED, and onSuccess shows the service-unavailable dialog
// for it.
if (null != diMessageResponse) {
LoginResponse loginResponse = diMessageResponse.getLoginResponse();

// A locked account is returned as SUCCESS together with the response and no session, so that
// onSuccessfulTransaction can show the locked-account dialog.
if (loginResponse.getAccountLocked() != null && loginResponse.getAccountLocked()) {
String message = "Account Locked";
logger.info(message);
transactionResult.setResult(loginResponse);
transactionResult.setStatus(Status.SUCCESS);
} else if (!isSessionValid(loginResponse)) { // Check
// session error
transactionResult.setResult(loginResponse);
transactionResult.setStatus(Status.SESSION_INVALID);
} else {

// Establish User Session
getDbHelper().getUserSessionDao().updateAllSessionsToLoggedOff();

UserInfo userInfo = loginResponse.getUserInfo();
// A forced password change returns before any session is built; onSuccessfulTransaction opens
// PasswordChangeActivity with the token from the response.
if (userInfo.getForcePwdChg() != null && userInfo.getForcePwdChg()) {
String message = "Force password check";
logger.info(message);
transactionResult.setResult(loginResponse);
transactionResult.setStatus(Status.SUCCESS);
} else {
String sessionToken = loginResponse.getSessionToken();
UserSession userSession = new UserSession();
Integer companyId = userInfo.getCompanyId();
CompanyInfo resultCompany = null;
// The company whose id matches the user's company id supplies the code and name. If no company
// matches, the exception below ends call() before anything more is saved.
for (CompanyInfo company : userInfo.getCompanies()) {
if (company.getCompanyId().equals(companyId)) {
resultCompany = company;
break;
}
}
userSession.setCompanyId(companyId);

if (resultCompany != null) {
userSession.setCompanyCode(resultCompany.getCompanyCode());
userSession.setCompanyName(resultCompany.getCompanyName());
if (logger.isDebugEnabled()) {
logger.debug("Saving company code:" + resultCompany.getCompanyCode());
}
// The code sent back by the server is kept as the "companyCode" preference for later sign-ins.
AndroidUtility.setStringPreference(LoginActivity.this, "companyCode",
resultCompany.getCompanyCode());
} else {
throw new Exception("Company Code is NUll in LoginResponse");
}

userSession.setUserId(userInfo.getUserId());
userSession.setUserName(userInfo.getUsername());
// The session record never keeps the password.
userSession.setPassword(null);
userSession.setFirstName(userInfo.getFirstName());
userSession.setLastName(userInfo.getLastName());
userSession.setEmail(userInfo.getEmail());
userSession.setSessionToken(sessionToken);

userSession.setIsAdmin(false);
StringBuilder rolesBuilder = new StringBuilder("");
// A user is admin if any role name contains "Admin"; this check is case-sensitive. Names are
// joined with commas and the last comma is removed: roles "Driver" and "FleetAdmin" give
// "Driver,FleetAdmin" and isAdmin true, and no roles give "".
for (RoleInfo roleInfo : userInfo.getRoles()) {
if (roleInfo.getRoleName().contains("Admin")) {
userSession.setIsAdmin(true);
}
rolesBuilder.append(roleInfo.getRoleName() + ",");
}
userSession.setRoles((rolesBuilder.length() > 0) ? rolesBuilder.deleteCharAt(rolesBuilder
.length() - 1).toString() : "");

userSession.setRegistrationURL(clientService.getRegURL());
userSession.setDeviceUUID(deviceService.getDeviceInfo().getDeviceUUID());
// "10" is the status that checkExistingSession looks for on the next start.
userSession.setSessionStatus("10"); // Set active session flag

// Group ids and names are joined the same way as roles. For groups 4 "North" and 7 "South" this
// gives "4,7" and "North,South"; a null or empty list leaves both strings empty.
StringBuffer groupIds = new StringBuffer();
StringBuffer groupNames = new StringBuffer();
List<UserGroupInfo> userGroups = userInfo.getUserGroups();
if (userGroups != null && userGroups.size() > 0) {
for (UserGroupInfo userGroup : userGroups) {
groupIds.append(userGroup.getGroupId() + ",");
groupNames.append(userGroup.getGroupName() + ",");
}
}
if (groupIds.length() > 0) {
groupIds.deleteCharAt(groupIds.length() - 1);
}
if (groupNames.length() > 0) {
groupNames.deleteCharAt(groupNames.length() - 1);
}

userSession.setUserGroupIds(groupIds.toString());
userSession.setUserGroupNames(groupNames.toString());

// if switching user and company clean uncompleted load
// map.
List<UserSession> userSessionsList = getDbHelper().getUserSessionDao().queryForAll();
if (userSessionsList != null && userSessionsList.size() > 0) {
UserSession existingSession = userSessionsList.get(userSessionsList.size() - 1);
// if company or user changed
if (!existingSession.getCompanyCode().equalsIgnoreCase(
userSession.getCompanyCode())
|| !(existingSession.getUserName().equalsIgnoreCase(userSession.getUserName()))) {
if (getDeliverItApp().getUncompletedLoadMap() != null)
getDeliverItApp().getUncompletedLoadMap().clear();
}
}

// The session is saved first. Company settings are stored before storeSessionSettings runs,
// because storeSessionSettings reads the rows that saveCompanySettings writes.
getDbHelper().getUserSessionDao().createOrUpdate(userSession);

saveCompanySettings(loginResponse, userSession.getCompanyCode());

storeSessionSettings(userSession);

// Get the last recorded mileage from the vehicle info
if (getDeliverItApp().getTrackDistanceToLocation()) {
if ((loginResponse.getVehicleInfo() != null)
&& (loginResponse.getVehicleInfo() == null || (null != String.valueOf(loginResponse
.getVehicleInfo().getLastKnownMileage())))) {
userSession.setLastKnownMileage(String.valueOf(loginResponse.getVehicleInfo()
.getLastKnownMileage()));
userSession.setVehicleId(loginResponse.getVehicleInfo().getVehicleId());
} else {
userSession.setLastKnownMileage("0");
}

getDbHelper().getUserSessionDao().createOrUpdate(userSession);
if (null == userSession.getLastKnownMileage())
userSession.setLastKnownMileage("0");

AndroidUtility.setStringPreference(LoginActivity.this,
"LastRecordedMileage",
String.valueOf(userSession.getLastKnownMileage()));
AndroidUtility.setStringPreference(DeliverItApplication.getInstance(),
"LastRecordedMileageInMeter", null);
}

// The vehicle id preference is cleared first so that a vehicle from an earlier session cannot
// remain when the new session has none.
AndroidUtility.setStringPreference(LoginActivity.this,
"MileageVehicleID", null);
// If we have valid vehicleId the set to server
// preference value
if ((null != userSession.getVehicleId())) {
AndroidUtility.setStringPreference(LoginActivity.this,
"MileageVehicleID",
String.valueOf(userSession.getVehicleId()));
}

// Replaces all stored vehicles with the one from this response.
saveVehicleInfo(loginResponse, userSession.getUserId());

AndroidUtility.setStringPreference(context,
"userName", userSession.getUserName());
// The app data sync, the app sync (given the response's update info) and the data download all
// start only after the session and its settings are stored.
diNetworkUtility.doAppDataSync(context);
diNetworkUtility.doAppSync(context, false, loginResponse.getAppUpdate());

startDataDownload();


AgentConfig agentConfig;

// A bad agent config is only logged, so the login still succeeds. When the config is present, its
// GPS flag sets the application's auto-update setting.
try {
agentConfig = loginResponse.getAgentConfig();
if (agentConfig != null) {
getDeliverItApp().setAutoUpdate(agentConfig.getGps().booleanValue());
saveAgentConfig(agentConfig);
}
} catch (Exception e) {
logger.error("Error occured while saving AgentConfigData", e);
}

// The activity-wide termsOfUse field is written here and read later by the navigation code after
// login.
termsOfUse = saveTermsOfUse(diMessageResponse, userSession.getUserId());

transactionResult.setResult(loginResponse);
transactionResult.setStatus(Status.SUCCESS);
}
}
} else {
transactionResult.setStatus(Status.FAILED);
}
}
return transactionResult;

}

/**
 * Every non-success path calls setLoadingState(true) to unlock the window, which
 * setLoadingState(false) blocked in signIn. A NOT_CONNECTED dialog appears only when a delegate is
 * attached.
 */
@Override
protected void onSuccess(TaskResult<LoginResponse> result) throws SQLException, ParseException {
if (result.getStatus() == Status.NOT_CONNECTED) {
logger.warn("No connectivity!!");
if (delegate != null) {
dismissLoadingDialog();
setLoadingState(true);
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.alert_dialog_error), getString(R.string.dialog_network_error), true);
}
} else if (result.getStatus() == Status.SESSION_INVALID) {
logger.error("Login session is not valid!! Error code: " + result.getResult().getErrorCode()
+ " message: " + result.getResult().getErrorMessage());
dismissLoadingDialog();
setLoadingState(true);
loginResponse = result.getResult();

// An expiry date together with an update URL overrides any error message: the URL is saved as
// "app_update_url" and the update dialog is shown.
if (loginResponse.getAppExpiry() != null && loginResponse.getAppExpiry().getAppExpiryDTTM() != null
&& loginResponse.getAppExpiry().getAppUpdateURL() != null) {
AndroidUtility.setStringPreference(context, "app_update_url", loginResponse.getAppExpiry()
.getAppUpdateURL());
showUpdateDialog(getString(R.string.update_now), null, getString(R.string.upgrade_app_now));
} else if (loginResponse != null && loginResponse.getErrorCode() != null
&& loginResponse.getErrorMessage() != null) {
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.login_error),
getErrorMessage(result.getResult().getErrorCode(), result.getResult().getErrorMessage()), false);
} else {
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.app_name), getString(R.string.alert_login_invalid_msg), false);
}

} else if (result.getStatus() == Status.SUCCESS) {
// Success includes the locked-account and forced-password results as well as a full login.
onSuccessfulTransaction(result);
} else if (result.getStatus() == Status.FAILED) {
dismissLoadingDialog();
setLoadingState(true);
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.app_name), getString(R.string.dialog_service_unavailable), true);
}
}

@Override
protected void onInterrupted(Exception e) {
// Interruption and exceptions also unlock the window, so the user can try again.
super.onInterrupted(e);
setLoadingState(true);
dismissLoadingDialog();
}

@Override
protected void onException(Exception e) {
super.onException(e);
setLoadingState(true);
dismissLoadingDialog();
}

@Override
public boolean requiresValidSession() {
// This check is the reverse of CheckRegistrationTask, which runs before any session exists.
return true;
}

/**
 * Chooses the next screen from the response. A locked account shows a dialog and stays here. A
 * forced password change opens PasswordChangeActivity with the username, company code and session
 * token. Otherwise the signature document, app expiry, date and time formats and duty status are
 * stored, and navigation follows.
 */
@Override
public void onSuccessfulTransaction(TaskResult<LoginResponse> result) throws SQLException, ParseException {
setLoadingState(true);
dismissLoadingDialog();
clearCredentialFields();
LoginResponse loginResponse = result.getResult();
if (loginResponse.getAccountLocked() != null && loginResponse.getAccountLocked()) {
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.dialog_account_locked_title), getString(R.string.dialog_account_locked_message),
true);
} else if (loginResponse.getUserInfo() != null && loginResponse.getUserInfo().getForcePwdChg() != null
&& loginResponse.getUserInfo().getForcePwdChg()) {
Intent intent = new Intent(LoginActivity.this, PasswordChangeActivity.class);
intent.putExtra("SessionUsername", loginResponse.getUserInfo().getUsername());
intent.putExtra("SessionCompCode", loginResponse.getUserInfo().getCompanyCode());
intent.putExtra("SessionToken", loginResponse.getSessionToken());
startActivity(intent);
} else {

clearCredentialFields();
// driver signature document checking
if (loginResponse.getUserInfo().getDriverSignatureDocument() != null) {
saveDriverSignatureDocument(loginResponse.getUserInfo().getDriverSignatureDocument(), loginResponse
.getUserInfo().getUserId());
}

if (loginResponse.getAppExpiry() != null && loginResponse.getAppExpiry().getAppExpiryDTTM() != null) {

// The expiry time uses hyphens between hours, minutes and seconds, with a literal Z. It is parsed
// as GMT, converted to local time and kept as the application's scheduled date.
SimpleDateFormat sdf = DIDateUtility
.getDateFormatter("yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'");
sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
Date scheduledDttm = sdf.parse(loginResponse.getAppExpiry().getAppExpiryDTTM());
scheduledDttm = AndroidUtility.convertGMTToLocalDateTime(scheduledDttm);
getDeliverItApp().setScheduledDate(scheduledDttm);
AndroidUtility.setStringPreference(context, "app_update_url", loginResponse.getAppExpiry()
.getAppUpdateURL());
}

final UserInfo userInfo = loginResponse.getUserInfo();

// The user's date and time formats are stored as preferences only when the response has
// preferences.
if ((userInfo != null) && (userInfo.getPreferences() != null)) {
AndroidUtility.setStringPreference(context, "dateFormatPref", userInfo.getPreferences()
.getDateFormat());
AndroidUtility.setStringPreference(context, "timeFormatPref", userInfo.getPreferences()
.getTimeFormat());
}

if ((userInfo != null) && (null != userInfo.getDutyStatus())) {
DutyStatus statusInfo = userInfo.getDutyStatus();
AndroidUtility.setStringPreference(context,
"pref_duty_status",
statusInfo.getStatus());
}

// A non-negative expiry count shows a dialog before navigation. For days 3 the message is
// formatted with 3, and for days 0 the "today" message is used. "Reset now" opens
// PasswordChangeActivity. "Not now" runs the normal terms and signature navigation, without the
// security-questions check.
Integer days = userInfo.getPassExpiryDays();
if ((days != null) && (days >= 0)) {
logger.info("Password Expiry:" + days);
DialogInterface.OnClickListener resetListener = new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
Intent intent = new Intent(LoginActivity.this, PasswordChangeActivity.class);
intent.putExtra("SessionUsername", userInfo.getUsername());
intent.putExtra("SessionCompCode", userInfo.getCompanyCode());
intent.putExtra("SessionToken", loginResponse.getSessionToken());
startActivity(intent);
dialog.dismiss();
}
};

DialogInterface.OnClickListener notNowListener = new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
if (termsOfUse != null && termsOfUse.getAcceptedDTTM() == null) { // not accepted

startTermsOfUseActivity(termsOfUse.getTouId(), "LoginActivity", false);
} else if (!getDeliverItApp().getDriverSignatureMode().equalsIgnoreCase("03")) {

boolean value = AndroidUtility.getBooleanPreference(context, getDeliverItApp().getUserSession()
.getUserId().toString());

if (!isDriverSignatureAvailable()) {

if (getDeliverItApp().getDriverSignatureMode().equalsIgnoreCase("01")) {
startSignatureActivity(true);
} else if (getDeliverItApp().getDriverSignatureMode().equalsIgnoreCase("02") && !value) {
startSignatureActivity(true);
} else {
navigateToStartScreen();
}
} else {
navigateToStartScreen();
}

} else {
navigateToStartScreen();
}
finish();
}
};

String message = null;
if (days > 0) {
message = String.format(LoginActivity.this.getString(R.string.dialog_password_expiry_message), days);
} else {
message = getString(R.string.dialog_password_expiry_today_message);
}
DialogHelper.showCustomMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.dialog_password_expiry_title), message,
getString(R.string.dialog_account_locked_resetnow_btn),
getString(R.string.dialog_account_locked_notnow_btn), resetListener, notNowListener);
} else {
// Only an explicit false triggers the security-questions screen; null counts as already answered
// and goes straight to navigation.
if (loginResponse.getHasSecurityQuestion() != null && !loginResponse.getHasSecurityQuestion()) {
// Setting this preference makes checkExistingSession send the user to the questions screen again
// until it is cleared.
AndroidUtility.setBooleanPreference(context, "SecurityQuestions", true);
Intent intent = new Intent(LoginActivity.this, SecurityQuestionsHTMLActivity.class);
startActivityForResult(intent, 399);
} else {

if (termsOfUse != null && termsOfUse.getAcceptedDTTM() == null) { // not accepted

startTermsOfUseActivity(termsOfUse.getTouId(), "LoginActivity", false);
} else if (!getDeliverItApp().getDriverSignatureMode().equalsIgnoreCase("03")) {

boolean value = AndroidUtility.getBooleanPreference(context, getDeliverItApp().getUserSession()
.getUserId().toString());

if (!isDriverSignatureAvailable()) {

if (getDeliverItApp().getDriverSignatureMode().equalsIgnoreCase("01")) {
startSignatureActivity(true);
} else if (getDeliverItApp().getDriverSignatureMode().equalsIgnoreCase("02") && !value) {
startSignatureActivity(true);
} else {
navigateToStartScreen();
}
} else {
navigateToStartScreen();
}

} else {
navigateToStartScreen();
}
finish();

}
}
}
}

@Override
protected void onFailed(TaskResult<LoginResponse> result) {
super.onFailed(result);
}

@Override
protected void onFinally() {
super.onFinally();
}

}

// --------------------------------------------------------------------------------------------------------------------------
// CheckRegistrationTask - resolves the registration URL, then starts the login
// --------------------------------------------------------------------------------------------------------------------------
class CheckRegistrationTask extends AbstractDITask<CheckRegistrationResponse> {
private DIClientServiceImpl clientService;

protected CheckRegistrationTask(Context context, TaskDelegate delegate) {
super(context, delegate);
clientService = diNetworkUtility.getClientService();
clientService.dispose();
clientService.genSocketFactory();
clientService.genHostVerifier();

diNetworkUtility.clearTrustManager();
getTrustManager().loadKeyStore(context);
}

@Override
public TaskResult<CheckRegistrationResponse> call() throws Exception {
// The URL depends on the registration-URL field, which only debug builds show, and on the raw
// company code.
String appRegisterUrl = RegistrationUrls.resolveLoginRegUrl(LoginActivity.this,
localAppRegisterField.getText().toString(), companyCodeField.getText().toString());
clientService.setAppRegisterUrl(appRegisterUrl);
logger.info("set registration URL: " + appRegisterUrl);

TaskResult<CheckRegistrationResponse> transactionResult = new TaskResult<CheckRegistrationResponse>();
// Unlike LoginTask, this task dismisses the loading dialog itself on NOT_CONNECTED, inside call().
if (!diNetworkUtility.isReachable(clientService.getAppRegisterUrl())) {
delegate.getActivity().dismissLoadingDialog();
transactionResult.setStatus(Status.NOT_CONNECTED);
} else {
DIXml diXml = diNetworkUtility.buildBaseMessage(context, "CheckRegistration", null);
DIMessageRequest messageRequest = (DIMessageRequest) diXml.getMessage().getRequest();
// The server receives the company code with its prefix removed by stripCompanyPrefix, the same
// value that LoginCredentials gets later.
String companyCode = RegistrationUrls.stripCompanyPrefix(LoginActivity.this,
companyCodeField.getText().toString());
messageRequest.setCompanyCode(companyCode);

MDMXml mdmRegXml = (MDMXml) diNetworkUtility.sendDIXmlMessage(diXml, MDMXml.class);
CheckRegistrationResponse checkRegResponse;
// If the XML, its message or its response is null, the result status stays unset; onSuccess treats
// a null status as no connectivity.
if (null != mdmRegXml) {
Message message = (Message) mdmRegXml.getMessage();
if (message != null) {
MessageResponse response = (MessageResponse) message.getResponse();
if (null != response) {
checkRegResponse = response.getCheckRegResponse();
String registrationURL = checkRegResponse.getRegistrationUrl();

// SUCCESS needs both no error message and a valid URL. Otherwise the response is still attached,
// so that onFailed can show its error code and message.
if ((checkRegResponse.getErrorMessage() == null) &&
AndroidUtility.isValidString(registrationURL)) {
transactionResult.setResult(response.getCheckRegResponse());
transactionResult.setStatus(Status.SUCCESS);
} else {
transactionResult.setResult(response.getCheckRegResponse());
transactionResult.setStatus(Status.FAILED);
}
}
}
}
}

return transactionResult;
}

@Override
public boolean requiresValidSession() {
return false;
}

@Override
protected void onSuccess(TaskResult<CheckRegistrationResponse> result) {
// The null-status check covers the case where call() returned without setting a status.
if (Status.NOT_CONNECTED == result.getStatus() || null == result.getStatus()) {
logger.warn("No connectivity!!");
if (delegate != null) {
dismissLoadingDialog();
setLoadingState(true);
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.alert_dialog_error), getString(R.string.dialog_network_error), true);
}
} else if (Status.SUCCESS == result.getStatus()) {
onSuccessfulTransaction(result);
} else if (Status.FAILED == result.getStatus()) {
onFailed(result);
}
}

/**
 * Points the client service at the returned registration URL and starts LoginTask with the
 * stripped company code and the credentials signIn stored. call() already required a valid URL
 * before reporting SUCCESS.
 */
@Override
public void onSuccessfulTransaction(TaskResult<CheckRegistrationResponse> result) {
CheckRegistrationResponse regResponse = result.getResult();
String registrationUrl = regResponse.getRegistrationUrl();
logger.warn("Received registration URL: " + registrationUrl);
if (AndroidUtility.isValidString(registrationUrl)) {
clientService.setAppUrls(registrationUrl);
String companyCode = RegistrationUrls.stripCompanyPrefix(LoginActivity.this, companyCodeField.getText()
.toString());
LoginCredentials loginCredentials = new LoginCredentials(delegate.getActivity(), companyCode, savedEmail,
savedPassword);
LoginTask loginTask = new LoginTask(context, loginCredentials);
loginTask.execute();
}
}

/**
 * Unlocks the window and shows the server's error through getErrorMessage.
 */
@Override
protected void onFailed(TaskResult<CheckRegistrationResponse> result) {
super.onFailed(result);
dismissLoadingDialog();
setLoadingState(true);
CheckRegistrationResponse regResponse = result.getResult();
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(), getString(R.string.login_error),
getErrorMessage(regResponse.getErrorCode(), regResponse.getErrorMessage()), true);
}

@Override
protected void onInterrupted(Exception e) {
super.onInterrupted(e);
logger.error("DICheckRegTask onInterrupted:", e);
dismissLoadingDialog();
setLoadingState(true);
}

@Override
protected void onException(Exception e) {
super.onException(e);
logger.error("DICheckRegTask onException:", e);
dismissLoadingDialog();
setLoadingState(true);
}

@Override
protected void onFinally() {
// Unbinds the location service connection, but only if a bind was requested.
if (isLocationServiceBindRequested)
getDeliverItApp().unbindService(getmConnection());
}
}

/**
 * Sends the task to the background instead of finishing, so back never returns to a screen behind
 * the login form.
 */
@Override
public void onBackPressed() {
logger.info("onBackPressed");
moveTaskToBack(true);
}

/**
 * Status 0 means Play services are usable. A recoverable error shows Google's dialog with request
 * 299; any other error shows a toast and finishes the activity. Both failure cases return false.
 */
private boolean checkPlayServices() {
int gpsStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
if (gpsStatus != 0) {
if (GooglePlayServicesUtil.isUserRecoverableError(gpsStatus)) {
showPlayServicesErrorDialog(gpsStatus);
} else {
AndroidUtility.showDIToastNotification(this, getString(R.string.playservices_notsuported),
Toast.LENGTH_SHORT, true);
finish();
}
return false;
}
return true;
}

private void showPlayServicesErrorDialog(int gpsStatus) {
GooglePlayServicesUtil.getErrorDialog(gpsStatus, this, 299).show();
}

/**
 * Request 299 closes the app if the Play services dialog is cancelled. Request 399, from the
 * security-questions screen, continues the post-login navigation only on RESULT_OK; any other
 * result leaves the user here. Other codes go to the superclass.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
switch (requestCode) {
case 299:
if (resultCode == RESULT_CANCELED) {
AndroidUtility.showDIToastNotification(this, getString(R.string.playservices_must),
Toast.LENGTH_SHORT, true);
finish();
}
break;
case 399:
if (resultCode == RESULT_OK) {
if (termsOfUse != null && termsOfUse.getAcceptedDTTM() == null) { // not
// accepted
startTermsOfUseActivity(termsOfUse.getTouId(), "LoginActivity", false);
} else if (!getDIApplication().getDriverSignatureMode().equalsIgnoreCase("03")) {

boolean value = AndroidUtility.getBooleanPreference(appContext, getDIApplication().getUserSession()
.getUserId().toString());

if (!isDriverSignatureAvailable()) {

if (getDIApplication().getDriverSignatureMode().equalsIgnoreCase("01")) {
startSignatureActivity(true);
} else if (getDIApplication().getDriverSignatureMode().equalsIgnoreCase("02") && !value) {
startSignatureActivity(true);
} else {
navigateToStartScreen();
}
} else {
navigateToStartScreen();
}

} else {
navigateToStartScreen();
}
finish();
}
break;
default:
super.onActivityResult(requestCode, resultCode, data);
}
}

private void clearCredentialFields() {
emailField.setText("");
passwordField.setText("");
}

/**
 * true means idle: the spinner is hidden, the "Sign in" label comes back and touches are accepted.
 * false means busy: the spinner rotates, the label is blanked and FLAG_NOT_TOUCHABLE blocks every
 * touch on the window. Any path that passes false must later pass true, or the screen stays
 * frozen.
 */
public void setLoadingState(boolean validate) {
boolean isControlsEnabled = validate;
Animation rotate = null;

// Animation configuration depending on param
if (isControlsEnabled) {
loadingImage.setVisibility(View.GONE);
signInButton.setText(getString(R.string.sign_in));
// stop rotating
if (null != loadingImage.getAnimation()) {
loadingImage.clearAnimation();
}
// accept touches again
getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
} else {
loadingImage.setVisibility(View.VISIBLE);
signInButton.setText("");
rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
loadingImage.clearAnimation();
loadingImage.setAnimation(rotate);
// block touches while loading
getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
}
signInEnabled = isControlsEnabled;
signInButton.setEnabled(isControlsEnabled);
}

/**
 * Looks up the register button by id instead of using the bound field.
 */
public void setRegisterEnabled(boolean isRegisterBtnClicked) {
findViewById(R.id.btnRegister).setEnabled(isRegisterBtnClicked);
}

/*
 * Handles sign in events
 */
public void signIn() {
getDIApplication().getNetworkUtility().initializeDeviceInfo();

String isClearingAppData = AndroidUtility.getStringPreference(appContext, "clearingAppData");

if (null != isClearingAppData) {
DialogHelper.showMessage(LoginActivity.this, getSupportFragmentManager(),
getString(R.string.alerttitle_login_notallowed), getString(R.string.alert_login_clearingappdata), false);
} else {
synchronized (signInEnabled) { // Make sure sign in button is enabled
if (signInEnabled) {
setLoadingState(false);

// Remove any cached user session
getDIApplication().setUserSession((UserSession) null);
try {
savedEmail = emailField.getText().toString().trim();
savedPassword = passwordField.getText().toString().trim();

// Check for company code entered
if (!(AndroidUtility.isValidTrimmedString(companyCodeField.getText().toString()))) {
setLoadingState(true);
companyCodeLayout.setError(getString(R.string.company_code_field_error));
ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
companyCodeField.setSupportBackgroundTintList(color);
} else if (!(AndroidUtility.isValidTrimmedString(savedEmail))) { // check for user name entered
setLoadingState(true);
emailLayout.setError(getString(R.string.username_field_error));
ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
emailField.setSupportBackgroundTintList(color);
} else if (!(AndroidUtility.isValidTrimmedString(savedPassword))) { // check for password entered
setLoadingState(true);
passwordLayout.setError(getString(R.string.password_field_error));
ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.nuv_red));
passwordField.setSupportBackgroundTintList(color);
} else {
String companyCode = companyCodeField.getText().toString().trim();

// A company code starting with "@" sets "isProduction" to "false": "@test" gives "false" and "abc"
// gives "true".
if ((companyCode != null) && (companyCode.trim().length() > 0)
&& companyCode.startsWith("@")) {
putPreference("isProduction", "false");
} else {
putPreference("isProduction", "true");
}
CheckRegistrationTask loginTask = new CheckRegistrationTask(LoginActivity.this, new TaskDelegate(
LoginActivity.this, false));
loginTask.execute();
}
} catch (Exception ex) {
logger.error("Exception checking registration!!", ex);
setLoadingState(true);
}
}
}
}
}

/**
 * Makes this session the application's session, then reads three company settings for its company
 * code. Boolean.parseBoolean returns false for a missing value, so an absent
 * MultipleActiveAssignment or ENABLE_LIVE_DEVICE_TRACKING means off. GPS auto-update comes from
 * the first stored agent config row. Errors are only logged, and the session stays set.
 */
private void storeSessionSettings(UserSession session) {

// Update the application object with logged in session
getDIApplication().setUserSession(session);
try {
String companySetting = null;
Boolean multipleLoad = Boolean.parseBoolean(getDatabaseHelper().getCompanySettingDao()
.getCompanySetting(session.getCompanyCode(),
"MultipleActiveAssignment"));
getDIApplication().setMultipleActiveLoads(multipleLoad);

companySetting = getDatabaseHelper().getCompanySettingDao().getCompanySetting(
session.getCompanyCode(), "DI_APP_FLOW_TYPE");
getDIApplication().setAppFlowType(companySetting);

boolean trackingEnabled = Boolean.parseBoolean(getDatabaseHelper().getCompanySettingDao()
.getCompanySetting(session.getCompanyCode(),
"ENABLE_LIVE_DEVICE_TRACKING"));
getDIApplication().setDeviceTrackingEnabled(Boolean.valueOf(trackingEnabled));
// The distance setting is read again for this session, not kept from a read made before login.
getDIApplication().setTrackDistanceToLocation(null);

// GPS Required Setting
AgentConfigData agentConfigData = (AgentConfigData) getDatabaseHelper().getAgentConfigDao().queryBuilder().queryForFirst();
if (agentConfigData != null) {
getDIApplication().setAutoUpdate(agentConfigData.isGpsEnabled());
}
} catch (Exception e) {
logger.error("Error while setting GPS Required value from AgentConfigData");
}

}

/**
 * Save company setting in our internal database
 */
private void saveCompanySettings(final LoginResponse loginResponse, String companyCode) {
logger.info("Inside saveAppSettingsInPreferences for companyCode:" + companyCode);
List<AppSetting> appSettings = loginResponse.getAppSettings();
try {
CompanySettingDao dao = getDatabaseHelper().getCompanySettingDao();
dao.deleteAllCompanySettings(companyCode);
if ((appSettings != null) && (appSettings.size() > 0)) {
if (logger.isDebugEnabled()) {
logger.debug("Setting app settings from successfull login response to Database");
}
for (AppSetting appSetting : appSettings) {
if (logger.isDebugEnabled()) {
logger.debug("ParamName:" + appSetting.getParamName() + " && ParamValue:"
+ appSetting.getParamValue());
}
if ((null != appSetting.getParamName())
&& (!AndroidUtility.isValidTrimmedString(appSetting.getParamValue()))) {
appSetting = applyDefaultSetting(appSetting);
}

CompanySetting companySetting = CompanySetting.createCompanySetting(companyCode, appSetting);
dao.create(companySetting);
}
} else {
// An empty settings list is logged, but the missing defaults below are still added.
logger.error("There is no app settings in successful login response.Setting default Values");
}
// insert any non-received default settings
Map<String, String> defaults = defaultCompanySettings();
dao.createMissingDefaultSettings(companyCode, defaults);
} catch (SQLException e) {
logger.error("exception occurred while saving Company Settings.", e);
}
}

/**
 * Default values for company settings missing from the login response
 */

private Map<String, String> defaultCompanySettings() {
Map<String, String> defaults = new HashMap<String, String>();

defaults.put("MultipleActiveAssignment", "false");
defaults.put("DI_APP_FLOW_TYPE", "01");
return defaults;
}

/**
 * Opens the product web page in whatever app handles ACTION_VIEW for that address.
 */
public void openDeliverItPage(View view) {
Intent intent = new Intent(Intent.ACTION_VIEW);
intent.setData(Uri.parse("http://driverapp.example/"));
startActivity(intent);
}

/**
 * Changes the given setting in place and returns it. Names are matched ignoring case; a name not
 * listed keeps its blank value, and a null argument returns null. The caller only passes settings
 * with a non-null name, since getParamName is dereferenced here.
 */
public AppSetting applyDefaultSetting(AppSetting appSetting) {
if (null != appSetting) {
if (appSetting.getParamName().equalsIgnoreCase("ANNOTATE_SIGN_INFO"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("CAPTURE_STOP_EXCEPTIONS"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("DI_APP_FLOW_TYPE"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("TRACK_LOAD_ARRIVAL_DEPARTURE"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("MultipleActiveAssignment"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("INLINE_DOC_SIGN"))
appSetting.setParamValue(String.valueOf(true));
else if (appSetting.getParamName().equalsIgnoreCase("LOAD_COMPLETION_MODE"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("LOAD_COMPLETION_MESSAGE"))
appSetting.setParamValue("The Load will be completed and this action cannot be undone.");
else if (appSetting.getParamName().equalsIgnoreCase("DISABLE_NAVIGATION"))
appSetting.setParamValue("false");
else if (appSetting.getParamName().equalsIgnoreCase("SignatureCaptureOption"))
appSetting.setParamValue("false");
else if (appSetting.getParamName().equalsIgnoreCase("REJECTED_LOAD_STATUS"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("ADD_SERVICES_FROM_APP"))
appSetting.setParamValue("false");
else if (appSetting.getParamName().equalsIgnoreCase("DEFAULT_DISCLAIMER"))
appSetting.setParamValue("");
else if (appSetting.getParamName().equalsIgnoreCase("SIGNATURE_DISCLAIMER"))
appSetting.setParamValue("true");
else if (appSetting.getParamName().equalsIgnoreCase("UNDELIVERED_STOPS_HANDLER"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("DISABLE_SAVE_AND_DELIVER"))
appSetting.setParamValue("true");
else if (appSetting.getParamName().equalsIgnoreCase("REJECTED_STOP_STATUS"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("APP_NOTIFICATION_MODE"))
appSetting.setParamValue("01");
else if (appSetting.getParamName().equalsIgnoreCase("TermsOfUseGracePeriod"))
appSetting.setParamValue("1");
else if (appSetting.getParamName().equalsIgnoreCase("STOP_SIGNATURE_CONFIRMATION_MESSAGE"))
appSetting.setParamValue("");
else if (appSetting.getParamName().equalsIgnoreCase("CAPTURE_VEHICLE_IN_APP"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("VEHICLE_REQUIRED"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("CAPTURE_DRIVER_SIGNATURE"))
appSetting.setParamValue(String.valueOf("03"));
else if (appSetting.getParamName().equalsIgnoreCase("TRACK_DISTANCE_TO_LOCATION"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("ENABLE_LIVE_DEVICE_TRACKING"))
appSetting.setParamValue(String.valueOf(false));
else if (appSetting.getParamName().equalsIgnoreCase("LIVE_PUBLISH_INTERVAL_SHORT"))
appSetting.setParamValue(String.valueOf(5));
else if (appSetting.getParamName().equalsIgnoreCase("LIVE_PUBLISH_INTERVAL_LONG"))
appSetting.setParamValue(String.valueOf(10));
else if (appSetting.getParamName().equalsIgnoreCase("LIVE_PUBLISH_DISTANCE_SHORT"))
appSetting.setParamValue(String.valueOf(10));

}

return appSetting;
}

/**
 * Runs only when the delta response carries terms of use. If the stored record for this user has a
 * different terms id, that record and its file are deleted. The new record is saved, its download
 * task is started and the record is returned. It returns null when there are no terms or when a
 * step throws.
 */
private AppTou saveTermsOfUse(DIMessageResponse diMessageResponse, Integer userID) {
if (diMessageResponse.getDeltaResponse() != null) {
if (diMessageResponse.getDeltaResponse().getTermsOfUse() != null) {
AppTermsOfUse apiTou = diMessageResponse.getDeltaResponse().getTermsOfUse();
try {
AppTou toU = getDatabaseHelper().getAppTouDao().countByMessageId(
userID);

if (toU != null) {
if (toU.getTouId() != apiTou.getTouId()) {
getDatabaseHelper().getAppTouDao().delete(toU);
File appFile = getTouFile(toU.getVersion(), savedCompanyCode, appContext);
if (appFile.exists()) {
FileManager.deleteFileWithPath(appFile.getAbsolutePath());
}
}

}

AppTou appTou = AppTou.createTOU(apiTou, userID);

getDatabaseHelper().getAppTouDao().createOrUpdate(appTou);
TermsOfUseTask task = new TermsOfUseTask(appContext, getDIApplication().getUserSession(), appTou, true);
task.execute();
return appTou;
} catch (Exception e) {
logger.info("Exception while saveTouInfoInDatabase");
}
}
}
return null;
}

/**
 * Disables the register button until handleRegistrationResponse turns it back on. The registration
 * task receives the trimmed email and the registration-URL field.
 */
public void register(View view) {
setRegisterEnabled(false); // Set register button state.
// Remove any cached user session
getDIApplication().setUserSession((UserSession) null);
try {

savedEmail = emailField.getText().toString().trim();

LoginTaskListener registrationTaskListener = new LoginTaskListener(this, savedEmail, true);
UserAppRegistrationTask registrationTask = new UserAppRegistrationTask(this, registrationTaskListener,
localAppRegisterField.getText().toString(), true, savedEmail);
registrationTask.execute();
} catch (Exception e) {
logger.error("Exception during Registration");
}
}

@Override
public void onNetworkConnectivityChanged(boolean isConnected) {
// Repeats the Play services and FCM token check from onCreate each time connectivity comes back.
if (isConnected) {
boolean gmsInstalled = checkPlayServices();
if (!gmsInstalled) {
logger.error("No valid Google Play Services APK found");
}else{
if(getDeviceService().getGCMRegistrationToken() == null){
registerFcmToken();
}
}
}
}

/**
 * The title depends on whether this was a registration or a login, and the message reports the
 * license status.
 */
public void handleRegistrationResponse(UserAppRegistrationResponse response, UserLicense license,
boolean isLoginReg) {
dismissProgress();
setRegisterEnabled(true);
final String dialogTitle = isLoginReg ? getString(R.string.uar_registration) : getString(R.string.uar_login);
DialogHelper.showMessage(this, getSupportFragmentManager(), dialogTitle, getString(R.string.uar_result, license.getStatus()),
true);
}

public void showRegistrationOrLoginError(String errorCode, String errorMsg, boolean isLoginReg) {
final String dialogTitle = isLoginReg ? getString(R.string.uar_registration) : getString(R.string.uar_login);
DialogHelper.showMessage(this, getSupportFragmentManager(), dialogTitle, getErrorMessage(errorCode, errorMsg),
true);
}

@Override
protected void onStop() {
super.onStop();
}

/**
 * Deletes every stored vehicle and saves the one from the response for this user. Errors are
 * logged and do not stop the login.
 */
private void saveVehicleInfo(LoginResponse loginResponse, Integer userID) {
if (loginResponse != null) {
if (loginResponse.getVehicleInfo() != null) {
Vehicle apiVehicle = loginResponse.getVehicleInfo();
try {
com.priralor.di.android.domain.Vehicle vehicle;
List<com.priralor.di.android.domain.Vehicle> oldVehicle = getDatabaseHelper().getVehicleDao().queryForAll();
if (oldVehicle != null && oldVehicle.size() > 0) {
getDatabaseHelper().getVehicleDao().delete(oldVehicle);
}
vehicle = com.priralor.di.android.domain.Vehicle.createVehicle(apiVehicle, userID);
getDatabaseHelper().getVehicleDao().createOrUpdate(vehicle);
} catch (Exception e) {
logger.info("Exception while saveVehicleInfoInDatabase");
}
}
}
}

/**
 * Marks final documents of the same category with status "90", stores the new document with status
 * "00" linked to the user's signature, and starts its download. An SQLException reaches
 * onSuccessfulTransaction, which declares it.
 */
private void saveDriverSignatureDocument(EntityRowDocument driverSignDocument, Integer userId) throws SQLException {
String category = driverSignDocument.getDocumentCategory();
List<Document> documents = getDatabaseHelper().getDocumentDao().findFinalByCategory(category);
if (documents != null && documents.size() > 0) {
for (int i = 0; i < documents.size(); i++) {
Document doc = documents.get(i);
doc.setStatus("90");
getDatabaseHelper().getDocumentDao().update(documents.get(i));
}
}

Document document = new Document();
document.setDocumentName(driverSignDocument.getDocumentName());
document.setDescription(driverSignDocument.getDescription());
document.setFileGUID(driverSignDocument.getFileGUID());
document.setReference(driverSignDocument.getReference());
document.setDocumentType(driverSignDocument.getDocumentType());
document.setDispositionType(driverSignDocument.getDispositionType());
document.setDocumentCategory(driverSignDocument.getDocumentCategory());
document.setDocumentExtType(driverSignDocument.getDocumentExtType());
document.setStatus("00");
document.setRefObjectType(AppPaths.USER_SIGNATURE);
document.setRefObjectId(userId);
getDatabaseHelper().getDocumentDao().createOrUpdate(document);

DocumentDownloadTask documentDownloadTask = new DocumentDownloadTask(
        appContext, null, document, "DriverInfoUpdateTask", true);

documentDownloadTask.execute();
}

}
