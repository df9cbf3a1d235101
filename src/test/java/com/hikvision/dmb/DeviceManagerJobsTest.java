/*
 * Checks the system, display, capability, network, SADP and time managers against a DeviceService
 * registered before each test. Each test calls a manager or its static Api facade, then asserts
 * one of four things: the value read back through the matching getter, the exact ordered command
 * strings the device logged in requests, the objects left in values, or the callbacks held per
 * registration name in callbacks. Because requests is compared as a whole list, a test that adds a
 * logged call must also extend its expected list.
 */
package com.hikvision.dmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.capability.InfoCapabilityManager;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.display.InfoDisplayManager;
import com.hikvision.dmb.network.InfoNetworkManager;
import com.hikvision.dmb.sadp.InfoSadpManager;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.system.InfoSystemManager;
import com.hikvision.dmb.time.InfoTimeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.DeviceService;

/** Jobs D9-D14 through the system, display, capability, network, SADP and time managers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerJobsTest {
    /**
     * Reassigned before every test, so each requests list holds only that test's calls, as the
     * whole-list asserts assume.
     */
    private DeviceService device;

    @Before
    public void setUp() {
        device = DeviceService.register();
    }

    @Test
    public void system() {
        InfoSystemManager system = InfoSystemManager.getInstance();
        // execCommand returns 0 and is logged as "execCommand " followed by the command text.
        assertEquals(0, InfoSystemApi.execCommand("pkill -9 com.a"));
        system.shutdown();
        system.reboot();
        assertEquals(0, system.systemUpgrade("/sdcard/update.zip"));
        // Entries follow the call order above; each is the method name, then its argument when it
        // has one.
        assertEquals(Arrays.asList("execCommand pkill -9 com.a", "shutdown", "reboot",
                "systemUpgrade /sdcard/update.zip"), device.requests);
        // isShutDown still reports true although reboot was called after shutdown.
        assertTrue(system.isShutDown());
        InfoSystemApi.openAdb();
        // openAdb and closeAdb set the status that reads back as 1 and 0.
        assertEquals(1, system.getAdbStatus());
        InfoSystemApi.closeAdb();
        assertEquals(0, system.getAdbStatus());
        // A value put under a getter's name is what that getter returns.
        device.values.put("getSerialNumber", "SN0042");
        device.values.put("getSdkVersion", "V2.0");
        assertEquals("SN0042", system.getSerialNumber());
        assertEquals("V2.0", system.getSdkVersion());
        assertEquals(0, system.setLogo(2));
        assertEquals(2, system.getLogoStatus());
        HighAndLowConfig protect = new HighAndLowConfig();
        assertEquals(0, system.updateTemperatureProtect(protect));
        // assertSame: the config handed in is the very object returned.
        assertSame(protect, system.getTemperatureProtect());
        assertEquals(0, system.setAudioOutputMode(1));
        assertEquals(1, system.getAudioOutputMode());
        assertTrue(system.setDeviceTestStatus(InfoSystemManager.STATUS_TESTED));
        assertEquals(InfoSystemManager.STATUS_TESTED, system.getDeviceTestStatus());
        assertTrue(system.setLauncherForced("com.a"));
        assertTrue(system.removeDefaultLauncher("com.a"));
    }

    @Test
    public void display() {
        InfoDisplayManager display = InfoDisplayManager.getInstance();
        assertEquals(0, InfoDisplayApi.setBacklightValue(80));
        // The backlight set through InfoDisplayApi reads back unchanged, 80.
        assertEquals(80, InfoDisplayApi.getBacklightValue());
        AutoBackLightConfig auto = new AutoBackLightConfig(false, 2);
        assertEquals(0, InfoDisplayApi.updateAutoBackLight(auto));
        assertSame(auto, InfoDisplayApi.getAutoBackLight());
        device.values.put("getLtr303LuxValue", 4);
        assertEquals(4, InfoDisplayApi.getLtr303LuxValue());
        // disableBacklight and enableBacklight flip what isScreenBright reports.
        display.disableBacklight();
        assertFalse(display.isScreenBright());
        display.enableBacklight();
        assertTrue(display.isScreenBright());
        assertEquals(0, display.setScreenRotate(90));
        assertEquals(90, display.getScreenRotate());
        assertEquals(0, display.setAutoRes("1920x1080"));
        assertEquals("1920x1080", display.getResolution());
        assertEquals(0, display.setStatusBarEnable(true));
        assertTrue(display.getStatusBarEnable());
        // screenShot(4, 3) must give a bitmap exactly 4 wide and 3 high.
        Bitmap shot = display.screenShot(4, 3);
        assertEquals(4, shot.getWidth());
        assertEquals(3, shot.getHeight());
        display.SwitchHdmiIn();
        // Only SwitchHdmiIn lands in requests; every display setter above is checked through its
        // getter instead.
        assertEquals(Arrays.asList("SwitchHdmiIn"), device.requests);
    }

    @Test
    public void capability() {
        // Capability answers are strings, and getCapabilityByKey returns whatever is put in values
        // under any key.
        device.values.put("isSupportAndroidFace", "2");
        device.values.put("isSupportHisiFace", "0");
        device.values.put("face.library.max", "5000");
        assertEquals("2", InfoCapabilityApi.isSupportAndroidFace());
        assertEquals("0", InfoCapabilityApi.isSupportHisiFace());
        assertEquals("5000", InfoCapabilityManager.getInstance().getCapabilityByKey("face.library.max"));
    }

    /**
     * getDefSadpStatus returns "0" only when the stored value is exactly "0"; "2" and a missing
     * entry both come back as "1".
     */
    @Test
    public void defaultSadpStatusIsZeroOnlyForAnExplicitZero() {
        InfoCapabilityManager capability = InfoCapabilityManager.getInstance();
        device.values.put("getDefSadpStatus", "0");
        assertEquals("0", capability.getDefSadpStatus());
        device.values.put("getDefSadpStatus", "2");
        assertEquals("1", capability.getDefSadpStatus());
        device.values.remove("getDefSadpStatus");
        assertEquals("1", capability.getDefSadpStatus());
    }

    @Test
    public void network() {
        InfoNetworkManager network = InfoNetworkManager.getInstance();
        EthernetConfig ethernet = new EthernetConfig();
        assertEquals(0, network.updateEthernetConfig(ethernet));
        assertSame(ethernet, network.getEthernetConfig());
        assertTrue(network.setEthernetEnabled(true));
        device.values.put("getOptimalIp", "127.0.0.1");
        assertEquals("127.0.0.1", network.getOptimalIp());
        // An empty Stub is enough here because only registration is checked.
        WifiProbeCallback probe = new WifiProbeCallback.Stub() {
        };
        assertTrue(network.startWifiprobeScan(probe));
        // callbacks maps the registering method's name to the callbacks it holds, here the single
        // probe.
        assertEquals(Arrays.asList(probe), device.callbacks.get("startWifiprobeScan"));
        assertTrue(network.unregisterWifiprobe(probe));
    }

    @Test
    public void sadp() {
        InfoSadpManager sadp = InfoSadpManager.getInstance();
        // startSadp brings the device online; the same version string goes to both start and
        // enable.
        assertEquals(0, sadp.startSadp("V1.0"));
        assertTrue(sadp.isOnline());
        assertEquals(0, sadp.setSadpEnable("V1.0", true));
        assertEquals(1, sadp.getSadpEnable());
        // The device reads as not activated until modifyPassword stores a password.
        assertFalse(sadp.isActivate());
        assertEquals(0, sadp.modifyPassword("Abc12345"));
        assertTrue(sadp.isActivate());
        assertEquals("Abc12345", sadp.getPassword());
        // passwordVerifiers gives 0 for the stored password and 1 for a wrong one.
        assertEquals(0, sadp.passwordVerifiers("Abc12345"));
        assertEquals(1, sadp.passwordVerifiers("wrong"));
        device.values.put("getSalt", "salt1");
        device.values.put("getResponse", "resp1");
        assertEquals("salt1", sadp.getSalt());
        assertEquals("resp1", sadp.getResponse());
        // recovery clears the stored password, so getPassword becomes null.
        assertTrue(sadp.recovery());
        assertNull(sadp.getPassword());
        sadp.stopSadp();
        assertFalse(sadp.isOnline());
    }

    @Test
    public void time() {
        InfoTimeManager time = InfoTimeManager.getInstance();
        // The millisecond time set here comes back unchanged from getRtcTime.
        assertEquals(0, time.setTime(1700000000000L));
        assertEquals(1700000000000L, time.getRtcTime());
        assertEquals(0, time.setTimeSwitch(100L, 200L));
        // setTimeSwitch is logged with both times in argument order.
        assertEquals(Arrays.asList("setTimeSwitch 100 200"), device.requests);
        assertNotNull(time.getTimeSwitch());
        // clearPlan drops the switch plan, so getTimeSwitch returns null.
        assertTrue(time.clearPlan());
        assertNull(time.getTimeSwitch());
    }
}
