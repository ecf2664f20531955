package com.priralor.di.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.activities.SplashActivity;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.utility.AndroidUtility;

import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/**
 * Plays the host's part for the start and the tests: binds the app's location service when the app asks,
 * starts the activities the app starts, runs the main looper while background work finishes, and lets a
 * caller type, click and read the screen as a user would. The backend stand-in runs once per JVM.
 */
public class AppHost {

    private static Backend backend;

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** The last intent for another app (camera, gallery...) that a screen asked a result of, and its request code. */
    private Intent outside;
    private int outsideCode;

    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        return backend;
    }

    /** Boots the app from its launcher, as the host does. */
    public AppHost launch() throws InterruptedException {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        DIReportLocationService service = Robolectric.buildService(DIReportLocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DIReportLocationService.class),
                service.onBind(new Intent(app, DIReportLocationService.class)));
        screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
        requestCodes.push(-1);
        idle();
        return this;
    }

    /** Signs in through the login screen against the stand-in and lets the app go on from there. */
    public AppHost signIn(String user, String password) throws Exception {
        type("txtCompanyCode", "@DEMO");
        type("txtEmail", user);
        type("txtPassword", password);
        type("localAppRegister", backend().registryUrl());
        click("btnSignIn");
        return this;
    }

    /**
     * From the launcher to Home as driver1, with location granted and the tutorial seen: signs in unless a session
     * resumes, and accepts the terms of use if the app shows them.
     */
    public AppHost home() throws Exception {
        DeliverItApplication app = (DeliverItApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AndroidUtility.setBooleanPreference(app, "TutorialScreenOpened", true);
        launch();
        if (top() instanceof LoginActivity) {
            signIn("driver1", "Welcome1!");
        }
        for (int i = 0; i < 40 && !(top() instanceof HomeActivity); i++) {
            if (screen().contains("[accept]")) {
                click("accept");
            }
            idle();
        }
        return this;
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    public AppHost type(String id, String text) throws InterruptedException {
        ((EditText) find(id)).setText(text);
        idle();
        return this;
    }

    public AppHost click(String idOrText) throws InterruptedException {
        find(idOrText).performClick();
        idle();
        return this;
    }

    public AppHost back() throws InterruptedException {
        top().onBackPressed();
        idle();
        return this;
    }

    /**
     * Runs the main looper while background work finishes, follows the activities the app starts and hands
     * a finished activity's result to the one that asked for it.
     */
    public void idle() throws InterruptedException {
        for (int quiet = 0, rounds = 0; quiet < 10 && !screens.isEmpty() && rounds < 400; rounds++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !working() ? quiet + 1 : 0;
            while (!screens.isEmpty() && top().isFinishing()) {
                Activity done = top();
                int requestCode = requestCodes.pop();
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    if (requestCode >= 0) {
                        shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                    }
                    screens.peek().restart().resume();
                }
            }
            Deque<Intent> started = new ArrayDeque<>();
            Deque<Integer> codes = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
                boolean same = forResult != null && forResult.intent.filterEquals(next);
                codes.push(same ? shadowOf(top()).getNextStartedActivityForResult().requestCode : -1);
                started.push(next);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) {
                    int code = codes.pop();
                    if (code >= 0) {
                        outside = next;
                        outsideCode = code;
                    }
                    continue;
                }
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    if (!screens.isEmpty() && !top().isFinishing()) {
                        screens.peek().pause().stop();
                    }
                    screens.push(Robolectric.buildActivity(type, next).setup());
                    requestCodes.push(codes.pop());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no activity " + next.getComponent().getClassName(), e);
                }
                quiet = 0;
            }
        }
    }

    /** Whether a task or intent service of the app is still running on a thread of its own. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.matches("pool-\\d+-thread-\\d+") || name.startsWith("IntentService["))
                    && (thread.getState() == Thread.State.RUNNABLE || thread.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** The last intent for another app that a screen asked a result of. */
    public Intent outside() {
        return outside;
    }

    /** Answers that intent to the screen on top, as the other app does when it finishes. */
    public AppHost answer(int resultCode, Intent data) throws InterruptedException {
        shadowOf(top()).callOnActivityResult(outsideCode, resultCode, data);
        idle();
        return this;
    }

    /** Idles until the screen of that simple class name is on top (at most about 20 s). */
    public AppHost until(String screenName) throws InterruptedException {
        for (int i = 0; i < 40 && (top() == null || !top().getClass().getSimpleName().equals(screenName)); i++) {
            idle();
        }
        return this;
    }

    /** Runs the services the app started (event sync, commands, purge...), as the host would, until none is left. */
    public void runStartedServices() throws Exception {
        idle();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; idle()) {
            Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            if (type != DIReportLocationService.class) {
                ServiceController<? extends Service> service = Robolectric.buildService(type, next).create().startCommand(0, 1);
                for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                    idle();
                }
            }
        }
    }

    /** The showing dialog, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A visible view by its id name or its text, in the showing dialog first. */
    public View find(String name) {
        View view = dialog() != null ? find(dialog().getWindow().getDecorView(), name) : null;
        if (view == null && top() != null) {
            view = find(top().getWindow().getDecorView(), name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + screen());
        }
        return view;
    }

    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (name.equals(idName(view)) || view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows: the activity's name, then each visible text and id, then the dialog's. */
    public String screen() {
        if (top() == null) {
            return "(the app has closed)\n";
        }
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        print(top().getWindow().getDecorView(), out);
        if (dialog() != null) {
            out.append("== dialog\n");
            print(dialog().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView && (id != null || ((TextView) view).getText().length() > 0)) {
            out.append("  [").append(id == null ? "" : id).append("] ").append(view instanceof EditText ? "edit: " : "")
                    .append(((TextView) view).getText()).append('\n');
        } else if (id != null && view.isClickable()) {
            out.append("  [").append(id).append("] (").append(view.getClass().getSimpleName()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x7f000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
