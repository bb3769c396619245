package com.bellevo.lib.net;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request off the caller's thread: the blocking exchange and the parsing happen on a
 * worker thread, and the outcome is handed to the delivery.
 */
public class ResponseDispatcher {

    /**
     * Receives the outcome of a request, on whatever thread the implementation posts to.
     */
    public interface ResponseDelivery {
        void postResponse(Request<?> request, Response<?> response);

        void postError(Request<?> request, NetException exception);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ResponseDispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private final Request<?> request;
    private final ResponseDelivery delivery;

    public ResponseDispatcher(Request<?> request, ResponseDelivery delivery) {
        this.request = request;
        this.delivery = delivery;
    }

    public void start() {
        EXECUTOR.execute(this::dispatch);
    }

    /**
     * A failed exchange (an IOException, e.g. a refused connection or a non-2xx reply) or a failure
     * while parsing reaches the delivery as a NetException.
     */
    private void dispatch() {
        long start = SystemClock.elapsedRealtime();
        try {
            NetworkResponse networkResponse = new BasicNetWork().performRequest(request);
            Response<?> response = request.parseNetworkResponse(networkResponse);
            if (response.isSuccess()) {
                delivery.postResponse(request, response);
            } else {
                delivery.postError(request, response.error);
            }
        } catch (Exception e) {
            NetException exception = new NetException(e);
            exception.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            delivery.postError(request, exception);
        }
    }
}
