package com.dalsalor.common.okhttp.listener;

/**
 * Receives the parsed reply of one request, always on the main thread.
 */
public interface DisposeDataListener<T> {

    void onSuccess(T responseObj);

    /**
     * reasonObj is the network or parse failure.
     */
    void onFailure(Object reasonObj);
}
