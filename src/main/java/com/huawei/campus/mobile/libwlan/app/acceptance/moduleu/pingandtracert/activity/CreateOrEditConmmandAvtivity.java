/*
 * Form for creating a new custom command or editing a stored one. The intent supplies "type" and
 * "conmmandid". An id of 0 or more switches to edit mode: the record is loaded, the fields are
 * filled, the title changes and the stored type replaces the intent's type. findView must run
 * before getData because getData writes to titleText. On confirm, both fields must be non-empty.
 * The record is then updated or added through the DAO, and the activity finishes.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.command.NewCommandDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.NewCommand;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * 新建或者编辑自定义指令 Create or edit a customized instruction
 */
public class CreateOrEditConmmandAvtivity extends BaseActivity {

    private int mType;

    private EditText nameText;

    private EditText conmmandText;

    private Button deleteButton;

    private TextView confirmButton;

    private TextView titleText;

    /**
     * -1 means create mode; any id of 0 or more means edit mode.
     */
    private int mID = -1;

    private NewCommandDao dao;

    /**
     * Set only in edit mode, so confirm updates the same loaded record rather than adding a new
     * one.
     */
    private NewCommand mConmmand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_conmmand);
        findView();
        initData();
        getData();
        initListener();
    }

    private void findView() {
        nameText = findViewById(R.id.function_name_edittext);
        conmmandText = findViewById(R.id.conmmand_edittext);
        deleteButton = findViewById(R.id.delete_btn);
        // The clear button starts hidden; the text watcher shows or hides it as the command text
        // changes.
        deleteButton.setVisibility(View.INVISIBLE);
        confirmButton = findViewById(R.id.confirm_button);
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(
                GetRes.getString(R.string.acceptance_new_conmmand), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleText = titleBar.getTvTitle();
    }

    private void initData() {
        dao = new NewCommandDao(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing.
            mType = intent.getIntExtra("type", 0);
            mID = intent.getIntExtra("conmmandid", -1);
        }
    }

    private void getData() {
        if (mID >= 0) {
            titleText.setText(R.string.acceptance_edit_conmmand);
            // Takes the first row the query returns for this id.
            mConmmand = dao.queryListById(mID).get(0);
            nameText.setText(mConmmand.getmName());
            // Places the cursor after the last character of the loaded name.
            nameText.setSelection(mConmmand.getmName().length());
            conmmandText.setText(mConmmand.getmConmmand());
            // In edit mode the stored type overrides the one passed in the intent.
            mType = mConmmand.getmType();
        }
    }

    private void initListener() {
        conmmandText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so only non-blank content shows the clear button.
                String pingAddress = conmmandText.getText().toString().trim();
                if (!StringUtils.isEmpty(pingAddress)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also triggers the watcher above, which re-evaluates the
                // button's visibility.
                conmmandText.setText("");
                // Removes any error indicator left on the field.
                conmmandText.setError(null);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString();
                // The name is checked before the command; on either failure a toast is shown and
                // nothing is saved.
                if (StringUtils.isEmpty(name)) {
                    EasyToast.getInstence().showShort(CreateOrEditConmmandAvtivity.this, R.string.acceptance_name_format_error);
                    return;
                }
                String com = conmmandText.getText().toString();
                if (StringUtils.isEmpty(com)) {
                    EasyToast.getInstence().showShort(CreateOrEditConmmandAvtivity.this, R.string.acceptance_port_ip_not_null);
                    return;
                }
                // Edit mode changes only the name and command of the loaded record; its type and
                // id stay as stored.
                if (mID >= 0) {
                    mConmmand.setmName(name);
                    mConmmand.setmConmmand(com);
                    dao.update(mConmmand);
                } else {
                    NewCommand conmmand = new NewCommand();
                    conmmand.setmName(name);
                    conmmand.setmConmmand(com);
                    // Only new records take mType, which comes from the intent.
                    conmmand.setmType(mType);
                    dao.add(conmmand);
                }
                // Finishing returns to the list screen, whose onResume reloads and shows the
                // change.
                finish();
            }
        });
    }
}
