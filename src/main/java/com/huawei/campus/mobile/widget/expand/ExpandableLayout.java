/*
 * Vertical LinearLayout that reads its starting state from XML. When inflation ends it wires the
 * header's click and sets the content's visibility. From then on setExpanded flips the state,
 * updates visibility and tells the listener.
 */
package com.huawei.campus.mobile.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.widget.R;

/**
 * A header (first child) over a content (second child): tapping the header shows or hides the
 * content. The "expand" attribute sets whether it starts open.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {
    private boolean expanded;

    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            try {
                // Layouts created in code, with null attrs, start closed.
                expanded = array.getBoolean(R.styleable.ExpandableLayout_expand, false);
            } finally {
                array.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation, so the header listener and the starting visibility
        // are set here; children added later in code get neither.
        super.onFinishInflate();
        if (getHeaderView() != null) {
            getHeaderView().setOnClickListener(this);
        }
        if (getContentView() != null) {
            getContentView().setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public View getHeaderView() {
        // Only the first two children have roles; any others stay as laid out.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public void onClick(View v) {
        setExpanded(!expanded);
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
        View content = getContentView();
        if (content != null) {
            content.setVisibility(expand ? VISIBLE : GONE);
        }
        // The listener is told on every call, even when the state does not change, but not for the
        // starting state set in onFinishInflate; contentView is null when there is no second
        // child.
        if (onExpandListener != null) {
            if (expand) {
                onExpandListener.onOpen(this, getHeaderView(), content);
            } else {
                onExpandListener.onClose(this, getHeaderView(), content);
            }
        }
    }
}
