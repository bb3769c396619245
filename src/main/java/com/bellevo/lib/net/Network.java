/*
 * Static helpers that send an image, string or JSON request without blocking the caller. Each
 * helper builds its request, wraps it in a ResponseDispatcher with an ExecutorDelivery bound to a
 * main-looper Handler, calls deliverStart and then starts the dispatcher. Because ExecutorDelivery
 * posts through that Handler, listener results run on the main thread. Method code 0 is sent as
 * GET and 1 as POST.
 */
package com.bellevo.lib.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public class Network {
    public static final String TAG = "Network";

    /**************** static method start*******************/

    public static void load(String url, ImageView imageView) {
        // Passes 0 for both limits into ImageRequest's sample-size calculation.
        load(url, 0, 0, imageView);
    }

    public static void load(String url, int maxWidth, int maxHeight, ImageView imageView) {
        ImageRequest request = new ImageRequest(url, maxWidth, maxHeight, new RequestListener<Bitmap>() {
            @Override
            public void onStart() {
                Log.d(TAG, "load image started");
            }

            @Override
            public void onResponse(Bitmap response) {
                // Runs on the main thread through ExecutorDelivery, which makes updating the view
                // here valid.
                imageView.setImageBitmap(response);
            }

            @Override
            public void onError(NetException error) {
                Log.e(TAG, "load image onError :" + error);
            }
        });

        ResponseDispatcher    responseDispatcher = new ResponseDispatcher(request, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        // Called before start, so the listener's onStart comes before any response is posted.
        request.deliverStart();
        responseDispatcher.start();
    }

    public static void get(String url, Map<String, String> parameters, RequestListener<String> requestListener) {
        get(url, parameters, null, requestListener);
    }

    public static void get(String url, Map<String, String> parameters, Map<String, String> headers, RequestListener<String> requestListener) {
        // Method 0 is sent as GET by BasicNetWork.
        StringRequest request = new StringRequest(0, url, requestListener);
        request.addParameters(parameters);
        request.addHeaders(headers);
        ResponseDispatcher    responseDispatcher = new ResponseDispatcher(request, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        request.deliverStart();
        responseDispatcher.start();
    }

    public static void post(String url, Map<String, String> parameters, RequestListener<String> requestListener) {
        // Method 1 makes BasicNetWork send a POST with the request body.
        StringRequest request = new StringRequest(1, url, requestListener);
        post(parameters, request);
    }

    public static void postJson(String url, Map<String, String> parameters, RequestListener<JSONObject> requestListener) {
        JsonRequest jsonRequest = new JsonRequest(1, url, requestListener);
        post(parameters, jsonRequest);
    }

    /**
     * Adds the parameters to any request type and then sends it through the generic post.
     */
    public static <T> void post(Map<String, String> parameters, Request<T> request) {
        request.addParameters(parameters);
        post(request);
    }

    public static <T> void post(Request<T> request) {
        ResponseDispatcher    responseDispatcher = new ResponseDispatcher(request, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        request.deliverStart();
        responseDispatcher.start();
    }

    /**************** static method end*******************/
}
