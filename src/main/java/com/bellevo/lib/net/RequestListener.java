/*
 * Callbacks a Request calls through deliverStart, a subclass's deliverResponse and deliverError.
 */
package com.bellevo.lib.net;

public interface RequestListener<T> {

    void onStart();

    void onResponse(T response);

    void onError(NetException error);
}
