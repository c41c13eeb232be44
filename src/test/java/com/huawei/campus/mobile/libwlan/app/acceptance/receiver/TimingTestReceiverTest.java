/*
 * Checks TimingTestReceiver by storing a TimingTestBean through TimingTestDao, then delivering an
 * explicit broadcast that carries the row's id and inspecting what the application sent
 * afterwards. fireAlarm builds that intent and drains the main looper, so the receiver has
 * finished before any assertion runs. startBroadcasts then narrows Robolectric's record of sent
 * broadcasts to the start action.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TimingTestDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The timing-test alarm, delivered to the manifest's receiver by component as the alarm is set:
 * a stored timing test starts the test, a one-shot one is switched off, an unknown one does
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TimingTestReceiverTest {
    /**
     * Start broadcasts are recognised by this action alone; every other broadcast the application
     * recorded is ignored.
     */
    private static final String START_ACTION =
            "com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.start";

    private Application app;

    private TimingTestDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dao = new TimingTestDao(app);
    }

    /**
     * The intent names its component and has no action, so it reaches the receiver only through
     * the manifest declaration; idling the main looper runs onReceive before the caller goes on.
     */
    private void fireAlarm(int id) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.operation",
                "com.huawei.campus.mobile.libwlan.app.acceptance.receiver.TimingTestReceiver"));
        intent.putExtra("timingTestId", id);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getBroadcastIntents also holds the alarm intent sent by fireAlarm, but that intent has a
     * null action and fails the equals check, so only the receiver's own start broadcasts remain.
     */
    private List<Intent> startBroadcasts() {
        List<Intent> starts = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (START_ACTION.equals(intent.getAction())) {
                starts.add(intent);
            }
        }
        return starts;
    }

    @Test
    public void oneShotAlarmStartsTheTestAndSwitchesItOff() {
        TimingTestBean bean = new TimingTestBean();
        bean.setTime("08:30");
        bean.setType(0);
        bean.setOpen(1);
        dao.add(bean);
        // queryLast returns the row just added, so its generated id is the one the alarm has to
        // carry.
        int id = dao.queryLast().getId();

        fireAlarm(id);

        List<Intent> starts = startBroadcasts();
        assertEquals(1, starts.size());
        assertEquals("08:30", starts.get(0).getStringExtra("time"));
        // Comparing with 101 rather than the default 0 means a start extra that is absent fails
        // this check.
        assertEquals(101, starts.get(0).getIntExtra("start", 0));
        // Switched off shows up as the stored open flag going from 1 to 0.
        assertEquals(0, dao.queryForId(id).getOpen());
    }

    @Test
    public void unknownTimingTestStartsNothing() {
        // No row with id 4242 was ever added, so the lookup for this alarm has nothing to find.
        fireAlarm(4242);
        assertTrue(startBroadcasts().isEmpty());
    }
}
