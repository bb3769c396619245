/*
 * Image-based checkable widget that swaps between two drawables according to a boolean state and
 * toggles itself on each click. Construction reads the two drawables from XML attributes and falls
 * back to packaged default drawables looked up by resource name. It then shows the one matching
 * the initial unchecked state and registers itself as its own click listener. Every change of
 * state, whether from a tap, toggle or a direct setChecked call, goes through setChecked, which
 * redraws and then notifies the optional listener.
 */
package com.bellevo.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.ResourceHelper;

public class CheckBox extends ImageView implements Checkable, View.OnClickListener {

    private boolean checked = false;

    private Drawable checkedDrawable;

    private Drawable uncheckedDrawable;

    /**
     * Optional; while null, state changes are applied without any notification.
     */
    private OnCheckedChangeListener checkedChangeListener;

    /**
     * Resource names resolved to ids at runtime through ResourceHelper, used only when the layout
     * supplies no drawable of its own.
     */
    private static final String DEFAULT_CHECKED_DRAWABLE = "biubiux2_icon_checked";

    private static final String DEFAULT_UN_CHECKED_DRAWABLE = "biubiux2_icon_unchecked";

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: ResourceHelper must be initialised before any attribute or drawable lookup,
     * and setDrawables must run after the attributes are read so it only fills in the drawables
     * they left null.
     */
    private void init(Context context, AttributeSet attrs) {
        ResourceHelper.init(context);
        initTypeArray(context, attrs);
        setDrawables();
        setOnClickListener(this);
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        // Each attribute is read through its own single-entry TypedArray, which is recycled before
        // the next one is obtained; an attribute absent from the layout yields null here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{ResourceHelper.getAttrId("checkedDrawable")});

        checkedDrawable = typedArray.getDrawable(ResourceHelper.getStyleable("com_biubiux2_sdk_internal_widget_CheckBox_checkedDrawable"));
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attrs, new int[]{ResourceHelper.getAttrId("uncheckedDrawable")});

        uncheckedDrawable = typedArray.getDrawable(ResourceHelper.getStyleable("com_biubiux2_sdk_internal_widget_CheckBox_uncheckedDrawable"));
        typedArray.recycle();
    }

    public void setCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        // The listener fires on every call, even when the new value equals the old one, and
        // receives the value just set.
        this.checked = checked;
        refreshDrawables();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // For example, an unchecked box becomes checked and the listener sees true.
        setChecked(!checked);
    }

    private void setDrawables() {
        int defaultCheckedDrawableRes = ResourceHelper.getDrawableId(DEFAULT_CHECKED_DRAWABLE);
        int defaultUnCheckedDrawableRes = ResourceHelper.getDrawableId(DEFAULT_UN_CHECKED_DRAWABLE);
        if (Preconditions.isNull(checkedDrawable)) {
            //noinspection deprecation
            checkedDrawable = getResources().getDrawable(defaultCheckedDrawableRes);
        }
        if (Preconditions.isNull(uncheckedDrawable)) {
            //noinspection deprecation
            uncheckedDrawable = getResources().getDrawable(defaultUnCheckedDrawableRes);
        }
        refreshDrawables();
    }

    private void refreshDrawables() {
        setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(CheckBox checkBox, boolean isChecked);
    }
}
