/*
 * Lets the user edit the server address and port used for login, and offers up to five recently
 * confirmed addresses in a drop-down. onCreate styles the status bar, binds the views and wires
 * the confirm button. init then loads the saved values and the history list, and initPop builds
 * the drop-down over that same list, so init must run before initPop. Confirming and the back key
 * both go through onBack. It validates the port and address, stores them under the "ip" and "port"
 * keys, calls LoginSettingPresenter and closes the screen. Invalid input shows a toast and keeps
 * the screen open.
 */
package com.huawei.operation.module.login.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.login.services.LoginSettingPresenter;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private EditText ipEdt;

    private EditText portEdt;

    private SharedPreferencesUtil shareUtil;

    /**
     * Address history, saved as JSON under "ips". The same list object is handed to the drop-down
     * adapter, so entries added here are the entries the popup lists.
     */
    private List<String> ips;

    private ListPopupWindow mListPopupWindow;

    private ImageView setImage;

    private TextView mTitle;

    private ImageView mBack;

    /**
     * Top of the port range; onBack accepts ports 1 through this value.
     */
    private static final int PORT_MAX = 65535;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the layout extends under the status bar, and from Lollipop the bar
        // is painted transparent so the screen's content shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        shareUtil = SharedPreferencesUtil.getInstance(this, "share_data");
        setContentView(R.layout.activity_login_seting);
        ipEdt = (EditText) findViewById(R.id.login_setting_edit_ip);
        portEdt = (EditText) findViewById(R.id.login_setting_edit_port);
        mBack = findViewById(R.id.device_detail_header).findViewById(R.id.title_bar_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = findViewById(R.id.device_detail_header).findViewById(R.id.titlebar_txt_title);
        mTitle.setText(GetResourcesUtil.getString(R.string.wlan_account_login_settings));
        Button mSure = (Button) findViewById(R.id.login_setting_btn_ok);

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed address is written back into the field because onBack reads the
                // field again to validate and save it.
                String ipPresent = ipEdt.getText().toString().trim();
                ipEdt.setText(ipPresent);
                // Keeps at most five distinct entries. A new address is appended, and when five
                // are already stored the oldest (index 0) is removed first. Example: [a,b,c,d,e]
                // plus f becomes [b,c,d,e,f], while re-entering c leaves the list unchanged. The
                // history is written before onBack validates, so it is updated even when the input
                // is then rejected.
                if(ips.size() < 5) {
                    if(!ips.contains(ipPresent)){
                        ips.add(ipPresent);
                    }
                }else {
                    if(!ips.contains(ipPresent)) {
                        ips.remove(0);
                        ips.add(ipPresent);
                    }
                }
                shareUtil.putString("ips", new Gson().toJson(ips));
                onBack();
            }
        });
        init();
        initPop();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Validates and commits the settings; both the confirm button and the back key route here, so
     * the back key never closes the screen until the input is valid. An empty or non-numeric port
     * leaves ports at -1 and shows the empty-port toast. An empty address, port 0 or a port above
     * 65535 shows the format-error toast. Example: "8080" with an address is saved, while "0" or
     * "70000" is rejected.
     */
    private void onBack() {
        String port = portEdt.getText().toString().trim();

        // -1 marks a missing or unparsable port (including a value too large for an int); parse
        // failures are only logged.
        int ports = -1;
        if(StringUtils.isNotEmpty(port)) {
            try {
                ports = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                OperationLogger.getInstence().log("warm", "LoginSettingActivity", "NumberFormatException");
            }
        }

        if (ports < 0) {
            Toast.makeText(LoginSettingActivity.this, getString(R.string.wlan_port_null_toast), Toast.LENGTH_SHORT).show();
        } else {
            String ip = ipEdt.getText().toString().trim();
            if (StringUtils.isNotEmpty(ip) && StringUtils.isNotEmpty(port) && ports > 0 && ports <= PORT_MAX) {
                shareUtil.putString("port", port);
                shareUtil.putString("ip", ip);
                // The address and port are already stored in preferences when the presenter is
                // called, and it receives only this activity as its argument.
                LoginSettingPresenter presenter = new LoginSettingPresenter();
                presenter.saveLoginParams(LoginSettingActivity.this);
                finish();
            } else {
                EasyToast.getInstence().showShort(this, R.string.wlan_input_server_format_error);
            }
        
        }
    }

    /**
     * Fills the fields from saved values, falling back to the default host and port 18008, and
     * loads the address history. On first launch the stored JSON is the empty default, for which
     * Gson returns null, so an empty list is created; ips must be non-null before initPop and the
     * confirm handler use it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        String port = shareUtil.getString("port", "18008");
        String controllerIp = shareUtil.getString("ip", "naas.huaweicloud.com");
        ipEdt.setText(controllerIp);
        portEdt.setText(port);
        Gson gson = new Gson();
        ips = gson.fromJson(shareUtil.getString("ips", ""), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (ips == null) {
            ips = new ArrayList<>();
        }
        // Tapping the arrow opens the history drop-down and points the arrow down; the dismiss
        // listener set in initPop points it right again.
        setImage = (ImageView) findViewById(R.id.seting_imageview);
        setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopupWindow.show();
                setImage.setImageDrawable(getResources().getDrawable(R.drawable.new_login_user_arrow_down));
            }
        });

    }

    /**
     * Opens the history drop-down for any view that registers this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        mListPopupWindow.show();
    }

    /**
     * Builds the history drop-down under the address field, backed directly by ips. Being modal,
     * it takes focus while open and closes on an outside touch, which also resets the arrow icon.
     */
    private void initPop() {
        mListPopupWindow = new ListPopupWindow(this);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.popup_window, ips);

        mListPopupWindow.setAdapter(adapter);
        mListPopupWindow.setInputMethodMode(1);
        mListPopupWindow.setModal(true);
        mListPopupWindow.setAnchorView(this.ipEdt);
        mListPopupWindow.setOnItemClickListener(this);
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setImage.setImageDrawable(getResources().getDrawable(R.drawable.new_login_user_arrow_right));
            }
        });

    }

    /**
     * Copies the chosen entry into the address field; it is only saved once the user confirms
     * through onBack.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ipEdt.setText(ips.get(position).trim());
        mListPopupWindow.dismiss();
    }
}
