/*
 * Each public method starts a new background task tagged with a request kind. The task asks the
 * view for that kind's request bean, calls the matching device model method, and passes the raw
 * reply string to the matching view callback. Only login takes no token and passes the context
 * instead. Every other request sends the token the caller gives. Nothing queues or orders the
 * tasks, so two calls in a row run independently and may finish in either order.
 */
package com.huawei.operation.module.deviceservice;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;

/**
 * Requests to a device while logging in to it over its web API: the login itself, then with the
 * session token the password change, flashing the light (of the AP or its RU), reading the ESN and
 * the RU's MAC. Each runs on a worker thread and hands the device's reply to the view.
 */
public class DeviceLoginPresenter {
    /**
     * Request kinds. Both onExecute and onFinished switch on these values, so a new kind needs a
     * case in both.
     */
    private static final int LOGIN = 0;

    private static final int FLASH = 1;

    private static final int MODIFY = 2;

    private static final int ESN = 3;

    private static final int RU_MAC = 4;

    private static final int RU_FLASH = 5;

    /**
     * One model instance serves every task this presenter starts.
     */
    private final IDeviceModel deviceModel;

    private final Context context;

    private final IDeviceLoginView view;

    public DeviceLoginPresenter(Context context, IDeviceLoginView view) {
        this.context = context;
        this.view = view;
        deviceModel = new DeviceModelImpl();
    }

    public void deviceLogin() {
        // Login has no token yet, so null is passed and the LOGIN branch never reads it.
        new DeviceLoginExecutor(LOGIN, null).execute();
    }

    public void deviceFlash(String token) {
        new DeviceLoginExecutor(FLASH, token).execute();
    }

    public void deviceModify(String token) {
        new DeviceLoginExecutor(MODIFY, token).execute();
    }

    public void deviceEsn(String token) {
        new DeviceLoginExecutor(ESN, token).execute();
    }

    public void deviceGetRuMac(String token) {
        new DeviceLoginExecutor(RU_MAC, token).execute();
    }

    public void deviceRuFlash(String token) {
        new DeviceLoginExecutor(RU_FLASH, token).execute();
    }

    /**
     * One request; the kind picks the bean, the call and where the reply goes.
     */
    private final class DeviceLoginExecutor extends AsyncTaskExecutor<String> {
        private final int kind;

        private final String token;

        DeviceLoginExecutor(int kind, String token) {
            // The cast needs the presenter's context to be a FragmentActivity; otherwise every
            // request fails here with ClassCastException as its task is built.
            super((FragmentActivity) context);
            this.kind = kind;
            this.token = token;
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            switch (kind) {
                case LOGIN:
                    // Beans are read from the view when the task runs, not when it is created, so
                    // the view's values at that moment are what gets sent.
                    return deviceModel.deviceLogin(view.getDeviceLoginBean(), context);
                case FLASH:
                    return deviceModel.deviceFlash(view.getDeviceFlashBean(), token);
                case MODIFY:
                    return deviceModel.deviceModifyPassword(view.getDeviceModifyPasswordBean(), token);
                case ESN:
                    return deviceModel.getDeviceEsn(view.getDeviceEsnBean(), token);
                case RU_MAC:
                    return deviceModel.getRuMac(view.getDeviceRuMac(), token);
                // RU_FLASH lands here, as would any kind outside the defined values.
                default:
                    return deviceModel.deviceRuFlash(view.getDeviceRuFlashBean(), token);
            }
        }

        @Override
        public void onFinished(String result) {
            switch (kind) {
                case LOGIN:
                    view.dealDeviceLoginResult(result);
                    break;
                case FLASH:
                // Both flash requests report through the same callback, so that callback alone
                // cannot tell an AP flash from an RU flash.
                case RU_FLASH:
                    view.dealDeviceFlashResult(result);
                    break;
                case MODIFY:
                    view.dealDeviceModifyPasswordResult(result);
                    break;
                case ESN:
                    view.dealDeviceEsnResult(result);
                    break;
                // Among the defined kinds, only RU_MAC reaches this branch.
                default:
                    view.dealDeviceGetRuMacResult(result);
                    break;
            }
        }
    }
}
