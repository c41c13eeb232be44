/*
 * Runs each tool action on the device through one inner executor type. Its kind code chooses both
 * the IDeviceModel call and the IApToolView method that receives the reply. Each public method
 * builds a fresh executor and starts it, so several requests can be in flight at once and none
 * waits for another. The presenter holds the session token fixed at construction and passes it to
 * every call. Request beans come from the view when the task executes, except the log-out and
 * disconnect beans, which are built here with a random message id.
 */
package com.huawei.operation.module.deviceservice;

import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.devicebean.DeviceDisconnectBean;
import com.huawei.operation.module.devicebean.DeviceQuitBean;

import java.security.SecureRandom;

/**
 * AP tool requests to the logged-in device: flash the light, restart, restore factory settings,
 * ping, traceroute, log out and disconnect. Each runs on a worker thread with the session token
 * and hands the device's reply to the screen.
 */
public class ApToolPresenter {
    private final IDeviceModel deviceModel;

    private final IApToolView iApToolView;

    private final String token;

    public ApToolPresenter(IApToolView iApToolView, String token) {
        this.iApToolView = iApToolView;
        this.token = token;
        // The model is always a new DeviceModelImpl, so this presenter cannot be given another
        // IDeviceModel.
        deviceModel = new DeviceModelImpl();
    }

    public void deviceFlash() {
        new DeviceRequestExecutor(DeviceRequestExecutor.FLASH).execute();
    }

    public void deviceRestart() {
        new DeviceRequestExecutor(DeviceRequestExecutor.RESTART).execute();
    }

    public void restoreSetting() {
        new DeviceRequestExecutor(DeviceRequestExecutor.RESTORE).execute();
    }

    public void devicePing() {
        new DeviceRequestExecutor(DeviceRequestExecutor.PING).execute();
    }

    public void deviceTraceroute() {
        new DeviceRequestExecutor(DeviceRequestExecutor.TRACEROUTE).execute();
    }

    public void quitLogin() {
        new DeviceRequestExecutor(DeviceRequestExecutor.QUIT).execute();
    }

    public void disconnect() {
        new DeviceRequestExecutor(DeviceRequestExecutor.DISCONNECT).execute();
    }

    private static int messageId() {
        // Gives a message id from 0 to 99 inclusive, using a new SecureRandom on each call.
        return new SecureRandom().nextInt(100);
    }

    /**
     * One device request; the kind picks the bean, the call and where the reply goes.
     */
    private final class DeviceRequestExecutor extends AsyncTaskExecutor<String> {
        static final int FLASH = 0;

        static final int RESTART = 1;

        static final int RESTORE = 2;

        static final int PING = 3;

        static final int TRACEROUTE = 4;

        static final int QUIT = 5;

        static final int DISCONNECT = 6;

        /**
         * Set once per executor to one of the seven codes above, and read by both onExecute and
         * onFinished.
         */
        private final int kind;

        DeviceRequestExecutor(int kind) {
            // The executor is bound to the view's current activity when it is built, not when it
            // runs.
            super(iApToolView.getCurrentActivity());
            this.kind = kind;
        }

        /**
         * Nothing is shown or prepared before the request starts.
         */
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            switch (kind) {
                case FLASH:
                    // Each view getter is called here inside onExecute, so the bean reflects the
                    // view's state when the task runs, not when the action was requested.
                    return deviceModel.deviceFlash(iApToolView.getDeviceFlashBean(), token);
                case RESTART:
                    return deviceModel.deviceRestart(iApToolView.getDeviceRestartBean(), token);
                case RESTORE:
                    return deviceModel.restoreSetting(iApToolView.restoreSetting(), token);
                case PING:
                    return deviceModel.devicePing(iApToolView.getPingBean(), token);
                case TRACEROUTE:
                    return deviceModel.deviceTraceroute(iApToolView.getDeviceTracerouteBean(), token);
                case QUIT:
                    // Log-out and disconnect take no input from the view, so their beans are built
                    // here with only a random message id set.
                    DeviceQuitBean quitBean = new DeviceQuitBean();
                    quitBean.setMessageIdRanNum(messageId());
                    return deviceModel.deviceQuit(quitBean, token);
                // Reached for DISCONNECT and for any other kind value, so an unknown code still
                // sends a disconnect.
                default:
                    DeviceDisconnectBean disconnectBean = new DeviceDisconnectBean();
                    disconnectBean.setMessageIdRanNum(messageId());
                    return deviceModel.deviceDisconnect(disconnectBean, token);
            }
        }

        @Override
        public void onFinished(String result) {
            switch (kind) {
                case FLASH:
                    iApToolView.dealFlashResult(result);
                    break;
                case RESTART:
                    iApToolView.dealRestartResult(result);
                    break;
                case RESTORE:
                    iApToolView.dealResotreSettingResult(result);
                    break;
                case PING:
                    iApToolView.dealPingResult(result);
                    break;
                case TRACEROUTE:
                    iApToolView.dealTracerouteResult(result);
                    break;
                // Log-out and disconnect replies reach no view method, so their results are
                // dropped.
                default:
                    break;
            }
        }
    }
}
