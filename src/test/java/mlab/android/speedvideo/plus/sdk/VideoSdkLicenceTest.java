/*
 * Runs the SDK's licence checks under Robolectric against a local LicenceServer that counts how
 * often it is asked. setUp starts the server, points the static SVConfig.LICENSE_SERVER_ADDRESS at
 * it and clears the static SdkInitFlag.initialized. tearDown stops the server and blanks the
 * address. Both values are static, so without this reset one test's state would carry into the
 * next.
 */
package mlab.android.speedvideo.plus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import mlab.android.speedvideo.plus.sdk.impl.VideoTestManager;
import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.message.EventType;
import mlab.android.speedvideo.sdk.metrics.ResultReporter;
import standin.video.LicenceServer;

/**
 * The SDK's licence checks: the plus key goes to the licence server, which refuses it, so the SDK
 * stays uninitialised, no test starts and no result is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkLicenceTest {
    private LicenceServer licence;
    private Context context;

    @Before
    public void setUp() throws Exception {
        licence = new LicenceServer();
        licence.start(0);
        // Every PlusAuth check below reads this address, so it must be set before any SDK call.
        SVConfig.LICENSE_SERVER_ADDRESS = licence.getAddress();
        // A previous test may have left the flag true, which would make the refusal below look
        // like a success.
        SdkInitFlag.initialized = false;
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        licence.stop();
        SVConfig.LICENSE_SERVER_ADDRESS = "";
    }

    @Test(timeout = 30000)
    public void refusedKeyKeepsTheSdkClosedAndStartsNoTest() {
        assertFalse(PlusAuth.auth("YOUR_VMOS_SDK_KEY"));
        SpeedPlusAgent.SDKInit(context, "YOUR_VMOS_SDK_KEY");
        assertFalse(SdkInitFlag.initialized);
        // Two checks reached the server: one from PlusAuth.auth above and one from SDKInit.
        // SDKInit therefore asks the server itself rather than reusing the first answer.
        assertEquals(2, licence.getCheckCount());

        SVInputInfo input = new SVInputInfo();
        input.setOriginalUrl("http://127.0.0.1:1/apk/480P.flv");
        input.setTestCount("1");
        SpeedPlusAgent.onVideoInitInfo(context, input);
        SpeedPlusAgent.startTest(context, input);
        // The manager still holds some other input, so startTest was turned away before it stored
        // this one.
        assertNotSame(input, VideoTestManager.getInstance().getsvInputInfo());
    }

    @Test(timeout = 30000)
    public void withoutLicenceServerOrKeyEveryCheckRefuses() {
        // A null key is refused without a request, as the zero count at the end shows.
        assertFalse(PlusAuth.auth(null));
        // A blank address makes auth refuse without contacting the server, even with a key, which
        // is also the state tearDown restores.
        SVConfig.LICENSE_SERVER_ADDRESS = "";
        assertFalse(PlusAuth.auth("YOUR_VMOS_SDK_KEY"));
        assertFalse(PlusAuth.auth());
        assertEquals(0, licence.getCheckCount());
    }

    @Test(timeout = 30000)
    public void resultIsNotReportedWithoutAnAppKeyInTheManifest() {
        // Slot 0 receives the error code, or "success" if the reporter succeeds; slot 1 receives
        // the exception message.
        final Object[] error = new Object[2];
        SVResCallback callback = new SVResCallback() {
            @Override
            public void onSuccess(SVVideoResult result, int code, Map rawData) {
                error[0] = "success";
            }

            @Override
            public void onError(SVVideoResult result, int code, Throwable e) {
                error[0] = code;
                error[1] = e.getMessage();
            }
        };
        new ResultReporter(new EventMessage(EventType.ON_VIDEO_DESTROY, context, callback))
                .report(null, null, null, null, null, "{}");
        // The callback only runs once the main looper is drained, so the assertions must wait for
        // this.
        ShadowLooper.idleMainLooper();
        // Code 2 with an "Auth failed" message is the refusal the reporter gives when the manifest
        // carries no app key.
        assertEquals(2, error[0]);
        assertTrue(((String) error[1]).startsWith("Auth failed"));
    }
}
