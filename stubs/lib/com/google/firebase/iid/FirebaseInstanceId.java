// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid): the real one needs a
// configured FirebaseApp and the Google servers. Here the instance id and its token are made on the
// device on first use and kept in the application's shared preferences, so they stay the same
// across restarts until the app data is cleared. Results are delivered on the main looper.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    static final String PREFERENCES = "com.google.android.gms.appid";
    private static final String KEY_ID = "|S|id";
    private static final String KEY_TOKEN = "|T|*";

    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** The instance of the running application. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            Application app = android.app.ActivityThread.currentApplication();
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<InstanceIdResult>();
        final String id;
        final String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String storedId = prefs.getString(KEY_ID, null);
            String storedToken = prefs.getString(KEY_TOKEN, null);
            if (storedId == null || storedToken == null) {
                storedId = randomString(8);
                storedToken = storedId + ":" + randomString(105);
                prefs.edit().putString(KEY_ID, storedId).putString(KEY_TOKEN, storedToken).commit();
            }
            id = storedId;
            token = storedToken;
        }
        source.setResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
        return source.getTask();
    }

    private static String randomString(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
