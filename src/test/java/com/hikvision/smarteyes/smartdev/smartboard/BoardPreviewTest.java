/*
 * Covers the type 2 board preview through FaceSdk. It checks the preview config sent to the
 * FaceService, live stream data reaching the data callback, the callback surviving a player
 * restart, the stream relay to an IPC, and the camera direction and reset going through the face
 * service. Stream chunks are collected in a blocking queue, and next reads the lengths of the
 * following chunks with a 5 second wait for each, so the stream checks compare chunk lengths.
 */
package com.hikvision.smarteyes.smartdev.smartboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemProperties;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.gson.Gson;
import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcBean;
import com.hikvision.smarteyes.smartdev.smartboard.stream.PreviewStatusListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.FaceService;

/**
 * F13 on type 2 through FaceSdk: live preview and its data, preview config, stream relay, camera
 * direction and reset through the face service.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardPreviewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects the chunks the data callback gets, in arrival order, from each test's callback.
     */
    private final BlockingQueue<byte[]> stream = new LinkedBlockingQueue<>();
    private FaceService service;
    private FaceSdk sdk;

    @Before
    public void setUp() {
        // The board IP property is set before start(2), so it is in place when the type 2 client
        // comes up.
        SystemProperties.set("hik.display.hiboard_ip", "127.0.0.1");
        service = FaceTestSupport.start(2);
        sdk = FaceSdk.get();
    }

    @After
    public void tearDown() {
        FaceTestSupport.reset();
    }

    /** The lengths of the next chunks the data callback gets. */
    private int[] next(int count) throws InterruptedException {
        int[] lengths = new int[count];
        for (int i = 0; i < count; i++) {
            // poll waits at most 5 seconds, and a null means no chunk arrived, which fails the
            // test.
            byte[] chunk = stream.poll(5, TimeUnit.SECONDS);
            assertNotNull("no stream data", chunk);
            lengths[i] = chunk.length;
        }
        return lengths;
    }

    private PreviewConfig config() {
        // Parses the JSON config the service received, so the checks see what the SDK sent.
        return new Gson().fromJson(service.previewConfig, PreviewConfig.class);
    }

    @Test
    public void previewHandsTheBoardStreamToTheDataCallback() throws Exception {
        sdk.setStreamType(0);
        // setStreamType(0) shows up as an MJPEG encoder in the config the service holds.
        assertEquals(PreviewConfig.EncoderType.TYPE_MJPEG, config().getEncoderType());
        assertEquals(0, sdk.setPreviewDataConfig(PreviewConfig.generateDefaultH264Config720P()));
        assertEquals(PreviewConfig.StreamQuality.TYPE_720P, config().getStreamQuality());
        PreviewConfig wrong = PreviewConfig.generateDefaultH264Config540P();
        wrong.setStreamQuality(3);
        // A stream quality of 3 is refused with 1000.
        assertEquals(1000, sdk.setPreviewDataConfig(wrong));

        assertEquals(0, sdk.setPreviewDataCallBack(stream::add));
        assertEquals(0, sdk.startPreview(new SurfaceView(context)));
        assertTrue(sdk.isStartPreview());
        assertEquals(1204, sdk.startPreview(new SurfaceView(context)));
        // While the preview runs, both a second start and a config change answer 1204.
        assertEquals(1204, sdk.setPreviewDataConfig(PreviewConfig.generateDefaultH264Config540P()));
        // the 40-byte header, then main-stream packets of 2500 bytes in chunks
        assertArrayEquals(new int[]{40, 1000, 1000, 500}, next(4));
        assertEquals(0, sdk.stopPreview());
        assertFalse(sdk.isStartPreview());
    }

    @Test
    public void aCallbackSetDuringPreviewGetsTheStream() throws Exception {
        assertEquals(0, sdk.startPreview(new TextureView(context)));
        // by now the player has gone a second without a callback
        Thread.sleep(1200);
        // The callback is set only after the preview has run for more than a second, and the
        // following chunks must still reach it.
        assertEquals(0, sdk.setPreviewDataCallBack(stream::add));
        // sub-stream packets, 1200 bytes
        assertArrayEquals(new int[]{1200, 1200}, next(2));
    }

    @Test
    public void theRestartAfterAPreviewFailureKeepsTheDataCallback() throws Exception {
        assertEquals(0, sdk.setPreviewDataCallBack(stream::add));
        assertEquals(0, sdk.startPreview(new SurfaceView(context)));
        // hikPlayer is read by reflection, and its status listener is fired by hand to report a
        // failed preview.
        Object player = FaceTestSupport.field(sdk, "hikPlayer");
        ((PreviewStatusListener) FaceTestSupport.field(player, "mPreviewStatusListener")).onPreviewFailed();
        // The wait ends once the SDK holds a new, non-null player in place of the failed one.
        FaceTestSupport.await(() -> FaceTestSupport.field(sdk, "hikPlayer") != player
                && FaceTestSupport.field(sdk, "hikPlayer") != null);
        // Chunks queued before the restart was seen are dropped, so next must get one that arrived
        // after it.
        stream.clear();

        next(1);
    }

    @Test
    public void streamRelayPointsTheBoardAndTheLoginAtTheIpc() throws Exception {
        IpcBean ipc = new IpcBean();
        // An IpcBean with no fields set is refused with 1000.
        assertEquals(1000, sdk.startStreamTrans(ipc));
        ipc.setIpAddress("127.0.0.1");
        ipc.setPortNo(8000);
        ipc.setUserName("admin");
        ipc.setPassWord("secret");
        assertEquals(0, sdk.startStreamTrans(ipc));
        // The service gets the IPC address and port the SDK was given.
        assertEquals("127.0.0.1", service.ipcBean.getIpAddress());
        assertEquals(8000, service.ipcBean.getPortNo());

        assertEquals(0, sdk.setPreviewDataCallBack(stream::add));
        assertEquals(0, sdk.startPreview(new SurfaceView(context)));
        // The first chunk after the relay starts is the 40-byte header.
        assertEquals(40, next(1)[0]);
        assertEquals(0, sdk.stopPreview());
        assertEquals(0, sdk.stopStreamTrans());
        assertNull(service.ipcBean);
        // After stopStreamTrans the service holds no IPC, and the board manager's loginId is -1.
        assertEquals(-1, FaceTestSupport.field(HiBoardMgr.getInstances(context), "loginId"));
    }

    @Test
    public void cameraDirectionAndResetGoThroughTheFaceService() {
        assertEquals(0, sdk.switchCameraDirection(1));
        assertEquals(1, service.cameraDirection);
        assertEquals(1, sdk.getCameraDirection());
        // Direction 2 is refused with -1.
        assertEquals(-1, sdk.switchCameraDirection(2));
        assertEquals(0, sdk.startFaceDetect());
        assertEquals(0, HiBoardMgr.getInstances(context).hiReset());
        // hiReset ends the detect task started just before it, leaving the service with no job.
        assertEquals(FaceService.Job.NONE, service.job);
    }
}
