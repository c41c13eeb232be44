/*
 * Runs GameSpeddActivity against a local UDP server on a free port. setUp starts GameUdpServer and
 * then builds the activity, typing the loopback address and that port into its fields; tearDown
 * winds both down. Tests click the progress bar to start or stop a run, and runFor pumps the main
 * looper while real packets flow. The looper's clock is then moved past the end of the run.
 * Results are read back through GameSpeedTitleDao and GameSpeedTestResultDao, and the detail and
 * history screens are built from the intents the activity recorded. storedRuns is compared before
 * and after, so the checks stay relative to whatever the database already holds.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeddActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeedHistoryActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeedHistoryDetailActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.List;

import standin.tools.GameUdpServer;

/**
 * The game speed test probes the chosen game's server (a stand-in on 127.0.0.1), keeps the result
 * of a full run, whose history's edit bar stands in one row, and keeps nothing of a stopped one.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSpeedTest {
    /**
     * The server's received-packet count is compared with the stored result and must stay zero
     * when a start is refused.
     */
    private GameUdpServer server;

    /**
     * The controller is kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<GameSpeddActivity> controller;

    private GameSpeddActivity activity;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 lets the system pick a free port. The probe socket is closed at once so
        // GameUdpServer can bind that port number.
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        server = new GameUdpServer(port).start();
        // The server and port fields are filled after setup, because only then does the layout
        // exist.
        controller = Robolectric.buildActivity(GameSpeddActivity.class).setup();
        activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_game_server)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.et_game_port)).setText(String.valueOf(port));
    }

    @After
    public void tearDown() {
        // The activity is wound down before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Loops on wall-clock time, sleeping 50 ms and then idling the main looper, so results that
     * background threads post get handled. For example, 1500 ms gives about 30 rounds.
     */
    private void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The detail screen the activity opened, if any (other screens, such as permission requests, are skipped). */
    private Intent startedDetail() {
        Intent next;
        // Drains every recorded start, discarding the ones that open other screens, and returns
        // null once the queue is empty. A later call therefore sees only starts made after this
        // one.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && GameSpeedHistoryDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static int storedRuns() {
        List<GameSpeedTitle> titles = new GameSpeedTitleDao(RuntimeEnvironment.getApplication()).queryAll();
        // A null result from queryAll counts as zero stored runs.
        return titles == null ? 0 : titles.size();
    }

    /**
     * The app shows at most one toast each half second, so toasts the test checks are spaced out on both clocks.
     */
    private static void toastGap() throws InterruptedException {
        EasyToast.getInstence();
        // The real sleep covers code timed by the wall clock, and advanceBy covers Robolectric's
        // system clock, so 600 ms exceeds the half-second limit on both.
        Thread.sleep(600);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullRunStoresTheResultAndOpensItsDetail() throws Exception {
        int before = storedRuns();
        activity.findViewById(R.id.game_progress_bar).performClick();
        // This lets real packets reach the server before the shadow clock is moved on.
        runFor(1500);
        // the one-minute run ends on the test's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        Application app = RuntimeEnvironment.getApplication();
        List<GameSpeedTitle> titles = new GameSpeedTitleDao(app).queryAll();
        // Exactly one new title must appear, one per full run.
        assertEquals(before + 1, titles.size());
        // The newest run is taken to be the last entry in the list queryAll returns.
        GameSpeedTitle title = titles.get(titles.size() - 1);
        GameSpeedTestResult result = new GameSpeedTestResultDao(app).queryByTitle(title);
        assertNotNull(result);
        assertTrue(server.getReceived() > 0);
        // Every packet the server counted must appear in the stored upstream count; for example,
        // 40 received allows 40 or more counted, never 39.
        assertTrue(result.getUpstreamCount() >= server.getReceived());
        // The failure message shows the stored delay text itself.
        assertTrue(result.getDelayTime(), result.getDelayTime().endsWith("ms"));

        Intent detail = startedDetail();
        assertNotNull(detail);
        // The detail intent carries the same title, as a Serializable extra named
        // "GameSpeedResult", which is matched by id.
        assertEquals(title.getId(),
                ((GameSpeedTitle) detail.getSerializableExtra("GameSpeedResult")).getId());
        // the detail shows each value beside its title
        TextView delay = Robolectric.buildActivity(GameSpeedHistoryDetailActivity.class, detail).setup().get()
                .findViewById(R.id.tv_game_delay);
        assertEquals(result.getDelayTime(), delay.getText().toString());
        // The delay's label is taken to be the first child of the delay value's parent.
        assertEquals(app.getString(R.string.game_speed_delay),
                ((TextView) ((ViewGroup) delay.getParent()).getChildAt(0)).getText().toString());
        // in the history, once delete is chosen, Select all, Cancel and Delete stand in one row
        activity.findViewById(R.id.iv_second).performClick();
        // Clicking iv_second recorded the history screen's start, which is built here from that
        // intent.
        GameSpeedHistoryActivity history = Robolectric.buildActivity(GameSpeedHistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.iv_first).performClick();
        // Clicking iv_first chooses delete, and 50 ms of looper time lets the edit bar's change of
        // visibility run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The expected order, from left to right, is Select all, Cancel, then the option button.
        PingAndTracertTest.assertInOneRow(history.findViewById(R.id.game_history_ll_select_all),
                history.findViewById(R.id.game_history_tv_cancel), history.findViewById(R.id.game_history_tv_option));
    }

    @Test
    public void stoppedRunKeepsNothing() throws Exception {
        int before = storedRuns();
        activity.findViewById(R.id.game_progress_bar).performClick();
        runFor(500);
        // The second click on the same bar stops the run after about half a second.
        activity.findViewById(R.id.game_progress_bar).performClick();
        // The clock moves past the point where a full run would have finished, yet nothing may be
        // stored or opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(before, storedRuns());
        assertEquals(null, startedDetail());
    }

    @Test
    public void emptyServerOrBadPortDoesNotStart() throws Exception {
        // The gap comes first so an earlier toast cannot suppress the one checked next.
        toastGap();
        ((EditText) activity.findViewById(R.id.et_game_server)).setText("");
        activity.findViewById(R.id.game_progress_bar).performClick();
        assertEquals(activity.getString(R.string.acceptance_game_server_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_game_server)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.et_game_port)).setText("70000");
        // 70000 is above the largest port number, 65535, so it must be refused. The gap lets this
        // second toast show.
        toastGap();
        activity.findViewById(R.id.game_progress_bar).performClick();
        assertEquals(activity.getString(R.string.acceptance_game_port_error), ShadowToast.getTextOfLatestToast());
        // Neither refused click may have sent a single packet.
        assertEquals(0, server.getReceived());
    }
}
