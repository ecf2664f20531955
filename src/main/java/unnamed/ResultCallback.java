/*
 * Receives a task's start, its result on success, or its result and error on failure.
 */
package unnamed;

public interface ResultCallback <T> {
    
    void onStart();

    void onSuccess(T result);

    void onFailure(T result, Throwable error);

}
