/*
 * Asks the user why an access point was not installed and passes the choice back to the view that
 * opened the dialog. The constructor records whether that view is an OpenDeployView or an
 * IntegrityAcceptView. Tapping any of the five reason rows dismisses the dialog, writes a reason
 * code into the shared Ap object and hands that same Ap to the view's add-action method. Tapping
 * outside the dialog closes it without setting a reason or calling back.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.acceptance.ui.view.IntegrityAcceptView;
import com.huawei.operation.module.opening.ui.view.OpenDeployView;

/**
 * Dialog which display the reason of not install APs.
 *
 */

public class ReasonOfInstallDialog extends BaseDialog implements View.OnClickListener {

    private OpenDeployView deployView = null;

    private IntegrityAcceptView integralityView = null;

    /**
     * 0 when the view is neither known type or is null, 1 for OpenDeployView and 2 for
     * IntegrityAcceptView; with 0, a tapped row only dismisses the dialog.
     */
    private int flag = 0;

    private LinearLayout deployForbidden;

    private LinearLayout deployObstacle;

    private LinearLayout deployPower;

    private LinearLayout deployReplan;

    private LinearLayout deployOther;

    /**
     * Changed in place by setReason before it is passed back, so the caller sees the chosen reason
     * on its own object.
     */
    private Ap ap;

    public ReasonOfInstallDialog(Context context, int theme, Ap ap, SurfaceView view) {
        super(context, theme);
        this.ap = ap;
        if (view instanceof OpenDeployView) {
            deployView = (OpenDeployView) view;
            flag = 1;
        } else if (view instanceof IntegrityAcceptView) {
            integralityView = (IntegrityAcceptView) view;
            flag = 2;
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reason_install);
        initView();
    }

    private void initView() {
        deployForbidden = findViewById(R.id.deploy_forbidden);
        deployObstacle = findViewById(R.id.deploy_obstacle);
        deployPower = findViewById(R.id.deploy_power);
        deployReplan = findViewById(R.id.deploy_replan);
        deployOther = findViewById(R.id.deploy_other);

        deployForbidden.setOnClickListener(this);
        deployObstacle.setOnClickListener(this);
        deployPower.setOnClickListener(this);
        deployReplan.setOnClickListener(this);
        deployOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reason codes are forbidden 1, obstacle 2, power 3, replan 4 and other 0; each branch
        // dismisses the dialog before calling back.
        if (v.getId() == R.id.deploy_forbidden) {
            dismiss();
            if (flag == 1) {
                ap.setReason(1);
                deployView.apNearbyAddActionUp(ap);
            } else if (flag == 2) {
                ap.setReason(1);
                integralityView.apAddActionUp(ap);
            }
        } else if (v.getId() == R.id.deploy_obstacle) {
            dismiss();
            if (flag == 1) {
                ap.setReason(2);
                deployView.apNearbyAddActionUp(ap);
            } else if (flag == 2) {
                ap.setReason(2);
                integralityView.apAddActionUp(ap);
            }
        } else if (v.getId() == R.id.deploy_power) {
            dismiss();
            if (flag == 1) {
                ap.setReason(3);
                deployView.apNearbyAddActionUp(ap);
            } else if (flag == 2) {
                ap.setReason(3);
                integralityView.apAddActionUp(ap);
            }
        } else if (v.getId() == R.id.deploy_replan) {
            dismiss();
            if (flag == 1) {
                ap.setReason(4);
                deployView.apNearbyAddActionUp(ap);
            } else if (flag == 2) {
                ap.setReason(4);
                integralityView.apAddActionUp(ap);
            }
        } else if (v.getId() == R.id.deploy_other) {
            dismiss();
            if (flag == 1) {
                ap.setReason(0);
                deployView.apNearbyAddActionUp(ap);
            } else if (flag == 2) {
                ap.setReason(0);
                integralityView.apAddActionUp(ap);
            }
        }
    }
}
