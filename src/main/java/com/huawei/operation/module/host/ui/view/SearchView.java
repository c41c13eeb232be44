/*
 * Composite search bar that inflates its layout, colours its content row, shows a back button and
 * forwards events from its clearable input field to a SearchViewListener. The constructor inflates
 * first, then reads attributes, then binds views, because initViews uses the colour and visibility
 * that inintAttat sets. Text, focus and delete callbacks from the input arrive through
 * ClearEditTextListener and become onRefreshAutoComplete or onEditInput calls.
 */
package com.huawei.operation.module.host.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.operation.R;
import com.huawei.operation.module.host.service.ClearEditTextListener;
import com.huawei.operation.module.host.service.SearchViewListener;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * Search View
 */
public class SearchView extends LinearLayout implements View.OnClickListener, ClearEditTextListener {
    private Context mContext;
    private LinearLayout mContentLinear;
    private ImageView mBackBtn;
    private ClearEditTextView mEditInput;
    private boolean mIsVisible;
    private int mBackGround;
    private SearchViewListener mListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_searchview, this);
        mContext = context;
        inintAttat(attrs);
        initViews();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sets a white background colour and a visible back button; the typed array is recycled before
     * returning, as the Android API requires.
     */
    private void inintAttat(AttributeSet attrs) {
        TypedArray attribute = mContext.obtainStyledAttributes(attrs, R.styleable.SearchView);
        mBackGround = GetRes.getColor(R.color.white, mContext);
        mIsVisible = true;
        attribute.recycle();
    }

    /**
     * The listener should be set before the user touches the input, since the focus, delete and
     * blank-text callbacks call it directly.
     */
    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    private void initViews() {
        mContentLinear = (LinearLayout) findViewById(R.id.content_linear);
        mContentLinear.setBackgroundColor(mBackGround);
        mBackBtn = (ImageView) findViewById(R.id.backbtn);
        if (mIsVisible) {
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
        mEditInput = (ClearEditTextView) findViewById(R.id.search_et_input);
        mEditInput.setListener(this);
    }

    public void setHint(int strid) {
        mEditInput.setHint(strid);
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {
        // Whitespace-only text counts as empty, so "  " refreshes autocomplete with an empty
        // string; non-blank text is passed on untrimmed.
        if (StringUtils.isEmpty(charSequence.toString().trim())) {
            mListener.onRefreshAutoComplete("");
        } else {
            if (null != mListener) {
                mListener.onRefreshAutoComplete(charSequence + "");
            }
        }
    }

    @Override
    public void onFocus() {
        mListener.onEditInput();
    }

    @Override
    public void onDelete(String string) {
        mListener.onEditInput();
    }

}
