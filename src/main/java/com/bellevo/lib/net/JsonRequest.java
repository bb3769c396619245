/*
 * Parses a response body as a JSON object and passes it to the request's listener. The body is
 * decoded with the charset from the response headers, falling back to UTF-8. The request
 * parameters and the pretty-printed JSON are logged under a tag built from logTag and the URL. A
 * body that does not parse becomes an error Response that wraps the exception.
 */
package com.bellevo.lib.net;

import com.bellevo.lib.log.ParallelLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends Request<JSONObject>{

    public JsonRequest(int method, String url, RequestListener<JSONObject> requestListener) {
        super(method, url, requestListener);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (null != requestListener) {
            requestListener.onResponse(response);
        }
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            json = new String(response.getData(), parseCharset(response.getHeaders(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If the charset name is not supported, the body is decoded with the platform default
            // charset.
            json = new String(response.getData());
        }

        try {
            String tag =logTag + ":" +getUrl();
            ParallelLog.d(tag, getRequestParameters().toString());
            // ParallelLog.json logs only text that starts with a brace or bracket, and only while
            // debug logging is on.
            ParallelLog.json(tag, json);
            JSONObject targetJsonObject = new JSONObject(json);
            return Response.success(targetJsonObject);
        } catch (UnsupportedOperationException | JSONException e) {
            return Response.error(new NetException(e));
        }
    }
}
