/*
 * Exercises HCNetUtils' static jobs against the network SDK at the local address. Each test gets a
 * fresh login in setUp, and tearDown logs it out and destroys the SDK. An id of -1 stands for no
 * login in the negative cases. The large-data test captures what is sent with a local
 * BoardDataListener.
 */
package com.hikvision.smarteyes.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

import standin.BoardDataListener;

/** F14 jobs of HCNetUtils on their own: heartbeat, device type, large data. */
@RunWith(RobolectricTestRunner.class)
public class HCNetUtilsTest {

    private int loginId;

    @Before
    public void setUp() {
        loginId = HCNetUtils.login("127.0.0.1", 8000, "admin", "secret");
    }

    @After
    public void tearDown() {
        HCNetUtils.logout(loginId);
        HCNetUtils.sdkDestory();
    }

    @Test
    public void sendBeatNeedsALogin() {
        assertTrue(HCNetUtils.sendBeat(loginId));
        assertFalse(HCNetUtils.sendBeat(-1));
    }

    @Test
    public void getIpcDevTypeReadsTheDeviceInfo() {
        String info = new HCNetUtils().getIpcDevType(loginId);

        assertTrue(info, info.startsWith("{\"type\":\"smart board\","));
        assertNull(new HCNetUtils().getIpcDevType(-1));
    }

    @Test
    public void setLargeDataSendsHeaderAndPayloadAndReturnsTheStatus() throws Exception {
        byte[] payload = new byte[3000];
        Arrays.fill(payload, (byte) 7);
        int port;
        // try-with-resources closes the listener, so the send after the block reaches a closed
        // port and returns 1004.
        try (BoardDataListener board = BoardDataListener.start()) {
            port = board.port;
            assertEquals(0, HCNetUtils.setLargeData("127.0.0.1", port, payload));

            // ByteBuffer reads big-endian by default, so the header ints are in network order. The
            // length at byte 0 counts the 32-byte header plus the payload: 3032.
            ByteBuffer sent = ByteBuffer.wrap(board.received.get(0));
            assertEquals(32 + payload.length, sent.getInt(0));
            assertEquals(1142788, sent.getInt(12));
            assertArrayEquals(payload, Arrays.copyOfRange(sent.array(), 32, sent.capacity()));
        }
        assertEquals(1004, HCNetUtils.setLargeData("127.0.0.1", port, payload));
    }
}
