/*
 * Drives the SSH command screen under Robolectric against a local SSH device listening on
 * 127.0.0.1. setUp starts the device and the activity. Each test fills the username, password,
 * host and port fields and clicks the single login button, which switches between logging in and
 * logging out. tearDown destroys the activity and stops the device. Login and logout finish later
 * than the click, so results are awaited with waitFor, which keeps draining the main looper until
 * the UI shows them.
 */
package com.huawei.operation.module.tool.sshcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.DeviceUrlConstants;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.tool.sshcommand.activity.SSHCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.device.SshDevice;

/**
 * The SSH command tool against a device's real SSH server on 127.0.0.1: log in, run a command and
 * see its output, log out; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SSHCommandTest {
    /**
     * Replaced within a test when different credentials are needed; tearDown stops whichever
     * instance is current.
     */
    private SshDevice device;

    private ActivityController<SSHCommand> controller;

    private SSHCommand activity;

    @Before
    public void setUp() throws Exception {
        // The screens before this one (home, toolbox) have set the app context by now.
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The serial string given here is what the device prints for the command sent in the
        // session test, so both must match.
        device = new SshDevice("netadmin", "Dev1ce@pass", "2100976SWX87I8765001", "VRP (R) software, Version 5.170");
        // No fixed port is given; fillIn reads the port back from getPort().
        device.start(0);
        controller = Robolectric.buildActivity(SSHCommand.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is taken through pause, stop and destroy before the device stops, so each
        // test gets a fresh screen and server.
        controller.pause().stop().destroy();
        device.stop();
    }

    /**
     * The port comes from the running device, so call this only after the device has started.
     */
    private void fillIn(String user, String password) {
        ((EditText) activity.findViewById(R.id.ssh_command_tool_username)).setText(user);
        ((EditText) activity.findViewById(R.id.ssh_command_tool_password)).setText(password);
        ((EditText) activity.findViewById(R.id.ssh_command_tool_hostname)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.ssh_command_tool_port)).setText(String.valueOf(device.getPort()));
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // A 15000 ms deadline with 50 ms sleeps allows about 300 polls before this gives up and
        // returns false, which fails the caller's assertion.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Posted UI updates run only when the main looper is idled, so the condition can only
            // see them after this call.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void logsInRunsACommandAndLogsOut() throws Exception {
        final Button login = (Button) activity.findViewById(R.id.ssh_command_tool_login);
        final EditText command = (EditText) activity.findViewById(R.id.ssh_command_tool_command);
        final String logoutText = activity.getString(R.string.ssh_command_tool_logout);
        fillIn("netadmin", "Dev1ce@pass");
        login.performClick();
        // The button showing the logout label is the sign that the session is connected.
        assertTrue("logged in", waitFor(() -> logoutText.contentEquals(login.getText())));
        assertTrue(command.isEnabled());

        // A command typed after the prompt and sent with the Go key; the device's answer (after
        // its greeting and prompt) appears in the box.
        command.getText().append("display esn");
        // Sending IME_ACTION_GO makes the command box send the text it holds.
        command.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue("command output shown in: " + command.getText(),
            waitFor(() -> command.getText().toString().contains("ESN of device: 2100976SWX87I8765001")));
        assertTrue(command.getText().toString().contains("<HUAWEI>"));

        // No waitFor is used here, so the label change and the disabled command box must take
        // effect during the click itself.
        login.performClick();
        assertEquals(activity.getString(R.string.ssh_command_tool_login), login.getText().toString());
        assertFalse(command.isEnabled());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final Button login = (Button) activity.findViewById(R.id.ssh_command_tool_login);
        EditText command = (EditText) activity.findViewById(R.id.ssh_command_tool_command);
        fillIn("netadmin", "not-the-password");
        login.performClick();
        // The refusal closes the loading dialog and leaves the screen logged out.
        assertTrue(waitFor(() -> !com.huawei.operation.module.tool.sshcommand.service.SessionController
            .getSessionController().isConnected() && shadowOf(Looper.getMainLooper()).isIdle()
            && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
            && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(activity.getString(R.string.ssh_command_tool_login), login.getText().toString());
        assertFalse(command.isEnabled());
    }

    @Test
    public void aPortTooLongForANumberIsRefused() throws Exception {
        final Button login = (Button) activity.findViewById(R.id.ssh_command_tool_login);
        fillIn("netadmin", "Dev1ce@pass");
        ((EditText) activity.findViewById(R.id.ssh_command_tool_port)).setText("222222222222");
        login.performClick();
        // The toast is checked at once, without waitFor, so the check happens within the click and
        // the button keeps its login label.
        assertEquals(activity.getString(R.string.wlan_port_null_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.ssh_command_tool_login), login.getText().toString());
    }

    @Test
    public void loggingOutWithTheDefaultPasswordStaysLoggedOut() throws Exception {
        // The device from setUp is stopped first, and the new one takes its place so tearDown
        // stops it.
        device.stop();
        device = new SshDevice(DeviceUrlConstants.SSH_USER, DeviceUrlConstants.SSH_PASSWORD, "2100976SWX87I8765001",
            "VRP (R) software, Version 5.170");
        device.start(0);
        final Button login = (Button) activity.findViewById(R.id.ssh_command_tool_login);
        final EditText password = (EditText) activity.findViewById(R.id.ssh_command_tool_password);
        final String logoutText = activity.getString(R.string.ssh_command_tool_logout);
        fillIn(DeviceUrlConstants.SSH_USER, DeviceUrlConstants.SSH_PASSWORD);
        login.performClick();
        assertTrue("logged in", waitFor(() -> logoutText.contentEquals(login.getText())));

        login.performClick();
        assertTrue(waitFor(() -> !com.huawei.operation.module.tool.sshcommand.service.SessionController
            .getSessionController().isConnected() && shadowOf(Looper.getMainLooper()).isIdle()
            && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        // The extra half second and looper drain give any late UI update time to run before the
        // password field is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the password field must still hold the default password it was given.
        assertEquals(DeviceUrlConstants.SSH_PASSWORD, password.getText().toString());
        assertEquals(activity.getString(R.string.ssh_command_tool_login), login.getText().toString());
    }
}
