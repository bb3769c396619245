/*
 * Turns a JSON response into ParallelCallback events. A status field of 200 gives onSuccess with
 * the data object. Any other status gives onFailure with a message built from message and
 * data.err. Transport errors give onError wrapping the NetException. The callback may be null, and
 * each call on it is guarded.
 */
package com.bellevo.platform.net;

import android.text.TextUtils;

import com.bellevo.lib.net.JsonRequest;
import com.bellevo.lib.net.NetException;
import com.bellevo.lib.net.RequestListener;
import com.bellevo.platform.utils.Preconditions;

import org.json.JSONArray;
import org.json.JSONObject;

class ParallelSdkJsonRequest extends JsonRequest {

    private static final int STATUS_SUCCESS = 200;

    public ParallelSdkJsonRequest(String url, ParallelCallback<JSONObject> callback) {
        super(1, url, new RequestListener<JSONObject>() {
            @Override
            public void onStart() {
                if (Preconditions.nonNull(callback)) {
                    callback.onStart();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                if (Preconditions.nonNull(callback)) {
                    // onComplete fires before the result is delivered, so callers see complete and
                    // then success or failure; a null response ends with onComplete alone.
                    callback.onComplete();
                }
                if (Preconditions.isNull(response)) {
                    return;
                }
                // optInt yields 0 when status is absent or not numeric, so such responses take the
                // failure path with code 0.
                int status = response.optInt("status");
                if (status != STATUS_SUCCESS) {
                    if (Preconditions.nonNull(callback)) {
                        callback.onFailure(status, parseError(response));
                    }
                    return;
                }
                if (Preconditions.nonNull(callback)) {
                    callback.onSuccess(response.optJSONObject("data"));
                }
            }

            // Returns null when message is empty, even if data.err has entries; otherwise message
            // alone, or message, a colon and the err items joined by commas, e.g. message Bad with
            // err ["a","b"] gives Bad:a,b.
            private String parseError(JSONObject response) {
                String message = response.optString("message");
                if (TextUtils.isEmpty(message)) {
                    return null;
                }
                StringBuilder errBuilder = new StringBuilder(message);
                JSONObject dataObject = response.optJSONObject("data");
                if (Preconditions.isNull(dataObject)) {
                    return message;
                }
                JSONArray errArray = dataObject.optJSONArray("err");
                if (Preconditions.isNull(errArray)) {
                    return message;
                }
                int length = errArray.length();
                if (length == 0) {
                    return message;
                }
                errBuilder.append(":");
                for (int i = 0; i < length; i++) {
                    String tip = errArray.optString(i);
                    errBuilder.append(tip);
                    errBuilder.append(",");
                }
                try {
                    // Removes the comma appended after the last item; length is at least one here,
                    // so the loop always leaves one to remove.
                    int deleteIndex = errBuilder.lastIndexOf(",");
                    errBuilder.deleteCharAt(deleteIndex);
                }catch (Exception e) {}
                return errBuilder.toString();
            }

            @Override
            public void onError(NetException exception) {
                if (Preconditions.nonNull(callback)) {
                    // As in onResponse, onComplete is reported before the error itself.
                    callback.onComplete();
                }
                if (callback != null) {
                    callback.onError(new Exception(exception));
                }
            }
        });
    }
}
