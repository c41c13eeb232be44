/*
 * Registers tenants through RegisterActivity against a ControllerServer on a free local port.
 * setUp starts the server, initializes the application, closes the HTTP client's connection and
 * points the "ip" and "port" preferences at the server; tearDown stops it. register fills the four
 * fields (the password twice) and clicks. awaitDialogText polls the main looper until the result
 * dialog has text, since the answer arrives after the click returns. The server's state is read
 * directly to confirm what it stored.
 */
package com.huawei.operation.module.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.Register.ui.activity.RegisterActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;

import org.junit.After;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.controller.ControllerServer;

/**
 * Registering a tenant against the controller stand-in: the new account exists there afterwards;
 * registering it again shows the controller's refusal; a malformed e-mail address is refused
 * before any call.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        server = new ControllerServer();
        // Port 0 lets the system pick a free port; getPort below reports the one chosen.
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The connection is closed before the new address is stored, so none made in an earlier
        // test is reused.
        HttpClientStack.closeConnection();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeredAccountExistsAndCannotRegisterTwice() throws Exception {
        RegisterActivity register = register("new.user@tenant.example", "13812345678", "Secret#123");
        assertEquals(register.getString(R.string.register_success), awaitDialogText());
        assertTrue(server.getState().users.containsKey("new.user@tenant.example"));

        // Clearing the recorded dialogs keeps awaitDialogText from returning the first
        // registration's success dialog.
        ShadowDialog.reset();
        register("new.user@tenant.example", "13812345678", "Secret#123");
        assertEquals("The account already exists.", awaitDialogText());
    }

    @Test
    public void malformedEmailIsRefused() {
        RegisterActivity register = register("not-an-address", "13812345678", "Secret#123");
        assertEquals(register.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        // The user count stays at the two the server state starts with, showing that the malformed
        // address never reached the server.
        assertEquals(2, server.getState().users.size());
    }

    private static RegisterActivity register(String email, String phone, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_telephone)).setText(phone);
        ((EditText) register.findViewById(R.id.regiuster_pwd)).setText(password);
        ((EditText) register.findViewById(R.id.regiuster_pwd_confirm)).setText(password);
        register.findViewById(R.id.register_btn).performClick();
        return register;
    }

    private static String awaitDialogText() throws Exception {
        // Waits up to 20 s, polling every 20 ms and idling the main looper each time so posted UI
        // updates run. A dialog without a tv_show view, or with empty text, keeps it waiting; on
        // timeout it throws an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_show);
            if (text != null && text.getText().length() > 0) {
                return text.getText().toString();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer dialog");
    }
}
