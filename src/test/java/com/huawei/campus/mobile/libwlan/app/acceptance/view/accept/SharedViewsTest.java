/*
 * Renders the acceptance views under Robolectric's native graphics and checks what they produce.
 * It reads the score ring's pixels for two scores and checks the value the location query dialog
 * stores and passes on. It also reads the left-axis labels of line charts built for a series
 * ending in zero and for a float series under a German locale. Every test starts from setUp, which
 * hands the test application to both context singletons, empties the shared preferences and builds
 * a plain activity. The res helper then looks up resources on that activity by name.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import com.github.mikephil.charting.data.Entry;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.LinechartData;
import com.huawei.campus.mobile.libwlan.contextutil.UriContext;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The score ring draws the score it is given in its score colour, and the location query dialog
 * stores the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedViewsTest {
    /**
     * Built fresh in setUp for every test and used as the context, the resource source and the
     * package name for res.
     */
    private Activity activity;

    @Before
    public void setUp() {
        UriContext.getInstance().initApplicationContext(RuntimeEnvironment.getApplication());
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Emptying the preferences keeps a value written by one test, such as the stored query
        // answer, from being read by the next.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Resolves an id by name at run time instead of through a generated R class. getIdentifier
     * returns 0 for an unknown name, so a misspelt name shows up as a failing lookup in the test.
     */
    private int res(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * The view must be measured and laid out as an exact size-by-size square before drawing, or it
     * has no size to draw into. Drawing into a fresh ARGB bitmap lets pixels be read back by
     * coordinate.
     */
    private static Bitmap render(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void scoreRingSweepsTheScoreInItsColour() {
        ProgressView view = new ProgressView(activity);
        view.setScore(50);
        Bitmap bitmap = render(view, 200);
        int green = activity.getResources().getColor(res("green_accept", "color"));
        int red = activity.getResources().getColor(res("red", "color"));
        int gray = activity.getResources().getColor(res("gray_progress", "color"));
        // Probe radius: in a 200-pixel square the centre is 100, so 100 + 97 = 197 probes the
        // right edge and 100 - 97 = 3 probes the left edge, both at mid-height.
        int ring = 100 - 3;
        // Half the ring (top, right, down to the bottom) is the score colour, the left half stays
        // the track colour.
        assertEquals(red, bitmap.getPixel(100 + ring, 100));
        assertEquals(gray, bitmap.getPixel(100 - ring, 100));

        // At 90 the asserted colour is green rather than red, and the sweep covers the left edge
        // that stayed track grey at 50.
        view.setScore(90);
        bitmap = render(view, 200);
        assertEquals(green, bitmap.getPixel(100 - ring, 100));
    }

    @Test
    public void locationQueryStoresTheAnswer() {
        final List<String> answers = new ArrayList<>();
        // The callback is answers::add, so every value the dialog passes on is collected in order.
        QueryDialog dialog = new QueryDialog(activity, answers::add);
        dialog.show();
        ((CheckBox) dialog.findViewById(res("cb_remember", "id"))).setChecked(true);
        // With remember ticked, agreeing stores 2 under lacation_action, passes one answer on and
        // closes the dialog.
        dialog.findViewById(res("tv_agree", "id")).performClick();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(activity);
        assertEquals(2, sp.getInt("lacation_action", -1));
        assertEquals(1, answers.size());
        assertTrue(!dialog.isShowing());

        QueryDialog refuse = new QueryDialog(activity, answers::add);
        refuse.show();
        // Refusing without ticking remember still overwrites the stored value, now with 0.
        refuse.findViewById(res("tv_refuse", "id")).performClick();
        assertEquals(0, sp.getInt("lacation_action", -1));
    }

    @Test
    public void reportChartEndingInZeroKeepsItsAxisLabels() {
        // Three points with values 3, 5 and 0 at x 0 to 2; the left axis must still format 5 as
        // plain 5 when the series ends in zero.
        List<Entry> series = Arrays.asList(new Entry(3f, 0), new Entry(5f, 1), new Entry(0f, 2));
        LinechartView chart = new LinechartView(activity, Collections.singletonList(series),
            new LinechartData(false, 3, false));
        assertEquals("5", chart.getChart().getAxisLeft().getFormattedLabel(5f));
    }

    @Test
    public void floatChartDrawsOnAPhoneWithADecimalComma() {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma. The chart is rendered under it so its
        // drawing runs there, and the label must still read 2.5 with a point. The finally block
        // restores the old default so later tests in the same JVM keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            List<Entry> series = Arrays.asList(new Entry(1.5f, 0), new Entry(2.5f, 1));
            LinechartView chart = new LinechartView(activity, Collections.singletonList(series),
                new LinechartData(true, 2, false));
            render(chart.getView(), 400);
            assertEquals("2.5", chart.getChart().getAxisLeft().getFormattedLabel(2.5f));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
