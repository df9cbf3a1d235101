/*
 * Checks what the device managers return once the INFO_SERVICE binder is marked unavailable. setUp
 * registers DeviceService, proves InfoSystemManager reaches it, then withdraws it, so every test
 * sees only the managers' no-service answers, grouped as util, then system and display, then
 * capability, network, SADP and time.
 */
package com.hikvision.dmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.capability.InfoCapabilityManager;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.display.InfoDisplayManager;
import com.hikvision.dmb.network.InfoNetworkManager;
import com.hikvision.dmb.sadp.InfoSadpManager;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.system.InfoSystemManager;
import com.hikvision.dmb.time.InfoTimeManager;
import com.hikvision.dmb.util.InfoUtilApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import standin.DeviceService;

/**
 * The managers' documented answers while no "INFO_SERVICE" is registered. A device registered
 * first and then withdrawn checks that no earlier service answers in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class NoServiceFallbackTest {

    @Before
    public void setUp() {
        // The key names the manager method, so this value answers getSdkVersion.
        DeviceService.register().values.put("getSdkVersion", "V2.0");
        // Confirms the service was reached; systemAndDisplayFallbacks later expects "none" from
        // this same call, which shows the earlier answer is not reused.
        assertEquals("V2.0", InfoSystemManager.getInstance().getSdkVersion());
        // Runs before every test, so each expected value below is a no-service answer.
        ShadowServiceManager.setServiceAvailability("INFO_SERVICE", false);
    }

    @Test
    public void utilFallbacks() {
        assertFalse(InfoUtilApi.isAvailable());
        assertEquals(-1, InfoUtilApi.addProtection(new PackageInfo("com.a", "com.a", true, "A", "B")));
        assertTrue(InfoUtilApi.isStartup());
        assertTrue(InfoUtilApi.isStartDMB());
        // setStartDMBFlag fails although isStartDMB still reports true.
        assertFalse(InfoUtilApi.setStartDMBFlag());
        assertFalse(InfoUtilApi.swingCard(null));
        assertNull(InfoUtilApi.getWhiteList());
        // setUsbSwitch answers -4, unlike the -1 of other failing calls.
        assertEquals(-4, InfoUtilApi.setUsbSwitch(true));
        // setUsbState answers 0 even without the service.
        assertEquals(0, InfoUtilApi.setUsbState(new UsbConfig()));
        // The version is the four-character text "null", not a null reference.
        assertEquals("null", InfoUtilApi.getLcdV56Version());
        assertNotNull(InfoUtilApi.getTaksInfo("com.a"));
        assertEquals(-1, InfoUtilApi.getLedSource());
        assertEquals(0, InfoUtilApi.getLedScene());
    }

    @Test
    public void systemAndDisplayFallbacks() {
        InfoSystemManager system = InfoSystemManager.getInstance();
        assertEquals(-1, InfoSystemApi.execCommand("ls"));
        assertNull(system.getSerialNumber());
        assertEquals("none", system.getSdkVersion());
        assertEquals("none", system.getSadpVersion());
        // CPU usage is text with two decimals, so -1 appears as "-1.00".
        assertEquals("-1.00", system.getCpuUsageRate());
        assertEquals(0, system.getLogoStatus());
        assertEquals(-1, system.getDeviceTestStatus());
        assertNotNull(system.getMemoryUsage());
        assertNotNull(system.getLauncherName());
        InfoDisplayManager display = InfoDisplayManager.getInstance();
        assertEquals(-1, InfoDisplayApi.getBacklightValue());
        assertNull(InfoDisplayApi.getAutoBackLight());
        assertTrue(display.isScreenBright());
        // Resolution falls back to an empty string, not null.
        assertEquals("", display.getResolution());
        // The list is empty rather than null.
        assertTrue(display.getAutoResList().isEmpty());
        assertEquals(-1, display.setStatusBarEnable(true));
        assertEquals(0, display.getInputSource());
    }

    @Test
    public void capabilityNetworkSadpAndTimeFallbacks() {
        assertNull(InfoCapabilityApi.isSupportAndroidFace());
        // The default SADP status is the text "1".
        assertEquals("1", InfoCapabilityManager.getInstance().getDefSadpStatus());
        assertEquals("0.0.0.0", InfoNetworkManager.getInstance().getOptimalIp());
        // passwordVerifiers answers 9, while startSadp on the next line answers -1.
        assertEquals(9, InfoSadpManager.getInstance().passwordVerifiers("x"));
        assertEquals(-1, InfoSadpManager.getInstance().startSadp("V1.0"));
        assertEquals(-1, InfoTimeManager.getInstance().getRtcTime());
        assertNull(InfoTimeManager.getInstance().getTimeSwitch());
    }
}
