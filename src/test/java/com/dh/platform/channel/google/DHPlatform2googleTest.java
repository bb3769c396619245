/*
 * Calls the Google plug-in the way the DH SDK does and records every IDHSDKCallback answer as
 * "requestCode/resultCode data" text. The tests cover the SKU query, the review flow and its
 * failure, a sign-in result without data, and a pay made after the game activity is destroyed and
 * re-created. Paid purchases and review failures are switched on through static test hooks, and
 * these are cleared after each test.
 */
package com.dh.platform.channel.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.PaidPurchase;
import com.bellevo.platform.callback.ParallelPayCallback;
import com.bellevo.platform.plugin.PlatformProxy;
import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Google plug-in as its host, the DH SDK, calls it. */
@RunWith(RobolectricTestRunner.class)
public class DHPlatform2googleTest {

    private final List<String> answers = new ArrayList<>();
    /**
     * For example, the SKU answer is recorded as "20/0 " followed by the JSON array.
     */
    private final IDHSDKCallback host = (requestCode, resultCode, data) -> answers.add(requestCode + "/" + resultCode + " " + data);

    /**
     * PaidPurchase and ReviewManager.requestFailure are static, so they are reset after each test
     * to keep one test's setting out of the next.
     */
    @After
    public void unpaid() {
        PaidPurchase.reset();
        ReviewManager.requestFailure = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void querySkusListsTheProductsAndExecExtendedRunsTheReview() throws Exception {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The SKU answer arrives without idling, with request code 20 and result 0.
        DHSDKHelper.getInstance().getPlatform().querySkus(game, new ArrayList<>(Arrays.asList("leaper_gems_60", "leaper_gems_300")), host);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("20/0 "));
        // substring(5) skips the five characters of "20/0 " so that the rest parses as the JSON
        // array, in the order the ids were asked for.
        JSONArray skus = new JSONArray(answers.get(0).substring(5));
        assertEquals("leaper_gems_60", skus.getJSONObject(0).getString("productId"));
        assertEquals("leaper_gems_300", skus.getJSONObject(1).getString("productId"));

        answers.clear();
        DHSDKHelper.getInstance().getPlatform().execExtended(game, "", host);
        // The review flow answers only after the looper idles, with request code 40.
        idle();
        assertEquals(Arrays.asList("40/0 success"), answers);
    }

    @Test
    public void aFailedReviewRequestReportsFailure() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ReviewManager.requestFailure = new IllegalStateException("no store");
        DHSDKHelper.getInstance().getPlatform().execExtended(game, "", host);
        // With requestFailure set, the 40/1 failure arrives without any idling.
        assertEquals(Arrays.asList("40/1 获取评价信息失败"), answers);
    }

    @Test
    public void aSignInAnswerWithoutDataReportsLoginFailure() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        DHSDKHelper.getInstance().getPlatform().initLogin(game, host);
        // A cancelled result with null data is answered as a login failure: request code 1, result
        // 1.
        DHSDKHelper.getInstance().getPlatform().onActivityResult(game, DHPlatform2google.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("1/1 "));
    }

    @Test
    public void payStillReachesBillingAfterTheGameActivityIsRecreated() throws Exception {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        DHSDKHelper.getInstance().init(first.get(), host);
        // No PaidPurchase.next() comes before this pay, so it fails with 3001.
        PlatformProxy.getInstance().proxyPay(first.get(), order("1001000011"), pay);
        idle();
        // After this, the plug-in can only pay through the second activity handed to init.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        DHSDKHelper.getInstance().init(second, host);
        PaidPurchase.next();
        PlatformProxy.getInstance().proxyPay(second, order("1001000012"), pay);
        idle();
        // Each init answers "0/0 init ok", and the second pay succeeds with the order id from its
        // memo.
        assertEquals(Arrays.asList("0/0 init ok", "failed 3001", "0/0 init ok", "ok 1001000012"), answers);
    }

    /**
     * Initialized when the test instance is built, after answers, so it can append to it.
     */
    private final ParallelPayCallback pay = new ParallelPayCallback() {
        @Override public void onParallelPaySuccess(String tradeNo) {
            answers.add("ok " + tradeNo);
        }

        @Override public void onParallelPayFailed(int code, String message) {
            answers.add("failed " + code);
        }

        @Override public void onParallelPayCanceled() {
            answers.add("canceled");
        }
    };

    /**
     * The memo is a JSON string, and a successful pay reports its orderId as the trade number.
     */
    private static JSONObject order(String orderId) throws Exception {
        return new JSONObject().put("areaId", "12").put("currency", "USD").put("price", "4.99")
                .put("sdkProdId", "leaper_gems_300").put("proNum", "1").put("roleId", "34").put("uid", "u8")
                .put("memo", new JSONObject().put("orderId", orderId).toString());
    }
}
