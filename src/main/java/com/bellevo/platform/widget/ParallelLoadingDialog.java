/*
 * Wraps a centered loading dialog that users cannot dismiss. Builder builds it once in its
 * constructor and exposes show and cancel, each of which returns early when the activity is gone
 * or the call would change nothing. Callers pair show with cancel around work such as the
 * gift-code request.
 */
package com.bellevo.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

public class ParallelLoadingDialog extends Dialog {
    public ParallelLoadingDialog(Context context) {
        this(context, 0);
    }

    public ParallelLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Activity activity;
        private final ParallelLoadingDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
            // Resource lookups follow, so ResourceHelper is initialized first with the application
            // context.
            ResourceHelper.init(activity.getApplicationContext());

            dialog = new ParallelLoadingDialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(ResourceHelper.getLayoutId("parallel_dialog_loading"));
            // Neither a back press nor an outside touch closes the dialog; only Builder.cancel
            // does, so every show needs a matching cancel.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(lp);
        }

        public void show() {
            // If the activity is finishing or destroyed, show does nothing; cancel still closes the
            // dialog of a finishing activity, so its window is not leaked at destroy.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // A dialog that is already visible is left alone.
            if (dialog == null || dialog.isShowing()) {
                return;
            }
            dialog.show();
            if (Preconditions.nonNull(dialog.getActionBar())) {
                dialog.getActionBar().hide();
            }
        }

        public void cancel() {
            // Cancels only when the dialog is visible, so extra calls with nothing on screen do
            // nothing.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (Preconditions.nonNull(dialog) && dialog.isShowing()) {
                dialog.cancel();
            }
        }

    }

}
