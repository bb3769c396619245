/*
 * Runs one Request at a time over HttpURLConnection on the calling thread and returns a
 * NetworkResponse. performRequest opens and configures the connection, applies the headers and
 * then the method and body, and reads the status code. Responses without a body return only the
 * headers and elapsed time, and the connection is disconnected. Other responses are read fully
 * into bytes and logged; a 2xx status is wrapped in a NetworkResponse, and any other status is
 * thrown as an IOException carrying the body text. Method code 0 means GET, 1 means POST, and
 * every duration is measured with SystemClock.elapsedRealtime.
 */
package com.bellevo.lib.net;

import android.os.SystemClock;

import com.bellevo.lib.log.ParallelLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BasicNetWork {
    public static final String TAG = "Biubiux2BasicNetWork";
    /**
     * Because this is constant true, logSlowRequests logs every request, but the output still
     * depends on ParallelLog's switch.
     */
    protected static final boolean DEBUG = true;
    /**
     * Both the connect and read timeouts use 30000 ms whenever the request reports 0.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    public static final int HTTP_CONTINUE = 100;
    /**
     * Size in bytes of each read in inputStreamToBytes.
     */
    private static final int DEFAULT_POOL_SIZE = 4096;
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String DEFAULT_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";


    public NetworkResponse performRequest(Request<?> request) throws IOException {
        long requestStart = SystemClock.elapsedRealtime();
        String url = request.getUrl();
        Map<String, String> headers = request.getRequestHeaders();
        // A malformed URL throws MalformedURLException, a subtype of IOException, before any
        // connection is made.
        URL urlTarget = new URL(url);
        HttpURLConnection httpUrlConnection = openConnection(urlTarget, request);
        boolean keepConnection = false;
        try {
            setupRequestHeaders(httpUrlConnection, headers);
            // Runs after the headers are set, because addBody opens the output stream, and request
            // properties can no longer change once the connection has started.
            setupRequestParameters(httpUrlConnection, request);
            int statusCode = httpUrlConnection.getResponseCode();
            // A result of -1 means the reply could not be read as valid HTTP.
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            final Map<String, List<String>> responseHeaders = httpUrlConnection.getHeaderFields();

            // For example, a HEAD request or a 204 or 304 reply returns here with no data, and
            // finally then disconnects.
            if (!hasResponseBody(request.getMethod(), statusCode)) {
                return new NetworkResponse(statusCode, convertHeaders(responseHeaders),
                        SystemClock.elapsedRealtime() - requestStart);
            }
            // The response stream stays open for the caller, so the connection is kept.
            keepConnection = true;

            InputStream responseStream = inputStreamFromConnection(httpUrlConnection);
            byte[]      responseContents;

            if (null == responseStream) {
                // A missing stream becomes an empty array, so a 2xx reply can carry zero-length
                // data.
                responseContents = new byte[]{};
            } else {
                responseContents = inputStreamToBytes(responseStream);
            }

            long requestEnd = SystemClock.elapsedRealtime();
            logSlowRequests(requestEnd - requestStart, request, responseContents, statusCode);
            // Covers 200 to 299 inclusive; for example, a 404 whose body reads "not found" throws
            // IOException("not found"), decoded with the platform default charset.
            if (statusCode >= 200 && statusCode <= 299) {
                return new NetworkResponse(statusCode, convertHeaders(responseHeaders),
                        SystemClock.elapsedRealtime() - requestStart, httpUrlConnection.getContentLength(), responseStream, responseContents);
            } else {
                if (null != responseContents) {
                    String response = new String(responseContents);
                    throw new IOException(response);
                } else {
                    throw new IOException(new String(responseContents));
                }
            }

        } finally {
            if (!keepConnection) {
                httpUrlConnection.disconnect();
            }
        }
    }

    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        // 4 is the HEAD request method
        return requestMethod != 4
                && !(HTTP_CONTINUE <= responseCode && responseCode < HttpURLConnection.HTTP_OK)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    private void logSlowRequests(long requestLifetime, Request<?> request,
                                 byte[] responseContents, int statusCode) {
        if (!DEBUG)
            return;
        ParallelLog.d("BasicNetWork",
                String.format(Locale.US,
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], " +
                                "[statusCode=%d]",
                        request.getUrl(), requestLifetime,
                        responseContents != null ? responseContents.length : "null",
                        statusCode));
    }

    private byte[] inputStreamToBytes(InputStream inputStream) throws IOException {
        // Returns null only when the stream is null; otherwise it reads 4096-byte chunks until -1,
        // then closes both streams.
        if (null == inputStream) return null;

        byte[]                buffer                = new byte[DEFAULT_POOL_SIZE];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int                   count;
        while ((count = inputStream.read(buffer, 0, DEFAULT_POOL_SIZE)) != -1) {
            byteArrayOutputStream.write(buffer, 0, count);
        }

        byteArrayOutputStream.close();
        inputStream.close();

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Initializes an {@link InputStream} from the given {@link HttpURLConnection}.
     *
     * @return the response body stream, or the error stream if the response body could not be read
     */
    private static InputStream inputStreamFromConnection(HttpURLConnection connection) {
        InputStream inputStream;
        try {
            // HttpURLConnection throws from getInputStream for 4xx and 5xx statuses, so falling
            // back to the error stream lets those bodies be read; the error stream may itself be
            // null.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        return inputStream;
    }

    /**
     * Converts the response header map to a list of {@link Header}, one per value.
     */
    static List<Header> convertHeaders(Map<String, List<String>> headers) {
        List<Header> result = new ArrayList<>(headers.size());
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // HttpURLConnection puts the status line under a null key, and it is skipped; a header
            // with several values yields one Header per value.
            if (entry.getKey() != null) {
                for (String v : entry.getValue()) {
                    result.add(new Header(entry.getKey(), v));
                }
            }
        }
        return result;
    }

    private static void setupRequestParameters(HttpURLConnection httpUrlConnection, Request<?> request) throws IOException {
        // Any other code sets no method, so the connection keeps its default of GET and sends no
        // body.
        switch (request.getMethod()) {
            case 0:
                httpUrlConnection.setRequestMethod("GET");
                break;

            case 1:
                httpUrlConnection.setRequestMethod("POST");
                addBody(httpUrlConnection, request);
                break;

            default:
                break;
        }
    }

    private static void addBody(HttpURLConnection httpUrlConnection, Request<?> request) throws IOException {
        // Set even when the body is null, and in that case nothing is written.
        httpUrlConnection.setDoOutput(true);
        byte[] body = request.getBody();
        if (null != body) {
            // A Content-Type from the request headers wins; otherwise form-encoded UTF-8 is used.
            // Either must be set before getOutputStream starts the connection.
            if (request.getRequestHeaders().containsKey(HEADER_CONTENT_TYPE)) {
                httpUrlConnection.setRequestProperty(HEADER_CONTENT_TYPE, request.getRequestHeaders().get(HEADER_CONTENT_TYPE));
            } else {
                httpUrlConnection.setRequestProperty(HEADER_CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
            }

            DataOutputStream out = new DataOutputStream(httpUrlConnection.getOutputStream());
            out.write(body);
            out.close();
        }
    }

    private void setupRequestHeaders(HttpURLConnection httpUrlConnection, Map<String, String> headers) {
        if (headers.isEmpty())
            return;

        for (String key : headers.keySet()) {
            httpUrlConnection.setRequestProperty(key, headers.get(key));
        }
    }

    private HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {
        HttpURLConnection httpUrlConnection = ((HttpURLConnection) url.openConnection());

        // Copies the process-wide redirect setting onto this connection.
        httpUrlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // A chunk length of 0 picks the default size, so the body streams in chunks and no
        // Content-Length is needed up front.
        httpUrlConnection.setChunkedStreamingMode(0);

        int timeoutMs = request.getTimeoutMs();
        if (timeoutMs == 0) {
            timeoutMs = DEFAULT_TIMEOUT;
        }
        httpUrlConnection.setConnectTimeout(timeoutMs);
        httpUrlConnection.setReadTimeout(timeoutMs);

        httpUrlConnection.setUseCaches(false);
        httpUrlConnection.setDoInput(true);

        return httpUrlConnection;
    }
}
