/*
 * Works on the children of one root view: looks them up, attaches click listeners and changes
 * their visibility. Children can be given as View objects or as ids, and ids are resolved with
 * findViewById on that root. The public show, hide and dismiss methods map to VISIBLE, INVISIBLE
 * and GONE. They all go through two private setVisibility loops, which skip null views and ids not
 * found under the root, so missing children are ignored without error.
 */
package com.huawei.campus.mobile.common.util;

import android.view.View;

/**
 * Looks up and shows or hides the views under one root view.
 */
public class BaseViewUtil {
    private final View rootView;

    public BaseViewUtil(View rootView) {
        this.rootView = rootView;
    }

    /**
     * This cast is unchecked, and the caller's assignment decides T. A wrong type therefore fails
     * with ClassCastException in the caller, not here, and an id not under the root gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    public <T> T getViewWithListener(View.OnClickListener listener, int viewId) {
        T view = getViewById(viewId);
        // The instanceof test also rejects null, so an id that is not found returns null without
        // any listener being set.
        if (view instanceof View) {
            ((View) view).setOnClickListener(listener);
        }
        return view;
    }

    public void hideView(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public void hideView(int... viewIds) {
        setVisibility(View.INVISIBLE, viewIds);
    }

    public void showView(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public void showView(int... viewIds) {
        setVisibility(View.VISIBLE, viewIds);
    }

    public void dismissView(View... views) {
        setVisibility(View.GONE, views);
    }

    public void dismissView(int... viewIds) {
        setVisibility(View.GONE, viewIds);
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            View view = rootView.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Delegates to the static state in ClickUtil, so a click accepted on any screen also counts
     * against clicks on this one.
     */
    public boolean isFastDoubleClick() {
        return ClickUtil.isFastDoubleClick();
    }

    /**
     * Null entries are skipped, so arrays that mix found and missing views can be passed as they
     * are.
     */
    private void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private void setVisibility(int visibility, int... viewIds) {
        for (int viewId : viewIds) {
            View view = rootView.findViewById(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
