package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import android.content.pm.PackageManager;

import com.priralor.di.android.service.DIEventSyncIntentService;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Store;
import unnamed.AbstractDIActivity;
import unnamed.AppConstants;
import unnamed.DeliverItDatabaseHelper;

/**
 * Jobs 2-14: from the launcher through sign-in (and its side screens: registration, password reset
 * and change, security questions, terms of use, driver signature, permissions, tutorial) to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private final AppHost host = new AppHost();

    @Before
    public void noStoredSession() throws Exception {
        // the app's database outlives each test in this JVM: start every test at the login form
        db().getUserSessionDao().updateAllSessionsToLoggedOff();
        // and the docs folder of this test's process
        AppConstants.docsPath = null;
        DeliverItApplication.getInstance().getDocsFolderPath();
    }

    private static DeliverItDatabaseHelper db() {
        return DeliverItApplication.getInstance().getDbHelper2();
    }

    private static Store store() throws Exception {
        return AppHost.backend().store();
    }

    private static Store.User user(String name) throws Exception {
        synchronized (store()) {
            return store().user("DEMO", name);
        }
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Answers the system's permission request of the top screen, as the user would. */
    private void answerPermissionRequest(boolean grant) throws Exception {
        Activity activity = host.top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            grantLocation();
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        host.idle();
    }

    /** Runs the event sync the app started (the host runs started services), until it starts no more. */
    private void runEventSync() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DIEventSyncIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(DIEventSyncIntentService.class, started).create().startCommand(0, 1);
                for (int i = 0; i < 4; i++) {
                    host.idle();
                }
            }
        }
    }

    private String screenName() {
        return host.top() == null ? null : host.top().getClass().getSimpleName();
    }

    private CharSequence error(int layoutId) {
        return ((TextInputLayout) host.top().findViewById(layoutId)).getError();
    }

    /** Hands the page's last URL to the app's own WebViewClient, as the WebView would. */
    private boolean pageEndsAt(int webViewId, String url) throws Exception {
        WebView webView = host.top().findViewById(webViewId);
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        host.idle();
        return handled;
    }

    /** Posts a portal form as the page does and returns where the portal sends the WebView. */
    private static String submitPortalForm(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.backend().url() + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        String location = c.getHeaderField("Location");
        c.disconnect();
        return location.startsWith("/") ? AppHost.backend().url() + location : location;
    }

    @Test
    public void signsInFromTheLauncherThroughTermsPermissionAndTutorialToHome() throws Exception {
        synchronized (store()) {
            user("driver1").acceptedTouId = null;
        }
        host.launch();
        assertEquals("LoginActivity", screenName());

        host.signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        assertEquals(host.screen(), "TermsOfUseMainActivity", screenName());
        UserSession session = db().getUserSessionDao().getValidActiveSession();
        assertEquals("driver1", session.getUserName());
        assertEquals("DEMO", session.getCompanyCode());
        assertEquals("03", db().getCompanySettingDao().getCompanySetting("DEMO", "CAPTURE_DRIVER_SIGNATURE"));
        assertEquals(1, db().getVehicleDao().queryForAll().size());
        assertNotNull(db().getAgentConfigDao().queryBuilder().queryForFirst());

        host.click("accept").until("LocationPermissionActivity");
        AppTou tou = db().getAppTouDao().countByMessageId(session.getUserId());
        assertNotNull(tou.getAcceptedDTTM());
        host.click("loc_proceed");
        answerPermissionRequest(true);
        host.until("TutorialScreen").click("btn_continue").until("HomeActivity");
        assertEquals(host.screen(), "HomeActivity", screenName());
        assertTrue(AndroidUtility.getBooleanPreference(host.top(), "TutorialScreenOpened"));
        runEventSync();
        assertEquals(Integer.valueOf(7), user("driver1").acceptedTouId);
    }

    @Test
    public void resumesTheStoredSessionWithoutTheForm() throws Exception {
        grantLocation();
        host.launch().signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        if ("TermsOfUseMainActivity".equals(screenName())) {
            host.click("accept");
        }
        host.until("TutorialScreen").click("btn_continue").until("HomeActivity");
        // a new start of the app: the session comes from the database, not the form
        DeliverItApplication.getInstance().setUserSession((UserSession) null);
        AppHost again = new AppHost().launch();
        again.until("HomeActivity");
        // the stored session routes on (terms of use still owed, or Home) without the login form
        assertNotEquals(again.screen(), "LoginActivity", again.top().getClass().getSimpleName());
        assertTrue(again.screen(), again.top() instanceof AbstractDIActivity);
    }

    @Test
    public void formChecksAndServerRefusalsKeepTheUserOnTheLoginForm() throws Exception {
        host.launch();
        host.click("btnSignIn");
        assertEquals(host.top().getString(R.string.company_code_field_error), String.valueOf(error(R.id.layout_company_code)));
        host.type("txtCompanyCode", "@DEMO").click("btnSignIn");
        assertNotNull(error(R.id.layout_email));
        host.type("txtEmail", "driver1").click("btnSignIn");
        assertNotNull(error(R.id.layout_password));

        host.signIn("driver1", "wrong-password").idle();
        host.idle();
        assertEquals("LoginActivity", screenName());
        assertTrue(host.screen(), host.screen().contains("The user name or password is not valid."));
        assertNull(db().getUserSessionDao().getValidActiveSession());
    }

    @Test
    public void registersTheAppUserByEmail() throws Exception {
        host.launch();
        // as on a fresh start: no portal URL yet
        DeliverItApplication.getInstance().getNetworkUtility().getClientService().setRegURL(null);
        DeliverItApplication.getInstance().getNetworkUtility().getClientService().setTargetURL(null);
        host.type("txtEmail", "@driver1@demo.example").type("localAppRegister", AppHost.backend().registryUrl());
        host.click("btnRegister");
        host.idle();
        assertEquals(AppHost.backend().regUrl(),
                DeliverItApplication.getInstance().getNetworkUtility().getClientService().getRegURL());
        assertTrue(host.screen(), host.screen().contains("Registration") && host.screen().contains("License status: 10"));
        assertTrue(host.find("btnRegister").isEnabled());
    }

    @Test
    public void capturesThePushTokenAndSendsItWithTheLogin() throws Exception {
        host.launch();
        String token = DeliverItApplication.getInstance().getNetworkUtility().getDeviceService().getGCMRegistrationToken();
        assertNotNull(token);
        host.signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        String sessionToken = db().getUserSessionDao().getValidActiveSession().getSessionToken();
        synchronized (store()) {
            assertEquals(token, store().session(sessionToken).pushToken);
        }
    }

    @Test
    public void forgotPasswordSendsATemporaryOneByEmail() throws Exception {
        host.launch().click("forgot_password");
        assertEquals("PasswordResetActivity", screenName());
        host.type("company_field", "@DEMO").type("username_field", "driver2")
                .type("localAppRegister", AppHost.backend().registryUrl()).click("by_email");
        shadowOf(host.top()).clickMenuItem(R.id.menu_reset_password);
        host.idle();
        synchronized (store()) {
            assertTrue(store().outbox.get(store().outbox.size() - 1).startsWith("driver2@demo.example: "));
        }
        host.click("OK");
        assertEquals("LoginActivity", screenName());
    }

    @Test
    public void forgotPasswordByThePortalPageReturnsToLogin() throws Exception {
        host.launch().click("forgot_password");
        host.type("company_field", "@DEMO").type("username_field", "dispatch1")
                .type("localAppRegister", AppHost.backend().registryUrl()).click("by_portal");
        shadowOf(host.top()).clickMenuItem(R.id.menu_reset_password);
        host.until("PasswordResetHTMLActivity");
        assertEquals("PasswordResetHTMLActivity", screenName());

        String end = submitPortalForm("/pwdsecurity/resetpassword",
                "companyCode=DEMO&userName=dispatch1&a0=lincoln&a1=springfield&newPwd=Portal2025!");
        assertTrue(pageEndsAt(R.id.password_app_webview, end));
        host.click("OK");
        host.until("LoginActivity");
        assertEquals("LoginActivity", screenName());
        assertEquals("Portal2025!", user("dispatch1").password);
    }

    @Test
    public void driverMustChangeThePasswordAgainstThePolicy() throws Exception {
        String password;
        synchronized (store()) {
            Store.User driver2 = user("driver2");
            driver2.forcePwdChg = true;
            password = driver2.password;
        }
        host.launch().signIn("driver2", password).until("PasswordChangeActivity");
        assertEquals(host.screen(), "PasswordChangeActivity", screenName());
        host.type("new_pass_field", "simple12").type("conf_new_pass_field", "simple12");
        shadowOf(host.top()).clickMenuItem(R.id.menu_reset_password);
        host.idle();
        assertTrue(host.screen(), host.screen().contains(host.top().getString(R.string.dialog_pass_sec_for_specialchar)));
        host.click("OK");

        host.type("new_pass_field", "Changed#2025").type("conf_new_pass_field", "Changed#2025");
        shadowOf(host.top()).clickMenuItem(R.id.menu_reset_password);
        host.idle();
        host.click("OK").until("LoginActivity");
        assertEquals("LoginActivity", screenName());
        assertEquals("Changed#2025", user("driver2").password);
    }

    @Test
    public void securityQuestionsAreSetUpBeforeGoingOn() throws Exception {
        String password;
        synchronized (store()) {
            Store.User dispatcher = user("dispatch1");
            dispatcher.securityAnswers.clear();
            password = dispatcher.password;
        }
        host.launch().signIn("dispatch1", password).until("SecurityQuestionsHTMLActivity");
        assertEquals(host.screen(), "SecurityQuestionsHTMLActivity", screenName());
        String token = db().getUserSessionDao().getValidActiveSession().getSessionToken();
        String end = submitPortalForm("/pwdsecurity/savesecurityquestions", "sessionToken=" + token
                + "&q0=What+was+the+make+of+your+first+car%3F&a0=Ford&q1=What+is+your+favourite+food%3F&a1=Soup");
        assertTrue(pageEndsAt(R.id.security_app_webview, end));
        host.click("OK").until("TermsOfUseMainActivity");
        assertFalse(AndroidUtility.getBooleanPreference(RuntimeEnvironment.getApplication(), "SecurityQuestions"));
        assertEquals(2, user("dispatch1").securityAnswers.size());
    }

    @Test
    public void termsOfUseCanBeReadAndEmailed() throws Exception {
        synchronized (store()) {
            user("driver1").acceptedTouId = null;
        }
        host.launch().signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        host.click("Terms of use").until("TermsOfUseContentActivity");
        assertEquals(host.screen(), "TermsOfUseContentActivity", screenName());
        host.find("E-mail").performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void driverSignatureIsCapturedAndSent() throws Exception {
        synchronized (store()) {
            store().company("DEMO").settings.put("CAPTURE_DRIVER_SIGNATURE", "01");
            user("driver1").acceptedTouId = 7;
            user("driver1").touAccepted = new java.util.Date();
            user("driver1").signatureGuid = null;
        }
        try {
            grantLocation();
            host.launch().signIn("driver1", "Welcome1!").until("DriverSignatureActivity");
            assertEquals(host.screen(), "DriverSignatureActivity", screenName());
            ViewGroup pad = host.top().findViewById(R.id.sign_layout);
            View v = pad.getChildAt(pad.getChildCount() - 1);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
            host.click("sigconfirm_accept_btn").until("TutorialScreen");
            assertEquals(host.screen(), "TutorialScreen", screenName());
            runEventSync();
            assertNotNull(user("driver1").signatureGuid);
        } finally {
            synchronized (store()) {
                store().company("DEMO").settings.put("CAPTURE_DRIVER_SIGNATURE", "03");
            }
        }
    }

    @Test
    public void deniedLocationPermissionLeadsToTheAppSettings() throws Exception {
        synchronized (store()) {
            user("driver1").acceptedTouId = 7;
            user("driver1").touAccepted = new java.util.Date();
        }
        host.launch().signIn("driver1", "Welcome1!").until("LocationPermissionActivity");
        host.click("loc_proceed");
        answerPermissionRequest(false);
        assertEquals("LocationPermissionActivity", screenName());
        host.find("Settings").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
