/*
 * Drives the toolbox menu under Robolectric through ToolConfig's storage, MenuManageActivity's
 * four-tool rule, the toolbox tab of HomeActivity and ToolConfig.gotoToolActivity. The helper four
 * builds a fresh list of four MenuEntity objects on every call. The helper ids turns any list into
 * its ordered ids, so lists read back from storage compare by content and order. The tests share
 * state only through the application's storage: the menu test writes KEY_USER and KEY_ALL before
 * building the screen, so the screen reads them during setup. toastGap must come right before any
 * step whose toast or tap is asserted.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeddActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ui.MenuManageActivity;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The toolbox menu: the chosen tools are stored and read back, the menu screen keeps exactly four,
 * the toolbox tab shows each tool's label whole, and a tool opens from its id.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxMenuTest {
    /**
     * The order is ping, speed, game speed, tracert. Only the game speed entry is fetched with the
     * extra true argument, and the first test shows it is the only one read back with isNew set,
     * at index 2.
     */
    private static List<MenuEntity> four(Application app) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_PING));
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_SPEED));
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_GAME_SPEED, true));
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TRACERT));
        return list;
    }

    /**
     * The result keeps the list's order, so two lists with the same tools in another order compare
     * unequal.
     */
    private static List<String> ids(List<MenuEntity> list) {
        List<String> ids = new ArrayList<>();
        for (MenuEntity entity : list) {
            ids.add(entity.getId());
        }
        return ids;
    }

    /**
     * The app shows at most one toast each half second and ignores taps closer than that, so such
     * steps are spaced out on both clocks.
     */
    private static void toastGap() throws InterruptedException {
        EasyToast.getInstence();
        // Both clocks are moved: the wall clock by a real sleep and Robolectric's system clock by
        // advanceBy. A check on either clock then sees 600 ms since the last toast or tap, more
        // than the half second.
        Thread.sleep(600);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    @Test
    public void chosenToolsAreStoredInOrderWithTheirNewFlag() {
        Application app = RuntimeEnvironment.getApplication();
        // saveObject reports success as a boolean, and true is expected for a non-empty list.
        assertTrue(ToolConfig.saveObject(four(app), ToolConfig.KEY_USER, app));
        List<MenuEntity> read = ToolConfig.readObject(ToolConfig.KEY_USER, app);
        // The round trip keeps the order: ping, speed, game speed, tracert.
        assertEquals(ids(four(app)), ids(read));
        assertTrue(read.get(2).isNew());
        assertFalse(read.get(0).isNew());
        // The title is resolved against the application's resources after reading, so it must
        // equal the game speed string itself.
        assertEquals(app.getString(R.string.acceptance_game_speed_test), read.get(2).getTitle(app));
        // an empty selection is refused and leaves the stored one
        assertFalse(ToolConfig.saveObject(new ArrayList<MenuEntity>(), ToolConfig.KEY_USER, app));
        // The refused save left the four stored above in place.
        assertEquals(4, ToolConfig.readObject(ToolConfig.KEY_USER, app).size());
    }

    @Test
    public void menuScreenRefusesAFifthToolAndConfirmsOnlyFour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user's choice holds the four, and KEY_ALL holds those four plus the timing test, so
        // the screen has exactly one tool left to offer.
        ToolConfig.saveObject(four(app), ToolConfig.KEY_USER, app);
        List<MenuEntity> all = four(app);
        all.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TIMING_TEST));
        ToolConfig.saveObject(all, ToolConfig.KEY_ALL, app);
        // setup runs create, start and resume, so the screen has read both stored lists before any
        // call below.
        ActivityController<MenuManageActivity> controller =
                Robolectric.buildActivity(MenuManageActivity.class).setup();
        MenuManageActivity activity = controller.get();

        // Without this gap the max4 toast can be suppressed, and the assertion would read an older
        // toast.
        toastGap();
        // addMenu and delMeun are static, yet they act on the open screen's selection. With four
        // chosen, a fifth is refused with the max4 toast.
        MenuManageActivity.addMenu(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TIMING_TEST));
        assertEquals(app.getString(R.string.acceptance_tool_max4), ShadowToast.getTextOfLatestToast());

        // drop one and confirm: three are refused, the stored four stay
        MenuManageActivity.delMeun(ToolConfig.getEntityById(app, ToolConfig.TOOLID_PING));
        toastGap();
        // With three chosen, confirm shows the default4 toast and writes nothing, so storage still
        // reads ping, speed, game speed, tracert in order.
        activity.findViewById(R.id.txt_confirm).performClick();
        assertEquals(app.getString(R.string.acceptance_tool_default4), ShadowToast.getTextOfLatestToast());
        assertEquals(ids(four(app)), ids(ToolConfig.readObject(ToolConfig.KEY_USER, app)));

        // add the timing test in its place and confirm: the new four are stored
        MenuManageActivity.addMenu(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TIMING_TEST));
        // taps closer together than half a second are ignored
        toastGap();
        activity.findViewById(R.id.txt_confirm).performClick();
        // Only membership and size are checked here, because the position the timing test takes in
        // the stored list is not asserted.
        List<String> stored = ids(ToolConfig.readObject(ToolConfig.KEY_USER, app));
        assertEquals(4, stored.size());
        assertTrue(stored.contains(ToolConfig.TOOLID_TIMING_TEST));
        assertFalse(stored.contains(ToolConfig.TOOLID_PING));
        // A confirm that succeeds hides layout_edit, unlike the refused confirm above.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_edit).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolboxTabShowsEachToolLabelWhole() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(LoginActivityTest.PERMISSIONS);
        // Extra flag 2 opens the toolbox tab, whose fragment is found by the tag ToolBox.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("flag", 2)).setup().get();
        // Idling runs the posted fragment work, so the page and its grids exist and are laid out
        // before lookup.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View page = home.getSupportFragmentManager().findFragmentByTag("ToolBox").getView();
        int wrapped = 0;
        for (int id : new int[] {R.id.usegridview, R.id.wifigridview, R.id.scangridview, R.id.othergridview}) {
            GridView grid = page.findViewById(id);
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView label = grid.getChildAt(i).findViewById(R.id.name_tv);
                // all of the label's lines fit in it, and its tile in the grid's height
                int room = label.getHeight() - label.getCompoundPaddingTop() - label.getCompoundPaddingBottom();
                assertTrue(label.getText() + " cut", label.getLayout().getHeight() <= room);
                assertTrue(label.getText() + " cut", grid.getChildAt(i).getBottom() <= grid.getHeight());
                // Each label adds its lines beyond the first, so a two-line label adds 1.
                wrapped += label.getLineCount() - 1;
            }
        }
        // such as "Game speed test"
        assertTrue(wrapped > 0);
    }

    @Test
    public void aToolOpensFromItsIdAndAnUnknownIdOpensNothing() {
        // A plain Activity is enough as the host, since gotoToolActivity only starts an activity
        // from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolConfig.gotoToolActivity(host, ToolConfig.TOOLID_GAME_SPEED);
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the unknown id started.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GameSpeddActivity.class.getName(), started.getComponent().getClassName());
        ToolConfig.gotoToolActivity(host, "TOOLID_UNKNOWN");
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
    }
}
