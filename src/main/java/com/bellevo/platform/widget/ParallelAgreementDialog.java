/*
 * Shows a modal notice that asks the user to accept a user agreement and a privacy policy before
 * going on. Builder creates the dialog in its constructor, wires the refuse and agree buttons to
 * an OnAgreementNoticeListener, and fills the text view with plain black runs and two clickable
 * link spans. The link spans read agreementType only when tapped, so SetAgreementType can be
 * called at any time before a tap, and it decides which agreement pages ParallelCommon opens.
 * Neither button closes the dialog; the listener's owner decides what happens next and calls
 * Builder.cancel when done.
 */
package com.bellevo.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.bellevo.platform.ParallelCommon;
import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

public class ParallelAgreementDialog extends Dialog {
    private static final String PRIVACY_POLICY = "《示例游戏隐私政策》";
    private static final String USER_AGREEMENT = "《示例游戏用户协议》";
    public enum AGREEMENT_TYPE{
        EVNONIX,
        MIAOKE
    }

    public ParallelAgreementDialog(Context context) {
        this(context, 0);
    }

    public ParallelAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Calling show while the dialog is already visible does nothing, so repeated Builder.show
        // calls never re-run the base show.
        if (!isShowing()) {
            super.show();
        }
    }

    public static class Builder {
        private final ParallelAgreementDialog dialog;
        private final Activity mActivity;
        private ClickableTextView tvContent;
        private OnAgreementNoticeListener listener;
        /**
         * Field initializers run before the constructor body, so both spans already exist when
         * setContent appends them. The branch is chosen at tap time: EVNONIX opens the default
         * privacy page, and MIAOKE passes its own page address.
         */
        private final Span PRIVACY_POLICY_SPAN = new Span(Span.Type.CLICKABLE_FOREGROUND, PRIVACY_POLICY, Color.parseColor("#000000"), new ClickSpan.OnTextClickListener() {
            @Override
            public void onClickText(String text) {
                if(agreementType == AGREEMENT_TYPE.EVNONIX){
                    ParallelCommon.showParallelPrivacyAgreement(mActivity);
                }else if(agreementType == AGREEMENT_TYPE.MIAOKE){
                    ParallelCommon.showParallelPrivacyAgreement(mActivity, "https://cdn-sdk.example/download/privacy2.html");
                }
            }
        });
        /**
         * Uses the same tap-time branching as the privacy span, but for the user agreement.
         */
        private final Span USER_AGREEMENT_SPAN = new Span(Span.Type.CLICKABLE_FOREGROUND, USER_AGREEMENT, Color.parseColor("#000000"), new ClickSpan.OnTextClickListener() {
            @Override
            public void onClickText(String text) {
                if(agreementType == AGREEMENT_TYPE.EVNONIX){
                    ParallelCommon.showParallelUserAgreement(mActivity);
                }else if(agreementType == AGREEMENT_TYPE.MIAOKE){
                    ParallelCommon.showParallelUserAgreement(mActivity, "https://cdn-sdk.example/download/agreement.html");
                }
            }
        });
        /**
         * The constructor sets this to EVNONIX. If it is null, neither link does anything when
         * tapped.
         */
        private AGREEMENT_TYPE agreementType;

        /**
         * Only changes which pages a later tap opens; the text already shown stays the same.
         */
        public void SetAgreementType(AGREEMENT_TYPE type){
            agreementType = type;
        }

        public Builder(Activity activity) {
            mActivity = activity;
            agreementType = AGREEMENT_TYPE.EVNONIX;
            dialog = new ParallelAgreementDialog(activity);
            // Android requires requestFeature before setContentView, so this call must stay ahead
            // of the layout call.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(ResourceHelper.getLayoutId("parallel_dialog_agreement_notice"));
            // With both cancel paths off, back presses and outside touches leave the notice open
            // until the hosting code calls cancel.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // bindViews must run before setContent, because setContent writes into tvContent and
            // bindViews is what looks it up.
            bindViews();
            setContent();
            // This edits the live attributes object; the setAttributes call below pushes it to the
            // window together with the 0.3 dim, which sits on a 0 to 1 scale for darkening what is
            // behind.
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(lp);
        }

        /**
         * The listener is read at click time, so it may be set after construction. Without one,
         * refuse does nothing, and agree still shows the toast when the box is unticked.
         */
        public void setListener(OnAgreementNoticeListener listener) {
            this.listener = listener;
        }

        private void bindViews() {
            tvContent = dialog.findViewById(ResourceHelper.getViewId("biubiux2_init_tv_agreement_notice_content"));
            Button refuse = dialog.findViewById(ResourceHelper.getViewId("biubiux2_init_btn_refuse_agreement"));
            Button agree = dialog.findViewById(ResourceHelper.getViewId("biubiux2_init_btn_agree_agreement"));
            CheckBox cbAgree = dialog.findViewById(ResourceHelper.getViewId("cbAgree"));

            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Preconditions.nonNull(listener)) {
                        listener.onRefuse();
                    }
                }
            });
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agree reaches the listener only when the checkbox is ticked; otherwise a
                    // long toast asks the user to accept first, and the dialog stays up.
                    if (cbAgree.isChecked()) {
                        if (Preconditions.nonNull(listener)) {
                            listener.onAgree();
                        }
                    } else {
                        ToastUtils.showLong(mActivity.getApplicationContext(), "请先同意用户协议与隐私政策");
                    }
                }
            });
        }

        /**
         * Builds a colored run with no click listener; blackSpan fixes the color to opaque black.
         */
        private Span colorSpan(String text, int color) {
            return new Span(Span.Type.FOREGROUND, text, color);
        }

        private Span blackSpan(String text) {
            return colorSpan(text, Color.parseColor("#000000"));
        }

        /**
         * Appends the notice text in reading order. PRIVACY_POLICY_SPAN is appended twice, so both
         * mentions of the policy title share one click handler. showSpans is called once, after
         * every append.
         */
        private void setContent() {
                tvContent.appendSpan(blackSpan("我们将根据 "));
                tvContent.appendSpan(PRIVACY_POLICY_SPAN);
                tvContent.appendSpan(blackSpan(" 来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。\n"));
                tvContent.appendSpan(blackSpan("在您使用本游戏时，我们将收集您的设备信息等信息。您可以通过阅读完整的 "));
                tvContent.appendSpan(USER_AGREEMENT_SPAN);
                tvContent.appendSpan(blackSpan(" 和 "));
                tvContent.appendSpan(PRIVACY_POLICY_SPAN);
                tvContent.appendSpan(blackSpan(" 来了解详细信息。"));
                tvContent.showSpans();
        }

        public void show() {
            // Skips showing when the activity is missing or finishing, so no window is added for
            // an activity that is closing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            dialog.show();
            // Hides the action bar if the theme gave the dialog one, which leaves the custom
            // layout as the only header.
            if (Preconditions.nonNull(dialog.getActionBar())) {
                dialog.getActionBar().hide();
            }


        }

        /**
         * Like show, this does nothing for a finishing activity. Otherwise it cancels only a
         * visible dialog, so extra calls do nothing.
         */
        public void cancel() {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (Preconditions.nonNull(dialog) && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }


    /**
     * Callbacks for the two buttons. The dialog stays shown after either one, so the implementer
     * handles what follows.
     */
    public interface OnAgreementNoticeListener {
        /**
         * 拒绝
         */
        void onRefuse();

        /**
         * 同意
         */
        void onAgree();
    }


}
