/*
 * Shows a gift-code redemption dialog: the user types a code, taps exchange, and the result
 * appears inside the same dialog. Builder, obtained through newBuilder, creates and lays out the
 * dialog up front. Chained setters take the user, role, server, channel and SDK type, and
 * cdkeyActive reads them only when the exchange button is tapped. cdkeyActive rejects short codes
 * locally; otherwise it calls ParallelExchangeGiftModel.apiCdkeyActive, keeps a
 * ParallelLoadingDialog up from onStart to onComplete, and routes the outcome to exchangeSuccess
 * or exchangeFailed. Builder.cancel closes the dialog and drops it, after which that builder
 * cannot show it again.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevo.platform.entity.MultiLanguage;
import com.bellevo.platform.entity.ParallelGiftBag;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.model.ParallelExchangeGiftModel;
import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.utils.ParallelClickProxyListener;
import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

import org.json.JSONObject;

public class ParallelGiftExchangeDialog extends Dialog {
    /**
     * The shortest trimmed code that is sent to the server; anything shorter fails locally.
     */
    private static final int MIN_LENGTH = 3;

    public ParallelGiftExchangeDialog(Context context) {
        this(context, 0);
    }

    public ParallelGiftExchangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only public way to get a Builder without a gift bag, since the one-argument constructor
     * is private.
     */
    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private ParallelGiftExchangeDialog dialog;
        private ImageView ivExchangeResult;
        private TextView tvExchangeResult;
        private LinearLayout layoutExchangeResult;
        private EditText etExchangeCode;
        private ParallelGiftBag giftBag;
        private final ParallelLoadingDialog.Builder loadingBuilder;
        private ParallelUser mParallelUser;
        private String mRoleId;
        private String mServerId;
        private String mMatrixChannel;
        private String mSdkType;

        @Deprecated
        public Builder(Activity activity, ParallelGiftBag giftBag) {
            this(activity);
            this.giftBag = giftBag;
        }

        private Builder(Activity activity) {
            this.activity = activity;
            // Both initializers run before any resource or text lookup that follows here and in
            // bindViews.
            ResourceHelper.init(activity.getApplicationContext());
            MultiLanguage.init(activity.getApplicationContext());
            // The loading dialog is tied to the same activity and is shown and cancelled by the
            // request callbacks.
            loadingBuilder = new ParallelLoadingDialog.Builder(activity);

            dialog = new ParallelGiftExchangeDialog(activity);
            // Android requires requestFeature before setContentView.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(ResourceHelper.getLayoutId("parallel_dialog_exchange_gift"));
            // A back press can close the dialog but an outside touch cannot. Closing by back press
            // bypasses Builder.cancel, so the dialog field is kept and show can open it again.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            bindViews();
            // The gravity is edited on the live attributes; setAttributes then applies it along
            // with the 0.3 dim.
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(lp);
        }

        /**
         * cdkeyActive reads this user's open id, open key and uid at tap time, so set it before
         * the user can press exchange.
         */
        public Builder setUser(ParallelUser user) {
            this.mParallelUser = user;
            return this;
        }

        /**
         * This value, and those of the setters below, is passed to apiCdkeyActive exactly as
         * given; nothing here checks for null.
         */
        public Builder setRoleId(String roleId) {
            this.mRoleId = roleId;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.mServerId = serverId;
            return this;
        }

        public Builder setMatrixChannel(String matrixChannel) {
            this.mMatrixChannel = matrixChannel;
            return this;
        }

        public Builder setSdkType(String sdkType) {
            this.mSdkType = sdkType;
            return this;
        }

        public void show() {
            // Returns without showing when the activity is missing, finishing or destroyed. It
            // also returns when the dialog is already visible or was dropped by cancel.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!Preconditions.nonNull(dialog) || dialog.isShowing()) {
                return;
            }

            dialog.show();
            if (Preconditions.nonNull(dialog.getActionBar())) {
                dialog.getActionBar().hide();
            }
        }

        public void cancel() {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!Preconditions.nonNull(dialog) || !dialog.isShowing()) {
                return;
            }
            // Once the field is null, later show and cancel calls on this builder return at the
            // null check.
            dialog.cancel();
            dialog = null;
        }

        private void bindViews() {
            // The close icon goes through Builder.cancel, so closing this way also drops the
            // dialog.
            dialog.findViewById(ResourceHelper.getViewId("parallel_dialog_git_exchange_iv_close"))
                    .setOnClickListener(v -> Builder.this.cancel());

            layoutExchangeResult = dialog.findViewById(ResourceHelper.getViewId("parallel_dialog_gift_exchange_layout_exchange_result"));
            ivExchangeResult = dialog.findViewById(ResourceHelper.getViewId("parallel_dialog_gift_exchange_iv_exchange_result"));
            tvExchangeResult = dialog.findViewById(ResourceHelper.getViewId("parallel_dialog_gift_exchange_tv_exchange_result"));
            etExchangeCode = dialog.findViewById(ResourceHelper.getViewId("parallel_dialog_gift_exchange_et_exchange_code"));
            // Taps are wrapped in ParallelClickProxyListener before they reach cdkeyActive.
            dialog.findViewById(ResourceHelper.getViewId("parallel_dialog_gift_exchange_btn_exchange_gift"))
                    .setOnClickListener(new ParallelClickProxyListener(v -> Builder.this.cdkeyActive()));
        }

        private void cdkeyActive() {
            String cdkey = etExchangeCode.getText().toString().trim();
            // The code is trimmed before the length check. For example, " ab " becomes "ab", whose
            // length of 2 is below MIN_LENGTH 3, so the input-error text is shown and no request
            // is made.
            if (TextUtils.isEmpty(cdkey) || cdkey.length() < MIN_LENGTH) {
                Builder.this.exchangeFailed(MultiLanguage.parallelInputErrorGiftCode());
                return;
            }
            // Identity comes from mParallelUser, and role, server, channel and SDK type come from
            // the setters. The callback shows the loading dialog at start and cancels it at
            // completion, whatever the outcome.
            ParallelExchangeGiftModel.apiCdkeyActive(activity.getApplicationContext(), mParallelUser.getOpenId(), mParallelUser.getOpenKey(),
                    mParallelUser.getUid(), cdkey, mRoleId, mServerId, mMatrixChannel, mSdkType, new ParallelCallback<JSONObject>() {
                        @Override
                        public void onStart() {
                            Builder.this.loadingBuilder.show();
                        }

                        @Override
                        public void onSuccess(JSONObject data) {
                            Builder.this.exchangeSuccess();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // The server message is shown as it is; exchangeFailed falls back to
                            // the generic failure text when it is empty.
                            Builder.this.exchangeFailed(message);
                        }

                        @Override
                        public void onError(Exception e) {
                            // Request errors reuse the input-error text rather than showing a
                            // network message.
                            Builder.this.exchangeFailed(MultiLanguage.parallelInputErrorGiftCode());
                        }

                        @Override
                        public void onComplete() {
                            Builder.this.loadingBuilder.cancel();
                        }
                    });
        }

        /**
         * Follows the same flow as cdkeyActive, but takes every request field from giftBag.
         */
        @Deprecated
        private void exchange() {
            /**
             * 礼包兑换
             */
            String cdkey = etExchangeCode.getText().toString().trim();
            if (TextUtils.isEmpty(cdkey) || cdkey.length() < MIN_LENGTH) {
                Builder.this.exchangeFailed(MultiLanguage.parallelInputErrorGiftCode());
                return;
            }

            ParallelExchangeGiftModel.apiCdkeyActive(activity.getApplicationContext(), giftBag.getOpenId(), giftBag.getOpenKey(),
                    giftBag.getUid(), cdkey, giftBag.getRoleId(), giftBag.getServerId(), giftBag.getChannel(), giftBag.getSdkType(),
                    new ParallelCallback<JSONObject>() {
                        @Override
                        public void onStart() {
                            Builder.this.loadingBuilder.show();
                        }

                        @Override
                        public void onSuccess(JSONObject data) {
                            Builder.this.exchangeSuccess();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            Builder.this.exchangeFailed(message);
                        }

                        @Override
                        public void onError(Exception e) {
                            Builder.this.exchangeFailed(MultiLanguage.parallelInputErrorGiftCode());
                        }

                        @Override
                        public void onComplete() {
                            Builder.this.loadingBuilder.cancel();
                        }
                    });
        }

        private void exchangeSuccess() {
            // Each outcome makes the result row visible and overwrites its icon and text, so the
            // latest response is what stays on screen.
            layoutExchangeResult.setVisibility(View.VISIBLE);
            int successIcon = ResourceHelper.getDrawableId("parallel_icon_success");
            ivExchangeResult.setImageResource(successIcon);
            String exchangeSuccess = activity.getString(ResourceHelper.getStringId("parallel_exchange_success"));
            tvExchangeResult.setText(exchangeSuccess);
        }

        private void exchangeFailed(String message) {
            layoutExchangeResult.setVisibility(View.VISIBLE);
            int failedIcon = ResourceHelper.getDrawableId("parallel_icon_failed");
            ivExchangeResult.setImageResource(failedIcon);
            // A null or empty message selects the default failure string; for example,
            // onFailure(code, "") shows that default.
            String exchangeFailed = TextUtils.isEmpty(message) ? activity.getString(ResourceHelper.getStringId("parallel_exchange_failed")) : message;
            tvExchangeResult.setText(exchangeFailed);
        }

    }

}
