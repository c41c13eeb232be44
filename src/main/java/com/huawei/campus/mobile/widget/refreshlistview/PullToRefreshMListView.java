/*
 * Wraps a plain or expandable ListView in an inflated container that has a title bar strip, a
 * header strip, the list body and a footer strip, and turns vertical drags on the list into
 * heights for those strips. onTouch tracks the active pointer and adds half of each finger move to
 * mBodyMoved. caseMove maps that offset onto the title bar and header at the top of the list, or
 * onto the footer at the bottom. On release, resetView animates each strip toward a rest height
 * through a background thread that posts 100 progress steps to a handler, and calls onRefresh or
 * onLoadMore when a strip was pulled past its measured height. stopRefresh and stopLoadMore wait
 * for the animation to end, show a final state for one second, then collapse the strip through the
 * UI handler.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.TimeUtil;
import com.huawei.campus.mobile.widget.R;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明<br/>
 * 下拉刷新listview
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class PullToRefreshMListView extends LinearLayout implements OnTouchListener,OnScrollListener, OnGlobalLayoutListener {

    // Per-step sleep in milliseconds when the title bar snaps, and the message code that sets the
    // header to state 3 in waitForResetView.
    private static final int NUB_TWO = 2;

    // Number of animation steps posted by createHandler and the step value that marks the end of a
    // rebound; also the body weight that gives the list all remaining space.
    private static final int NUB_HUNDRED = 100;

    // Pause in milliseconds in waitForResetView between showing the final header or footer state
    // and collapsing the strip.
    private static final int NUB_THOUSAND = 1000;

    // Per-step sleep in milliseconds for header and footer rebounds, so 100 steps take about 300
    // ms plus scheduling time; also the message code that sets the footer to state 3.
    private static final int NUB_THREE = 3;

    // Pixel threshold: once mBodyMoved drifts more than 5 px from its value at touch-down, the
    // gesture counts as a drag rather than a tap.
    private static final int NUB_FIVE = 5;

    private static final int NUB_SIX = 6;

    /**
     * SCROLLMODE_BOTH
     */
    private static final int SCROLLMODE_BOTH = 3;

    /**
     * SCROLLMODE_PULLFROMEND
     */
    private static final int SCROLLMODE_PULLFROMEND = 2;
    /**
     * SCROLLMODE_PULLFROMSTART
     */
    private static final int SCROLLMODE_PULLFROMSTART = 1;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 头布局中的刷新时间
     */
    private TextView mHeaderTimeView;

    // Label beside the refresh time; hidden while the time text is empty and shown once
    // setRefreshTime receives a non-empty string.
    private TextView mheadtime;

    /**
     * 标题栏的参数
     */
    private LinearLayout.LayoutParams titleBarLp;
    /**
     * 头布局的参数
     */
    private LinearLayout.LayoutParams headerLp;
    /**
     * body布局中ListView的参数
     */
    private LinearLayout.LayoutParams bodyLp;
    /**
     * 尾布局的参数
     */
    private LinearLayout.LayoutParams footerLp;
    /**
     * 容器的参数
     */
    private LinearLayout.LayoutParams containerLp;
    /**
     * list容器的参数
     */
    private LinearLayout.LayoutParams listcontainerLp;
    /**
     * 刷新与加载监听
     */
    private IXListViewListener mListViewListener;

    /**
     * 过渡界面：头布局
     */
    private PullToRefreshMListViewHeader mHeader;
    /**
     * 过渡界面：尾布局
     */
    private PullToRefreshMListViewFooter mFooter;
    /**
     * 搜索栏布局
     */
    private PullToRefreshMListViewTitleBar mTitleBar;
    /**
     * 搜索栏的View
     */
    private View searchBarView;

    /**
     * 顶部过渡界面的高度：title bar
     */
    private int mTitleBarViewHeight = 0;

    /**
     * 顶部过渡界面的高度：head
     */
    private int mHeaderViewHeight = 0;
    /**
     * 底部过渡界面的高度：footer
     */
    private int mFooterViewHeight = 0;
    // Root view inflated from the container layout; it is the only child added directly to this
    // view and holds the strips and the list.
    private LinearLayout container;
    // Parent of the list whose height is set by hand to the current layout span, minus the error
    // tip's measured height while the tip is visible.
    private RelativeLayout listcontainer;
    /**
     * 标题栏
     */
    private LinearLayout listViewTitlebar;
    /**
     * 头文件布局
     */
    private LinearLayout listViewHeader;
    /**
     * 中间部分的布局
     */
    private LinearLayout listViewBody;
    /**
     * 尾文件布局
     */
    private LinearLayout listViewFooter;
    /**
     * 网络错误提示栏
     */
    private LinearLayout netErrorContainer;
    /**
     * 列表
     */
    private ListView listviewList;
    /**
     * 没有网络提示
     */
    private View netErrorTrip;
    /**
     * 刷新标志位
     */
    private boolean enableRefresh = false;
    /**
     * 加载标志位
     */
    private boolean enableLoad = false;

    // Header content measured after layout; its height becomes mHeaderViewHeight, the pull
    // distance past which a release starts a refresh.
    private RelativeLayout mHeaderViewContent;

    // Footer content measured after layout; its height becomes mFooterViewHeight, the pull
    // distance past which a release starts a load.
    private RelativeLayout mFooterViewContent;

    /**
     * 是否是刷新状态
     */
    private boolean isRefreshing = false;
    /**
     * 是否是加载状态
     */
    private boolean isLoading = false;
    /**
     * 是否带搜索栏
     */
    private boolean withSearchBar;
    /**
     * 是否是可展开的listview
     */
    private boolean isExpandListView;
    /**
     * 第一次Scroll动作
     */
    private boolean firstScroll = true;
    /**
     * 是否正在滚动
     */
    private boolean isScrolling = false;
    /**
     * 按下时标题栏是否显示
     */
    private boolean isTitleShowing;
    /**
     * 是否Item的Click事件
     */
    private boolean isItemClick = true;
    // Y of the active pointer at the previous event; each move's delta is measured against it.
    private float mLastY;
    // Accumulated drag offset in pixels, half of finger travel. Positive values fill the title bar
    // and then the header; negative values fill the footer. Example: a 200 px downward drag from 0
    // gives 100, so with a 60 px title bar the header gets 40.
    private int mBodyMoved;
    // mBodyMoved as it was at touch-down, compared with the current value to tell a tap from a
    // drag.
    private float mLastMovedBody;
    // Top and bottom of the last layout, from onLayout or the container listener; their difference
    // is the height given to listcontainer.
    private int layoutTop;
    private int layoutBottom;
    // Last container height handled by the container layout listener; only a change in height
    // triggers a resize.
    private int containerHeight;
    // Last visibility of the network error tip seen by onGlobalLayout, so the list height changes
    // only on a transition.
    private int lastState;
    /**
     * 当前触摸动作
     */
    private int curAction = -1;
    // Id of the pointer whose Y drives the drag; when that pointer is missing from an event, the
    // first pointer takes over.
    private int mActivePointerId;
    /**
     * 滚动速度
     */
    private int scrollSpeed = 3;
    // Latest scroll state reported by the list; onScroll uses it to detect a running fling.
    private int curScrollState;

    // From the scrollMode attribute: 1 builds only the header, 2 only the footer, 3 both. With the
    // one-argument constructor it stays 0 and neither strip is built.
    private int scrollMode;

    // List child under the finger at touch-down, or null; its pressed highlight is cleared when a
    // drag or rebound would otherwise leave it lit.
    private View pointView;

    // Rect reused by every hit test in pointToPosition; it is allocated on first use.
    private Rect mTouchFrame;

    // Action indices of the pointers that are down, in the order they were pressed; the first
    // entry supplies the new active pointer after another lifts.
    private final List<Integer> indexList = new ArrayList<>();
    // True until the first move past the 5 px threshold; that move scrolls the list by 1 px and
    // returns false instead of consuming the event.
    private boolean firstPress = true;
    // True when the last move went downward; it lets a fling that reaches the top reopen the title
    // bar. Cleared when a fling starts at the top or a strip stops the fling.
    private boolean flingEnable = true;
    // Set once a second finger goes down in the current gesture; reset at each touch-down.
    private boolean multiPoint = false;
    // Set when a rebound ends while the finger is still down, so the next move drops its delta
    // instead of jumping by the distance covered during the animation.
    private boolean listViewReseted = false;

    // Optional enclosing swipe layout; onScroll enables it only while the first list item is the
    // first one visible.
    private SwipeRefreshLayout swipeRefreshLayout;

    private final ViewTreeObserver.OnGlobalLayoutListener containerGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Comparing with the stored height stops the resize from repeating on later
                    // layout passes, because setLayoutParams itself triggers another layout.
                    if (container.getHeight() != getContainerHeight()) {
                        layoutTop = container.getTop();
                        layoutBottom = container.getBottom();
                        listcontainerLp.height = layoutBottom - layoutTop;
                        listcontainer.setLayoutParams(listcontainerLp);
                        setContainerHeight(container.getHeight());
                    }
                }
            };

    // Stores the header content height after layout; updateHeaderHeight and resetHeaderAfter use
    // it as the refresh threshold.
    private final ViewTreeObserver.OnGlobalLayoutListener headerGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    mHeaderViewHeight = mHeaderViewContent.getHeight();
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            };

    // Stores the footer content height after layout; updateFooterHeight and resetFooterAfter use
    // it as the load threshold.
    private final ViewTreeObserver.OnGlobalLayoutListener footerGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    mFooterViewHeight = mFooterViewContent.getHeight();
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            };

    /**
     * 更新UI线程的handler
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int mMsg = msg.what;
            // Message codes come from waitForResetView: 0 ends a refresh and 1 ends a load; 2 and
            // 3 first show state 3 on the header or footer during the one-second pause.
            switch (mMsg) {
                case 0:
                    handlerRefresh();
                    break;
                case 1:
                    handleLoadMore();
                    break;
                case 2:
                    mHeader.setState(3);
                    break;
                case 3:
                    mFooter.setState(3);
                    break;
                default:break;
            }
        }
    };

    // No attributes are read here, so scrollMode stays 0 and withSearchBar stays false: neither
    // the header nor the footer strip is built.
    public PullToRefreshMListView(Context context) {
        super(context);
        initView(context);
    }

    // Attributes must be read before initView, because scrollMode and isExpandListView decide
    // which layout is inflated and which strips exist.
    public PullToRefreshMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public PullToRefreshMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initView(context);
    }

    

    // withSearchBar defaults to true and scrollMode to both, but the search bar is only built
    // later, by setOnSearchBarInitListener.
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PullToRefreshAttrs, 0, 0);
        Boolean mWithSearchBar = attributes
                .getBoolean(R.styleable.PullToRefreshAttrs_withSearchBar, true);
        isExpandListView = attributes.getBoolean(
                R.styleable.PullToRefreshAttrs_isExpandeable, false);
        withSearchBar = mWithSearchBar;

        int mScrollMode = attributes.getInt(R.styleable.PullToRefreshAttrs_scrollMode,
                SCROLLMODE_BOTH);
        scrollMode = mScrollMode;

        attributes.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reassigns the params only when the bounds changed, because setLayoutParams requests
        // another layout pass. Example: t 0 and b 1200 give listcontainer a height of 1200.
        if (layoutTop != t || layoutBottom != b) {
            layoutTop = t;
            layoutBottom = b;
            listcontainerLp.height = layoutBottom - layoutTop;
            listcontainer.setLayoutParams(listcontainerLp);
        }
        super.onLayout(changed, l, t, r, b);
    }

    private void initView(Context context) {
        // Mode 3 enables both actions, mode 1 only refresh, mode 2 only load; any other value
        // enables neither.
        if (SCROLLMODE_BOTH == scrollMode || SCROLLMODE_PULLFROMSTART == scrollMode) {
            enableRefresh = true;
        }
        if (SCROLLMODE_BOTH == scrollMode || SCROLLMODE_PULLFROMEND == scrollMode) {
            enableLoad = true;
        }
        mContext = context;
        // Layout and list type must match: both layouts contain an id listview_list, which is cast
        // to the expandable or the plain list class below.
        if (isExpandListView) {
            container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_expand_listview_container, null);
        } else {
            container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_mlistview_container, null);
        }
        containerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The container must be attached before findViewById on this view can reach the list
        // inside it.
        addView(container, containerLp);

        if (isExpandListView) {
            listviewList = (PullToRefreshExpandListViewList) findViewById(R.id.listview_list);
        } else {
            listviewList = (PullToRefreshMListViewMyList) findViewById(R.id.listview_list);
        }
        listviewList.setOnTouchListener(this);
        listviewList.setOnScrollListener(this);
        listcontainer = (RelativeLayout) container.findViewById(R.id.listview_list_container);
        listViewTitlebar = (LinearLayout) container.findViewById(R.id.listview_titlebar);// searchBar
        listViewHeader = (LinearLayout) container.findViewById(R.id.listview_header);
        listViewBody = (LinearLayout) container.findViewById(R.id.listview_body);
        listViewFooter = (LinearLayout) container.findViewById(R.id.listview_footer);

        netErrorContainer = (LinearLayout) container.findViewById(R.id.net_error_tip_container);

        // From here on, container height changes resize listcontainer through
        // containerGlobalLayoutListener.
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                containerGlobalLayoutListener);

        initEnableRefresh(context);
        initEnableLoad(context);

        // Weight 100 lets the body take the space the strips leave, while each strip starts at
        // height 0.
        bodyLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        bodyLp.weight = NUB_HUNDRED;
        listViewBody.setLayoutParams(bodyLp);

        // Title bar and header align to the bottom so their content appears pulled down from
        // above; the footer aligns to the top, so it is revealed from below.
        titleBarLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        titleBarLp.gravity = Gravity.BOTTOM;
        listViewTitlebar.setLayoutParams(titleBarLp);

        headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        headerLp.gravity = Gravity.BOTTOM;
        listViewHeader.setLayoutParams(headerLp);

        footerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        footerLp.gravity = Gravity.TOP;
        listViewFooter.setLayoutParams(footerLp);

        // Created last; onLayout and the layout listeners set its height before each
        // setLayoutParams call.
        listcontainerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initEnableRefresh(Context context) {
        if (enableRefresh) {
            mHeader = new PullToRefreshMListViewHeader(context);
            LinearLayout.LayoutParams mHeaderLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mHeaderLp.gravity = Gravity.BOTTOM;
            listViewHeader.addView(mHeader, mHeaderLp);
            mHeaderTimeView = (TextView) mHeader.findViewById(R.id.mlistview_header_time);
            mheadtime = (TextView) mHeader.findViewById(R.id.tv_head);

            // The time label stays hidden until a refresh time has been written into the header.
            if (mHeaderTimeView.getText() == null || mHeaderTimeView.getText().toString().isEmpty()) {
                mheadtime.setVisibility(View.GONE);
            } else {
                mheadtime.setVisibility(View.VISIBLE);
            }

            mHeaderViewContent = (RelativeLayout) mHeader
                    .findViewById(R.id.mlistview_header_content);
            // The header's measured height is captured after its first layout through
            // headerGlobalLayoutListener.
            ViewTreeObserver mTreeObserver = mHeader.getViewTreeObserver();
            mTreeObserver.addOnGlobalLayoutListener(headerGlobalLayoutListener);
        }
    }
    
    private void initEnableLoad(Context context) {
        if (enableLoad) {
            mFooter = new PullToRefreshMListViewFooter(context);
            LinearLayout.LayoutParams mFooterLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mFooterLp.gravity = Gravity.TOP;
            listViewFooter.addView(mFooter, mFooterLp);
            mFooterViewContent = (RelativeLayout) mFooter.findViewById(R.id.mlistview_footer_content);
            // The footer's measured height is captured after its first layout through
            // footerGlobalLayoutListener.
            ViewTreeObserver mTreeObserver = mFooter.getViewTreeObserver();
            mTreeObserver.addOnGlobalLayoutListener(footerGlobalLayoutListener);
        }
    }

    // This view listens to the tip's layouts so onGlobalLayout can shrink or restore the list when
    // the tip appears or disappears.
    private void initNetErrorTrip() {

        netErrorTrip.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // Returns the index among the list's current children, not the adapter position, of a visible
    // child whose hit rect contains (x, y), or -1. The scan runs from the last child, so
    // later-drawn children win where they overlap.
    public int pointToPosition(int x, int y) {
        Rect frame = mTouchFrame;
        if (frame == null) {
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }

        final int count = listviewList.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = listviewList.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a rebound runs, moves are swallowed unless a child is pressed; ACTION_UP and
        // events on a pressed child go to the list after a zero-distance scroll.
        if (isScrolling) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listviewList.scrollBy(0, 0);
            } else if (pointView == null || !pointView.isPressed()) {
                return true;
            } else {
                listviewList.scrollBy(0, 0);
            }
            return false;
        }

        int action = event.getAction();
        // Masking removes the pointer index bits, so multi-touch actions compare equal to the
        // constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                curAction = MotionEvent.ACTION_DOWN;
                final int action_down_index = event.getActionIndex();
                mActivePointerId = event.getPointerId(0);
                return caseDown(event);
            case MotionEvent.ACTION_POINTER_DOWN: //非第一根按到屏幕
                return casePointerDown(event);
            case MotionEvent.ACTION_POINTER_UP: //非第一根离开屏幕
                return casePointerUp(event);
            case MotionEvent.ACTION_MOVE:
                // A move that follows an up without a fresh down is treated as a new touch-down,
                // which resets the baselines before the move is applied.
                if (curAction == MotionEvent.ACTION_UP) {
                    caseDown(event);
                }
                curAction = MotionEvent.ACTION_MOVE;
                return caseMove(event);
            // UP, CANCEL and any other action end the gesture and start the rebound.
            default:
                curAction = MotionEvent.ACTION_UP;
                return caseDefault(event);
        }
    }

    // Resets per-gesture state and returns false so the list also receives the down event.
    private boolean caseDown(MotionEvent event) {
        multiPoint = false;
        // A title bar height of 0 at touch-down means it was hidden; resetListViewTitlebar uses
        // this to decide which way the bar snaps.
        if (withSearchBar) {
            if (mTitleBar.getHeight() == 0) {
                isTitleShowing = false;
            } else {
                isTitleShowing = true;
            }
        }
        flingEnable = true;
        firstPress = true;
        indexList.clear();
        indexList.add(event.getActionIndex());
        // Item clicks are enabled again at each touch-down; caseDefault disables them if the
        // gesture turns into a drag.
        if (isExpandListView) {
            ((PullToRefreshExpandListViewList) listviewList).setItemClickable(true);
        } else {
            ((PullToRefreshMListViewMyList) listviewList).setItemClickable(true);
        }
        isItemClick = true;
        mLastY = event.getY();
        mLastMovedBody = mBodyMoved;

        //judge which position is pressed
        int x = (int) event.getX();
        int y = (int) event.getY();
        pointView = null;
        int motionPosition = pointToPosition(x, y);
        if (motionPosition >= 0) {
            pointView = listviewList.getChildAt(motionPosition);
        }
        return false;
    }

    private boolean caseMove(MotionEvent event) {
        // If the active pointer is no longer in the event, the first pointer becomes active.
        int pointerIndex = event.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            pointerIndex = 0;
            mActivePointerId = event.getPointerId(pointerIndex);
        }
        int y = (int) event.getY(pointerIndex);
        // A positive delta means the finger moves down the screen.
        float deltaY = y - mLastY;

        if (deltaY > 0) {
            flingEnable = true;
        } else {
            flingEnable = false;
        }

        // After a rebound that ended mid-gesture, one delta is ignored so the strip does not jump
        // by the movement made during the animation.
        if (listViewReseted) {
            deltaY = 0;
            listViewReseted = false;
        }

        doOnMultiPoint();

        mLastY = event.getY(pointerIndex);
        // Only half of the finger travel is applied: a 40 px move adds 20. The compound assignment
        // narrows the double result back to int.
        mBodyMoved += deltaY*0.5;

        // Top handling runs only while the footer is closed. The head grows only when item 0 is
        // first visible and either a strip is already open or the finger is moving down.
        if (footerLp.height == 0) {
            listViewBody.setGravity(Gravity.TOP);
            if (listviewList.getFirstVisiblePosition() == 0 && (listViewHeader.getHeight() + listViewTitlebar.getHeight() > 0 || deltaY > 0)) {
                return doOnHeadVisible();
            } else {
                // On the first move outside the head region after it was active, item 0 is
                // selected once; doOnHeadVisible and a fling set firstScroll again.
                if (firstScroll) {
                    listviewList.setSelection(0);
                    firstScroll = false;
                }
                resetHeaderHeight();
            }
        }

        // Reached when the head path was not taken; it opens or closes the footer.
        return doOnFootVisible(deltaY);
    }

    // Returns true to consume the move for small moves and for later moves past the threshold;
    // only the first move past 5 px returns false, after a 1 px list scroll.
    private boolean doOnHeadVisible() {
        boolean returnValue = false;
        updateHeaderHeight(mBodyMoved);
        // Keeps the list pinned at its first item while the strips stretch.
        listviewList.setSelection(0);
        firstScroll = true;
        if (Math.abs(mLastMovedBody - mBodyMoved) > NUB_FIVE) {
            isItemClick = false;
            if (firstPress) {
                firstPress = false;
                listviewList.scrollBy(0, 1);
            } else {
                returnValue = true;
            }
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    private boolean doOnFootVisible(float deltaY) {
        boolean returnValue = false;
        // Footer mode starts when the last item is visible and the finger moves up, and continues
        // while the footer is open.
        if ((listviewList.getLastVisiblePosition() == listviewList.getCount() - 1 && deltaY < 0) || listViewFooter.getHeight() > 0) {
            listViewBody.setGravity(Gravity.BOTTOM);
            resetHeaderHeight();
            updateFooterHeight(mBodyMoved);
            if (Math.abs(mLastMovedBody - mBodyMoved) > NUB_FIVE) {
                isItemClick = false;
                if (firstPress) {
                    firstPress = false;
                    listviewList.scrollBy(0, 1);
                } else {
                    returnValue = true;
                }
            } else {
                returnValue = true;
            }
        } else {
            // Outside footer mode, gravity goes back to the top, the footer closes and the offset
            // returns to 0, so the next pull starts from nothing.
            listViewBody.setGravity(Gravity.TOP);
            resetFooterHeight();
            mBodyMoved = 0;
        }
        return returnValue;
    }

    // With a second finger down and no strip open, clears the pressed highlight of the touched
    // child while the list is pressed.
    private void doOnMultiPoint() {
        if (multiPoint) {
            if (listviewList.isPressed() && listViewTitlebar.getHeight() + listViewHeader.getHeight() == 0 && listViewFooter.getHeight() == 0) {
                if (pointView != null) {
                    pointView.setPressed(false);
                }
            }
        }
    }

    // Sets mLastY again from the active pointer so the new finger causes no jump; the event is
    // consumed only while some strip is open.
    private boolean casePointerDown(MotionEvent event) {
        boolean returnValue = true;
        multiPoint = true;

        final int pointer_down_index = event.getActionIndex();
        indexList.add(pointer_down_index);
        int pointerIndex = event.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            pointerIndex = 0;
            mActivePointerId = event.getPointerId(pointerIndex);
        }
        mLastY = (int) event.getY(pointerIndex);
        if (titleBarLp.height + headerLp.height > 0 || footerLp.height > 0) {
            returnValue = true;
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    private boolean casePointerUp(MotionEvent event) {
        boolean returnValue = false;
        final int pointer_up_index = event.getActionIndex();

        // With one or no entries, nothing is rebased; the return value only reflects whether a
        // strip is open.
        if (indexList.size() <= 1) {
            if (titleBarLp.height + headerLp.height > 0 || footerLp.height > 0) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        } else {
            for (int i = 0; i < indexList.size(); i++) {
                if (indexList.get(i) == pointer_up_index) {
                    indexList.remove(i);
                }
            }
            // When the first remaining entry differs from the active id, it becomes active and
            // mLastY is set from it, so the drag continues without a jump.
            if (mActivePointerId != indexList.get(0)) {
                mActivePointerId = indexList.get(0);
                int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    pointerIndex = 0;
                    mActivePointerId = event.getPointerId(pointerIndex);
                }
                mLastY = (int) event.getY(pointerIndex);
            }
            if (titleBarLp.height + headerLp.height > 0 || footerLp.height > 0) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        }
        return returnValue;
    }

    // Always starts the rebound first; then, on UP but not on CANCEL, decides whether to block
    // item clicks and consume the event.
    private boolean caseDefault(MotionEvent event) {
        boolean returnValue = false;

            resetView();

        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            // A drag disables item clicks so lifting the finger does not click the item under it;
            // the event is consumed only while a strip is open.
            if (!isItemClick) {
                if (isExpandListView) {
                    ((PullToRefreshExpandListViewList) listviewList).setItemClickable(false);
                } else {
                    ((PullToRefreshMListViewMyList) listviewList).setItemClickable(false);
                }
                if (titleBarLp.height + headerLp.height > 0 || footerLp.height > 0) {
                    returnValue = true;
                }
            } else {
                // For a tap with the last item visible, a touch below that item's bottom, in the
                // empty space under the list, blocks the click and consumes the event.
                if (listviewList.getLastVisiblePosition() == listviewList.getCount() - 1) {
                    View lastItemView = listviewList.getChildAt(listviewList.getLastVisiblePosition());
                    if (lastItemView == null) {
                        return false;
                    }
                    int lastItemViewBottom = lastItemView.getBottom();
                    if (lastItemViewBottom < event.getY()) {
                        if (isExpandListView) {
                            ((PullToRefreshExpandListViewList) listviewList).setItemClickable(false);
                        } else {
                            ((PullToRefreshMListViewMyList) listviewList).setItemClickable(false);
                        }
                        returnValue = true;
                    }
                }
                // Clears the active pointer so the next move falls back to the first pointer.
                mActivePointerId = -1;
            }

        }

        return returnValue;
    }

    // After a drag with a strip open, a zero smoothScrollBy stops the list's own fling. Then the
    // head rebounds unless it is at rest, and an open footer rebounds.
    private void resetView() {
        //有header或者footer才回滚
        if (!isItemClick) {
            if (titleBarLp.height + headerLp.height > 0 || footerLp.height > 0) {
                if (!listviewList.isPressed()) {
                    listviewList.smoothScrollBy(0, 0);
                }
                flingEnable = false;
            }
        }

        // Rest means the title bar is at full height and the header is closed. Example: title bar
        // 60 with header 0 needs nothing; title bar 60 with header 30 rebounds.
        if ((titleBarLp.height + headerLp.height) > 0 && (titleBarLp.height != mTitleBarViewHeight || headerLp.height != 0)) {
            resetHeaderAfter();
        }
        if (footerLp.height > 0) {
            resetFooterAfter();
        }
    }

    // A partly shown title bar snaps first. Otherwise a header pulled past its measured height
    // goes back to that height and starts a refresh; a shorter pull collapses it. mBodyMoved is
    // set to match the end height so the next drag continues from there.
    private void resetHeaderAfter() {
        int resetStart = headerLp.height;
        if (titleBarLp.height < mTitleBarViewHeight) {
            resetListViewTitlebar();
        } else {
            if (headerLp.height > 0) {
                if (headerLp.height > mHeaderViewHeight && enableRefresh) {
                    // Example: title bar 60 and header content 80, pulled to a header of 100: 100
                    // > 80, so the offset becomes 140 and the header animates from 100 to 80.
                    mBodyMoved = mTitleBarViewHeight + mHeaderViewHeight;
                    // A refresh fires once: isRefreshing blocks repeats until handlerRefresh
                    // clears it. Without a listener the header still rests at full height.
                    if ((mListViewListener != null) && (!isRefreshing)) {
                        mHeader.setState(2);
                        isRefreshing = true;
                        String currentTime = TimeUtil.getCurrentTime();
                        setRefreshTime(currentTime);
                        mListViewListener.onRefresh();
                    }
                    resetView(listViewHeader, headerLp, resetStart, mHeaderViewHeight, NUB_THREE);
                } else {
                    mBodyMoved = mTitleBarViewHeight;
                    resetView(listViewHeader, headerLp, resetStart, 0, NUB_THREE);
                }
            }
        }
    }

    // Snaps with a one-sixth margin that depends on whether the bar was shown at touch-down.
    // Example: bar 60, shown at down, dragged to 45: the hidden 15 is more than 10, so it closes;
    // dragged to 52, it reopens.
    private void resetListViewTitlebar() {
        int resetStartTitlebar = titleBarLp.height;
        if (isTitleShowing) {
            if (mTitleBarViewHeight - titleBarLp.height > mTitleBarViewHeight / 6) {
                mBodyMoved = 0;
                resetView(listViewTitlebar, titleBarLp, resetStartTitlebar, 0, NUB_TWO);
            } else {
                mBodyMoved = mTitleBarViewHeight;
                resetView(listViewTitlebar, titleBarLp, resetStartTitlebar, mTitleBarViewHeight, NUB_TWO);
            }
        } else {
            // When the bar was hidden at down, it opens once more than a sixth is showing, e.g.
            // more than 10 px of a 60 px bar.
            if (titleBarLp.height > mTitleBarViewHeight / 6) {
                mBodyMoved = mTitleBarViewHeight;
                resetView(listViewTitlebar, titleBarLp, resetStartTitlebar, mTitleBarViewHeight, NUB_TWO);
            } else {
                mBodyMoved = 0;
                resetView(listViewTitlebar, titleBarLp, resetStartTitlebar, 0, NUB_TWO);
            }
        }
    }

    // Mirrors the header: a footer pulled past its measured height starts a load once and stays at
    // that height with a matching negative offset; a shorter pull closes it.
    private void resetFooterAfter() {
        int resetStart = footerLp.height;
        if (footerLp.height > mFooterViewHeight && enableLoad) {
            mBodyMoved = -mFooterViewHeight;
            if (mListViewListener != null && !isLoading) {
                isLoading = true;
                mFooter.setState(2);
                mListViewListener.onLoadMore();
            }
            resetView(listViewFooter, footerLp, resetStart, mFooterViewHeight, NUB_THREE);
        } else {
            mBodyMoved = 0;
            resetView(listViewFooter, footerLp, resetStart, 0, NUB_THREE);
        }
    }
    // Animates lp.height from startHeight to endHeight over 100 steps, using height = start +
    // step/100 * (end - start). Example: 100 to 80 gives 90 at step 50. The Handler is created on
    // the calling thread, which must have a Looper.
    @SuppressLint("HandlerLeak")
    private void resetView(final View v, final LayoutParams lp, final int startHeight, final int endHeight, final int speed) {
        this.scrollSpeed = speed;
        // isScrolling blocks most touch handling and holds back waitForResetView until step 100
        // clears it.
        isScrolling = true;
        createHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int height = (int) (startHeight + (msg.what / 100.0f) * (endHeight - startHeight));
                lp.height = height;
                v.setLayoutParams(lp);
                if (msg.what == NUB_HUNDRED) {
                    // If the finger is still down when the rebound ends, the next move's delta is
                    // dropped.
                    if (curAction != MotionEvent.ACTION_UP) {
                        listViewReseted = true;
                    }
                    isScrolling = false;
                    // Gravity goes back to the top only when the footer is closed, so a footer
                    // left open keeps the list aligned to the bottom.
                    if (footerLp.height == 0) {
                        listViewBody.setGravity(Gravity.TOP);
                    }
                    if (pointView != null) {
                        if (pointView.isPressed() && curAction == MotionEvent.ACTION_UP) {
                            pointView.setPressed(false);
                        }
                    }
                }
            }
        });
    }
    /**
     * 本函数用于创建一个线程，对应scrollSpeed，循环params来获取动态数据
     * @param mHandler  1...100动态的生成的进度数据1...100
     */
    private void createHandler(final Handler mHandler) {
        // Posts steps 1 to 100 to the handler and sleeps scrollSpeed ms before each. The field is
        // read at every step, so a later resetView call also changes the speed of an animation
        // already running. Posting stops on interrupt.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < NUB_HUNDRED; i++) {
                    try {
                        Thread.sleep(scrollSpeed);
                        mHandler.obtainMessage(i + 1).sendToTarget();
                    } catch (InterruptedException e) {
                        Log.e("PullToRefreshMListView","createHandler");
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 根据移动距离更新标题栏和头布局的高度
     *
     * @param mBodyMoved 移动距离
     */
    private void updateHeaderHeight(int mBodyMoved) {
        // The footer is closed and negative offsets are clamped to 0. Up to the title bar height
        // only the title bar grows; beyond that the bar is full and the header takes the rest.
        resetFooterHeight();
        if (mBodyMoved < 0) {
            mBodyMoved = 0;
        }
        if (Math.abs(mBodyMoved) <= mTitleBarViewHeight) {
            headerLp.height = 0;
            listViewHeader.setLayoutParams(headerLp);
            titleBarLp.height = Math.abs(mBodyMoved);
            listViewTitlebar.setLayoutParams(titleBarLp);
        } else {
            titleBarLp.height = mTitleBarViewHeight;
            listViewTitlebar.setLayoutParams(titleBarLp);
            headerLp.height = Math.abs(mBodyMoved) - mTitleBarViewHeight;
            listViewHeader.setLayoutParams(headerLp);
            if (enableRefresh) {
                mHeader.setHeight(headerLp.height);
                if (mHeader.getState() != 2
                        && mHeader.getState() != 3) {
                    // Example: title bar 60, header content 80, offset 150: the header becomes 90,
                    // which is more than 80, so the state is 1; at offset 130 it would be 0. The
                    // state is left alone while it is 2 or 3.
                    if (mBodyMoved - mTitleBarViewHeight > mHeaderViewHeight) {
                        mHeader.setState(1);
                    } else {
                        mHeader.setState(0);
                    }
                }
            }
        }
    }

    private void resetHeaderHeight() {
        headerLp.height = 0;
        listViewHeader.setLayoutParams(headerLp);
        titleBarLp.height = 0;
        listViewTitlebar.setLayoutParams(titleBarLp);
    }

    @SuppressLint("NewApi")
    private void updateFooterHeight(int mBodyMoved) {
        // Positive offsets are clamped to 0 and the footer height is the absolute offset. Example:
        // offset -120 with footer content 90 gives height 120 and state 1.
        if (mBodyMoved > 0) {
            mBodyMoved = 0;
        }
        footerLp.height = Math.abs(mBodyMoved);
        listViewFooter.setLayoutParams(footerLp);
        if (enableLoad) {
            mFooter.setHeight(footerLp.height);
            if (mFooter.getState() != 2
                    && mFooter.getState() != 3) {
                if (Math.abs(mBodyMoved) > mFooterViewHeight) {
                    mFooter.setState(1);
                } else {
                    mFooter.setState(0);
                }
            }
        }
    }

    private void resetFooterHeight() {
        footerLp.height = 0;
        listViewFooter.setLayoutParams(footerLp);
    }

    // Without a listener, pulls past a threshold still rebound but never start a refresh or a
    // load.
    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    // On a background thread: waits for any rebound to end, posts state 3 for the header if
    // refreshing or else for the footer, sleeps one second, waits again, then posts msg (0 or 1)
    // so the UI handler collapses the strip.
    private void waitForResetView(final int msg) {

        new Thread() {
            @Override
            public void run() {
                while (isScrolling) {
                }

                if (isRefreshing) {
                    handler.obtainMessage(NUB_TWO).sendToTarget();
                } else {
                    handler.obtainMessage(NUB_THREE).sendToTarget();
                }

                try {
                    sleep(NUB_THOUSAND);
                } catch (InterruptedException e) {
                    Log.e("waitForResetView","InterruptedException");
                }
                while (isScrolling) {
                }
                handler.obtainMessage(msg).sendToTarget();
            }
        }.start();
    }

    // Does nothing unless a refresh is running; hands the text set by setHeadinfo to the header
    // and then clears it.
    public void stopRefresh() {
        if (isRefreshing) {
            mHeader.setHeadView(headInfo);
            headInfo = "";
            waitForResetView(0);
        }
    }

    private String headInfo;

    // Runs on the handler's thread for code 0. It collapses the header, clears isRefreshing so a
    // new pull can refresh, and sets the offset to the current title bar height so the next drag
    // starts from the visible bar.
    private void handlerRefresh() {
        if (headerLp.height != 0) {
            resetView(listViewHeader, headerLp, headerLp.height, 0,
                    NUB_THREE);
        }
        isRefreshing = false;
        if (mHeader != null) {
            mHeader.setHeight(0);
            mHeader.setState(0);
        }
        mBodyMoved = listViewTitlebar.getHeight();
    }

    // Does nothing unless a load is running; hands the text set by setFootinfo to the footer and
    // then clears it.
    public void stopLoadMore() {
        if (isLoading) {
            mFooter.setinfo(footinfo);
            footinfo = "";
            waitForResetView(1);
        }
    }

    // Runs for code 1: collapses the footer, clears isLoading so the next pull can load again, and
    // resets the offset to 0.
    private void handleLoadMore() {
        if (footerLp.height != 0) {
            resetView(listViewFooter, footerLp, footerLp.height, 0,
                    NUB_THREE);
        }
        isLoading = false;
        if (mFooter != null) {
            mFooter.setHeight(0);
            mFooter.setState(0);
        }
        mBodyMoved = 0;
    }

    // Adds the tip to its container and starts watching its layouts; onGlobalLayout reads
    // netErrorTrip, so it only runs after this call.
    public void setNetErrorLayout(View netErrorTripLnly) {
        netErrorTrip = netErrorTripLnly;
        netErrorContainer.addView(netErrorTripLnly);
        initNetErrorTrip();
    }

    public void setOnSearchBarInitListener(OnSearchBarInitListener listener) {
        // A null listener disables the search bar for the rest of the view's life.
        if (listener == null) {
            withSearchBar = false;
            searchBarView = null;
        } else {
            searchBarView = listener.getSearchBar();
            // The bar is built only when the withSearchBar attribute is true; it starts fully
            // open, with the offset equal to its height.
            if (withSearchBar) {
                mTitleBar = new PullToRefreshMListViewTitleBar(
                        mContext);
                LayoutParams mTitleBarLp = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                mTitleBarLp.gravity = Gravity.BOTTOM;
                listViewTitlebar.addView(mTitleBar, mTitleBarLp);

                mTitleBar.setSearchBarView(searchBarView);

                mTitleBarViewHeight = mTitleBar
                        .getTitleBarHeight();
                titleBarLp.height = mTitleBarViewHeight;
                listViewTitlebar.setLayoutParams(titleBarLp);
                mBodyMoved = mTitleBarViewHeight;
            }
        }
    }

    // A non-empty time reveals the label; the text is written in every case.
    public void setRefreshTime(String time) {
        if (!time.equals("")) {
            mheadtime.setVisibility(View.VISIBLE);
        }
        mHeaderTimeView.setText(time);
    }

    // Returns its argument unchanged and reads no state.
    public String getRefreshTime(String time) {
        return time;

    }

   

    private String footinfo;

    // Text handed to the footer by the next stopLoadMore, then cleared.
    public void setFootinfo(String info) {
        footinfo = info;
    }

    // Text handed to the header by the next stopRefresh, then cleared.
    public void setHeadinfo(String info) {
        headInfo = info;
    }

    // Visibility of the error tip at the last transition handled by onGlobalLayout; 0 until then.
    public int getLastState() {
        return lastState;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    // Container height recorded by the container layout listener.
    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                curScrollState = OnScrollListener.SCROLL_STATE_IDLE;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                curScrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                // A fling that starts with item 0 first visible clears flingEnable, so it will not
                // reopen the title bar.
                if (listviewList.getFirstVisiblePosition() == 0) {
                    flingEnable = false;
                }
                curScrollState = OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Called on every scroll frame. The outer swipe layout stays enabled only while item 0 is
        // the first visible item, so it does not react in the middle of the list.
        doOnSrcollStateFling();
        if (listviewList != null && swipeRefreshLayout != null) {
            if (listviewList.getFirstVisiblePosition() != 0) {
                swipeRefreshLayout.setEnabled(false);
            } else {
                swipeRefreshLayout.setEnabled(true);
            }
        }

    }

    private void doOnSrcollStateFling() {
        // During a fling with any strip open, a zero smoothScrollBy stops the fling. If the fling
        // reaches item 0 after a downward move and a search bar exists, the title bar animates
        // open at 1 ms per step.
        if (curScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            firstScroll = false;
            if ((titleBarLp.height + headerLp.height > 0) || footerLp.height > 0) {
                listviewList.smoothScrollBy(0, 0);
                flingEnable = false;
            }
            //if scroll to top by fling and up direction do the opration of back to top
            if (listviewList != null && listviewList.getFirstVisiblePosition() == 0 && flingEnable && withSearchBar) {
                mBodyMoved =  mTitleBarViewHeight;
                resetView(listViewTitlebar, titleBarLp, titleBarLp.height, mTitleBarViewHeight, 1);
            }
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // Only valid when isExpandeable was true; otherwise the cast throws ClassCastException.
    public void setExpandListAdapter(ExpandableListAdapter expAdapter) {
        ((PullToRefreshExpandListViewList) listviewList).setAdapter(expAdapter);
    }

    // Only valid when isExpandeable was false; otherwise the cast throws ClassCastException.
    public void setListViewAdapter(ListAdapter adapter) {
        ((PullToRefreshMListViewMyList) listviewList).setAdapter(adapter);
    }

    // Cast to the expandable list type, so it only works for the expandable layout.
    public PullToRefreshExpandListViewList getExpandListView() {
        return ((PullToRefreshExpandListViewList) listviewList);
    }

    // Cast to the plain list type, so it only works for the plain layout.
    public PullToRefreshMListViewMyList getListView() {
        return ((PullToRefreshMListViewMyList) listviewList);
    }

    public void setOnListViewItemClickListener(PullToRefreshMListViewMyList.OnListItemClickListener listener) {
        ((PullToRefreshMListViewMyList) listviewList).setOnListItemClickListener(listener);
    }

    public void setOnExpandListItemClickListener(PullToRefreshMListViewMyList.OnListItemClickListener listener) {
        ((PullToRefreshExpandListViewList) listviewList).setOnListItemClickListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        // Acts only on transitions: becoming visible shrinks the list by the tip's measured
        // height, for example from 1000 to 952 for a 48 px tip; GONE restores the full span and
        // INVISIBLE changes nothing.
        if (netErrorTrip.getVisibility() == View.VISIBLE && getLastState() != View.VISIBLE) {
            setLastState(View.VISIBLE);
            listcontainerLp.height = layoutBottom - layoutTop
                    - netErrorTrip.getMeasuredHeight();
            listcontainer.setLayoutParams(listcontainerLp);
        }
        if (netErrorTrip.getVisibility() == View.GONE
                && getLastState() != View.GONE) {
            setLastState(View.GONE);
            listcontainerLp.height = layoutBottom - layoutTop;
            listcontainer.setLayoutParams(listcontainerLp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts. It re-enables item clicks on each event, except on non-down events
        // while a rebound runs with a pressed child.
        if (isScrolling && ev.getAction() != MotionEvent.ACTION_DOWN&&pointView!=null&&pointView.isPressed()) {
            return false;
        }
        if (isExpandListView) {
            ((PullToRefreshExpandListViewList) listviewList).setItemClickable(true);
        } else {
            ((PullToRefreshMListViewMyList) listviewList).setItemClickable(true);
        }
        return false;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    // Pass the enclosing swipe layout so onScroll can switch it on and off as the list moves.
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

}
