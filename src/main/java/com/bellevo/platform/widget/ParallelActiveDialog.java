/*
 * Modal dialog that collects an activation code and submits it through ParallelActiveModel,
 * together with the user identifiers, access token, channel and SDK type given beforehand. The
 * static active entry point creates a Builder, which builds and configures the dialog, stores
 * those values and shows it. Tapping the button sends the code, and a loading dialog covers the
 * request from onStart to onComplete. A response whose active field is true reports success to the
 * callback and closes the dialog. Every other outcome reports failure and shows a toast, leaving
 * the dialog open for another try.
 */
package com.bellevo.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.callback.ParallelActiveCallback;
import com.bellevo.platform.entity.MultiLanguage;
import com.bellevo.platform.model.ParallelActiveModel;
import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

import org.json.JSONObject;

/**
 * 激活弹框
 */

public class ParallelActiveDialog extends Dialog {

    public ParallelActiveDialog(Context context) {
        this(context, 0);
    }

    public ParallelActiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void active(Activity activity, String uid, String openId, String accessToken, ParallelActiveCallback activeCallback,
                              String channel, String sdkType) {
        ParallelActiveDialog.Builder builder = new ParallelActiveDialog.Builder(activity);
        builder.setActiveListener(uid, openId, accessToken, channel, sdkType, activeCallback);
        builder.show();
    }

    public static class Builder implements View.OnClickListener {

        /**
         * Stays null when the builder gets a non-activity context, in which case show never
         * displays the dialog.
         */
        private Activity activity;
        private final ParallelActiveDialog dialog;

        /**
         * Built with the same possibly-null activity and shown around each activation request.
         */
        private final ParallelLoadingDialog.Builder loadingBuilder;

        private ParallelActiveCallback activeListener;

        private String uid;
        private String openId;
        private String accessToken;
        private String channel;
        private String sdkType;

        private final TextView tvActiveCode;

        public Builder(Context context) {
            // Both helpers are initialised with the application context before any resource or
            // text lookup below.
            ResourceHelper.init(context.getApplicationContext());
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            MultiLanguage.init(context.getApplicationContext());
            loadingBuilder = new ParallelLoadingDialog.Builder(activity);
            dialog = new ParallelActiveDialog(context);
            // The no-title feature must be requested before setContentView, or the platform
            // rejects the request.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(ResourceHelper.getLayoutId("parallel_active_dialog"));
            tvActiveCode = dialog.findViewById(ResourceHelper.getViewId("parallel_tv_active_code"));
            dialog.findViewById(ResourceHelper.getViewId("parallel_btn_active")).setOnClickListener(this);
            // The user cannot dismiss the dialog by back press or outside touch; within this class
            // it is closed only after a successful activation.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(layoutParams);
        }

        public void show() {
            if (dialog != null && !dialog.isShowing()) {
                // Skipped while the activity is finishing, when adding the window would fail;
                // focus goes to the code field once the dialog is shown.
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                    if (Preconditions.nonNull(dialog.getActionBar())) {
                        dialog.getActionBar().hide();
                    }
                    tvActiveCode.requestFocus();
                }
            }
        }

        public void setActiveListener(String uid, String openId, String accessToken, String channel, String sdkType, ParallelActiveCallback activeListener) {
            this.uid = uid;
            this.openId = openId;
            this.accessToken = accessToken;
            this.channel = channel;
            this.sdkType = sdkType;
            this.activeListener = activeListener;
        }

        public String getActiveCode() {
            // Leading and trailing whitespace is dropped, so a code of only spaces is sent as an
            // empty string.
            return tvActiveCode.getText().toString().trim();
        }

        public void cancel() {
            if (Preconditions.nonNull(dialog) && dialog.isShowing()) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.cancel();
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == ResourceHelper.getViewId("parallel_btn_active")) {
                activeUser();
            }
        }

        private void activeUser() {
            String code = getActiveCode();
            ParallelActiveModel.active(dialog.getContext(), uid, openId, accessToken, code, channel, sdkType, new ParallelCallback<JSONObject>() {

                @Override
                public void onStart() {
                    loadingBuilder.show();
                }

                @Override
                public void onSuccess(JSONObject responseObject) {
                    // Only a true active field counts; a null body, a missing field or false all
                    // lead to failure with the localised default message.
                    if (Preconditions.isNull(responseObject)) {
                        activeFailure(MultiLanguage.parallelActiveFailed());
                    } else {
                        if (responseObject.optBoolean("active")) {
                            activeSuccess();
                        } else {
                            activeFailure(MultiLanguage.parallelActiveFailed());
                        }
                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    // The server's message is preferred; an empty or null one falls back to the
                    // localised default.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = MultiLanguage.parallelActiveFailed();
                    }
                    ParallelLog.d("ParallelActiveDialog", errorMessage);
                    activeFailure(errorMessage);
                }

                @Override
                public void onError(Exception e) {
                    if (e != null) {
                        ParallelLog.d("ParallelActiveDialog", e.toString());
                    }
                    activeFailure(MultiLanguage.parallelActiveFailed());
                }

                @Override
                public void onComplete() {
                    loadingBuilder.cancel();
                }
            });
        }


        void activeSuccess() {
            if (Preconditions.nonNull(activeListener)) {
                activeListener.onActiveSuccess();
            }
            // The callback hears of success before the dialog is closed.
            cancel();
        }

        void activeFailure(String msg) {
            if (Preconditions.nonNull(activeListener)) {
                activeListener.onActiveFailure(msg);
            }
            // Failure leaves the activation dialog open so another code can be entered.
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
