package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeddActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ui.MenuManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbox menu: the chosen tools are stored and read back, the menu screen keeps exactly four,
 * and a tool opens from its id.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxMenuTest {
    private static List<MenuEntity> four(Application app) {
        List<MenuEntity> list = new ArrayList<>();
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_PING));
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_SPEED));
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_GAME_SPEED, true));
        list.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TRACERT));
        return list;
    }

    private static List<String> ids(List<MenuEntity> list) {
        List<String> ids = new ArrayList<>();
        for (MenuEntity entity : list) {
            ids.add(entity.getId());
        }
        return ids;
    }

    @Test
    public void chosenToolsAreStoredInOrderWithTheirNewFlag() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ToolConfig.saveObject(four(app), ToolConfig.KEY_USER, app));
        List<MenuEntity> read = ToolConfig.readObject(ToolConfig.KEY_USER, app);
        assertEquals(ids(four(app)), ids(read));
        assertTrue(read.get(2).isNew());
        assertFalse(read.get(0).isNew());
        assertEquals(app.getString(R.string.acceptance_game_speed_test), read.get(2).getTitle(app));
        // an empty selection is refused and leaves the stored one
        assertFalse(ToolConfig.saveObject(new ArrayList<MenuEntity>(), ToolConfig.KEY_USER, app));
        assertEquals(4, ToolConfig.readObject(ToolConfig.KEY_USER, app).size());
    }

    @Test
    public void menuScreenRefusesAFifthToolAndConfirmsOnlyFour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolConfig.saveObject(four(app), ToolConfig.KEY_USER, app);
        List<MenuEntity> all = four(app);
        all.add(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TIMING_TEST));
        ToolConfig.saveObject(all, ToolConfig.KEY_ALL, app);
        ActivityController<MenuManageActivity> controller =
                Robolectric.buildActivity(MenuManageActivity.class).setup();
        MenuManageActivity activity = controller.get();

        // the app shows at most one toast each half second
        Thread.sleep(600);
        MenuManageActivity.addMenu(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TIMING_TEST));
        assertEquals(app.getString(R.string.acceptance_tool_max4), ShadowToast.getTextOfLatestToast());

        // drop one and confirm: three are refused, the stored four stay
        MenuManageActivity.delMeun(ToolConfig.getEntityById(app, ToolConfig.TOOLID_PING));
        Thread.sleep(600);
        activity.findViewById(R.id.txt_confirm).performClick();
        assertEquals(app.getString(R.string.acceptance_tool_default4), ShadowToast.getTextOfLatestToast());
        assertEquals(ids(four(app)), ids(ToolConfig.readObject(ToolConfig.KEY_USER, app)));

        // add the timing test in its place and confirm: the new four are stored
        MenuManageActivity.addMenu(ToolConfig.getEntityById(app, ToolConfig.TOOLID_TIMING_TEST));
        activity.findViewById(R.id.txt_confirm).performClick();
        List<String> stored = ids(ToolConfig.readObject(ToolConfig.KEY_USER, app));
        assertEquals(4, stored.size());
        assertTrue(stored.contains(ToolConfig.TOOLID_TIMING_TEST));
        assertFalse(stored.contains(ToolConfig.TOOLID_PING));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_edit).getVisibility());
    }

    @Test
    public void aToolOpensFromItsIdAndAnUnknownIdOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolConfig.gotoToolActivity(host, ToolConfig.TOOLID_GAME_SPEED);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GameSpeddActivity.class.getName(), started.getComponent().getClassName());
        ToolConfig.gotoToolActivity(host, "TOOLID_UNKNOWN");
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
    }
}
