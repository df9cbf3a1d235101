/*
 * Tests the CardUtils and DeviceUtils wrappers against a DeviceService registered as
 * "INFO_SERVICE" before each test. Card ids reach the list set as CardUtils' callback in setUp,
 * and DeviceService.swipe delivers to every callback registered through swingCard. CardUtils'
 * state is static, so tearDown destroys it after each test.
 */
package com.talvatec.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.DeviceService;

/** D4, D5, D8 and D9 through the 003 wrappers against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardDeviceUtilsTest {
    private DeviceService device;
    /**
     * Ids handed to the card callback, in delivery order.
     */
    private final List<String> cards = new ArrayList<>();

    @Before
    public void setUp() {
        device = DeviceService.register();
        CardUtils.setCardCallback(cards::add);
    }

    @After
    public void tearDown() {
        CardUtils.destroy();
    }

    @Test
    public void swipeGivesTheIdAfterTheColonUntilDestroy() throws Exception {
        CardUtils.init();
        device.swipe("card:1234");
        CardUtils.destroy();
        // This swipe comes after destroy and must not reach the callback; the first one shows that
        // the "card:" prefix is cut off at the colon.
        device.swipe("card:5678");

        assertEquals(Arrays.asList("1234"), cards);
    }

    @Test
    public void initAfterDestroyRegistersAgain() throws Exception {
        CardUtils.init();
        CardUtils.destroy();
        CardUtils.init();
        device.swipe("card:9012");

        // A registration left behind by destroy would deliver this swipe twice, giving ["9012",
        // "9012"].
        assertEquals(Arrays.asList("9012"), cards);
    }

    @Test
    public void installElectricLockAndAdb() {
        assertEquals(0, DeviceUtils.silentInstallation("/sdcard/app.apk"));
        assertEquals(0, DeviceUtils.setElectricLock(1, true));
        // DeviceService keeps setElectricLock(1, true) under "getElectricLock1"; switch 2 was
        // never set, so it reads as the default false.
        assertTrue(DeviceUtils.getElectricLock(1));
        assertFalse(DeviceUtils.getElectricLock(2));
        DeviceUtils.openAdb();
        assertEquals(1, device.values.get("getAdbStatus"));
        DeviceUtils.closeAdb();

        assertEquals(0, device.values.get("getAdbStatus"));
        // Only the installation is recorded as a request; lock and adb changes are kept in values
        // instead.
        assertEquals(Arrays.asList("silentInstallation /sdcard/app.apk"), device.requests);
    }
}
