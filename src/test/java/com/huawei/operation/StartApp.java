/*
 * A single test walks splash, guide pages and home tabs, saving a PNG at each step. follow reads
 * the intent the last activity started and builds that activity from it. find locates the guide's
 * ViewPager so each page can be shown. save lays out the window's decor view at 1080x1920 and
 * draws it into a bitmap; that size is 360dp by 640dp at xxhdpi's 3x, matching the Config
 * qualifiers. A ControllerServer runs on a free port for the whole walk and is stopped in finally.
 */
package com.huawei.operation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.campus.mobile.common.base.BaseTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import standin.controller.ControllerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -Pstart verify): launches the app under Robolectric as a phone
 * does, the Application from the manifest, then the launcher activity, and follows the screens it
 * reaches, saving a PNG of each under target/screens/. The controller stand-in runs on 127.0.0.1
 * meanwhile, at the port the login settings screen is given (printed below).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * A relative path, so it lands under the working directory the run starts in.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        ControllerServer controller = new ControllerServer();
        // Port 0 lets the server take a free port, which is printed next so the login settings
        // screen can be given it.
        controller.start(0);
        System.out.println("controller stand-in on 127.0.0.1:" + controller.getPort());
        try {
            screens.mkdirs();
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            save(welcome, "01-splash");
            // The splash moves on only after 3 s of looper time; idling that long lets it start
            // the next screen, which follow then picks up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            Activity guide = follow(welcome);
            ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
            // The loop is skipped when the guide has no ViewPager; otherwise it shows every page
            // the adapter reports.
            for (int page = 0; pager != null && page < pager.getAdapter().getCount(); page++) {
                // Without smooth scrolling the page is in place after one idle, before the picture
                // is taken.
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
                save(guide, "02-guide-page-" + (page + 1));
            }
            // The start button starts the home screen, which the next follow picks up.
            guide.findViewById(R.id.start_btn).performClick();

            Activity home = follow(guide);
            // the tab bar's tabs, by their tags (HomeActivity.initTabs)
            Method setCurrentTab = BaseTabActivity.class.getDeclaredMethod("setCurrentTab", String.class);
            setCurrentTab.setAccessible(true);
            String[] tabs = {"Home", "ToolBox", "user"};
            for (int i = 0; i < tabs.length; i++) {
                setCurrentTab.invoke(home, tabs[i]);
                shadowOf(Looper.getMainLooper()).idle();
                save(home, "03-home-tab-" + (i + 1) + "-" + tabs[i]);
            }
        } finally {
            controller.stop();
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    private Activity follow(Activity from) {
        // Robolectric hands each started intent out only once, so every follow gets the intent
        // started after the previous one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        // The activity is built from the intent itself, so its extras reach the new screen; setup
        // runs it through create, start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
            activityClass(next), next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only an intent with an explicit component can be resolved to a class here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first, pre-order search from the given view; returns the first view of the type, or
     * null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        // Measured and laid out at exactly that size just before drawing, so the picture has the
        // frame's size whatever layout the window had before.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The class's native graphics mode is what makes draw produce real pixels in the bitmap.
        decor.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath() + " (" + activity.getClass().getName() + ")");
    }
}
