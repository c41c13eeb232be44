/*
 * Swaps between a read-only bar and an edit field inside the inflated layout. Tapping the bar or
 * its text shows the field and focuses it; the cancel button clears the field and goes back. Every
 * edit goes to the listener through onSearchChange, and the search key, done key or Enter sends
 * the whole text through searchText. showEdit keeps exactly one of the two containers visible.
 */
package com.huawei.campus.mobile.widget.searchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.widget.R;

/**
 * A search bar: a bar showing the hint; tapped, it turns into a text field with a cancel button.
 * The listener hears each change of the text and the search when it is sent.
 */
public class SearchBarWidget extends LinearLayout implements View.OnClickListener {
    /**
     * Told about the search text.
     */
    public interface OnSearchListener {
        void onSearchChange(String text);

        void searchText(String text);
    }

    private final View textviewContainer;

    private final TextView searchTextview;

    private final View edittextContainer;

    private final EditText searchEdittext;

    /**
     * May stay null; every call to it is guarded, so events are then dropped.
     */
    private OnSearchListener onSearchListener;

    public SearchBarWidget(Context context) {
        this(context, null);
    }

    public SearchBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this layout, so the ids below are looked up among its own children and must
        // all exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.mysearch_bar_fragment, this, true);
        textviewContainer = findViewById(R.id.search_textview_container);
        searchTextview = (TextView) findViewById(R.id.search_textview);
        edittextContainer = findViewById(R.id.search_edittext_container);
        searchEdittext = (EditText) findViewById(R.id.search_edittext);
        if (attrs != null) {
            // Only the attributes that are present are applied: with no hint the layout's own hint
            // stays, and with no bgcolor the background stays. The array is recycled in finally
            // even if reading throws.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchBarWidget);
            try {
                if (array.hasValue(R.styleable.SearchBarWidget_mhint)) {
                    setHintText(String.valueOf(array.getText(R.styleable.SearchBarWidget_mhint)));
                }
                if (array.hasValue(R.styleable.SearchBarWidget_bgcolor)) {
                    setBackgroundColor(array.getColor(R.styleable.SearchBarWidget_bgcolor, 0));
                }
            } finally {
                array.recycle();
            }
        }
        textviewContainer.setOnClickListener(this);
        searchTextview.setOnClickListener(this);
        findViewById(R.id.search_cancel).setOnClickListener(this);
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the clear done by the cancel button. Cancelling
                // therefore reports onSearchChange with an empty string before searchText.
                if (onSearchListener != null) {
                    onSearchListener.onSearchChange(s.toString());
                }
            }
        });
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the action as handled; any other action returns false and
                // is left to the field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (onSearchListener != null) {
                        onSearchListener.searchText(searchEdittext.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Starts in the bar state, with the field hidden.
        showEdit(false);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    public void setHintText(String hint) {
        searchTextview.setHint(hint);
        searchEdittext.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        // The cancel button clears the text and sends the listener an empty search. Any other
        // registered view opens the field, but only while that view itself is enabled: the check
        // is on the clicked view, not the widget.
        if (v.getId() == R.id.search_cancel) {
            searchEdittext.setText("");
            showEdit(false);
            if (onSearchListener != null) {
                onSearchListener.searchText("");
            }
        } else if (v.isEnabled()) {
            showEdit(true);
            searchEdittext.requestFocus();
        }
    }

    private void showEdit(boolean edit) {
        textviewContainer.setVisibility(edit ? GONE : VISIBLE);
        edittextContainer.setVisibility(edit ? VISIBLE : GONE);
    }
}
