/*
 * A CheckBox that swaps its button drawable between the check_true_img and check_false_img images
 * read from styled attributes. The image does not follow setChecked directly: isSelected re-syncs
 * it with the checked state, and setRefreshChecked sets it without changing that state. Only the
 * two- and three-argument constructors load the drawables.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.huawei.campus.mobile.libwlan.R;

public class CheckView extends CheckBox {
    private Drawable mCheckView;
    private Drawable mCheckFalseView;
    /**
     * Stays false until the drawables are loaded, so isSelected calls made during super
     * construction skip the refresh.
     */
    private Boolean hasInit = false;

    public CheckView(Context context) {
        super(context);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hasInit = false;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckView);
        mCheckView = getResources().getDrawable(mTypedArray.getResourceId(R.styleable.CheckView_check_true_img, 0));
        mCheckFalseView = getResources().getDrawable(mTypedArray.getResourceId(R.styleable.CheckView_check_false_img, 0));
        setGravity(Gravity.CENTER);
        refreshCheckView(false);
        hasInit = true;
        mTypedArray.recycle();
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void refreshCheckView(boolean isChecked) {
        if (isChecked) {
            setButtonDrawable(mCheckView);
        } else {
            setButtonDrawable(mCheckFalseView);
        }
    }

    @Override
    public boolean isSelected() {
        // A read of the selected state also resets the button image to match isChecked.
        if (Boolean.TRUE.equals(hasInit)) {
            refreshCheckView();
        }
        return super.isSelected();
    }

    private void refreshCheckView() {
        boolean isChecked = isChecked();
        refreshCheckView(isChecked);
    }

    /**
     * Changes only the image; the checked state itself stays as it was.
     */
    public void setRefreshChecked(boolean isChecked) {
        refreshCheckView(isChecked);
    }

}
