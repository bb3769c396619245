/*
 * Dialog assembled from a Builder that holds the content view, size, gravity, dim amount and
 * cancelability. The builder inflates or accepts a view and exposes lookups of its children by
 * resource name, so callers can fill them in before showing. build creates one dialog that keeps a
 * reference back to the builder. The settings are read only in onCreate, which runs when the
 * dialog is first shown, so they must be made before then; show and cancel do nothing once the
 * owning activity is finishing or destroyed.
 */
package com.bellevo.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevo.platform.utils.ResourceHelper;

public class CommonDialog extends Dialog {

    private final Activity mActivity;
    private final Builder mBuilder;

    /**
     * Ready-made dialog with the left button hidden and the right button forwarding taps to the
     * caller; it keeps the builder's non-cancelable default, and the right button does not dismiss
     * it itself, so closing it is left to the caller's listener.
     */
    public static void showForceUpdateDialog(Activity activity, View.OnClickListener confirmClickListener) {
        CommonDialog dialog = CommonDialog.newBuilder(activity, "parallel_dialog_normal").build();
        TextView tvLeft = dialog.findTextView("parallel_dialog_normal_tv_left");
        tvLeft.setText(null);
        tvLeft.setVisibility(View.GONE);
        dialog.findTextView("parallel_dialog_normal_tv_right").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClickListener.onClick(v);
            }
        });
        dialog.show();
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static Builder newBuilder(Activity activity, String viewLayoutResName) {
        return new Builder(activity, viewLayoutResName);
    }

    private CommonDialog(Activity activity, Builder builder) {
        super(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        mActivity = activity;
        mBuilder = builder;
    }

    /**
     * Lookups go through the builder's view rather than the dialog window, so they work before
     * show and before onCreate sets the content view.
     */
    public <T extends View> T findViewById(String viewIdResName) {
        return mBuilder.findViewById(viewIdResName);
    }

    public TextView findTextView(String viewIdResName) {
        return mBuilder.findTextView(viewIdResName);
    }

    public ImageView findImageView(String viewIdResName) {
        return mBuilder.findImageView(viewIdResName);
    }

    public void setOnClickListener(String viewIdResName, View.OnClickListener listener) {
        findViewById(viewIdResName).setOnClickListener(listener);
    }

    @Override
    public void show() {
        // Showing a dialog for an activity that is finishing or destroyed fails because its window
        // token is gone, so such calls are dropped; an already visible dialog is not shown twice.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    @Override
    public void cancel() {
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            super.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder's view becomes the content only here, so a view replaced in the builder
        // after the first show is not picked up.
        setContentView(mBuilder.mView);

        setCancelable(mBuilder.cancelable);
        setCanceledOnTouchOutside(mBuilder.cancelable);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A width or height of 0 or less leaves the window's own value, so a builder that never
        // sets them keeps the default size.
        if (mBuilder.mWidth > 0) {
            layoutParams.width = mBuilder.mWidth;
        }
        if (mBuilder.mHeight > 0) {
            layoutParams.height = mBuilder.mHeight;
        }
        layoutParams.gravity = mBuilder.mGravity;
        layoutParams.dimAmount = mBuilder.mDimAmount;
        window.setAttributes(layoutParams);
    }

    public static class Builder {

        private final Activity mActivity;
        private View mView;
        /**
         * Cached so that repeated build calls return the same dialog.
         */
        private CommonDialog mBaseDialog;

        /**
         * Defaults: not dismissable by back press or outside touch, 30% dim, centred.
         */
        private boolean cancelable = false;
        private float mDimAmount = 0.3f;
        private int mWidth;
        private int mHeight;
        private int mGravity = Gravity.CENTER;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder(Activity activity, String viewLayoutResName) {
            mActivity = activity;
            int layoutId = ResourceHelper.getLayoutId(viewLayoutResName);
            mView = LayoutInflater.from(mActivity).inflate(layoutId, null);
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setView(int layoutId) {
            mView = LayoutInflater.from(mActivity).inflate(layoutId, null);
            return this;
        }

        public Builder setView(String viewLayoutResName) {
            int layoutId = ResourceHelper.getLayoutId(viewLayoutResName);
            mView = LayoutInflater.from(mActivity).inflate(layoutId, null);
            return this;
        }

        public View getView() {
            return mView;
        }

        public <T extends View> T findViewById(String viewResName) {
            if (mView == null) {
                return null;
            }
            return mView.findViewById(ResourceHelper.getViewId(viewResName));
        }

        public TextView findTextView(String viewResName) {
            // The result is cast to the caller's type, so a view of another class throws
            // ClassCastException at the call site; a missing view or an unset builder view gives
            // null.
            return findViewById(viewResName);
        }

        public ImageView findImageView(String viewResName) {
            return findViewById(viewResName);
        }

        public void setOnClickListener(String viewResName, View.OnClickListener listener) {
            findViewById(viewResName).setOnClickListener(listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public CommonDialog build() {
            if (mBaseDialog == null) {
                mBaseDialog = new CommonDialog(mActivity, this);
            }
            return mBaseDialog;
        }
    }
}
