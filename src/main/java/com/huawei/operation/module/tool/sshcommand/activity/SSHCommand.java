/*
 * Logs in to an SSH host through the shared SessionController and runs commands typed into a
 * command field. SSH_Login reads the four input fields, hands the controller the user info and a
 * status listener, shows a loading dialog and connects. The listener's callbacks dismiss the
 * dialog and call LoginResult, which enables or disables the command field and flips the login
 * button's role. A text watcher records the last line of the command field. On the IME GO action,
 * that line becomes the command sent to the controller together with mHandler.
 */
package com.huawei.operation.module.tool.sshcommand.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.widget.edittext.CommandEditText;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.DeviceUrlConstants;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.module.tool.sshcommand.service.ConnectionStatusListener;
import com.huawei.operation.module.tool.sshcommand.service.SessionController;
import com.huawei.operation.module.tool.sshcommand.service.SessionUserInfo;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;

import java.io.IOException;
import java.util.regex.Pattern;

public class SSHCommand extends BaseActivity {

    private static final String TAG = "SSHCommand";

    private static OperationLogger LOGGER = OperationLogger.getInstence();

    private Handler mHandler;
    /**
     * Updated on every text change, and read by getLastLine once the field holds more than one
     * line.
     */
    private String mLastLine;

    private Button mLoginButton;

    private EditText mUserEditText;
    private EditText mPasswordEditText;
    private EditText mIPEditText;
    private EditText mPortEditText;

    private CommandEditText mCommandEditText;

    private String mUser;
    private String mPassword;
    private String mIP;
    private String mPort;

    /**
     * Decides whether the login button connects or disconnects, and whether a failed result is
     * treated as a first-attempt failure.
     */
    private boolean isLogin = false;
    ConnectionStatusListener mListener;

    private TextView mBack;

    private IntentRequestLoadDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssh_command_tool);
        mHandler = new Handler();
        // initView must come first because initData uses the views it finds. initData must come
        // before the auto-login below, since SSH_Login needs loadingDialog and mListener.
        initView();
        initData();
        String strName = getIntent().getStringExtra("name");
        if(!StringUtil.isEmpty(strName)) {
            mUser = strName;
            mUserEditText.setText(mUser);
        }

        String strPassword = getIntent().getStringExtra("password");
        // Only a password extra triggers auto-login. The host and port fields are then filled with
        // fixed values, and the user falls back to a constant when no name extra was given.
        if(!StringUtil.isEmpty(strPassword)) {
            mPassword = strPassword;
            mPasswordEditText.setText(mPassword);
            if(StringUtil.isEmpty(strName)) {
                mUserEditText.setText(DeviceUrlConstants.SSH_USER);
            }
            mIPEditText.setText("169.254.2.1");
            mPortEditText.setText("22");
            SSH_Login();
        }
    }
    private boolean isEditTextEmpty(EditText et) {
        // Only null or zero-length text counts as empty; a field holding spaces does not.
        if (et.getText() == null
                || et.getText().toString().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }
    /**
     * Returns the command to run: the whole text without the leading ">" marker while there is only
     * one line, otherwise the last line with the prompt removed; gives "" if no last line has been
     * recorded yet.
     */
    private String getLastLine() {
        String command = "";

        // No newline means the field still holds only its first line, such as ">ls", which becomes
        // "ls" after the marker is cut.
        if (mCommandEditText.getText().toString().lastIndexOf("\n") == -1) {
            command = mCommandEditText.getText().toString();
            if (command.startsWith(">")) {
                command = command.substring(1);
            }
        } else {
            if (mLastLine == null) {
                return "";
            }
            String[] reg = mLastLine.split(Pattern.quote(mCommandEditText.getPrompt()));
            // Every occurrence of the trimmed prompt is removed, not only a leading one. For
            // example, with prompt "host>" the line "host> ls" becomes " ls", and then "ls" after
            // the trim below.
            command = mLastLine.replace(mCommandEditText.getPrompt().trim(), "");
            LOGGER.log("info", TAG, "command is " + command + ", prompt is  "
                    + mCommandEditText.getPrompt());
        }
        command = command.trim();
        return command;
    }

    private void initView() {
        mUserEditText = (EditText)findViewById(R.id.ssh_command_tool_username);
        mPasswordEditText = (EditText)findViewById(R.id.ssh_command_tool_password);
        mIPEditText = (EditText)findViewById(R.id.ssh_command_tool_hostname);
        mPortEditText = (EditText)findViewById(R.id.ssh_command_tool_port);
        mLoginButton = (Button)findViewById(R.id.ssh_command_tool_login);
        mLoginButton.setOnClickListener(this);
        mBack = (TextView) findViewById(R.id.title_bar_back);
        mBack.setOnClickListener(this);
        mCommandEditText = (CommandEditText)findViewById(R.id.ssh_command_tool_command);
    }

    private void initData() {
        // This listener replaces the one set in initView, so the back button finishes the activity
        // and never reaches onClick.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSHCommand.this.finish();
            }
        });
        mCommandEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();
                String[] reg = result.split("\r\n");
                // String.split drops trailing empty pieces, so "a\r\nb\r\n" records "b", and text
                // without "\r\n" is recorded whole.
                mLastLine = reg[reg.length - 1];
                return;

            }
        });

        mCommandEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LOGGER.log("info", TAG, "onEditorAction enter.");
                // An empty field sends nothing for any action.
                if (isEditTextEmpty(mCommandEditText)) {
                    LOGGER.log("info", TAG, "command edit text is empty.");
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_GO){
                    String command = getLastLine();
                    mCommandEditText.AddLastInput(command);
                    SessionController.getSessionController().executeCommand(mHandler, mCommandEditText, command);
                }
                // Returning false lets the IME's default handling continue for every action.
                return false;
            }
        });

        mListener = new ConnectionStatusListener() {
            @Override
            public void onDisconnected() {
                // Both callbacks close the loading dialog shown by SSH_Login before updating the
                // screen.
                loadingDialog.dismiss();
                LoginResult(false);
            }

            @Override
            public void onConnected() {
                loadingDialog.dismiss();
                LoginResult(true);
            }
        };

        loadingDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        loadingDialog.setShowMessage(GetRes.getString(R.string.wlan_login_device));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * On a failed login with the default password, the new password is filled in and login is
     * retried once; the retry does not match the default again, so it does not loop. A logout
     * (the session was logged in) is not retried.
     */
    private void LoginResult(boolean isLoginSuccess) {
        if (isLoginSuccess) {
            isLogin = true;
            mLoginButton.setText(GetRes.getString(R.string.ssh_command_tool_logout));
            mCommandEditText.setEnabled(true);
            // The ">" written here is the marker getLastLine strips from a single-line command.
            mCommandEditText.setText(">");
        } else {
            // isLogin is captured before it is cleared, so a disconnect after a successful login
            // is told apart from a failed first attempt.
            boolean wasLogin = isLogin;
            isLogin = false;
            mLoginButton.setText(GetRes.getString(R.string.ssh_command_tool_login));
            mCommandEditText.setEnabled(false);
            if(!wasLogin && mPassword.equals(DeviceUrlConstants.SSH_PASSWORD)) {
                mPasswordEditText.setText(DeviceUrlConstants.SSH_NEW_PASSWORD);
                SSH_Login();
            }
        }
    }

    private void SSH_Login() {
        // The fields are re-read on every attempt, so the retry in LoginResult picks up the
        // password it has just written into the field.
        mUser = mUserEditText.getText().toString();
        mPassword = mPasswordEditText.getText().toString();
        mIP = mIPEditText.getText().toString();
        mPort = mPortEditText.getText().toString();

        if (mUser == null || mUser.equals("") ||
                mPassword == null || mPassword.equals("") ||
                mIP == null || mIP.equals("") ||
                mPort == null || mPort.equals("")) {
            EasyToast.getInstence().showShort(this, R.string.input_is_null);
            return;
        }

        // A port field that is not a valid number stops with the port toast.
        int port;
        try {
            port = Integer.parseInt(mPort);
        } catch (NumberFormatException e) {
            EasyToast.getInstence().showShort(this, R.string.wlan_port_null_toast);
            return;
        }
        // Only the format is checked; any integer, even one outside the port range, is passed on.
        SessionUserInfo userInfo = new SessionUserInfo(mUser, mIP, mPassword, port);
        SessionController.getSessionController().setUserInfo(userInfo);

        // The listener is registered and the dialog shown before connect, so the status callbacks
        // can find and dismiss the dialog.
        SessionController.getSessionController().setConnectionStatusListener(mListener);

        loadingDialog.show();
        SessionController.getSessionController().connect();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ssh_command_tool_login) {
            if (isLogin) {
                try {
                    // On logout the screen is reset here directly after disconnect. If disconnect
                    // throws, the exception is only logged and the button and field keep their
                    // logged-in state.
                    SessionController.getSessionController().disconnect();
                    mLoginButton.setText(GetRes.getString(R.string.ssh_command_tool_login));
                    mCommandEditText.setText("");
                    mCommandEditText.setEnabled(false);
                }catch(IOException e){
                    LOGGER.log("error", TAG, "exception in disconnect");
                }
            }
            else {
                SSH_Login();
            }
        }
    }
}
