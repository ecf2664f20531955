package unnamed;

/**
 * Calls an ApiClient queues: each one yields a Result through a Client.
 */
public class ApiMethods {

    public abstract static class PendingCall<R extends Result, A extends Api.Client> {
    }
}
