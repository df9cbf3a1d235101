/*
 * Tests HiBoardMgr's maintenance calls against the network SDK at the local address set in setUp:
 * version info, parameter read-back, log download, firmware upgrade and reboot. Download and
 * upgrade report progress as DevStatusEvents on the default EventBus. StatusEvents queues those
 * events and progressOf drains them. Reboots are observed through the SDK exception callback that
 * loginWatchingReboots installs, which pushes the affected user id onto rebooted. setUp sets the
 * board address property before it gets the manager; tearDown unregisters the subscriber and
 * destroys the manager.
 */
package com.hikvision.smarteyes.smartdev.smartboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemProperties;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.data.DevStatusEvent;
import com.hikvision.smarteyes.smartdev.smartboard.data.HiConfig;
import com.hikvision.smarteyes.smartdev.smartboard.data.SmartBoardInfo;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.GeneralUpgradeImpl;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.IUpgradeProgress;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.UpgradeConstant;
import com.hikvision.smarteyes.utils.HCNetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** F14 through HiBoardMgr against the network SDK stand-ins (Java and native). */
@RunWith(RobolectricTestRunner.class)
public class HiBoardMaintenanceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HiBoardMgr mgr;
    /**
     * This subscriber stays registered on the default EventBus for the whole test.
     */
    private final StatusEvents events = new StatusEvents();
    /**
     * User ids passed to the exception callback; a test waits here to see the board restart.
     */
    private final BlockingQueue<Integer> rebooted = new LinkedBlockingQueue<>();

    public static class StatusEvents {
        final BlockingQueue<DevStatusEvent> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(DevStatusEvent event) {
            queue.add(event);
        }
    }

    @Before
    public void setUp() {
        SystemProperties.set("hik.display.hiboard_ip", "127.0.0.1");
        mgr = HiBoardMgr.getInstances(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        mgr.destroy();
    }

    /** Logs in and puts the test's exception callback in place: a board restart is reported there. */
    private int loginWatchingReboots() {
        // A non-negative id shows the login worked.
        int loginId = mgr.getLoginId();
        assertTrue(loginId >= 0);
        // The callback ignores the exception type and handle and records only the user id, which
        // the tests compare with loginId.
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack((type, userId, handle) -> rebooted.add(userId));
        return loginId;
    }

    /** Status events of one kind up to the first one past 100 (the result). */
    private List<Integer> progressOf(int status, int timeoutSeconds) throws InterruptedException {
        List<Integer> progress = new ArrayList<>();
        // The loop keeps polling while the list is empty or its last value is at most 100. A run
        // of 0, 50, 100, 1010 therefore stops at 1010. Events with other statuses are skipped, and
        // each poll that times out fails with the progress gathered so far.
        while (progress.isEmpty() || progress.get(progress.size() - 1) <= 100) {
            DevStatusEvent event = events.queue.poll(timeoutSeconds, TimeUnit.SECONDS);
            assertNotNull("no result event, got " + progress, event);
            if (event.getDevStatus() == status) {
                progress.add(event.getProgress());
            }
        }
        return progress;
    }

    @Test
    public void getSmartBoardInfoReadsTheVersions() {
        SmartBoardInfo info = mgr.getSmartBoardInfo();

        assertEquals("V1.2.0 build 240301", info.getAppVersion());
        assertEquals("V2.0.1 build 240115", info.getDspVersion());
        assertEquals("V1.0.5 build 231120", info.getBspVersion());
        assertEquals("V3.1.0 build 240210", info.getCamVersion());
    }

    @Test
    public void getSmartBoardParamLogsInItselfAndReadsWhatSetDataStored() {
        String json = "{\"rotation\":90,\"faceMode\":2,\"faceBuildSwitch\":true}";
        // setData stores the JSON on the board under the current login. Logging out afterwards
        // forces getSmartBoardParam to log in on its own before it can read the values back.
        assertTrue(HCNetUtils.setData(mgr.getLoginId(), json.getBytes(StandardCharsets.UTF_8)));
        // logged out, getSmartBoardParam has to log in itself
        mgr.loginOut();

        HiConfig config = mgr.getSmartBoardParam();

        assertEquals(90, config.getRotation());
        assertEquals(2, config.getFaceMode());
        assertTrue(config.isFaceBuildSwitch());
    }

    @Test
    public void devDownloadFileWritesTheLogWithProgress() throws Exception {
        HCNetUtils.sendBeat(mgr.getLoginId());
        File log = new File(folder.getRoot(), "board.log");

        // A return of 1 means the download started. The progress arrives as status-4 events,
        // ending with a 100 followed by 1010.
        assertEquals(1, mgr.devDownloadFile(3, log.getPath()));
        List<Integer> progress = progressOf(4, 5);

        assertEquals(Integer.valueOf(1010), progress.get(progress.size() - 1));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 2));
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("# board log 3\n"));
        assertTrue(text, text.contains("remote control command 20005"));
        // A target inside a directory that doesn't exist is refused at once with 1013.
        assertEquals(1013, mgr.devDownloadFile(3, new File(folder.getRoot(), "no/such/dir.log").getPath()));
    }

    private void upgradeAndReboot(int type) throws Exception {
        // The firmware is 6000 zero bytes.
        File firmware = folder.newFile("firmware.bin");
        Files.write(firmware.toPath(), new byte[6000]);
        int loginId = loginWatchingReboots();

        assertEquals(1, mgr.startUpgrade(firmware.getPath(), type));
        List<Integer> progress = progressOf(2, 5);

        assertEquals(Integer.valueOf(1010), progress.get(progress.size() - 1));
        // At least three progress values are required, with a positive value just before the final
        // 1010.
        assertTrue(progress.toString(), progress.size() >= 3 && progress.get(progress.size() - 2) > 0);
        // The reboot waits 2 s on the main looper after the result.
        Integer rebootedUser = null;
        // The main looper is paused under Robolectric, so its clock must be advanced by hand. Each
        // round moves it 2 s and then waits 200 ms for the callback, for at most 20 rounds.
        for (int i = 0; i < 20 && rebootedUser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            rebootedUser = rebooted.poll(200, TimeUnit.MILLISECONDS);
        }
        assertEquals(Integer.valueOf(loginId), rebootedUser);
    }

    @Test
    public void startUpgradeOfTheMainAppUpgradesAndReboots() throws Exception {
        upgradeAndReboot(UpgradeConstant.TYPE_MAIN_APP);
    }

    @Test
    public void startUpgradeOfType2UploadsAndReboots() throws Exception {
        upgradeAndReboot(2);
    }

    @Test
    public void anUpgradeHelperRunsASecondUpgradeAfterTheFirstEnded() throws Exception {
        File firmware = folder.newFile("firmware.bin");
        Files.write(firmware.toPath(), new byte[6000]);
        BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
        // The helper runs on the manager's login without going through HiBoardMgr. The progress
        // callback ignores values and queues only the results.
        GeneralUpgradeImpl upgrade = new GeneralUpgradeImpl();
        upgrade.setlUserID(mgr.getLoginId());
        IUpgradeProgress progress = new IUpgradeProgress() {
            @Override
            public void onProgress(int value) {
            }

            @Override
            public void onResult(boolean success, String msg) {
                results.add(success);
            }
        };
        upgrade.startUpgrade(firmware.getPath(), UpgradeConstant.TYPE_MAIN_APP, progress);
        assertEquals(Boolean.TRUE, results.poll(10, TimeUnit.SECONDS));
        // the first upgrade's worker has ended
        FaceTestSupport.await(() -> !((Thread) FaceTestSupport.field(upgrade, "upgradeWorker")).isAlive());

        upgrade.startUpgrade(firmware.getPath(), UpgradeConstant.TYPE_MAIN_APP, progress);
        assertEquals(Boolean.TRUE, results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void startUpgradeRefusesAMissingFile() {
        // A missing firmware file is refused at once with 1000, before any events are sent.
        assertEquals(1000, mgr.startUpgrade(new File(folder.getRoot(), "none.bin").getPath(), 2));
    }

    @Test
    public void rebootHiboardRebootsTheLoggedInBoard() throws Exception {
        int loginId = loginWatchingReboots();

        // The board that restarts is the one the manager is logged in to, identified by the id
        // seen in the callback.
        mgr.rebootHiboard();

        assertEquals(Integer.valueOf(loginId), rebooted.poll(5, TimeUnit.SECONDS));
    }
}
