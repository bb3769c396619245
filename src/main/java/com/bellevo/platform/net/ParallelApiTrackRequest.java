/*
 * Sends a JSON array as the body of a string request. The constructor keeps the array and passes
 * method code 1 to the base request, and getBody turns the array into text each time it is called,
 * logging it before returning the UTF-8 bytes.
 */
package com.bellevo.platform.net;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.lib.net.RequestListener;
import com.bellevo.lib.net.StringRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public class ParallelApiTrackRequest extends StringRequest {

    private static final String TAG = "ParallelApiTrackRequest";

    private final JSONArray bodyArr;

    public ParallelApiTrackRequest(String url, JSONArray bodyArr, RequestListener<String> listener) {
        super(1, url, listener);
        this.bodyArr = bodyArr;
    }

    @Override
    public byte[] getBody() {
        String body = bodyArr.toString();
        ParallelLog.d(TAG, "body:%s", body);
        return body.getBytes(StandardCharsets.UTF_8);
    }

}
