/*
 * Exercises the shared list and chart widgets directly under Robolectric, with every test building
 * its own activity and views in code. touch sends a single MotionEvent at x 10. A DOWN at y 400
 * followed by an UP at y 100 is therefore an upward drag of 300 pixels with no moves in between.
 * The tests check when SwipeRefreshLayout calls onSwipeLoad, and which view BaseSwipeAdapter
 * returns for loading, empty and filled states. They also check that CustomPieChart builds and
 * draws its data set, and that ExpandableLayout toggles its content on header clicks and reports
 * each change.
 */
package com.huawei.campus.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.huawei.campus.mobile.widget.chart.CustomPieChart;
import com.huawei.campus.mobile.widget.chart.PieChartData;
import com.huawei.campus.mobile.widget.expand.ExpandableLayout;
import com.huawei.campus.mobile.widget.expand.OnExpandListener;
import com.huawei.campus.mobile.widget.swipe.BaseSwipeAdapter;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list and chart widgets of the monitoring screens: pulling up at the end of a list asks for
 * more, a swipe list shows loading, empty or its rows by the total, the ring chart shows its
 * slices, an expandable section opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Down time and event time are both the current uptime with no meta state. The event is
     * recycled right after dispatch, so the view must not keep a reference to it.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingUpAtTheListEndAsksForMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout layout = new SwipeRefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        layout.addView(list);
        activity.setContentView(layout);
        final int[] loads = new int[1];
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onSwipeRefresh() {
            }

            @Override
            public void onSwipeLoad() {
                loads[0]++;
            }
        });
        // With PULL_FROM_START the upward drag does not count as a load, so the counter stays 0.
        layout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        touch(layout, MotionEvent.ACTION_UP, 100);
        assertEquals(0, loads[0]);

        // BOTH also accepts a pull from the end. The same drag now calls onSwipeLoad once and
        // leaves the layout loading until something ends the load.
        layout.setMode(SwipeRefreshLayout.Mode.BOTH);
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        touch(layout, MotionEvent.ACTION_UP, 100);
        assertEquals(1, loads[0]);
        assertTrue(layout.isLoading());
        // No second load while one is running.
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        touch(layout, MotionEvent.ACTION_UP, 100);
        assertEquals(1, loads[0]);
    }

    @Test
    public void swipeListShowsLoadingEmptyOrRowsByTotal() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View loading = new View(activity);
        final View empty = new View(activity);
        final List<String> bound = new ArrayList<>();
        // Two-row adapter whose getView chooses the loading view, the empty view or a bound row,
        // depending on the total size set. Every setData call is recorded in bound.
        BaseSwipeAdapter adapter = new BaseSwipeAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getSwipeLayoutId(int position) {
                return 0;
            }

            @Override
            public int getExpandLayoutId(int position) {
                return 0;
            }

            @Override
            public View getItemView(int position, ViewGroup parent) {
                return new TextView(activity);
            }

            @Override
            public void setData(int position, View convertView) {
                ((TextView) convertView).setText("row" + position);
                bound.add("row" + position);
            }

            @Override
            public View setNoData(View convertView) {
                return empty;
            }

            @Override
            public View setLoadingData(View convertView) {
                return loading;
            }
        };
        ListView parent = new ListView(activity);
        // Before setTotalSize is ever called, the adapter returns the loading view.
        assertSame(loading, adapter.getView(0, null, parent));
        adapter.setTotalSize(0);
        // A total of 0 gives the empty view even though the loading view is passed in to be
        // reused.
        assertSame(empty, adapter.getView(0, loading, parent));
        adapter.setTotalSize(2);
        // With a total of 2, the empty view passed in is not reused: a new TextView is made and
        // bound as row1.
        View row = adapter.getView(1, empty, parent);
        assertEquals("row1", ((TextView) row).getText().toString());
        // A row view is reused for another row.
        assertSame(row, adapter.getView(0, row, parent));
        // Bindings are recorded in call order, so row1 comes before row0, and the reused row was
        // bound again.
        assertEquals(Arrays.asList("row1", "row0"), bound);
    }

    @Test
    public void ringChartShowsItsSlicesAndDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomPieChart chart = new CustomPieChart(activity);
        PieChartData data = new PieChartData();
        // Two slices of 25 and 75 with empty labels, coloured red and green, and two-line centre
        // text; the resulting PieData must hold both entries.
        data.setPiece(2);
        data.setyVals(new ArrayList<>(Arrays.asList(new Entry(25f, 0), new Entry(75f, 1))));
        data.setxVals(new ArrayList<>(Arrays.asList("", "")));
        data.setColors(new ArrayList<>(Arrays.asList(Color.RED, Color.GREEN)));
        data.setCenterText("4\nDevices");
        chart.setChartData(data);
        PieData pieData = chart.getData();
        assertEquals(2, pieData.getDataSets().get(0).getEntryCount());
        // Measuring, laying out and drawing into a 300-pixel bitmap checks only that drawing
        // finishes without an exception.
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void expandableSectionOpensAndClosesOnItsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableLayout layout = new ExpandableLayout(activity);
        TextView header = new TextView(activity);
        TextView content = new TextView(activity);
        layout.addView(header);
        layout.addView(content);
        // The layout itself handles the header's clicks. The header is added first and the content
        // second, and the content's visibility is what toggles.
        header.setOnClickListener(layout);
        final List<String> events = new ArrayList<>();
        layout.setOnExpandListener(new OnExpandListener() {
            @Override
            public void onOpen(ExpandableLayout expandLayout, View headerView, View contentView) {
                events.add("open");
            }

            @Override
            public void onClose(ExpandableLayout expandLayout, View headerView, View contentView) {
                events.add("close");
            }
        });
        // The first click opens the section and shows the content. The second closes it and sets
        // the content to GONE. The listener sees open and then close, once each.
        header.performClick();
        assertTrue(layout.isExpanded());
        assertEquals(View.VISIBLE, content.getVisibility());
        header.performClick();
        assertFalse(layout.isExpanded());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(Arrays.asList("open", "close"), events);
    }
}
