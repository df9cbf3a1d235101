/*
 * Tests the stream layer below FaceSdk against the network SDK at the local address. It covers
 * IpcWorker login tasks and playback feeding SdkFlowFetch into an OnFlowData, HikPlayer turning a
 * fetched main stream into a JPEG, and FileFlowFetch replaying a length-prefixed file. Flow queues
 * each packet as "type:length" and each play result, so tests can wait on them with timeouts.
 * setUp initialises the SDK. Every run created through newRun is kept in runs so that tearDown can
 * log each one out before it destroys the SDK.
 */
package com.hikvision.smarteyes.smartdev.smartboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.smartboard.stream.FileFlowFetch;
import com.hikvision.smarteyes.smartdev.smartboard.stream.HikPlayer;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IPCLoginResult;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcBean;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcWorker;
import com.hikvision.smarteyes.smartdev.smartboard.stream.OnFlowData;
import com.hikvision.smarteyes.smartdev.smartboard.stream.SdkFlowFetch;
import com.hikvision.smarteyes.utils.HCNetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** F13 below FaceSdk: IpcWorker login and play, HikPlayer's picture of what SdkFlowFetch fetched, FileFlowFetch replay. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records what an OnFlowData is handed: "type:length" per packet, and the play results. */
    private static class Flow implements OnFlowData {
        final BlockingQueue<String> packets = new LinkedBlockingQueue<>();
        final BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();

        @Override
        public void onData(int type, byte[] data, int len) {
            // The len argument is recorded, not data.length.
            packets.add(type + ":" + len);
        }

        @Override
        public void onResult(boolean isSuccess) {
            results.add(isSuccess);
        }
    }

    @Before
    public void setUp() {
        HCNetUtils.sdkInit();
    }

    @After
    public void tearDown() {
        // The worker runs one login task at a time, so each must end for the next to start.
        for (IpcWorker.IPCLoginRun run : runs) {
            run.logoutAynsc();
        }
        HCNetUtils.sdkDestory();
    }

    private final List<IpcWorker.IPCLoginRun> runs = new ArrayList<>();

    private IpcWorker.IPCLoginRun newRun() {
        // Asks the shared worker for a run under the id that getID() hands out.
        IpcWorker.IPCLoginRun run = IpcWorker.getInstance().getIPC(IpcWorker.getInstance().getID());
        runs.add(run);
        return run;
    }

    private static IPCLoginResult login(IpcWorker.IPCLoginRun run) throws InterruptedException {
        IpcBean ipc = new IpcBean();
        ipc.setIpAddress("127.0.0.1");
        ipc.setPortNo(8000);
        ipc.setUserName("admin");
        ipc.setPassWord("secret");
        BlockingQueue<IPCLoginResult> results = new LinkedBlockingQueue<>();
        // The callback only queues the result. Waiting up to 5 s for it, and failing on null,
        // turns the asynchronous login into a blocking one.
        run.loginAynsc(ipc, results::add);
        IPCLoginResult result = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    @Test
    public void ipcWorkerLogsInAndPlaysTheStream() throws Exception {
        IpcWorker.IPCLoginRun run = newRun();
        IPCLoginResult login = login(run);
        assertTrue(login.isSuccess());
        // The device reports one channel, starting at channel 1.
        assertEquals(1, login.getM_iStartChan());
        assertEquals(1, login.getM_iChanNum());

        Flow flow = new Flow();
        SdkFlowFetch fetch = new SdkFlowFetch();
        fetch.init(flow);
        // setStreamType returns the run itself, so playAsync can be chained onto it. The callback
        // is an inner instance bound to fetch, which passes the packets to flow because init(flow)
        // was called first.
        run.setStreamType(IpcWorker.IPCLoginRun.SUB_STREAM).playAsync(fetch.new RealDataCallback());

        // The play result comes first. Then a 40-byte type-1 packet arrives, matching the header
        // in the file replay below, followed by a 1200-byte type-2 packet.
        assertEquals(Boolean.TRUE, flow.results.poll(5, TimeUnit.SECONDS));
        assertEquals("1:40", flow.packets.poll(5, TimeUnit.SECONDS));
        assertEquals("2:1200", flow.packets.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void ipcWorkerLogoutFreesLoginIdZero() throws Exception {
        IpcWorker.IPCLoginRun first = newRun();
        // The first logout must finish before the worker takes the next login task.
        assertEquals(0, login(first).getResultCode());
        first.logoutAynsc();

        // This login runs once the first task has logged out and ended.
        assertEquals(0, login(newRun()).getResultCode());
    }

    @Test
    public void hikPlayerGrabsThePictureOfTheFetchedStream() throws Exception {
        HikPlayer player = new HikPlayer();
        player.init(new SurfaceView(RuntimeEnvironment.getApplication()), null, null);
        SdkFlowFetch fetch = new SdkFlowFetch();
        // The fetch needs its login id and stream type before it is handed to the player and
        // playback starts.
        int loginId = HCNetUtils.login("127.0.0.1", 8000, "admin", "secret");
        fetch.setLoginId(loginId);
        fetch.setStreamType(IpcWorker.IPCLoginRun.MAIN_STREAM);
        player.setSdkFlowFetch(fetch);

        player.startPlay();

        // The grabbed picture shows the last 2500-byte main-stream packet fed, 50 pixels a row.
        FaceTestSupport.await(() -> player.getPlayJpeg().length > 0);
        byte[] jpeg = player.getPlayJpeg();
        // a JPEG file starts with FF D8
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(jpeg));
        // 2500 bytes at 50 pixels a row make a picture 50 wide and 50 high.
        assertEquals(50, picture.getWidth());
        // The player is released before its login is logged out.
        player.release();
        HCNetUtils.logout(loginId);
    }

    @Test
    public void fileFlowFetchReplaysASavedStream() throws Exception {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Each record is a 4-byte little-endian length followed by that many zero bytes, giving a
        // 198-byte file: 44 + 104 + 50.
        for (int len : new int[]{40, 100, 50}) {
            file.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(len).array());
            file.write(new byte[len]);
        }
        File saved = folder.newFile("stream.bin");
        Files.write(saved.toPath(), file.toByteArray());
        Flow flow = new Flow();
        FileFlowFetch fetch = new FileFlowFetch();
        fetch.setFilePath(saved.getPath());
        // init comes after the path is set and before startFetch.
        fetch.init();

        fetch.startFetch(flow);

        // Four polls are made: the file's three packets plus the first packet of the replay, which
        // shows that the file loops.
        String[] got = new String[4];
        for (int i = 0; i < got.length; i++) {
            got[i] = flow.packets.poll(5, TimeUnit.SECONDS);
        }
        // Stopping after four packets ends the replay loop.
        fetch.stopFetch();
        // The file replays from the start; only the first 40-byte packet is the header.
        assertArrayEquals(new String[]{"1:40", "0:100", "0:50", "0:40"}, got);
    }
}
