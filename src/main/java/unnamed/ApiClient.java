/*
 * Defines an abstract client whose four operations throw UnsupportedOperationException until a
 * subclass overrides them, plus the connection callback and failure listener interfaces.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

import unnamed.Api.Client;
import unnamed.ApiMethods.PendingCall;

/**
 * Base client; every operation throws unless a subclass overrides it.
 */
public abstract class ApiClient {
    /**
     * Keys are held weakly, so a client drops out of this set once nothing else references it.
     */
    @GuardedBy("sAllClients")
    private static final Set<ApiClient> allClients = Collections.newSetFromMap(new WeakHashMap<ApiClient, Boolean>());

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult ConnectionResult);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int i);
    }

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    public void addListener(StatusListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removeListener(StatusListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Generic signature lets an override return the caller's own PendingCall subtype.
     */
    public <A extends Client, R extends Result, T extends PendingCall<R, A>> T enqueue(T t) {
        throw new UnsupportedOperationException();
    }
}
