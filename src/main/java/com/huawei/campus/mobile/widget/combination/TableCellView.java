/*
 * The constructor inflates a two-text layout into this vertical LinearLayout, then applies any
 * title and value attributes from XML through apply. The setters change the same two views later.
 */
package com.huawei.campus.mobile.widget.combination;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.widget.R;

/**
 * A titled value cell: the title above, the value below, each with the text, colour and size the
 * layout gives (title, title_color, title_size, value, value_color, value_size).
 */
public class TableCellView extends LinearLayout {
    private TextView titleView;

    private TextView valueView;

    public TableCellView(Context context) {
        // No attributes are given, so the texts keep what the inflated layout sets.
        this(context, null);
    }

    public TableCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's views as children of this view, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.base_table_cell_layout, this, true);
        titleView = (TextView) findViewById(R.id.textview_table_cell_title);
        valueView = (TextView) findViewById(R.id.textview_table_cell_value);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TableCellView);
            try {
                apply(array, titleView, R.styleable.TableCellView_title, R.styleable.TableCellView_title_color,
                        R.styleable.TableCellView_title_size);
                apply(array, valueView, R.styleable.TableCellView_value, R.styleable.TableCellView_value_color,
                        R.styleable.TableCellView_value_size);
            } finally {
                // The TypedArray is released in finally, so it is returned even if applying a
                // value throws.
                array.recycle();
            }
        }
    }

    private static void apply(TypedArray array, TextView view, int textIndex, int colorIndex, int sizeIndex) {
        // Only attributes present in XML are applied; absent ones leave the inflated layout's
        // text, colour or size untouched.
        if (array.hasValue(textIndex)) {
            view.setText(array.getText(textIndex));
        }
        if (array.hasValue(colorIndex)) {
            view.setTextColor(array.getColor(colorIndex, view.getCurrentTextColor()));
        }
        if (array.hasValue(sizeIndex)) {
            // getDimension already converts to pixels, so the size is set in px: 14sp at a scale
            // of 2 gives 28 and is set as 28 px instead of being scaled a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(sizeIndex, view.getTextSize()));
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }

    public String getValueText() {
        return valueView.getText().toString();
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE for the value text
     */
    public void setValueTextVisi(int visibility) {
        valueView.setVisibility(visibility);
    }
}
