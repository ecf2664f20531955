/*
 * Drives the app through a test host from the launcher, via the login form and its side screens,
 * to Home, and checks what lands in the app's database and preferences and in the stub server's
 * store. Each test gets a new host, but the app database and the server store live on for the
 * whole JVM. So the @Before step logs every session off, and tests that need a user in a given
 * state set that user's fields in the store first, under the store's lock. Screens are checked by
 * the top activity's simple name through screenName, and allow() grants a location permission
 * request whenever the screen text shows one.
 */
package com.priralor.di.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;
import unnamed.DeliverItDatabaseHelper;

/**
 * From the launcher through sign-in (and its side screens: registration, password reset
 * and change, security questions, terms of use, driver signature, permissions, tutorial) to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with its own host and
     * no screens left from earlier tests.
     */
    private final AppHost host = new AppHost();

    /**
     * Without this, a session still marked active by an earlier test would let launch skip the
     * form; resumesTheStoredSessionWithoutTheForm makes its own session with host.home() first.
     */
    @Before
    public void noStoredSession() throws Exception {
        // the app's database outlives each test in this JVM: start every test at the login form
        db().getUserSessionDao().updateAllSessionsToLoggedOff();
    }

    private static DeliverItDatabaseHelper db() {
        return DeliverItApplication.getInstance().getDbHelper2();
    }

    private static Store store() throws Exception {
        return AppHost.backend().store();
    }

    /**
     * Reads the DEMO user while holding the store's monitor, the same lock every store access here
     * takes; callers that change the returned user take the lock again around the change.
     */
    private static Store.User user(String name) throws Exception {
        synchronized (store()) {
            return store().user("DEMO", name);
        }
    }

    /** Allows the location permission that each screen of the app asks for until it is held, as the user does. */
    private void allow() throws Exception {
        // Goes by the rendered screen text, so this does nothing when no request is shown, and a
        // screen that asks a second time needs a second call.
        if (host.screen().contains("== permission request")) {
            host.permission(true);
        }
    }

    private String screenName() {
        // Null once no activity is on top, for example after backing out of every screen.
        return host.top() == null ? null : host.top().getClass().getSimpleName();
    }

    private CharSequence error(int layoutId) {
        // The cast needs the id to name a TextInputLayout on the top activity; a null error means
        // the field passed its check.
        return ((TextInputLayout) host.top().findViewById(layoutId)).getError();
    }

    @Test
    public void signsInFromTheLauncherThroughTermsPermissionAndTutorialToHome() throws Exception {
        // Clearing the accepted terms id in the store makes sign-in stop at
        // TermsOfUseMainActivity; after accept the store holds 7 again, which the last assert
        // checks.
        synchronized (store()) {
            user("driver1").acceptedTouId = null;
        }
        host.launch();
        assertEquals("LoginActivity", screenName());

        host.signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        assertEquals(host.screen(), "TermsOfUseMainActivity", screenName());
        allow();
        // The session, company setting, vehicle and agent config are already saved before the
        // terms are accepted.
        UserSession session = db().getUserSessionDao().getValidActiveSession();
        assertEquals("driver1", session.getUserName());
        assertEquals("DEMO", session.getCompanyCode());
        assertEquals("03", db().getCompanySettingDao().getCompanySetting("DEMO", "CAPTURE_DRIVER_SIGNATURE"));
        assertEquals(1, db().getVehicleDao().queryForAll().size());
        assertNotNull(db().getAgentConfigDao().queryBuilder().queryForFirst());

        host.click("accept").until("TutorialScreen");
        // The stored terms row is looked up by the user id, and its accepted time shows the
        // acceptance was kept on the device as well as sent.
        AppTou tou = db().getAppTouDao().countByMessageId(session.getUserId());
        assertNotNull(tou.getAcceptedDTTM());
        host.until("TutorialScreen").click("btn_continue").until("HomeActivity");
        assertEquals(host.screen(), "HomeActivity", screenName());
        assertTrue(AndroidUtility.getBooleanPreference(host.top(), "TutorialScreenOpened"));
        assertEquals(Integer.valueOf(7), user("driver1").acceptedTouId);
    }

    @Test
    public void resumesTheStoredSessionWithoutTheForm() throws Exception {
        host.home();
        // After backing out of every screen and clearing the in-memory session, only the database
        // row that host.home() made is left for launch to resume from.
        while (host.top() != null) {
            host.back();
        }
        // a new start of the app: the session comes from the database, not the form
        DeliverItApplication.getInstance().setUserSession((UserSession) null);
        host.launch().until("HomeActivity");
        assertEquals(host.screen(), "HomeActivity", screenName());
    }

    @Test
    public void formChecksAndServerRefusalsKeepTheUserOnTheLoginForm() throws Exception {
        host.launch();
        // Each click with one more field filled shows the next field's error, in the order company
        // code, email, password.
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
        // A refused login leaves no active session row.
        assertNull(db().getUserSessionDao().getValidActiveSession());

        // a registry address that answers with a web page: the form says so and can be sent again
        host.click("OK").type("txtPassword", "Welcome1!").type("localAppRegister", AppHost.backend().url() + "/pwdsecurity/appmessage");
        host.click("btnSignIn").idle();
        assertTrue(host.screen(), host.screen().contains("A network error occurred. Try again."));
        host.click("OK");
        assertTrue(host.top().findViewById(R.id.btnSignIn).isEnabled());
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
        // the licence server refuses (status 00): the app shows the status as the reply gives it
        assertTrue(host.screen(), host.screen().contains("Registration") && host.screen().contains("License status: 00") && !host.screen().contains("registered"));
        // Closing the dialog leaves the register button enabled for another try.
        assertTrue(host.click("OK").find("btnRegister").isEnabled());
    }

    @Test
    public void capturesThePushTokenAndSendsItWithTheLogin() throws Exception {
        host.launch();
        // The push token is already there at the login form; the server session made by the login
        // must hold the same token.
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
        host.click("menu_reset_password");
        synchronized (store()) {
            // The newest outbox entry being addressed to driver2 shows that the reset mail went to
            // the user named on the form.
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
        host.click("menu_reset_password");
        host.until("PasswordResetHTMLActivity");
        assertEquals("PasswordResetHTMLActivity", screenName());
        allow();

        // Posts the form to the backend as the portal page would; the new password goes straight
        // into the store, which is checked after.
        host.page(AppHost.backend().url() + "/pwdsecurity/resetpassword",
                "companyCode=DEMO&userName=dispatch1&a0=lincoln&a1=springfield&newPwd=Portal2025!");
        host.click("OK");
        host.until("LoginActivity");
        assertEquals("LoginActivity", screenName());
        assertEquals("Portal2025!", user("dispatch1").password);
    }

    @Test
    public void driverMustChangeThePasswordAgainstThePolicy() throws Exception {
        String password;
        // The password is read from the store because other tests in this JVM may have changed it;
        // forcePwdChg makes sign-in stop at PasswordChangeActivity.
        synchronized (store()) {
            Store.User driver2 = user("driver2");
            driver2.forcePwdChg = true;
            password = driver2.password;
        }
        host.launch().signIn("driver2", password).until("PasswordChangeActivity");
        assertEquals(host.screen(), "PasswordChangeActivity", screenName());
        allow();
        // This password has no special character, so the policy dialog appears and the store keeps
        // the old password; the next one passes, and OK leads back to login.
        host.type("new_pass_field", "simple12").type("conf_new_pass_field", "simple12");
        host.click("menu_reset_password");
        assertTrue(host.screen(), host.screen().contains(host.top().getString(R.string.dialog_pass_sec_for_specialchar)));
        host.click("OK");

        host.type("new_pass_field", "Changed#2025").type("conf_new_pass_field", "Changed#2025");
        host.click("menu_reset_password");
        host.click("OK").until("LoginActivity");
        assertEquals("LoginActivity", screenName());
        assertEquals("Changed#2025", user("driver2").password);
    }

    @Test
    public void securityQuestionsAreSetUpBeforeGoingOn() throws Exception {
        String password;
        synchronized (store()) {
            Store.User dispatcher = user("dispatch1");
            // With no stored answers, sign-in stops at SecurityQuestionsHTMLActivity.
            dispatcher.securityAnswers.clear();
            password = dispatcher.password;
        }
        host.launch().signIn("dispatch1", password).until("SecurityQuestionsHTMLActivity");
        assertEquals(host.screen(), "SecurityQuestionsHTMLActivity", screenName());
        allow();
        String token = host.screen().replaceAll("(?s).*name='sessionToken' value='([^']+)'.*", "$1"); // the page the app posted for
        // Posting the page's session token with two question and answer pairs saves both, after
        // which the flow goes on to the terms screen.
        host.page(AppHost.backend().url() + "/pwdsecurity/savesecurityquestions", "sessionToken=" + token
                + "&q0=What+was+the+make+of+your+first+car%3F&a0=Ford&q1=What+is+your+favourite+food%3F&a1=Soup");
        host.click("OK").until("TermsOfUseMainActivity");
        assertFalse(AndroidUtility.getBooleanPreference(RuntimeEnvironment.getApplication(), "SecurityQuestions"));
        assertEquals(2, user("dispatch1").securityAnswers.size());
    }

    @Test
    public void termsOfUseCanBeMinimisedReadAndEmailed() throws Exception {
        synchronized (store()) {
            user("driver1").acceptedTouId = null;
        }
        host.launch().signIn("driver1", "Welcome1!").until("TermsOfUseMainActivity");
        allow();
        // back offers to minimise the app: OK sends its task to the background, and the launcher brings it back
        host.back().click("OK");
        assertTrue(host.screen(), host.screen().contains("(the app is in the background)"));
        host.launch();
        assertEquals(host.screen(), "TermsOfUseMainActivity", screenName());
        host.click("Terms of use").until("TermsOfUseContentActivity");
        assertEquals(host.screen(), "TermsOfUseContentActivity", screenName());
        host.click("E-mail");
        assertTrue(host.screen(), host.screen().contains("to another app: android.intent.action.SEND")
                && host.screen().contains("android.intent.extra.STREAM: content://"));
    }

    @Test
    public void driverSignatureIsCapturedAndSent() throws Exception {
        // Switching the company setting makes sign-in ask for a signature; the finally block
        // restores "03", the value the first test asserts, because the store outlives this test.
        AppHost.backend().portal("setting CAPTURE_DRIVER_SIGNATURE 01");
        synchronized (store()) {
            // With the terms already accepted and no signature on file, sign-in goes straight to
            // DriverSignatureActivity.
            user("driver1").acceptedTouId = 7;
            user("driver1").touAccepted = new java.util.Date();
            user("driver1").signatureGuid = null;
        }
        try {
            host.launch().signIn("driver1", "Welcome1!").until("DriverSignatureActivity");
            assertEquals(host.screen(), "DriverSignatureActivity", screenName());
            allow();
            // Drawing on the signature area comes before confirming; the server must then hold a
            // signature id for driver1.
            host.draw("sign_layout").click("sigconfirm_accept_btn").until("TutorialScreen");
            assertEquals(host.screen(), "TutorialScreen", screenName());
            assertNotNull(user("driver1").signatureGuid);
        } finally {
            AppHost.backend().portal("setting CAPTURE_DRIVER_SIGNATURE 03");
        }
    }

    @Test
    public void deniedLocationPermissionLeadsToTheAppSettings() throws Exception {
        synchronized (store()) {
            // With the terms accepted, sign-in reaches LocationPermissionActivity.
            user("driver1").acceptedTouId = 7;
            user("driver1").touAccepted = new java.util.Date();
        }
        host.launch().signIn("driver1", "Welcome1!").until("LocationPermissionActivity");
        // A denied request keeps the user on this screen, where Settings opens the app details
        // settings in another app.
        host.click("loc_proceed").permission(false);
        assertEquals("LocationPermissionActivity", screenName());
        host.click("Settings");
        assertTrue(host.screen(), host.screen().contains("to another app: " + android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // Proceeding again shows a new permission request.
        host.click("loc_proceed"); // asked again
        assertTrue(host.screen(), host.screen().contains("== permission request: "));
    }
}
