/*
 * Drop-down selector built on a RelativeLayout: a tap on the view inflates a new PopupWindow with
 * a ListView under the text field, and a tap while that popup is open closes it. Row labels come
 * from NameFilter.filter(position) for positions 0 to listSize-1, so init must run before the
 * first tap or the list has no rows. Picking a row stores its index in curIndex, copies its label
 * into the text field, calls onSelect and PositionCallBack.changePosition, then closes the popup.
 * The popup's dismiss listener sets hasDismiss, which the click handler reads to choose between
 * opening and closing, and the arrow icon is rotated to match each state.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 自定义Spinner(类似),点击时显示于输入框下方的ListView
 */
public class PopSpinnerView extends RelativeLayout {

    /**
     * Supplies the label for each list index through filter, is told of a picked index through
     * onSelect, and gets onTilteClick on every tap of the view, whether that tap opens or closes
     * the popup.
     */
    public interface NameFilter {

        /**
         * 点击事件回调接口
         *
         * @param start : 点中的POS
         * @return arg string
         */
        String filter(int start);

        /**
         * select value
         *
         * @param start point
         */
        void onSelect(int start);

        /**
         * do something when click
         */
        void onTilteClick();
    }

    /**
     * curtom attr space
     */
    private static final int SPACETOLEFTIMAGE = 12;

    /**
     * curtom attr drawable
     */
    private Drawable leftImageDrawable;

    /**
     * curtom attr string
     */
    private String textName;

    /**
     * ListView Size
     */
    private int listSize;

    /**
     * popWindow
     */
    private PopupWindow popupWindow;

    /**
     * pubic modfiy
     */
    private NameFilter nameFilter;

    /**
     * up callback
     */
    private PositionCallBack positionCallBack;

    /**
     * point position
     */
    private int curIndex = 0;

    /** 两个ImageView */
    private ImageView ivArrow, ivLeftIcon;

    /** pop listView . */
    private ListView lv;

    /**
     * tv
     */
    private TextView tvContent;

    /** popWindow Dismiss . */
    private boolean hasDismiss = false;

    /**
     * 构造函数的实现
     *
     * @param context param context
     */
    public PopSpinnerView(final Context context) {
        super(context);
        // Only the layout is built here; with no AttributeSet there is no left-icon padding or
        // default text, and ivLeftIcon keeps the visibility the layout gives it.
        initView(context);
    }

    /**
     * 构造函数的实现
     *
     * @param context param context
     * @param attrs param attrs
     */
    public PopSpinnerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initXmlConfigAttr, because the latter writes to ivLeftIcon and
        // tvContent, which are only looked up in initView.
        initView(context);
        initXmlConfigAttr(attrs);
    }

    /**
     * 构造函数的实现
     *
     * @param context param context
     * @param attrs param attrs
     * @param defStyle param defStyle
     */
    public PopSpinnerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initXmlConfigAttr(attrs);
    }

    /**
     * 下拉列表初始化
     *
     * @param size 下拉列表规模
     * @param nameFilte init
     * @param positionCallBack callback
     */
    public void init(final int size, final NameFilter nameFilte, final PositionCallBack positionCallBack) {
        // Nothing is redrawn here; listSize and nameFilter are read by the adapter when the next
        // popup builds its rows.
        listSize = size;
        nameFilter = nameFilte;
        this.positionCallBack = positionCallBack;
    }

    /**
     * 初始化创建CustomView
     *
     * @param context param context
     */
    private void initView(final Context context) {

        // Inflating with this view as root adds the layout's children to this RelativeLayout, so
        // the findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.pop_spinerview, this);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_leftImage);
        tvContent = (TextView) findViewById(R.id.tv_content);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // hasDismiss starts false and there is no popup yet, so the first tap opens one;
                // after the dismiss listener sets hasDismiss, the next tap opens a new one. A tap
                // closes the popup only when one exists and has not been dismissed.
                if (!hasDismiss && popupWindow != null) {
                    popupWindow.dismiss();
                } else {

                    // Each opening inflates a new layout, adapter and PopupWindow; the previous
                    // ones are not reused.
                    View view = LayoutInflater.from(context).inflate(R.layout.pop_layout, null);

                    initListView(context, view);
                    initPopWindow(view);
                    // Turns the arrow from 0 to -180 degrees for the open state; the dismiss
                    // listener turns it back.
                    arrowRotation(0F, -180F);
                    hasDismiss = false;
                }

                // Runs after both opening and closing taps.
                if (nameFilter != null) {
                    nameFilter.onTilteClick();
                }
            }

        });
    }

    /**
     * dismissPop
     */
    public void dismissPopwindow() {
        // Does nothing before the first popup has been created; otherwise dismissal runs the
        // listener set in initPopWindow, which sets hasDismiss and rotates the arrow back.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化popupWindow
     *
     * @param context param context
     * @param view param view
     */
    private void initListView(final Context context, final View view) {

        lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(new MyAdapter(context));
    }

    /**
     * 初始化popupWindow
     *
     * @param view view
     */
    private void initPopWindow(final View view) {

        popupWindow = new PopupWindow(view);
        // Full width and content height; showAsDropDown anchors the popup below tvContent rather
        // than below the whole view.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvContent);
        // Attached after showing, and still in place for the later dismissal; this listener is the
        // only place hasDismiss becomes true.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hasDismiss = true;
                arrowRotation(-180F, 0F);
            }
        });
    }

    /**
     * pop arrow rotation
     *
     * @param angleStart : begin param
     * @param angleEnd : over arge
     */
    private void arrowRotation(final float angleStart, final float angleEnd) {
        // 箭头动画
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivArrow, "rotation", angleStart, angleEnd);
        // Each call starts a new 500 ms animator, so two quick taps can start one animation while
        // another is still running.
        anim.setDuration(500);
        anim.start();
    }

    /**
     * 赋值
     *
     * @param content string
     */
    public void setContent(final String content) {
        // Only the visible text changes; curIndex keeps its value, so the next popup still checks
        // the last index set.
        tvContent.setText(content);
    }

    /**
     * string字串
     *
     * @return get content
     */
    public String getContent() {
        CharSequence text = tvContent.getText();
        // A null text yields an empty string instead of null.
        return text == null ? "" : text.toString();
    }

    /**
     * get each config attrs
     *
     * @param attrs init attr
     */
    private void initXmlConfigAttr(final AttributeSet attrs) {

        // The TypedArray is recycled at the end of this method, so it must not be read after that.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PopSpinnerView);
        leftImageDrawable = ta.getDrawable(R.styleable.PopSpinnerView_LeftImageDrawable);
        if (leftImageDrawable != null) {
            ivLeftIcon.setVisibility(VISIBLE);
            ivLeftIcon.setImageDrawable(leftImageDrawable);
            // Pushes the text right past the icon: a 48-pixel-wide drawable, the 12 extra and an
            // existing left padding of 8 give a left padding of 68. Top, right and bottom padding
            // are set to 0.
            tvContent.setPadding(leftImageDrawable.getIntrinsicWidth() + SPACETOLEFTIMAGE + tvContent.getPaddingLeft(),
                0, 0, 0);
        } else {
            ivLeftIcon.setVisibility(GONE);
        }

        textName = ta.getString(R.styleable.PopSpinnerView_textName);
        // An empty or missing textName keeps the layout's own text.
        if (!TextUtils.isEmpty(textName)) {
            tvContent.setText(textName);
        }
        ta.recycle();
    }

    /**
     * point position
     *
     * @return int position
     */
    public int getSelectIndex() {
        return curIndex;
    }

    /**
     * set curIndex
     *
     * @param index curIndex
     */
    public void setSelectIndex(final int index) {
        // Only the stored index changes; the text and callbacks are left alone, and the next popup
        // shows this row as checked.
        this.curIndex = index;
    }

    /**
     * update View
     */
    public void refreshSelectIndex() {

        // Resets to the first entry and reports it through onSelect like a pick, but without
        // PositionCallBack.changePosition; with no NameFilter only the index is reset and the text
        // stays.
        this.curIndex = 0;
        if (nameFilter != null) {
            tvContent.setText(nameFilter.filter(0));
            nameFilter.onSelect(0);
        }
    }

    /**
     * 1.提供View
     * 2.提供getCount
     */
    private final class MyAdapter extends BaseAdapter {

        /** context . */
        private Context context;

        /**
         * adapter
         *
         * @param ctx param context
         */
        private MyAdapter(final Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getCount() {
            // The row count is listSize from init; before init it is 0 and the popup list has no
            // rows.
            return listSize;
        }

        @Override
        public Object getItem(final int position) {
            // Rows take their text from NameFilter, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ViewHolder holder;
            View viewLocal = convertView;
            // The click listener is set once per inflated row; since rows are recycled, it reads
            // the position from the holder tag when clicked instead of keeping the position the
            // row was first built for.
            if (viewLocal == null) {
                holder = new ViewHolder();
                viewLocal = LayoutInflater.from(context).inflate(R.layout.pop_item_lv_category, null);
                viewLocal.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        int selected = ((ViewHolder) view.getTag()).position;
                        curIndex = selected;
                        tvContent.setText(nameFilter.filter(selected));
                        if (nameFilter != null) {
                            nameFilter.onSelect(selected);
                        }
                        if (positionCallBack != null) {
                            positionCallBack.changePosition();
                        }
                        Log.e("PopSpinnerView", "curIndex----" + curIndex);
                        // popupWindow refers to the newest popup, which is the one showing this
                        // row.
                        popupWindow.dismiss();
                    }
                });
                holder.tv = (TextView) viewLocal.findViewById(R.id.tv_name);
                holder.popCheckIv = (ImageView) viewLocal.findViewById(R.id.pop_check_iv);
                holder.popUnderLine = viewLocal.findViewById(R.id.pop_under_line);
                viewLocal.setTag(holder);
            } else {
                holder = (ViewHolder) viewLocal.getTag();
            }
            // Rewritten on every bind so a recycled row reports its current position when clicked.
            holder.position = position;

            holder.tv.setText(nameFilter.filter(position));

            // For listSize 4 only position 3 hides its divider.
            if (position == listSize - 1) { // 最后一行下划线隐藏
                holder.popUnderLine.setVisibility(View.GONE);
            } else {
                holder.popUnderLine.setVisibility(View.VISIBLE);
            }

            // The row whose position equals curIndex gets the selected color and the check icon;
            // every other row gets the plain color with the check hidden.
            if (curIndex == position) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.pop_select_color));
                holder.popCheckIv.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(context.getResources().getColor(R.color.can_export));
                holder.popCheckIv.setVisibility(View.GONE);
            }

            return viewLocal;
        }
    }

    /**
     * Interface for flushing view
     */
    public interface PositionCallBack{
        /**
         * changePosition
         */
        void changePosition();
    }

    /**
     * viewHolder
     */
    private class ViewHolder {
        private TextView tv;
        private ImageView popCheckIv;
        private View popUnderLine;
        /**
         * Written in getView on each bind and read by the row's click listener.
         */
        private int position;
    }

}
