/*
 * Pairs a typed result value with a status code so a service call can return both; each starts
 * null until its setter is called, and the two are set independently.
 */
package com.priralor.di.android.service;

public class DIIntentServiceResult<T> {

    private T result;

    private DIIntentServiceResultCode resultCode;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public DIIntentServiceResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(DIIntentServiceResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public enum DIIntentServiceResultCode {
        NO_RESULT,
        SESSION_INVALID,
        NOT_CONNECTED,
        SUCCESS,
        NO_SESSION_TOKEN,
        FAILED,
        PARTIAL
    }
}
