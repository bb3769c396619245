/*
 * Returns localized SDK strings by looking up a resource name through ResourceHelper and then
 * reading it from a stored application context.
 */
package com.bellevo.platform.entity;

import android.content.Context;

import com.bellevo.platform.utils.ResourceHelper;

/**
 * desc: 多语言支持类
 */
public class MultiLanguage {

    /**
     * Null until init runs; every getter goes through getString, which dereferences this field, so
     * init must come first.
     */
    public static Context sContext;

    public static void init(Context context) {
        // The application context is kept instead of the caller's context, so the static field
        // does not hold on to an activity.
        sContext = context.getApplicationContext();
        // ResourceHelper gets the same application context, and getString later relies on it to
        // map names to ids.
        ResourceHelper.init(sContext);
    }

    //请求失败
    public static String parallelRequestFailed() {
        return getString("parallel_request_failed");
    }

    //激活失败
    public static String parallelActiveFailed() {
        return getString("parallel_active_failed");
    }

    //兑换失败
    public static String parallelExchangeFailed() {
        return getString("parallel_exchange_failed");
    }

    //请输入正确的礼包码
    public static String parallelInputErrorGiftCode() {
        return getString("parallel_input_error_gift_code");
    }

    //兑换成功
    public static String parallelExchangeSuccess() {
        return getString("parallel_exchange_success");
    }

    //用户协议
    public static String parallelUserAgreement() {
        return getString("parallel_user_agreement");
    }

    //隐私协议
    public static String parallelPrivacyAgreement() {
        return getString("parallel_privacy_agreement");
    }

    /**
     * The id depends on the resource name being defined for the app; the text then comes from the
     * context's current locale.
     */
    private static String getString(String key) {
        int resId = ResourceHelper.getStringId(key);
        return sContext.getString(resId);
    }
}
