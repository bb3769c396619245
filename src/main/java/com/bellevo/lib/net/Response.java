package com.bellevo.lib.net;

/**
 * The parsed outcome of a request: a result on success, a NetException otherwise.
 */
public class Response<T> {
    public final T result;
    public final NetException error;

    private Response(T result, NetException error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(NetException error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
