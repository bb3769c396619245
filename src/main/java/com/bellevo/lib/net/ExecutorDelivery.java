package com.bellevo.lib.net;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Every post goes through Handler.post, so callbacks run on that Handler's looper thread.
 */
class ExecutorDelivery implements ResponseDispatcher.ResponseDelivery {
    /**
     * Used for posting responses, typically to the main thread.
     */
    private final Executor responsePoster;

    public ExecutorDelivery(Handler handler) {
        this.responsePoster = handler::post;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        responsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }

    @Override
    public void postError(Request<?> request, NetException exception) {
        // The exception is wrapped into an error Response so the same runnable can route it to
        // deliverError.
        Response<?> response = Response.error(exception);
        responsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }

    /**
     * A Runnable used for delivering network responses to a listener on the
     * main thread.
     */
    @SuppressWarnings("rawtypes")
    private static class ResponseDeliveryRunnable implements Runnable {
        private final Request request;
        private final Response response;

        /**
         * Creates a new response delivery runnable.
         *
         * @param request  The request to deliver the response for
         * @param response The response to deliver
         */
        public ResponseDeliveryRunnable(Request request, Response response) {
            this.request = request;
            this.response = response;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
        }
    }
}
