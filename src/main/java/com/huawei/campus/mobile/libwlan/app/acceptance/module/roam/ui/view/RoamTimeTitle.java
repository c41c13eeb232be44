/*
 * Horizontally scrolling row of tab titles, each drawn as a TextView above a thin underline bar,
 * with one item shown as selected. Styling comes from FlexTitle XML attributes or the setters;
 * initData or addData then rebuilds every item, computing a shared horizontal margin from the
 * screen width and the measured title widths. The view tree is this scroll view holding contentLl,
 * which holds contentLl2, which holds one vertical container per title. A tap on a title restyles
 * the row through setCurrentItem and reports the index to the RoamTimeCallBack and, if set, to the
 * OnTextViewClick listener.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamTimeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫游头部标题控件
 */
public class RoamTimeTitle extends HorizontalScrollView {
    /**
     * Title list; initData replaces it with the caller's own list, so addData and clearData change
     * that same list.
     */
    private List<String> titles = new ArrayList<>(16);
    /**
     * Parallel to underLineViews: index i holds the TextView for title i, and both lists are
     * rebuilt together in createTextViews and read together in setCurrentItem.
     */
    private List<TextView> textViews = new ArrayList<>(16);
    private List<View> underLineViews = new ArrayList<>(16);
    private LinearLayout contentLl;
    private LinearLayout contentLl2;
    private LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * During a rebuild, each of these two params objects is reused by several TextViews;
     * textViewParams gets no right margin, and textViewParams2 gets margins on both sides.
     */
    private LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Horizontal gap in pixels, recomputed by getTextViewMargins on every rebuild, so a value
     * given to setMargin lasts only until the next initData or addData.
     */
    private int margin;
    private float itemMargins;
    private int defaultTextColor;// 默认颜色
    private int selectedTextColor;// 选中颜色
    private float defaultTextSize;
    private float selectedTextSize;
    private int backgroundColor;
    private float textTopMargins;
    private float textBottomMargins;
    /**
     * Only setSelectedIndex updates this and clearData resets it; a tap changes the styling but
     * not this field.
     */
    private int selectedIndex = 0;

    private OnTextViewClick onTextViewClick;

    private RoamTimeCallBack roamTimeCallBack;

    /**
     * From the title_center attribute; when true, each item gets the margin on both sides instead
     * of only on its left.
     */
    private boolean titleCenter;

    public RoamTimeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read first because backgroundColor is applied to the containers created
        // just below.
        initAttributeSet(context, attrs);

        contentLl = new LinearLayout(getContext());
        contentLl.setBackgroundColor(backgroundColor);
        contentLl.setLayoutParams(contentParams);
        contentLl.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentLl);

        // Not attached here; createTextViews fills it and adds it into contentLl on each rebuild.
        contentLl2 = new LinearLayout(getContext());
        contentLl2.setBackgroundColor(backgroundColor);
        contentLl2.setLayoutParams(contentParams);
        contentLl2.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setDefaultTextSize(float defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * Only affects item containers made by later rebuilds; contentLl and contentLl2 keep the color
     * set during construction.
     */
    public void setBackgroundContentColor(int backgroundContentColor) {
        this.backgroundColor = backgroundContentColor;
    }

    public void setItemMargins(float itemMargins) {
        this.itemMargins = itemMargins;
    }

    public RoamTimeTitle(Context context) {
        this(context, null);
    }

    public RoamTimeTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Falls back to fixed defaults when an attribute is missing: the sizes of 18 and the item
     * margin of 50 are given as pixel dimensions and then passed through the Tool conversions, and
     * the background falls back to white. The TypedArray is recycled at the end, so every read
     * must come before that.
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexTitle);
        defaultTextColor = typedArray.getColor(R.styleable.FlexTitle_default_text_color, getResources().getColor(R.color.can_export));
        selectedTextColor = typedArray.getColor(R.styleable.FlexTitle_selected_text_color, getResources().getColor(R.color.title_text_color));
        defaultTextSize = Tool.px2sp(context, typedArray.getDimension(R.styleable.FlexTitle_default_text_size, 18));
        selectedTextSize = Tool.px2sp(context, typedArray.getDimension(R.styleable.FlexTitle_selected_text_Size, 18));

        textTopMargins = Tool.px2dip(context, typedArray.getDimension(R.styleable.FlexTitle_item_top_margins, 0));
        textBottomMargins = Tool.px2dip(context, typedArray.getDimension(R.styleable.FlexTitle_item_bottom_margins, 0));
        backgroundColor = typedArray.getColor(R.styleable.FlexTitle_background_content_color, Color.WHITE);
        itemMargins = Tool.px2dip(context, typedArray.getDimension(R.styleable.FlexTitle_item_margins, 50));

        titleCenter = typedArray.getBoolean(R.styleable.FlexTitle_title_center, false);
        typedArray.recycle();
    }

    /**
     * 初始化数据
     *
     * @param titles          titles
     * @param roamTimeCallBack callback
     */
    public void initData(List<String> titles, RoamTimeCallBack roamTimeCallBack, List<Boolean> dividerLine) {
        // Keeps the caller's list itself rather than a copy, and selects no item; setSelectedIndex
        // is needed to highlight one.
        this.titles = titles;
        this.roamTimeCallBack = roamTimeCallBack;
        createTextViews(titles, dividerLine);
    }

    /**
     * Appends to the shared title list and rebuilds every item, which resets all of them to
     * default styling, so the selection is reapplied afterwards; dividerLine must still cover
     * every index.
     */
    public void addData(String title, int selectedIndex, List<Boolean> dividerLine) {
        this.titles.add(title);
        createTextViews(titles, dividerLine);
        setSelectedIndex(selectedIndex);
    }

    public List<TextView> getTextView() {
        return textViews;
    }

    /**
     * 创建textview
     *
     * @param titles list titles
     */
    private void createTextViews(List<String> titles, List<Boolean> dividerLine) {
        // Clears both the views and the parallel lists so indexes restart at zero; removing
        // contentLl2 from contentLl here lets it be added again at the end.
        contentLl.removeAllViews();
        contentLl2.removeAllViews();
        textViews.clear();
        underLineViews.clear();
        margin = getTextViewMargins(titles);
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout contentLl1 = new LinearLayout(getContext());
            contentLl1.setBackgroundColor(backgroundColor);
            contentLl1.setLayoutParams(contentParams);
            contentLl1.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(getContext());
            textView.setText(titles.get(i));
            textView.setTextColor(getResources().getColor(R.color.can_export));
            textView.setTextSize(defaultTextSize);
            // A spec of size 0 and mode 0 is UNSPECIFIED, so the text is measured at its natural
            // size, and the underline below takes that width.
            int spec = MeasureSpec.makeMeasureSpec(0, 0);
            textView.measure(spec, spec);
            int dividerWidth = 0;
            // The first title never gets a divider, and for i > 0 dividerLine must have an entry
            // at i. The divider is a 5 px line left of the text with 20 px padding, so the
            // underline is widened by 25 px (5 + 20) to span it.
            if (i > 0 && dividerLine.get(i)) {
                Drawable drawable = getResources().getDrawable(R.drawable.red_line);
                drawable.setBounds(0, 0, 5, textView.getMeasuredHeight());
                textView.setCompoundDrawablePadding(20);
                textView.setCompoundDrawables(drawable, null, null, null);
                dividerWidth = 25;
            }

            // The underline is 8 px tall and as wide as the text measured at the default size,
            // plus any divider.
            LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(textView.getMeasuredWidth() + dividerWidth, 8);
            View underLineView = new View(getContext());
            underLineView.setBackgroundColor(getResources().getColor(R.color.title_text_color));
            underLineView.setVisibility(INVISIBLE);
            underLineView.setTag(i);

            // The centered layout and the last item get the margin on both sides and other items
            // only on their left, so the left-aligned row has n+1 gaps for n titles.
            if (titleCenter) {
                textViewParams2.setMargins(margin, (int) textTopMargins, margin, (int) textBottomMargins);
                textView.setLayoutParams(textViewParams2);
                playParams.setMargins(margin, (int) textTopMargins, margin, (int) textBottomMargins);
                underLineView.setLayoutParams(playParams);
            } else if (i == titles.size() - 1) {
                textViewParams2.setMargins(margin, (int) textTopMargins, margin, (int) textBottomMargins);
                textView.setLayoutParams(textViewParams2);
                playParams.setMargins(margin, (int) textTopMargins, margin, (int) textBottomMargins);
                underLineView.setLayoutParams(playParams);
            } else {
                textViewParams.setMargins(margin, (int) textTopMargins, 0, (int) textBottomMargins);
                textView.setLayoutParams(textViewParams);
                playParams.setMargins(margin, (int) textTopMargins, 0, (int) textBottomMargins);
                underLineView.setLayoutParams(playParams);
            }

            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setOnClickListener(onClickListener);
            // The tag holds the item index, which onClickListener reads back to know which title
            // was tapped.
            textView.setTag(i);
            textViews.add(textView);
            underLineViews.add(underLineView);
            contentLl1.addView(textView);
            contentLl1.addView(underLineView);
            contentLl2.addView(contentLl1);
        }
        contentLl.addView(contentLl2);
    }

    /**
     * 计算textview间隔
     *
     * @param list list
     * @return int
     */
    private int getTextViewMargins(List<String> list) {
        int margin;
        float textTitle = 0f;//头部总长度
        float textSrc = 0f;
        TextView srcTxt1 = new TextView(getContext());
        srcTxt1.setTextSize(defaultTextSize);
        TextPaint paint1 = srcTxt1.getPaint();
        TextView selectedTxt1 = new TextView(getContext());
        selectedTxt1.setTextSize(selectedTextSize);
        TextPaint paint2 = selectedTxt1.getPaint();

        if (titleCenter) { // 居中
            for (int i = 0; i < list.size() - 1; i++) {
                textTitle = textTitle + itemMargins + itemMargins + paint1.measureText(list.get(i));
                textSrc += paint1.measureText(list.get(i));
            }
            textTitle += itemMargins * 2 + paint2.measureText(list.get(list.size() - 1));
            textSrc += paint1.measureText(list.get(list.size() - 1));

            int screenWidth = Tool.getScreenWidth(getContext());
            if (textTitle <= screenWidth) {
                // Each item has a margin on both sides, giving 2n gaps: with a 1080 px screen, 600
                // px of text and 3 titles, margin = (1080 - 600) / 6 = 80.
                margin = (screenWidth - (int) textSrc) / (list.size() * 2);
            } else {
                margin = (int) itemMargins;
            }
        } else {
            for (int i = 0; i < list.size() - 1; i++) {
                textTitle = textTitle + itemMargins + paint1.measureText(list.get(i));
                textSrc += paint1.measureText(list.get(i));
            }
            // The last title is counted at the selected size with two gaps, since it carries
            // margins on both sides.
            textTitle += itemMargins * 2 + paint2.measureText(list.get(list.size() - 1));
            textSrc += paint1.measureText(list.get(list.size() - 1));

            int screenWidth = Tool.getScreenWidth(getContext());
            if (textTitle <= screenWidth) {
                // Gives n+1 gaps, one left of each title plus one right of the last: with a 1080
                // px screen, 600 px of text and 3 titles, margin = (1080 - 600) / 4 = 120.
                margin = (screenWidth - (int) textSrc) / (list.size() + 1);
            } else {
                margin = (int) itemMargins;
            }
        }
        return margin;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setCurrentItem(selectedIndex);
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Restyles every item: the one at position gets the selected color, the selected size and a
     * visible underline, and all others get the defaults. A position outside the range leaves
     * every item unselected, and selectedIndex is not changed.
     */
    public void setCurrentItem(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(selectedTextColor);
                textViews.get(i).setTextSize(selectedTextSize);
                underLineViews.get(i).setVisibility(VISIBLE);
            } else {
                textViews.get(i).setTextColor(defaultTextColor);
                textViews.get(i).setTextSize(defaultTextSize);
                underLineViews.get(i).setVisibility(INVISIBLE);
            }
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reports the tapped index to roamTimeCallBack and then to the optional
            // onTextViewClick listener; roamTimeCallBack is set by initData and cleared by
            // clearData.
            setCurrentItem((Integer) view.getTag());
            roamTimeCallBack.setCurrentPosition((Integer) view.getTag());
            if (onTextViewClick != null) {
                onTextViewClick.textViewClick((TextView) view, (Integer) view.getTag());
            }
        }
    };

    public void setOnTextViewClickListener(OnTextViewClick onTextViewClick) {
        this.onTextViewClick = onTextViewClick;
    }

    public interface OnTextViewClick {
        void textViewClick(TextView view, int position);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Empties the shared title list and drops all item views and the callback; selectedIndex goes
     * back to 0 with no restyling, and initData is needed again to set a new list and callback.
     */
    public void clearData() {
        titles.clear();
        textViews.clear();
        underLineViews.clear();
        roamTimeCallBack = null;
        contentLl.removeAllViews();
        contentLl2.removeAllViews();
        selectedIndex = 0;
    }
}
