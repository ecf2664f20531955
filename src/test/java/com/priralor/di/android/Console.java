package com.priralor.di.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priralor.di.android.activities.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/**
 * The start: boots the app as the host would (Application, then the launcher SplashActivity) with the
 * backend stand-in running on loopback, and lets a person use it from the terminal.
 * Commands: show | type ID TEXT | click ID-or-text | back | idle | quit
 */
@RunWith(RobolectricTestRunner.class)
public class Console {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(0);
        System.out.println("backend: " + backend.url() + "  registry field: " + backend.registryUrl()
                + "  (company code starts with @)");
        screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
        idle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "show": break;
                    case "type": ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                    case "click": find(line.trim().substring(6)).performClick(); break;
                    case "back": top().onBackPressed(); break;
                    case "idle": break;
                    case "quit": backend.stop(); return;
                    default: System.out.println("commands: show | type ID TEXT | click ID-or-text | back | idle | quit");
                }
                idle();
                show();
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
        backend.stop();
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** Runs the main looper while background work finishes, then follows the activities it started. */
    private void idle() throws InterruptedException {
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (screens.size() > 0 && top().isFinishing()) {
                screens.pop().pause().stop().destroy();
            }
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.push(Robolectric.buildActivity(type, next).setup());
                } catch (ClassNotFoundException e) {
                    System.out.println("! no activity " + next.getComponent().getClassName());
                }
                quiet = 0;
            }
            if (screens.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
        }
    }

    private View find(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = find(root, name);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name);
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

    private void show() {
        if (screens.isEmpty()) {
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        print(top().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("> ");
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView && (id != null || ((TextView) view).getText().length() > 0)) {
            System.out.println("  [" + (id == null ? "" : id) + "] " + (view instanceof EditText ? "edit: " : "")
                    + ((TextView) view).getText());
        } else if (id != null && view.isClickable()) {
            System.out.println("  [" + id + "] (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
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
