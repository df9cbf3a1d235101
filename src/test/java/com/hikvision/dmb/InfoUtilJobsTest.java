/*
 * Checks the InfoUtilApi static facade against a DeviceService registered before each test. It
 * covers properties, app protection, the white list, card and Wiegand callbacks, door control,
 * peripherals, LED and LCD board settings, install and launcher calls. Each test reads a setting
 * back through its getter, compares the device's ordered requests log with the expected command
 * strings, looks up what a setter left in values, or checks the callbacks held under a
 * registration name. The card and Wiegand tests share one callback that appends to received, so
 * they can assert that only events sent before unregistering reach it.
 */
package com.hikvision.dmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hikvision.dmb.util.InfoUtilApi;
import com.hikvision.dmb.util.InfoUtilManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.DeviceService;

/** Jobs D1-D8 through InfoUtilApi against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoUtilJobsTest {
    private DeviceService device;
    /**
     * Filled only by callback; JUnit builds a new test instance per test method, so it starts
     * empty each time.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Shared by the swipe and Wiegand tests, which both deliver their events to getInfo.
     */
    private final SwingCardCallback callback = new SwingCardCallback.Stub() {
        @Override
        public void getInfo(String info) {
            received.add(info);
        }
    };

    @Before
    public void setUp() {
        // A fresh device per test keeps the requests list limited to that test's calls.
        device = DeviceService.register();
    }

    @Test
    public void probeAndProperties() {
        // Robolectric's shadow supplies the system property that getProperty then returns.
        ShadowSystemProperties.override("persist.dmb.test", "on");
        assertTrue(InfoUtilApi.isAvailable());
        assertEquals("on", InfoUtilApi.getProperty("persist.dmb.test"));
    }

    @Test
    public void protectionAndBootFlags() {
        // addProtection returns 0 and is logged with all five arguments in call order, separated
        // by spaces.
        assertEquals(0, InfoUtilApi.addProtection("com.a", "com.a:p", true, "com.a.Main", "com.a.START"));
        InfoUtilApi.enableProtection("com.a", true);
        InfoUtilApi.startUp("com.a.START", "com.a.Main");
        InfoUtilApi.closeDown("com.a");
        assertEquals(Arrays.asList("addProtection com.a com.a:p true com.a.Main com.a.START",
                "enableProtection com.a true", "startUp com.a.START com.a.Main", "closeDown com.a"), device.requests);
        // isStartup reads the seeded false, while the DMB flag starts false and setStartDMBFlag
        // turns it on without any seeding.
        device.values.put("isStartup", false);
        assertFalse(InfoUtilApi.isStartup());
        assertFalse(InfoUtilApi.isStartDMB());
        assertTrue(InfoUtilApi.setStartDMBFlag());
        assertTrue(InfoUtilApi.isStartDMB());
    }

    @Test
    public void whiteList() {
        assertEquals(0, InfoUtilApi.setWhiteListState(true));
        InfoUtilApi.addWhiteList("com.a");
        InfoUtilApi.addWhiteList("com.b");
        // Removing com.a leaves only com.b, and isInWhiteList then answers by that remaining list.
        assertEquals(0, InfoUtilApi.removeWhiteList("com.a"));
        assertEquals(Arrays.asList("com.b"), InfoUtilApi.getWhiteList());
        assertTrue(InfoUtilApi.isInWhiteList("com.b"));
        assertFalse(InfoUtilApi.isInWhiteList("com.a"));
    }

    @Test
    public void cardSwipeReachesCallbackUntilUnregistered() throws Exception {
        // Register, swipe, unregister, swipe again: only the first swipe may reach received.
        assertTrue(InfoUtilApi.swingCard(callback));
        device.swipe("card:1234");
        assertTrue(InfoUtilApi.unregisterSwingCard(callback));
        device.swipe("card:5678");
        // card:5678 must be absent because the callback was unregistered before it was swiped.
        assertEquals(Arrays.asList("card:1234"), received);
    }

    @Test
    public void doorAccess() throws Exception {
        assertEquals(0, InfoUtilApi.setElectricLock(1, true));
        assertTrue(InfoUtilApi.getElectricLock(1));
        // Lock state is kept per lock number: lock 1 was set, lock 2 never was and reads false.
        assertFalse(InfoUtilApi.getElectricLock(2));
        InfoUtilApi.setAccessControl(true);
        assertTrue(InfoUtilApi.getAccessControl());
        // Wiegand sends are logged as the method name plus the digits, in send order.
        assertTrue(InfoUtilApi.sendWiegand26("12345"));
        assertTrue(InfoUtilApi.sendWiegand34("67890"));
        assertEquals(Arrays.asList("sendWiegand26 12345", "sendWiegand34 67890"), device.requests);
        assertTrue(InfoUtilApi.registerWiegandCallback(callback, InfoUtilManager.RECV_MODE_34));
        // The receive mode passed at registration is stored under startWiegandRecvService.
        assertEquals(InfoUtilManager.RECV_MODE_34, device.values.get("startWiegandRecvService"));
        device.receiveWiegand("w34:99");
        assertTrue(InfoUtilApi.unregisterWiegandCallback(callback));
        device.receiveWiegand("w34:100");
        // Only w34:99 arrives; the frame sent after unregistering is not delivered.
        assertEquals(Arrays.asList("w34:99"), received);
        AlarmButtonCallback alarm = new AlarmButtonCallback.Stub() {
        };
        assertTrue(InfoUtilApi.registerAlarmButtonCallback(alarm));
        assertEquals(Arrays.asList(alarm), device.callbacks.get("startAlarmButtonListenerService"));
        assertTrue(InfoUtilApi.unregisterAlarmButtonCallback(alarm));
        // Unregistering empties the list kept under that name, and the key stays, since isEmpty is
        // called on it.
        assertTrue(device.callbacks.get("startAlarmButtonListenerService").isEmpty());
    }

    @Test
    public void peripherals() {
        // The byte 1 set here reads back as the int 1.
        assertTrue(InfoUtilApi.setGhzState((byte) 1));
        assertEquals(1, InfoUtilApi.getGhzState());
        device.values.put("getGhzSerialNum", "433-7");
        assertEquals("433-7", InfoUtilApi.getGhzSerialNum());
        // clearGhzSerialNum wipes the seeded serial, so the getter then returns null.
        assertTrue(InfoUtilApi.clearGhzSerialNum());
        assertNull(InfoUtilApi.getGhzSerialNum());
        assertEquals(0, InfoUtilApi.setPairingFuncState(2));
        assertEquals(2, InfoUtilApi.getPairingFuncState());
        BreathingLampConfig lamp = new BreathingLampConfig();
        assertEquals(0, InfoUtilApi.setBlnControl(lamp));
        // Config setters with no getter are checked by identity of the object left in values.
        assertSame(lamp, device.values.get("setBlnControl"));
        assertEquals(0, InfoUtilApi.setUsbSwitch(false));
        assertEquals(false, device.values.get("setUsbSwitch"));
        UsbConfig usb = new UsbConfig();
        assertEquals(0, InfoUtilApi.setUsbState(usb));
        assertSame(usb, device.values.get("setUsbState"));
        ThermometerCallback thermometer = new ThermometerCallback.Stub() {
        };
        assertTrue(InfoUtilApi.bleThermometer(thermometer));
        // Connection state is seeded directly; registering the thermometer callback does not set
        // it here.
        device.values.put("isBleThermometerConnected", true);
        device.values.put("getBleConnectState", 2);
        assertTrue(InfoUtilApi.isBleThermometerConnected());
        assertEquals(2, InfoUtilApi.getBleConnectState());
        assertTrue(InfoUtilApi.unregisterBleThermometer(thermometer));
        IDCardInfoCallback idCard = new IDCardInfoCallback.Stub() {
        };
        assertTrue(InfoUtilApi.registerIDCardInfoCallback(idCard));
        assertEquals(Arrays.asList(idCard), device.callbacks.get("registerIDcardCallback"));
        assertTrue(InfoUtilApi.unregisterIDCardInfoCallback(idCard));
        assertEquals(0, InfoUtilApi.controlFan(1));
        assertEquals(1, device.values.get("controlFan"));
        // Camera direction 180 is set and read back unchanged.
        assertEquals(0, InfoUtilApi.setCameraDir(180));
        assertEquals(180, InfoUtilApi.getCameraDir());
    }

    @Test
    public void ledScreenAndLcdV56Board() {
        assertTrue(InfoUtilApi.setLedBrightness(60));
        assertEquals(60, InfoUtilApi.getLedBrightness());
        assertTrue(InfoUtilApi.setLedVolume(true, 30));
        assertTrue(InfoUtilApi.getLedVolumeEnable());
        // setLedVolume stores both the enable flag and the level, read back by separate getters.
        assertEquals(30, InfoUtilApi.getLedVolumeVlaue());
        // The first argument is the auto flag, so false makes ledSourceIsAuto false while the
        // fixed DVI source is kept.
        assertTrue(InfoUtilApi.setLedSource(false, InfoUtilManager.LED_SOURCE_DVI));
        assertFalse(InfoUtilApi.ledSourceIsAuto());
        assertEquals(InfoUtilManager.LED_SOURCE_DVI, InfoUtilApi.getLedSource());
        assertTrue(InfoUtilApi.setLedScene(InfoUtilManager.LED_SCENE_CAMERA));
        assertEquals(InfoUtilManager.LED_SCENE_CAMERA, InfoUtilApi.getLedScene());
        assertTrue(InfoUtilApi.setLed3DEnable(true));
        assertTrue(InfoUtilApi.getLed3DEnable());
        assertTrue(InfoUtilApi.setLcdV56WatchDog(true));
        assertTrue(InfoUtilApi.getLcdV56WatchDog());
        assertTrue(InfoUtilApi.setLcdV56Update());
        assertTrue(InfoUtilApi.setLcdV56ScreenParam(3));
        assertTrue(InfoUtilApi.setLcdV56LedColor(0xff0000));
        // Of the LCD board calls only setLcdV56Update is logged; the ones with an argument leave
        // it in values instead.
        assertEquals(Arrays.asList("setLcdV56Update"), device.requests);
        assertEquals(3, device.values.get("setLcdV56ScreenParam"));
        assertEquals(0xff0000, device.values.get("setLcdV56LedColor"));
        device.values.put("getLcdV56Version", "V56-2.1");
        assertEquals("V56-2.1", InfoUtilApi.getLcdV56Version());
    }

    @Test
    public void ledIndicatorSetterLeavesThe3DFlagAlone() {
        // With 3D set off first, any change setLedIndicatorEnable(true) made to the 3D flag would
        // make getLed3DEnable read true and fail the last assert.
        assertTrue(InfoUtilApi.setLed3DEnable(false));
        assertTrue(InfoUtilApi.setLedIndicatorEnable(true));
        assertTrue(InfoUtilApi.getLedIndicatorEnable());
        assertFalse(InfoUtilApi.getLed3DEnable());
    }

    @Test
    public void installRootTasksAndLauncher() {
        assertEquals(0, InfoUtilApi.silentInstallation("/sdcard/a.apk"));
        assertEquals(0, InfoUtilApi.getRoot());
        // getRoot has no argument and is logged as its bare name, after the install entry with its
        // path.
        assertEquals(Arrays.asList("silentInstallation /sdcard/a.apk", "getRoot"), device.requests);
        TaskInfo task = new TaskInfo();
        // getTaksInfo returns whatever object is stored under its name, checked by identity.
        device.values.put("getTaksInfo", task);
        assertSame(task, InfoUtilApi.getTaksInfo("com.a"));
        assertEquals(0, InfoUtilApi.setAppAsLauncher("com.a"));
        // The package passed to setAppAsLauncher is what getLauncherApp returns.
        assertEquals("com.a", InfoUtilApi.getLauncherApp());
    }
}
