/*
 * Shows an agreement page in a WebView under a title bar. The static openers put a url and a title
 * into a Bundle and start this activity through CommonUtils.safeStartActivity. The overloads
 * without a url use built-in privacy or user pages and take their titles from MultiLanguage.
 * onCreate reads both extras back. While the page is shown, links whose host contains
 * PLATFORM_HOST stay in the WebView, and all other links go to an external viewer.
 */
package com.bellevo.platform.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.entity.MultiLanguage;
import com.bellevo.platform.utils.AppContextHolder;
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

/**
 * data:{
 *     "url":"http://www.baidu.com",
 *     "title":"用户协议"
 *     }
 */
public class ParallelWebViewActivity extends Activity {

    /**
     * Matched as a substring of the link's host. "cdn-sdk.sdk-platform.example", the host of the
     * built-in pages, contains it, so links on those pages load in place.
     */
    private static final String PLATFORM_HOST = "sdk-platform.example";

    /**
     * loadUrl reads these with getStringExtra, so the Bundle has to reach the Intent as extras
     * under the same names.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private WebView webView;
    private TextView tvTitle;

    public static void openPrivacyAgreement(Activity activity) {
        // MultiLanguage is initialised before parallelPrivacyAgreement supplies the localised
        // title.
        MultiLanguage.init(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, "https://cdn-sdk.sdk-platform.example/download/privacy.html");
        bundle.putString(KEY_TITLE, MultiLanguage.parallelPrivacyAgreement());
        CommonUtils.safeStartActivity(activity, ParallelWebViewActivity.class, bundle);
    }

    public static void openPrivacyAgreement(Activity activity, String privacyUrl) {
        MultiLanguage.init(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, privacyUrl);
        bundle.putString(KEY_TITLE, MultiLanguage.parallelPrivacyAgreement());
        CommonUtils.safeStartActivity(activity, ParallelWebViewActivity.class, bundle);
    }

    public static void openUserAgreement(Activity activity) {
        MultiLanguage.init(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, "https://cdn-sdk.sdk-platform.example/download/user.html");
        bundle.putString(KEY_TITLE, MultiLanguage.parallelUserAgreement());
        CommonUtils.safeStartActivity(activity, ParallelWebViewActivity.class, bundle);
    }

    public static void openUserAgreement(Activity activity, String userUrl) {
        MultiLanguage.init(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, userUrl);
        bundle.putString(KEY_TITLE, MultiLanguage.parallelUserAgreement());
        CommonUtils.safeStartActivity(activity, ParallelWebViewActivity.class, bundle);
    }

    /**
     * The caller's title is used as given. A null or empty title leaves the title bar blank.
     */
    public static void showAgreement(Activity activity, String title, String url) {
        MultiLanguage.init(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        CommonUtils.safeStartActivity(activity, ParallelWebViewActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are initialised before setContentView resolves the layout by name and
        // before loadUrl reads any localised text.
        MultiLanguage.init(getApplicationContext());
        ResourceHelper.init(getApplicationContext());
        setContentView(ResourceHelper.getLayoutId("parallel_activity_web_view"));

        // Goes through the private String overload, which resolves the name to an id. The generic
        // return type lets the result be assigned to WebView or TextView without a cast.
        webView = findViewById("parallel_wv_content");
        tvTitle = findViewById("parallel_web_view_tv_title");

        setupWebView();
        addCallbacks();
        loadUrl();

        findViewById("parallel_web_view_layout_back").setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }

    private void loadUrl() {
        // With no Intent, the title and page stay as the layout defines them.
        if (Preconditions.isNull(getIntent())) {
            return;
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null or empty title clears the text, so no placeholder text from the layout stays
        // visible.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }

        String url = getIntent().getStringExtra(KEY_URL);
        // With an empty url the title is still set, but the WebView stays blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    private void addCallbacks() {
        webView.setWebChromeClient(new InsideWebChromeClient());
        webView.setWebViewClient(new InsideWebViewClient());
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A wide viewport plus overview mode scale the page to the screen width. Zoom is available
        // by pinch, while setDisplayZoomControls(false) hides the on-screen buttons.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    private <T extends View> T findViewById(String name) {
        return findViewById(ResourceHelper.getViewId(name));
    }

    private static class InsideWebViewClient extends WebViewClient {

        /**
         * Returning false lets this WebView load the link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host != null && host.contains(PLATFORM_HOST)) {
                return false;
            }

            ParallelLog.d("通过系统浏览器打开外部 url:" + url);
            // The application context is not an Activity, so openBrowser adds
            // FLAG_ACTIVITY_NEW_TASK. A url that no app handles is only logged. Returning true
            // keeps the WebView from loading the URL itself.
            openBrowser(AppContextHolder.getAppContext(), url);
            return true;
        }
    }

    private static void openBrowser(Context context, String url)
    {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ParallelLog.e("没有应用可以打开 url:" + url);
        }
    }

    /**
     * Empty subclass, so every WebChromeClient callback keeps its default behaviour.
     */
    private static class InsideWebChromeClient extends WebChromeClient {

    }
}
