/*
 * Shows the progress and outcome of pushing configuration to a device, or of uploading access
 * point details, in a dialog owned by an EnterInformation activity. In configuration mode the wait
 * layout tracks three steps. setRelationStatus, setGetConfigInfoStatus and setUploadInfoStatus are
 * called in that order, and each swaps a spinner for a success or failure icon and starts the next
 * spinner. A failure at the first or third step calls setResult, which switches to the result
 * layout. setFlag and setConfigFlag must be called before the dialog is created because onCreate
 * reads them, and button handlers may finish the owning activity through intentActivity.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view.PingWaitingBar;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * Initiative for uploading access point information.
 */
public class IssuedDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Context information.
     */
    private Context mContext;

    /**
     * Upload ap interFace.
     */
    private UploadAPInterFace mInterFace;

    /**
     * Divider that is shown or hidden alongside btnContinue wherever that button's visibility
     * changes.
     */
    private View mLine;

    /**
     * Mark which page the user enters, cancel plan open.
     */
    private int mFlag;

    /**
     * Whether to upload access point information.
     */
    private boolean mUploadAPFlag;

    /**
     * Opening configuration information type:
     * 1.2.3 represents three different types, different types of results according to the pop-up window.
     */
    private int mOpenConfigFlag;

    /**
     * Clicking this view only dismisses the dialog.
     */
    private TextView txtResult;

    /**
     * Step-by-step progress area; it is visible at creation only in configuration mode and is
     * hidden once setResult runs.
     */
    private LinearLayout waitLayout;

    /**
     * Final outcome area that setResult makes visible.
     */
    private RelativeLayout resultLayout;

    /**
     * Spinners for the three steps; each is replaced by the matching imgResult icon when that step
     * reports.
     */
    private PingWaitingBar waitingBar1;

    private PingWaitingBar waitingBar2;

    private PingWaitingBar waitingBar3;

    private ImageView imgResult1;

    private ImageView imgResult2;

    private ImageView imgResult3;

    /**
     * Rows for the first two steps, hidden by setUploadInfoView so that only the upload step
     * remains.
     */
    private RelativeLayout relativeLayout1;

    private RelativeLayout relativeLayout2;

    /**
     * Disabled while the second step runs and enabled again when it reports; clicking it dismisses
     * the dialog and may finish the activity.
     */
    private Button btnLeaveContinue;

    private Button btnConfirm;

    /**
     * Given the rescan text on failure outcomes; what a click does depends on the mode flags.
     */
    private Button btnContinue;

    private ImageView imgStatus;

    private TextView txtStatus;

    /**
     * Whether to open configuration flag.
     */
    private boolean mConfigFlag;

    private TextView mTextView;

    /**
     * Only upload ap information.
     */
    private boolean onlyUpload;

    /**
     * Extra detail appended on a new line to the upload failure text that setConfig shows for
     * status 1.
     */
    private String uploadErrorMsg;

    /**
     * Determine the construction method, accessible from outside the module.
     *
     * @param context context information.
     * @param theme constructed parameters.
     */
    public IssuedDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The context must be an EnterInformation activity, which also serves as the
        // UploadAPInterFace; any other context throws ClassCastException here.
        mInterFace = (com.huawei.operation.module.opening.ui.activity.EnterInformation) context;
    }

    /**
     * Determine flag from where open dialog.
     *
     * @param flag flag
     */
    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    /**
     * Judging whether it is to upload ap information.
     *
     * @param uploadAPFlag the flag of upload AP.
     */
    public void setUploadAPFlag(boolean uploadAPFlag) {
        this.mUploadAPFlag = uploadAPFlag;
    }

    /**
     * Selects how the confirm and continue buttons behave in configuration mode; only 1, 2 and 3
     * are handled, and with any other value those buttons do nothing in that mode.
     */
    public void setOpenConfigFlag(int openConfigFlag) {
        this.mOpenConfigFlag = openConfigFlag;
    }

    /**
     * True selects configuration mode and false selects upload mode; findView reads it in onCreate
     * and setResult reads it later, so it must be set before the dialog is first shown.
     */
    public void setConfigFlag(boolean configFlag) {
        this.mConfigFlag = configFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_issued_describe);
        // Must run first, because the listener and move-result steps use the views it looks up.
        findView();
        initListener();
        // Reads mFlag, so setFlag must be called before the dialog is created for the move-failure
        // state to appear.
        initMoveRestult();
    }

    private void findView() {
        imgResult1 = findViewById(R.id.img_1);
        imgResult2 = findViewById(R.id.img_2);
        imgResult3 = findViewById(R.id.img_3);
        imgStatus = findViewById(R.id.img_issured_status);
        txtStatus = findViewById(R.id.txt_issured_status);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnLeaveContinue = findViewById(R.id.btn_leave_continue);
        mLine = findViewById(R.id.vertical_line);
        btnContinue = findViewById(R.id.btn_continue);
        waitLayout = findViewById(R.id.wait_dialog);
        resultLayout = findViewById(R.id.result_dialog);
        txtResult = findViewById(R.id.result);
        waitingBar1 = findViewById(R.id.waitingbar1);
        waitingBar2 = findViewById(R.id.waitingbar2);
        waitingBar3 = findViewById(R.id.waitingbar3);
        relativeLayout1 = findViewById(R.id.relation1);
        relativeLayout2 = findViewById(R.id.relation2);
        mTextView = findViewById(R.id.issued_ap);
        // doing a full-to-half-angle conversion
        String issuedText = GetRes.getString(R.string.wlan_issued_wifi);
        issuedText = toDBC(issuedText);
        mTextView.setText(issuedText);
        waitingBar1.setMargin(3);
        if (mConfigFlag) {
            waitLayout.setVisibility(View.VISIBLE);
        } else {
            waitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the result when moving the device failed.
     */
    public void initMoveRestult() {
        // Flag 12 marks the move-device path: the status area shows a failure icon and the
        // continue button is offered with the rescan text.
        if (mFlag == 12) {
            imgStatus.setImageResource(R.drawable.acceptance_fail_icon);
            txtStatus.setText(GetRes.getString(R.string.wlan_move_fail, mContext));
            btnContinue.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.wlan_again_scan_code);
        }
    }

    /**
     * Full-width to half-width conversion.
     *
     * @param input input character string.
     * @return the corresponding half corner string obtained after conversion.
     */
    public static String toDBC(String input) {
        // Works on a copied char array. The ideographic space U+3000 becomes an ASCII space, and
        // characters from U+FF01 to U+FF5E are shifted down by 65248 into ASCII 33 to 126; for
        // example, fullwidth 'Ａ' (65313) becomes 'A' (65). Other characters, including 65280 and
        // 65375 at the exclusive bounds, are left unchanged, and a null input throws
        // NullPointerException.
        char[] cArr = input.toCharArray();
        for (int ny = 0; ny < cArr.length; ny++) {
            if (cArr[ny] == '\u3000') {
                cArr[ny] = (char) 32;
            } else if (cArr[ny] > 65280 && cArr[ny] < 65375) {
                cArr[ny] = (char) (cArr[ny] - 65248);
            }
        }
        return new String(cArr);
    }

    /**
     * Relationship with the successful establishment of dialog box, set the relationship of the page.
     *
     * @param flag relation flag.
     */
    public void setRelationStatus(boolean flag) {
        // Reports the first step. On success it shows the success icon and starts the second
        // step's spinner; on failure it goes straight to the result layout with status 3, the
        // relation-failure text.
        waitingBar1.setVisibility(View.GONE);
        imgResult1.setVisibility(View.VISIBLE);
        if (flag) {
            imgResult1.setImageResource(R.drawable.acceptance_success_icon);
            imgResult2.setVisibility(View.GONE);
            waitingBar2.setVisibility(View.VISIBLE);
            // Cannot between operation in this period.
            btnLeaveContinue.setEnabled(false);
            btnLeaveContinue.setTextColor(mContext.getResources().getColor(R.color.word_gray));
        } else {
            imgResult1.setImageResource(R.drawable.acceptance_fail_icon);
            setResult(3);
        }
    }

    /**
     * Get information and display the configuration information.
     *
     * @param flag flag.
     */
    public void setGetConfigInfoStatus(boolean flag) {
        // Reports the second step. Success starts the third step's spinner, while failure only
        // shows the fail icon and leaves the dialog on the wait layout; either way the leave
        // button is enabled again after setRelationStatus disabled it.
        imgResult2.setVisibility(View.VISIBLE);
        waitingBar2.setVisibility(View.GONE);
        if (flag) {
            imgResult2.setImageResource(R.drawable.acceptance_success_icon);
            imgResult3.setVisibility(View.GONE);
            waitingBar3.setVisibility(View.VISIBLE);
        } else {
            imgResult2.setImageResource(R.drawable.acceptance_fail_icon);
        }

        btnLeaveContinue.setEnabled(true);
        btnLeaveContinue.setTextColor(mContext.getResources().getColor(R.color.mBackground_blue));
    }

    /**
     * Upload information and display the configuration information.
     *
     * @param flag flag.
     */
    public void setUploadInfoStatus(boolean flag) {
        // Reports the third step. Failure calls setResult(1), while success only updates the icon
        // and leaves the switch to the result layout to a later setResult call.
        waitingBar3.setVisibility(View.GONE);
        imgResult3.setVisibility(View.VISIBLE);

        if (flag) {
            imgResult3.setImageResource(R.drawable.acceptance_success_icon);
        } else {
            imgResult3.setImageResource(R.drawable.acceptance_fail_icon);
            setResult(1);
        }
    }

    /**
     * Set dialog display results and described information.
     *
     * @param status status.
     */
    public void setResult(int status) {
        // The status value is used only in configuration mode; upload mode decides its outcome
        // from mUploadAPFlag and onlyUpload instead.
        waitLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        if (mConfigFlag) {
            setConfig(status);
        } else {
            setUploadAP();
        }
    }

    /**
     * Occurred when the device configuration
     * can come here.
     *
     * @param status Status type.
     */
    private void setConfig(int status) {
        // Status 1 is the upload failure, 2 is success and 3 is the relation failure from
        // setRelationStatus; any other value leaves this area as it was, apart from the layout
        // switch done by setResult.
        if (status == 1) {
            imgStatus.setImageResource(R.drawable.small_red_dot);
            if (StringUtils.isEmpty(uploadErrorMsg)) {
                txtStatus.setText(GetRes.getString(R.string.wlan_issured_dialog_fail, mContext));
            } else {
                txtStatus.setText(
                    GetRes.getString(R.string.wlan_issured_dialog_fail, mContext) + "\n" + uploadErrorMsg);
            }
            btnContinue.setText(R.string.wlan_again_scan_code);
        } else if (status == 2) {
            imgStatus.setImageResource(R.drawable.acceptance_success_icon);
            txtStatus.setText(GetRes.getString(R.string.wlan_issured_dialog_success, mContext));
            btnContinue.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else if (status == 3) {
            imgStatus.setImageResource(R.drawable.small_red_dot);
            txtStatus.setText(GetRes.getString(R.string.wlan_issured_dialog_fail_s, mContext));
            btnContinue.setText(R.string.wlan_again_scan_code);
        }
    }

    /**
     * Upload result display of access the device information.
     */
    private void setUploadAP() {
        // Success hides the continue button and picks the upload-only text when setUploadInfoView
        // was used; failure offers the continue button with the rescan text.
        if (mUploadAPFlag) {
            imgStatus.setImageResource(R.drawable.acceptance_success_icon);
            btnContinue.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            if (onlyUpload) {
                txtStatus.setText(GetRes.getString(R.string.wlan_issured_dialog_upload_ap_success, mContext));
            } else {
                txtStatus.setText(GetRes.getString(R.string.wlan_enterinformation_issced_ok, mContext));
            }
        } else {
            imgStatus.setImageResource(R.drawable.acceptance_fail_icon);
            txtStatus.setText(GetRes.getString(R.string.wlan_issured_dialog_upload_ap_fail, mContext));
            btnContinue.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.wlan_again_scan_code);
        }
    }

    private void initListener() {
        // Reset on every creation, so setUploadInfoView, which also needs the views found in
        // findView, must be called after onCreate.
        onlyUpload = false;
        txtResult.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnLeaveContinue.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In upload mode, confirm finishes the activity only after a successful upload, while
        // continue finishes it only after a failed one; in configuration mode, mOpenConfigFlag
        // picks the action.
        switch (v.getId()) {
            case R.id.btn_leave_continue:
                dismiss();
                // After the result, leave the current page.
                intentActivity();
                break;
            case R.id.btn_confirm:
                if (mConfigFlag) {
                    if (mOpenConfigFlag == 1) {
                        dismiss();
                        // After the result, leave the current page.
                        intentActivity();
                    } else if (mOpenConfigFlag == 2) {
                        // Mode 2 hands confirmation to the owning EnterInformation without
                        // dismissing the dialog.
                        mInterFace.doConfirm();
                        return;
                    } else if (mOpenConfigFlag == 3) {
                        dismiss();
                        return;
                    }
                } else {
                    // If ap information was uploaded, leave the page,
                    // otherwise, stay here.
                    if (mUploadAPFlag) {
                        dismiss();
                        // After the result, leave the current page.
                        intentActivity();
                    } else {
                        dismiss();
                    }
                }
                break;
            case R.id.btn_continue:
                // Modes 1 and 3 dismiss the dialog and may finish the activity, while mode 2 only
                // dismisses it.
                if (mConfigFlag) {
                    if (mOpenConfigFlag == 1) {
                        dismiss();
                        intentActivity();
                    } else if (mOpenConfigFlag == 2) {
                        dismiss();
                    } else if (mOpenConfigFlag == 3) {
                        dismiss();
                        intentActivity();
                    }
                } else {
                    if (mUploadAPFlag) {
                        dismiss();
                    } else {
                        dismiss();
                        intentActivity();
                    }
                }
                break;
            case R.id.result:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void intentActivity() {
        // Finishes the owning EnterInformation only when mFlag is 0, 1, 8, 9 or 12; for any other
        // flag the dialog just closes and the activity stays open.
        if (mFlag == 0 || mFlag == 12) {
            ((com.huawei.operation.module.opening.ui.activity.EnterInformation) mContext).finish();
        } else if (mFlag == 1) {
            ((com.huawei.operation.module.opening.ui.activity.EnterInformation) mContext).finish();
        } else if (mFlag == 9 || mFlag == 8) {
            ((com.huawei.operation.module.opening.ui.activity.EnterInformation) mContext).finish();
        }
    }

    public void setUploadInfoView() {
        // Reduces the wait layout to the single upload step and shows its spinner; onlyUpload
        // makes a successful setUploadAP show the upload-only text.
        onlyUpload = true;
        relativeLayout1.setVisibility(View.GONE);
        relativeLayout2.setVisibility(View.GONE);
        imgResult3.setVisibility(View.GONE);
        waitingBar3.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by EnterInformation; doConfirm is called when confirm is pressed in
     * configuration mode with mOpenConfigFlag 2.
     */
    public interface UploadAPInterFace {
        void doConfirm();
    }

    /**
     * Read by setConfig for status 1; when StringUtils.isEmpty reports it empty, only the generic
     * failure text is shown.
     */
    public void setUploadErrorMsg(String uploadErrorMsg) {
        this.uploadErrorMsg = uploadErrorMsg;
    }
}
