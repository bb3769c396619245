/*
 * Shows a single URL in a WebView with a close button, opening and closing with no transition
 * animation. showPopupWindow passes the URL as an Intent extra, and onCreate reads it back after
 * the layout is inflated and the WebView is configured. The layout and view ids are looked up by
 * resource name through ResourceHelper, so the named layout and views must exist in the host app's
 * resources.
 */
package com.bellevo.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellevo.platform.utils.ResourceHelper;

public class ParallelPopupWindowActivity extends Activity {

    private final static String KEY_URL = "key_url";

    private WebView webView;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK and passes zero for both animations, so the window appears
     * without a slide or fade.
     */
    public static void showPopupWindow(Activity activity, String url) {
        Intent intent = new Intent(activity, ParallelPopupWindowActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before getLayoutId and getViewId, which resolve ids by name.
        ResourceHelper.init(getApplicationContext());
        setContentView(ResourceHelper.getLayoutId("parallel_activity_popup_window"));

        webView = findViewById(ResourceHelper.getViewId("parallel_wv_popup_window"));
        // Settings and clients are applied before loadUrl, so the first page load already uses
        // them.
        setupWebView();
        addCallbacks();
        loadUrl();

        findViewById(ResourceHelper.getViewId("parallel_iv_close")).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }

    private void loadUrl() {
        String url = getIntent().getStringExtra(KEY_URL);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    private void addCallbacks() {
        webView.setWebChromeClient(new InsideWebChromeClient());
        webView.setWebViewClient(new InsideWebViewClient());
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        System.out.println(webSettings.getUserAgentString());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Empty subclass, so the default WebViewClient behaviour applies and links open inside this
     * WebView.
     */
    private static class InsideWebViewClient extends WebViewClient {

    }

    private static class InsideWebChromeClient extends WebChromeClient {

    }
}
