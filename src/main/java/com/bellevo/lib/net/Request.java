package com.bellevo.lib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request: method code (0 GET, 1 POST), url, headers, form parameters and the listener
 * that receives the outcome. Subclasses parse the raw response and deliver the typed result.
 */
public abstract class Request<T> {
    private static final String PARAMS_ENCODING = "UTF-8";

    private final int method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> parameters = new LinkedHashMap<>();
    protected final RequestListener<T> requestListener;
    protected final String logTag = getClass().getSimpleName();

    public Request(int method, String url, RequestListener<T> requestListener) {
        this.method = method;
        this.url = url;
        this.requestListener = requestListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMs() {
        return BasicNetWork.DEFAULT_TIMEOUT;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * A null map adds nothing.
     */
    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }

    /**
     * Keeps the map's iteration order, so a sorted map is sent in the order it was signed. A null
     * map adds nothing.
     */
    public void addParameters(Map<String, String> parameters) {
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
    }

    public Map<String, String> getRequestParameters() {
        return parameters;
    }

    /**
     * The parameters form-encoded in UTF-8 ("a=1&b=x%20y"), or null when there are none. A null
     * value is sent as the text "null", the same text a signature over the parameters covers.
     */
    public byte[] getBody() {
        if (parameters.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(String.valueOf(entry.getKey()), PARAMS_ENCODING));
                encoded.append('=');
                encoded.append(URLEncoder.encode(String.valueOf(entry.getValue()), PARAMS_ENCODING));
            }
            return encoded.toString().getBytes(PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + PARAMS_ENCODING, e);
        }
    }

    public void deliverStart() {
        if (requestListener != null) {
            requestListener.onStart();
        }
    }

    protected abstract void deliverResponse(T response);

    public void deliverError(NetException error) {
        if (requestListener != null) {
            requestListener.onError(error);
        }
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * The charset named in the Content-Type header, e.g. "GBK" for "text/html; charset=GBK", or
     * defaultCharset when the header or its charset parameter is missing.
     */
    public static String parseCharset(List<Header> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        for (Header header : headers) {
            if (!BasicNetWork.HEADER_CONTENT_TYPE.equalsIgnoreCase(header.getName()) || header.getValue() == null) {
                continue;
            }
            String[] params = header.getValue().split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return defaultCharset;
    }
}
