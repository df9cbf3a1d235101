/*
 * Exercises FaceSdk's settings calls against a started FaceService: the face config round trip,
 * the version info the service reports, the OTA URL and upgrade trigger, and the debug-log switch
 * sent through ClientConnection. Values are either seeded on the service object and read back
 * through the SDK, or set through the SDK and read on the service.
 */
package com.hikvision.smarteyes.smartdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.SmartVersionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FaceService;

/** F10 config and versions, F15 OTA and the service's debug log. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceSettingsTest {

    @After
    public void tearDown() {
        FaceTestSupport.reset();
    }

    @Test
    public void configRoundTripAndVersions() {
        FaceService service = FaceTestSupport.start(2);
        service.version.setAppVersion("app 2.1");
        service.version.setDspVersion("dsp 5.0");
        FaceSdk sdk = FaceSdk.get();
        // 0.8 is the similarity FaceSdk reports before any config has been set.
        assertEquals(0.8F, sdk.getFaceConfig().getFaceSim(), 0);

        FaceConfig config = new FaceConfig();
        config.setFaceSim(0.65F);
        config.setRecogInterval(7);
        assertEquals(0, sdk.setFaceConfig(config));
        // A null config answers 1000 and leaves the stored one untouched, as the reads that follow
        // show.
        assertEquals(1000, sdk.setFaceConfig(null));
        FaceConfig kept = sdk.getFaceConfig();
        assertEquals(0.65F, kept.getFaceSim(), 0);
        assertEquals(7, kept.getRecogInterval());

        SmartVersionInfo version = sdk.getSdkVersion();
        assertEquals("app 2.1", version.getAppVersion());
        // getDevCapa reports the device type, here the 2 that was passed to start.
        assertEquals(2, version.getDevCapa());
        assertEquals("dsp 5.0", sdk.checkHiversion());
    }

    @Test
    public void otaUrlTriggerUpgradingFlagAndDebugLog() {
        FaceService service = FaceTestSupport.start(1);
        FaceSdk sdk = FaceSdk.get();
        // An empty URL is refused with 1000 and never reaches service.otaUrl.
        assertEquals(1000, sdk.persistEzOtaUrl(""));
        assertEquals(0, sdk.persistEzOtaUrl("http://127.0.0.1/ota.bin"));
        assertEquals("http://127.0.0.1/ota.bin", service.otaUrl);
        assertFalse(sdk.isSystemUpgrading());
        assertEquals(0, sdk.triggleSystemUpgrade());
        // The upgrading flag stays false until triggleSystemUpgrade has answered 0.
        assertTrue(sdk.isSystemUpgrading());

        ClientConnection.getInstance().showDebugLog(true);
        assertTrue(service.debugLog);
        ClientConnection.getInstance().showDebugLog(false);
        assertFalse(service.debugLog);
    }
}
