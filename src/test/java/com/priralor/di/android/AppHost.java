package com.priralor.di.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.priralor.di.android.activities.HomeActivity;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.activities.SplashActivity;
import com.priralor.di.android.service.DIGmsLocationListener;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Backend;
import unnamed.AppConstants;
import unnamed.CheckInTask;
import unnamed.LogConfigurator;
import unnamed.MqttManager;
import unnamed.TripManager;

/**
 * Plays the host's part for the start and the tests, as Android, the phone and its other apps would: starts the
 * activities and services the app starts, hands results back, asks the user's answer to a permission request,
 * runs the main looper while background work finishes, lets time pass so alarms and jobs fire, and gives GPS
 * fixes, camera pictures, pushes and intents for other apps. A caller types, clicks, picks, draws and reads the
 * screen as a user would. The backend stand-in runs once per JVM; its pushes reach the app through this host.
 */
public class AppHost {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The host the device's parts (Device) report to. */
    static AppHost current;
    private static Backend backend;

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** The app's services by class name, one instance each, as Android keeps them. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Queue<Intent> starts = new ConcurrentLinkedQueue<>();
    private final Queue<Intent> jobs = new ConcurrentLinkedQueue<>();
    private final Queue<Map<String, String>> pushes = new ConcurrentLinkedQueue<>();
    /** The forms the app's web views post, for the host to send. */
    private final Queue<Callable<?>> posts = new ConcurrentLinkedQueue<>();
    /** What happened beside the screen since it was last printed: toasts, notifications, intents for other apps. */
    private final List<String> notes = new ArrayList<>();
    private int toasts, startIds;
    /** The notifications already printed: each is printed once, when it is posted. */
    private final Set<Notification> notifications = Collections.newSetFromMap(new IdentityHashMap<>());
    private String script;
    /** The last intent for another app (camera, gallery...) that a screen asked a result of, and its request code. */
    private Intent outside;
    private int outsideCode;
    /** Whether the app's task is in the background (moveTaskToBack): its screen is stopped until launch. */
    private boolean background;
    private static final String BACKGROUND = "the app is in the background: launch brings it to the front";
    /** The screen asking for permissions, its request code and the permissions, until the user answers. */
    private Activity asking;
    private int askingCode;
    private String[] asked;

    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        return backend;
    }

    private static DeliverItApplication app() {
        return (DeliverItApplication) RuntimeEnvironment.getApplication();
    }

    /** Boots the app from its launcher, as a tap on its icon does; with the app open, its screen stays. */
    public AppHost launch() throws Exception {
        if (current != this) {
            current = this;
            // the phone's clock, which the app's classes and this host read (System.currentTimeMillis too: see
            // robolectric.properties): each test's starts near 0, so it starts at the real time; then only wait moves it
            if (SystemClock.elapsedRealtime() < Duration.ofDays(1).toMillis()) {
                SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
            }
            // a new process: what the last one kept in static fields is gone (each test's application has new folders)
            AppConstants.docsPath = null;
            app().getDocsFolderPath();
            ReflectionHelpers.setStaticField(TripManager.class, "instance", null);
            ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
            LogConfigurator.initialized = false;
            app().initLogging(false);
            CheckInTask.setRunning(false);
            ReflectionHelpers.setStaticField(MqttManager.class, "instance", null);
            if (ReflectionHelpers.getStaticField(DIGmsLocationListener.class, "gmsLocationListener") != null) {
                DIGmsLocationListener.getInstance(app()).dispose();
            }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            installApps();
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
            backend().onPush((token, data) -> {
                if (token != null && token.equals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken())) {
                    pushes.add(data);
                }
            });
        }
        if (screens.isEmpty()) {
            screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
            requestCodes.push(-1);
        } else if (background) {
            background = false;
            ReflectionHelpers.setField(shadowOf(top()), "isTaskMovedToBack", false);
            screens.peek().restart().resume();
        }
        idle();
        return this;
    }

    /** The phone's other apps, each with the intents it opens: a browser, a phone, e-mail, a camera and a gallery. */
    private static void installApps() {
        String[][] apps = {{"browser", Intent.ACTION_VIEW, "http", "https"}, {"phone", Intent.ACTION_CALL, "tel"},
                {"phone", Intent.ACTION_DIAL, "tel"}, {"mail", Intent.ACTION_SEND, "*/*"},
                {"camera", MediaStore.ACTION_IMAGE_CAPTURE}, {"gallery", Intent.ACTION_GET_CONTENT, "image/*"}};
        for (String[] app : apps) {
            ComponentName component = new ComponentName("com.example." + app[0], "com.example." + app[0] + ".Main");
            IntentFilter filter = new IntentFilter(app[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            for (int i = 2; i < app.length; i++) {
                try {
                    if (app[i].contains("/")) {
                        filter.addDataType(app[i]);
                    } else {
                        filter.addDataScheme(app[i]);
                    }
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        }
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

    /** From the launcher to Home as driver1 (see home(user, password)). */
    public AppHost home() throws Exception {
        return home("driver1", "Welcome1!");
    }

    /**
     * From the launcher to Home, with location allowed and the tutorial seen: signs the user in unless a session
     * resumes, and accepts the terms of use if the app shows them.
     */
    public AppHost home(String user, String password) throws Exception {
        AndroidUtility.setBooleanPreference(app(), "TutorialScreenOpened", true);
        launch();
        if (top() instanceof LoginActivity) {
            signIn(user, password);
        }
        for (int i = 0; i < 40 && !(top() instanceof HomeActivity); i++) {
            if (asked != null) {
                permission(true);
            } else if (screen().contains("[accept]")) {
                click("accept");
            } else if (screen().contains("[loc_proceed]")) {
                click("loc_proceed");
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

    /**
     * Touches a view by its id or text, or by its id and a text it holds where several share the id: the touch lands
     * on the clickable view around it, a row of a list clicks that row, a disabled view does not react, and an
     * options menu item is chosen from the menu.
     */
    public AppHost click(String name) throws InterruptedException {
        MenuItem item = null;
        View view;
        try {
            view = find(name);
        } catch (IllegalArgumentException e) {
            item = dialog() == null ? menuItem(name) : null;
            if (item == null) {
                throw e;
            }
            view = null;
        }
        if (item != null) {
            top().onOptionsItemSelected(item);
        } else {
            touch(view);
        }
        idle();
        return this;
    }

    private void touch(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!v.isEnabled()) {
                throw new IllegalStateException("disabled: " + describe(v));
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        notes.add("nothing took the touch: " + describe(view) + " and the views around it are not clickable");
    }

    /** Selects the entry of a spinner (or the row of a list) that shows the text. */
    public AppHost pick(String id, String text) throws InterruptedException {
        AdapterView<?> list = (AdapterView<?>) find(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).toLowerCase().contains(text.toLowerCase())) {
                list.setSelection(i);
                idle();
                return this;
            }
        }
        throw new IllegalArgumentException("no entry " + text + " in " + id);
    }

    /** Draws a stroke across the view with touch events, as a finger does. */
    public AppHost draw(String id) throws InterruptedException {
        View view = find(id);
        float w = view.getWidth() > 0 ? view.getWidth() : 300, h = view.getHeight() > 0 ? view.getHeight() : 200;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, w * (0.1f + 0.08f * i),
                    h * (0.3f + 0.4f * (i % 2)), 0));
        }
        idle();
        return this;
    }

    /**
     * Scrolls a list, pager or scroll view a screen on (or back), so that its next rows show. Back on a pull-to-refresh
     * layout, or on the list in it that shows its top, pulls the layout down with touch events, as a finger does.
     */
    public AppHost scroll(String id, boolean back) throws InterruptedException {
        View view = find(id);
        int step = back ? -1 : 1;
        View pulled = view instanceof SwipeRefreshLayout ? view
                : view.getParent() instanceof SwipeRefreshLayout && !view.canScrollVertically(-1) ? (View) view.getParent() : null;
        if (back && pulled != null) {
            float h = pulled.getHeight() > 0 ? pulled.getHeight() : 400;
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, pulled.getWidth() / 2f, h * 0.08f * i, 0));
            }
            // the spinner's animation ends (View.onAnimationEnd, which starts the refresh) where a phone draws it; Robolectric does not draw
            for (int i = 0; i < ((ViewGroup) pulled).getChildCount(); i++) {
                if (((ViewGroup) pulled).getChildAt(i).getAnimation() != null) {
                    ReflectionHelpers.callInstanceMethod(((ViewGroup) pulled).getChildAt(i), "onAnimationEnd");
                }
            }
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + step);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(step * Math.max(view.getHeight(), 1));
        } else if (view.canScrollHorizontally(step) && !view.canScrollVertically(step)) {
            view.scrollBy(step * view.getWidth(), 0);
        } else {
            view.scrollBy(0, step * Math.max(view.getHeight(), 1));
        }
        idle();
        return this;
    }

    /** Presses back: the system's permission request takes it (as a denial), else the top dialog, else the screen. */
    public AppHost back() throws InterruptedException {
        List<Dialog> open = dialogs();
        if (background) {
            throw new IllegalStateException(BACKGROUND);
        } else if (asked != null) {
            return permission(false);
        } else if (!open.isEmpty()) {
            open.get(0).onBackPressed();
        } else if (top() == null) {
            throw new IllegalStateException("the app is closed: launch starts it");
        } else {
            top().onBackPressed();
        }
        idle();
        return this;
    }

    /** Turns the phone: Android destroys the top screen and makes it again from its saved state. */
    public AppHost rotate() throws InterruptedException {
        screens.peek().recreate();
        idle();
        return this;
    }

    /** Answers the permission request on screen, as the user does in the system's dialog. */
    public AppHost permission(boolean allow) throws InterruptedException {
        if (asked == null) {
            throw new IllegalStateException("no permission request");
        }
        int[] results = new int[asked.length];
        if (allow) {
            shadowOf(app()).grantPermissions(asked);
        } else {
            shadowOf(app()).denyPermissions(asked);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Activity activity = asking;
        String[] permissions = asked;
        asked = null;
        // delivered as Android delivers the system dialog's result, which ends the request so that the next one is asked
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", askingCode, Activity.RESULT_OK,
                new Intent(REQUEST_PERMISSIONS).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return this;
    }

    /** Lets MINUTES pass: delayed work runs and the alarms that fall due fire, each at its time. */
    public AppHost waitMinutes(long minutes) throws InterruptedException {
        long left = minutes * 60000L;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm next; (next = alarms.peekNextScheduledAlarm()) != null; ) {
            long due = Math.max(0, next.triggerAtTime - now(next));
            if (due > left) {
                break;
            }
            left -= due;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due));
            fire(alarms, next);
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left));
        idle();
        return this;
    }

    private static long now(ShadowAlarmManager.ScheduledAlarm alarm) {
        return alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP ? System.currentTimeMillis()
                : SystemClock.elapsedRealtime();
    }

    private void fire(ShadowAlarmManager alarms, ShadowAlarmManager.ScheduledAlarm alarm) {
        notes.add("alarm: " + (alarm.operation != null ? shadowOf(alarm.operation).getSavedIntent() : alarm.getTag()));
        alarms.fireAlarm(alarm);
    }

    /** A GPS fix, as the GPS gives it; with an address, the device's geocoder knows that place from then on. */
    public AppHost gps(double latitude, double longitude, String address) throws InterruptedException {
        if (address != null && !address.isEmpty()) {
            Device.Geocoder.add(latitude, longitude, address);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        return this;
    }

    /** A push from the server, delivered to the app's messaging service as Firebase does. */
    public AppHost push(Map<String, String> data) throws InterruptedException {
        pushes.add(data);
        idle();
        return this;
    }

    /** Sends the broadcast the installer sends after the app is updated. */
    public AppHost upgrade() throws InterruptedException {
        app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app().getPackageName()));
        idle();
        return this;
    }

    /**
     * Goes to URL in the screen's web view, as a link on the page does: the page's WebViewClient may take it (the
     * app's own links, the portal's result pages), else the page loads. With a form ("NAME=VALUE&..."), the form is
     * posted to the server first, and the server's redirect is followed the same way, or the page it answers shows.
     */
    public AppHost page(String url, String form) throws Exception {
        load(webView(), url, form == null ? null : form.getBytes(StandardCharsets.UTF_8));
        idle();
        return this;
    }

    /** Goes to URL in the web view, or posts the form to it, as page does (the app's postUrl comes here too). */
    private void load(WebView web, String url, byte[] form) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (form != null) {
            HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
            post.setInstanceFollowRedirects(false);
            post.setDoOutput(true);
            post.getOutputStream().write(form);
            String location = post.getHeaderField("Location");
            notes.add("posted: " + post.getResponseCode() + (location != null ? " to " + location : ""));
            if (location != null) {
                load(web, new URL(new URL(url), location).toString(), null);
            } else {
                web.loadDataWithBaseURL(url, new String((post.getResponseCode() < 400 ? post.getInputStream() : post.getErrorStream())
                        .readAllBytes(), StandardCharsets.UTF_8), "text/html", "UTF-8", url);
                if (client != null) {
                    client.onPageFinished(web, url);
                }
            }
        } else if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
            if (client != null) {
                client.onPageFinished(web, url);
            }
        }
    }

    /** Calls a method of the JavaScript interfaces the screen put on its web view, as the page's script does. */
    public Object js(String method, String args) throws Exception {
        Field field = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        field.setAccessible(true);
        for (Object bridge : ((Map<?, ?>) field.get(shadowOf(webView()))).values()) {
            for (Method call : bridge.getClass().getMethods()) {
                if (call.getName().equals(method) && call.isAnnotationPresent(JavascriptInterface.class)) {
                    Object result = call.invoke(bridge, arguments(call.getParameterTypes(), args));
                    idle();
                    return result;
                }
            }
        }
        throw new IllegalArgumentException("no bridge method " + method);
    }

    /** The arguments as a script passes them: JavaScript values separated by commas; a lone string may go unquoted. */
    private static Object[] arguments(Class<?>[] types, String args) throws Exception {
        if (types.length == 1 && types[0] == String.class && !args.trim().startsWith("\"")) {
            return new Object[] {args};
        }
        JSONArray values = new JSONArray("[" + args + "]");
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            out[i] = types[i] == boolean.class ? (Object) values.optBoolean(i) : types[i] == int.class ? (Object) values.optInt(i)
                    : values.isNull(i) ? null : values.get(i).toString();
        }
        return out;
    }

    /** Called by Device when the app starts a service. */
    void started(Intent intent) {
        starts.add(intent);
    }

    /** Called by Device when a web view of the app posts a form (postUrl): the host posts it, as the page loads. */
    void posted(WebView web, String url, byte[] form) {
        posts.add(() -> {
            load(web, url, form);
            return null;
        });
    }

    /** Called by Device when the app stops a service: it is destroyed, on the main thread. */
    void stopped(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        });
    }

    /** Called by Device when the app binds a service: it is created if it is not running, and bound. */
    void bound(Intent intent) {
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                service(intent).get().onBind(intent));
    }

    /** Called by Device when the app enqueues work for a JobIntentService. */
    void enqueued(ComponentName service, Intent work) {
        jobs.add(new Intent(work).setComponent(service));
    }

    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
            if (service != null) {
                service.destroy();
            }
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service " + name, e);
            }
            services.put(name, service);
        }
        return service;
    }

    /** Runs what the system would run by now: started services, enqueued jobs, pushes and due alarms. */
    private boolean system() throws Exception {
        boolean ran = false;
        for (Intent intent; (intent = starts.poll()) != null; ran = true) {
            service(intent).withIntent(intent).startCommand(0, ++startIds);
        }
        for (Intent work; (work = jobs.poll()) != null; ran = true) {
            Service service = service(work).get();
            Method run = Class.forName("android.support.v4.app.JobIntentService").getDeclaredMethod("onHandleWork", Intent.class);
            run.setAccessible(true);
            Intent job = work;
            new Thread(() -> {
                try {
                    run.invoke(service, job);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }, "IntentService[" + service.getClass().getSimpleName() + "]").start();
        }
        for (Callable<?> post; (post = posts.poll()) != null; ran = true) {
            post.call();
        }
        for (Map<String, String> data; (data = pushes.poll()) != null; ran = true) {
            Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setComponent(app().getPackageManager()
                    .resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName()), 0)
                    .serviceInfo.getComponentName());
            data.forEach(receive::putExtra);
            notes.add("push: " + data);
            started(receive);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm next; (next = alarms.peekNextScheduledAlarm()) != null
                && next.triggerAtTime <= now(next); ran = true) {
            fire(alarms, next);
        }
        return ran;
    }

    /**
     * Runs the main looper while background work finishes, follows the activities and services the app starts,
     * hands a finished activity's result to the one that asked for it, and keeps what the app asks of the user or of
     * other apps: a permission request, an intent for another app.
     */
    public void idle() throws InterruptedException {
        for (int quiet = 0, rounds = 0; quiet < 10 && rounds < 400; rounds++) {
            try {
                if (system()) {
                    quiet = 0;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !working() ? quiet + 1 : 0;
            if (!background && top() != null && shadowOf(top()).isTaskMovedToBack()) {
                background = true;
                screens.peek().pause().stop();
                notes.add("the app went to the background: launch brings it to the front");
            }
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
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                        top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
                boolean same = forResult != null && forResult.intent.filterEquals(next);
                codes.push(same ? shadowOf(top()).getNextStartedActivityForResult().requestCode : -1);
                started.push(next);
            }
            for (Intent next : started) {
                int code = codes.pop();
                if (REQUEST_PERMISSIONS.equals(next.getAction())) {
                    asking = top();
                    askingCode = shadowOf(top()).getLastRequestedPermission().requestCode;
                    asked = shadowOf(top()).getLastRequestedPermission().requestedPermissions;
                } else if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                    notes.add("to another app: " + describe(next));
                    if (code >= 0) {
                        outside = next;
                        outsideCode = code;
                    }
                } else {
                    open(next, code);
                }
                quiet = 0;
            }
        }
        if (!working()) {
            for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> service = it.next();
                if (shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    it.remove();
                }
            }
        }
    }

    /** Starts an activity of the app, clearing the task or the screens above it where the intent's flags say so. */
    private void open(Intent next, int code) {
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            boolean clearTop = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && screens.stream().anyMatch(s -> s.get().getClass() == type);
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || clearTop) {
                while (!screens.isEmpty() && (!clearTop || top().getClass() != type)) {
                    requestCodes.pop();
                    screens.pop().pause().stop().destroy();
                }
                if (clearTop && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    screens.peek().newIntent(next);
                    return;
                }
                if (clearTop) {
                    requestCodes.pop();
                    screens.pop().pause().stop().destroy();
                }
            }
            if (!screens.isEmpty() && !top().isFinishing()) {
                screens.peek().pause().stop();
            }
            screens.push(Robolectric.buildActivity(type, next).setup());
            requestCodes.push(code);
            surfaces(top().getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + next.getComponent().getClassName(), e);
        }
    }

    /** Gives the screen's surface views their surfaces, as the window system does once they show. */
    private static void surfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.OPAQUE, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Holds a QR code with the text up to the camera whose preview the app reads. */
    public AppHost scan(String text) throws Exception {
        for (int i = 0; i < 40 && Device.Camera.previewing == null; i++) {
            idle();
        }
        if (Device.Camera.previewing == null) {
            throw new IllegalStateException("no camera preview is on");
        }
        Device.Camera.previewing.sees(text);
        idle();
        return this;
    }

    /** Whether a task or service of the app is still running on a thread of its own. */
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
        if (outside == null) {
            throw new IllegalStateException("no other app was asked for a result");
        }
        outside = null;
        shadowOf(top()).callOnActivityResult(outsideCode, resultCode, data);
        idle();
        return this;
    }

    /**
     * Answers the other app's request with a picture or file, as the camera or the gallery does: a camera that was
     * handed an output file writes the picture there (the file, or one it takes itself when none is given); a gallery
     * hands back the file's URI. With "pick", a chooser's gallery answers rather than its camera.
     */
    public AppHost answer(String file, boolean pick) throws Exception {
        Intent asked = outside;
        if (asked == null) {
            throw new IllegalStateException("no other app was asked for a result");
        }
        if (Intent.ACTION_CHOOSER.equals(asked.getAction())) {
            android.os.Parcelable[] cameras = asked.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
            asked = !pick && cameras != null && cameras.length > 0 ? (Intent) cameras[0] : asked.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
                out.write(file == null ? Device.picture() : Files.readAllBytes(new File(file).toPath()));
            }
            return answer(Activity.RESULT_OK, null);
        }
        File picked = file != null ? new File(file) : new File(app().getCacheDir(), "picture" + System.currentTimeMillis() + ".jpg");
        if (file == null) {
            Files.write(picked.toPath(), Device.picture());
        }
        return answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked.getAbsoluteFile())));
    }

    /** Idles until the screen of that simple class name is on top (at most about 20 s). */
    public AppHost until(String screenName) throws InterruptedException {
        for (int i = 0; i < 40 && (top() == null || !top().getClass().getSimpleName().equals(screenName)); i++) {
            idle();
        }
        return this;
    }

    /** The dialogs showing over the screen on top, top first. */
    public List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top() && !open.contains(dialog)) {
                open.add(0, dialog);
            }
        }
        return open;
    }

    /** The top showing dialog, if any. */
    public Dialog dialog() {
        List<Dialog> open = dialogs();
        return open.isEmpty() ? null : open.get(0);
    }

    /**
     * A visible view by its id name or its text (or "ID TEXT": the view of that id that holds the text) in the top window:
     * the top dialog, else the screen.
     */
    public View find(String name) {
        if (background) {
            throw new IllegalStateException(BACKGROUND);
        }
        if (asked != null) {
            throw new IllegalStateException("the system's permission request is on top: allow or deny");
        }
        String[] idAndText = name.split(" ", 2);
        boolean byIdAndText = idAndText.length == 2 && app().getResources().getIdentifier(idAndText[0], "id", app().getPackageName()) != 0;
        View window = dialog() != null ? dialog().getWindow().getDecorView() : top() != null ? top().getWindow().getDecorView() : null;
        View view = window == null ? null : byIdAndText ? find(window, idAndText[0], idAndText[1]) : find(window, name, null);
        if (view != null) {
            return view;
        }
        throw new IllegalArgumentException("no view " + name + " on " + screen());
    }

    private View find(View view, String name, String holding) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (holding != null ? name.equals(idName(view.getId())) && texts(view).toLowerCase().contains(holding.toLowerCase())
                : name.equals(idName(view.getId())) || view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name, holding);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private MenuItem menuItem(String name) {
        Menu menu = top() == null ? null : shadowOf(top()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && (name.equals(idName(item.getItemId())) || name.equalsIgnoreCase(String.valueOf(item.getTitle())))) {
                return item;
            }
        }
        return null;
    }

    /** The screen's web view, if it shows one. */
    public WebView webView() {
        return top() == null ? null : webView(top().getWindow().getDecorView());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * What the screen shows: the activity's name with its visible texts and ids and its menu, then each open dialog
     * (top first), a permission request, and what happened beside the screen since the last look().
     */
    public String screen() {
        StringBuilder out = new StringBuilder(top() == null ? "(the app has closed)\n"
                : background ? "(the app is in the background)\n" : "== " + top().getClass().getSimpleName() + "\n");
        if (top() != null && !background) {
            print(top().getWindow().getDecorView(), out);
        }
        Menu menu = top() == null || background ? null : shadowOf(top()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                out.append("  [").append(idName(menu.getItem(i).getItemId())).append("] (menu) ").append(menu.getItem(i).getTitle()).append('\n');
            }
        }
        for (Dialog dialog : background ? Collections.<Dialog>emptyList() : dialogs()) {
            out.append("== dialog\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        if (asked != null) {
            out.append("== permission request: ").append(String.join(", ", asked)).append("  (allow | deny)\n");
        }
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            notes.add("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        for (Notification posted : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notifications.add(posted)) {
                notes.add("notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        WebView web = webView();
        if (web != null && shadowOf(web).getLastEvaluatedJavascript() != null
                && !shadowOf(web).getLastEvaluatedJavascript().equals(script)) {
            script = shadowOf(web).getLastEvaluatedJavascript();
            notes.add("page script: " + script);
        }
        for (String note : notes) {
            out.append("-- ").append(note).append('\n');
        }
        return out.toString();
    }

    /** The screen, as a person looks at it: what happened beside it shows once. */
    public String look() {
        String screen = screen();
        notes.clear();
        return screen;
    }

    private void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view.getId());
        String off = view.isEnabled() ? "" : "(disabled) ";
        if (view instanceof TextView && (id != null || ((TextView) view).getText().length() > 0)) {
            // an action bar's menu item is printed as the options menu of other screens is
            out.append("  [").append(id == null ? "" : id).append("] ").append(off)
                    .append(view instanceof EditText ? "edit: " : view instanceof ActionMenuItemView ? "(menu) " : "")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view instanceof Spinner && ((Spinner) view).getAdapter() != null) {
            out.append("  [").append(id).append("] (Spinner) ").append(off);
            for (int i = 0; i < ((Spinner) view).getAdapter().getCount(); i++) {
                out.append(i == 0 ? "" : " | ").append(texts(((Spinner) view).getAdapter().getView(i, null, (Spinner) view)).trim());
            }
            out.append('\n');
            return;
        } else if (view instanceof ImageView && id != null && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap picture = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            out.append("  [").append(id).append("] (picture ").append(picture.getWidth()).append('x').append(picture.getHeight()).append(")\n");
        } else if (view instanceof WebView) {
            String url = ((WebView) view).getUrl();
            out.append("  [").append(id).append("] (WebView) ").append(url).append('\n');
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (url != null && page != null && url.equals(page.historyUrl)) {
                out.append("    ").append(page.data).append('\n');
            }
        } else if (id != null && (view.isClickable() || view.hasOnClickListeners())) {
            out.append("  [").append(id).append("] ").append(off).append("(").append(view.getClass().getSimpleName()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String describe(View view) {
        String id = idName(view.getId());
        return id != null ? id : view.getClass().getSimpleName();
    }

    /** An intent as another app receives it: action, data, type and extras. */
    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            out.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            out.append(" type ").append(intent.getType());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            out.append("\n     ").append(key).append(": ");
            for (Object one : value instanceof Object[] ? (Object[]) value : new Object[] {value}) {
                out.append(one instanceof Intent ? describe((Intent) one).replace("\n", "\n  ") : one).append(' ');
            }
        }
        return out.toString();
    }

    private static String idName(int id) {
        if (id == View.NO_ID || id < 0x7f000000) {
            return null;
        }
        try {
            return app().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
