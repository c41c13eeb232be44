/*
 * Runs the scan step of a device replacement. A decoded code that passes the ESN check, or a
 * serial number typed into the message dialog, is sent to ReplaceDevice together with the caller's
 * preDeviceDetail extra. The dialog and ReplaceDevice both use request code 7 and report back
 * through onActivityResult, which chains to ReplaceDevice, hands the new ESN string back with code
 * 100 or closes on 300. A scan timeout shows a tip and closes the screen. A network report with a
 * positive prompt code opens the login screen.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.huawei.campus.mobile.common.listener.NetStateListener;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.ValidateUtil;
import com.huawei.campus.mobile.widget.scancode.view.MipcaActivityCapture;
import com.huawei.operation.R;
import com.huawei.operation.monitor.tenant.view.activity.MessDialog;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

public class CodeScan extends MipcaActivityCapture implements NetStateListener
{
    /**
     * flag of Intent
     */
    private static final int SWITCHFLAG = 7;
    
    /**
     * CONTENTFLAG
     */
    private static final String CONTENTFLAG = "contentFlag";
    
    /**
     * MESSAGES
     */
    private static final String MESSAGES = "messages";
    
    /**
     * MESSAGESRING
     */
    private static final String MESSAGESRING = "messageString";
    
    /**
     * A code that fails the ESN check gets a short toast (duration 0) and resetHandler, and the
     * screen stays open for another attempt.
     */
    @Override
    public void childhandleDecode(Result result)
    {
        //Scan SN input in user mode
            if (ValidateUtil.checkEsn(result.getText()))
            {
                Intent intent = new Intent(CodeScan.this, ReplaceDevice.class);
                // The old device's details come from the intent that opened this screen and are
                // forwarded, so ReplaceDevice gets both the old device and the new ESN.
                intent.putExtra("preDeviceDetail",getIntent().getSerializableExtra("preDeviceDetail"));
                intent.putExtra("newDeviceESN",result.getText());
                // The same request code as the manual entry path is used; only the 100 and 300 result
                // codes act on this result.
                startActivityForResult(intent,SWITCHFLAG);
            }
            else
            {
                Toast.makeText(this, GetResourcesUtil.getString(R.string.scan_device_replace_fail), 0).show();
                resetHandler();
            }
    }


    @Override
    protected void setLoginout()
    {
        // Names LoginActivity as the target class for logout.
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void scanMAC()
    {
    }

    @Override
    protected void showMessageWindow()
    {
        // Opens the manual entry dialog with the SN tip text. Its answer arrives in
        // onActivityResult under the same request code 7.
        Intent intent=new Intent(this,MessDialog.class);
        intent.putExtra(MESSAGESRING, getString(R.string.scan_tips_SN));
        intent.putExtra(CONTENTFLAG,1);
        startActivityForResult(intent,SWITCHFLAG);
    }
    @Override
    protected void initScanView()
    {
        setCurrentScanType(1);
        scanBrief.setVisibility(View.GONE);
    }

    @Override
    public void childTimeOutOpera()
    {
        showMessageDialog(
            GetResourcesUtil.getString(R.string.tips),
            GetResourcesUtil.getString(R.string.code_scan_fail),
            1);
        // The screen finishes right after showMessageDialog, so a timeout ends this scan session
        // rather than starting a new scan.
        this.finish();
    }
    
    @Override
    protected void finishScanMAC()
    {
    }

    @Override
    protected void toDeviceMaintenance()
    {
    }
    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data)
    {

        // Request code 7 serves the manual SN entry dialog and ReplaceDevice; only the dialog
        // answers OK, and its typed text under "messages" replaces the scanned ESN.
        if(requstCode == SWITCHFLAG && resultCode == RESULT_OK)
        {
            Intent intent =
                new Intent(CodeScan.this, ReplaceDevice.class);
            intent.putExtra("preDeviceDetail",getIntent().getSerializableExtra("preDeviceDetail"));
            intent.putExtra("newDeviceESN",data.getStringExtra(MESSAGES));
            startActivityForResult(intent, SWITCHFLAG);
        }
        // This check runs separately from the branch above. On result code 100, the
        // newDeviceESNStr extra from the returned data is passed to this screen's caller with code
        // 100 and the screen closes. On 300 it closes without setting a result.
        if (resultCode == 100)
        {
            Intent reIntent = new Intent();
            reIntent.putExtra("newDeviceESNStr",data.getSerializableExtra("newDeviceESNStr"));
            setResult(100, reIntent);
            this.finish();
        }
        else if (resultCode == 300)
        {
            this.finish();
        }
    }

    @Override
    public void onNetState(Boolean netExp, int netState, int netPrompt)
    {
        // The login screen starts only when netExp is true and netPrompt is positive, and it gets
        // that prompt. For example, netPrompt 0 does nothing.
        if (netExp && netPrompt > 0)
        {
            startLoginActivity(netPrompt);
        }
    }

}
