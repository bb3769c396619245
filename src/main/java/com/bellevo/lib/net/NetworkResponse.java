package com.bellevo.lib.net;

import java.io.InputStream;
import java.util.List;

/**
 * A received HTTP reply: its headers and body bytes (empty when the reply has no body).
 */
public class NetworkResponse {
    private final List<Header> headers;
    private final byte[] data;

    public NetworkResponse(int statusCode, List<Header> headers, long networkTimeMs) {
        this(statusCode, headers, networkTimeMs, 0, null, new byte[0]);
    }

    /**
     * The body has already been read into data; the stream and length are not kept.
     */
    public NetworkResponse(int statusCode, List<Header> headers, long networkTimeMs, int contentLength,
                           InputStream content, byte[] data) {
        this.headers = headers;
        this.data = data == null ? new byte[0] : data;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public byte[] getData() {
        return data;
    }
}
