package com.bellevo.lib.net;

/**
 * networkResponse is non-null only when built from a NetworkResponse. networkTimeMs stays 0 until
 * code in this package sets it.
 */
public class NetException extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    /**
     * Creates a new exception with the given cause.
     */
    public NetException(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public NetException() {
        networkResponse = null;
    }

    public NetException(NetworkResponse response) {
        this.networkResponse = response;
    }

    public NetException(String message) {
        super(message);
        networkResponse = null;
    }

    public NetException(String message, Throwable cause) {
        super(message, cause);
        networkResponse = null;
    }


    /**
     * Returns the amount of time taken to make the request.
     */
    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    /**
     * Sets the amount of time taken to make the request.
     */
    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }
}
