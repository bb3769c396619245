package com.bellevo.lib.net;

import java.io.UnsupportedEncodingException;

/**
 * Delivers the response body as text, decoded with the charset the reply names (UTF-8 when it
 * names none).
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, RequestListener<String> requestListener) {
        super(method, url, requestListener);
    }

    @Override
    protected void deliverResponse(String response) {
        if (null != requestListener) {
            requestListener.onResponse(response);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.getData(), parseCharset(response.getHeaders(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.getData());
        }
        return Response.success(parsed);
    }
}
