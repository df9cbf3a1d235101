/*
 * Drives each face task of FaceSdk end to end. A task is started, frames or card data are pushed
 * into the FaceService, and results are read once FaceTestSupport.events shows the matching event
 * number. The helper after takes the events, an event number and a getter: 1 goes with
 * getFaceLocationDatas, 0 with recognition, 2 with capture, 4 with the card, 3 with the cert
 * compare and 5 with the snapshot. Most tests loop over device types, restarting the service each
 * time, and branch where type 1 gives other results. Frames from face(...) are treated as 64x48,
 * so a box 0.25 wide and 0.5 high is 16x24 pixels.
 */
package com.hikvision.smarteyes.smartdev;

import static com.hikvision.smarteyes.FaceTestSupport.after;
import static com.hikvision.smarteyes.FaceTestSupport.bean;
import static com.hikvision.smarteyes.FaceTestSupport.face;
import static com.hikvision.smarteyes.FaceTestSupport.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.smartdev.android.SoloFrMgr;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.FullCaptureData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.FaceService;

/** F4 detect, F5 recognise, F6 capture, F7 cert compare and card read on types 1-3, F8 snapshot on types 1 and 3. */
@RunWith(RobolectricTestRunner.class)
public class FaceTasksTest {
    /**
     * These are the types used for the snapshot and capture start-answer checks; type 2 is left
     * out of them.
     */
    private static final int[] TYPES = {1, 3};
    private static final int[] ALL_TYPES = {1, 2, 3};
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FaceService service;
    /**
     * Holds the event numbers collected by FaceTestSupport for the current start; tests wait on
     * them or clear them.
     */
    private List<Integer> events;

    @After
    public void tearDown() {
        FaceTestSupport.reset();
    }

    /**
     * Each start replaces the service and the event list, so both fields are rebound for every
     * device type.
     */
    private FaceSdk start(int type) {
        service = FaceTestSupport.start(type);
        events = FaceTestSupport.events();
        return FaceSdk.get();
    }

    @Test
    public void detectReportsTheFaceBoxInFractionsOfTheFrameTheServiceGot() {
        for (int type : ALL_TYPES) {
            FaceSdk sdk = start(type);
            assertEquals(0, sdk.startFaceDetect());
            assertEquals(0, sdk.setFrameBmp(face(200), 0));
            FaceRectF rect = after(events, 1, sdk::getFaceLocationDatas)[0].getFaceRectFS()[0];
            // type 1 sends sequence 0 frames scaled and mirrored
            assertEquals(type == 1 ? 0.5f : 0.25f, rect.getX(), 0.01f);
            // Only x differs between types: mirroring a box at 0.25 that is 0.25 wide gives 1 -
            // 0.25 - 0.25 = 0.5. On the 64x48 frame the box is 16x24 pixels at 16,12.
            assertEquals(0.25f, rect.getY(), 0.01f);
            assertEquals(0.25f, rect.getWidth(), 0.01f);
            assertEquals(0.5f, rect.getHeight(), 0.01f);
            assertEquals(0, sdk.stopFaceTask());
            // stopFaceTask leaves the service with no running job.
            assertEquals(FaceService.Job.NONE, service.job);
        }
    }

    @Test
    public void recogniseMatchesTheNearestLibraryFaceOrReportsAStranger() throws Exception {
        for (int type : ALL_TYPES) {
            FaceSdk sdk = start(type);
            assertEquals(0, sdk.faceBuild(Arrays.asList(bean("dark", picture(folder.getRoot(), "dark.png", 40, 40, 60)),
                    bean("light", picture(folder.getRoot(), "light.png", 40, 40, 200)))));
            // faceBuild returns before the library is built, so the test waits until both ids are
            // listed.
            FaceTestSupport.await(() -> sdk.getAllFaceUuid().size() == 2);
            FaceConfig config = new FaceConfig();
            // With a 0.9 threshold and stranger alarms on, the second frame must come back as a
            // stranger with no id and a similarity of -1.
            config.setFaceSim(0.9f);
            config.setAlarmStrange(true);
            assertEquals(0, sdk.setFaceConfig(config));
            assertEquals(0, sdk.startFaceRecog());

            assertEquals(0, sdk.setFrameBmp(face(190), 5));
            FaceIdentifyData known = after(events, 0, sdk::getIdentifyResultDatas)[0];
            assertEquals("light", known.getFaceId());
            assertTrue(known.getSim() > 0.9f && known.getSim() < 1f);
            assertEquals(0, sdk.setFrameBmp(face(130), 6));
            FaceIdentifyData stranger = after(events, 0, sdk::getIdentifyResultDatas)[0];
            assertNull(stranger.getFaceId());
            assertEquals(-1f, stranger.getSim(), 0);
            if (type != 1) {
                // type 1 hands over no picture of the face
                assertEquals(24, known.getCapBitmap().getHeight());
                assertEquals(16, stranger.getCapBitmap().getWidth());
            }
            assertEquals(0, sdk.stopFaceTask());
        }
    }

    @Test
    public void captureCutsTheFaceOnceOrFromEveryFrame() {
        for (int type : ALL_TYPES) {
            FaceSdk sdk = start(type);
            // Mode 1 captures once, and the piece cut from the frame is 16 wide and 24 tall.
            assertEquals(0, sdk.startFaceCapture(1));
            assertEquals(0, sdk.setFrameBmp(face(200), 1));
            FaceCaptureData[] single = after(events, 2, sdk::getFaceCaptureDatas);
            assertEquals(1, single.length);
            assertEquals(16, single[0].getWidth());
            assertEquals(24, single[0].getBmpPic().getHeight());
            // A single capture ends its job by itself, so the test waits for NONE before starting
            // mode 2.
            FaceTestSupport.await(() -> service.job == FaceService.Job.NONE);

            assertEquals(0, sdk.startFaceCapture(2));
            for (int seq = 2; seq <= 3; seq++) {
                assertEquals(0, sdk.setFrameBmp(face(200), seq));
                // In mode 2 every frame yields one capture, and the job stays CAPTURE until
                // stopFaceTask.
                assertEquals(1, after(events, 2, sdk::getFaceCaptureDatas).length);
            }
            assertEquals(FaceService.Job.CAPTURE, service.job);
            assertEquals(0, sdk.stopFaceTask());
        }
    }

    @Test
    public void captureWithoutPictureDataIsStillReported() {
        FaceSdk sdk = start(1);
        assertEquals(0, sdk.startFaceCapture(2));
        // The pushed message carries no picture bytes, and the capture must still be reported with
        // a null bitmap.
        service.push(4, "{\"mode\":16,\"status\":24}", null);
        FaceCaptureData[] captures = after(events, 2, sdk::getFaceCaptureDatas);
        assertEquals(1, captures.length);
        assertNull(captures[0].getBmpPic());
    }

    @Test
    public void startFaceCaptureAnswersWhatTheManagerGot() {
        for (int type : TYPES) {
            FaceSdk sdk = start(type);
            // Marking SMARTFACE_SERVICE unavailable makes the start answer 1201. Once the service
            // is back, mode 3 is refused with 1000.
            ShadowServiceManager.setServiceAvailability("SMARTFACE_SERVICE", false);
            assertEquals(1201, sdk.startFaceCapture(1));
            ShadowServiceManager.setServiceAvailability("SMARTFACE_SERVICE", true);
            assertEquals(1000, sdk.startFaceCapture(3));
        }
    }

    @Test
    public void cardReadAndCertCompareWithTheCardPhoto() throws Exception {
        // One card is built before the loop and inserted into each type's service. Its photo is a
        // 40x50 picture, hence the height of 50 read back.
        FaceService.Card card = new FaceService.Card();
        card.name = "Li Lei";
        card.nation = "Han";
        card.id = "110101199001010011";
        card.photo = Files.readAllBytes(Paths.get(picture(folder.getRoot(), "card.png", 40, 50, 200)));
        for (int type : ALL_TYPES) {
            FaceSdk sdk = start(type);
            assertEquals(0, sdk.startCertRead());
            service.insertCard(card);
            Record record = after(events, 4, sdk::getIDCardInfo)[0];
            assertEquals("Li Lei", record.getName());
            assertEquals("Han", record.getRace());
            assertEquals(card.id, record.getCardId());
            assertEquals(50, record.getCardBitmap().getHeight());

            assertEquals(0, sdk.startFaceCertCompare());
            // type 1 gets the card as its own message: the face goes in once the card is in
            FaceTestSupport.await(() -> type != 1
                    || FaceTestSupport.field(SoloFrMgr.getInstance(), "mRecord") != null);
            assertEquals(0, sdk.setFrameBmp(face(195), 1));
            FaceTestSupport.await(() -> events.contains(3));
            // The pause gives a duplicate result time to arrive before the count, and exactly one
            // event 3 must be seen.
            Thread.sleep(200);
            assertEquals("one event per result", 1, Collections.frequency(events, 3));
            // Clearing the events makes the next wait on event 3 see only the result of the second
            // frame.
            events.clear();
            CertFaceResultData match = sdk.getCertFaceResultDatas()[0];
            assertEquals(0, match.getErrCode());
            assertTrue(match.getSim() > 0.95f);
            assertEquals("Li Lei", match.getmRecord().getName());
            assertEquals(50, match.getmRecord().getCardBitmap().getHeight());
            if (type != 1) {
                assertEquals(16, match.getCapBitmap().getWidth());
            }
            assertEquals(0, sdk.setFrameBmp(face(60), 2));
            // The second frame, face(60), must fail the compare with error code 1243.
            assertEquals(1243, after(events, 3, sdk::getCertFaceResultDatas)[0].getErrCode());
            assertEquals(0, sdk.stopFaceTask());
        }
    }

    @Test
    public void fullCaptureSnapshotsTheLastFrameSent() {
        for (int type : TYPES) {
            FaceSdk sdk = start(type);
            assertEquals(0, sdk.startFaceDetect());
            // Before any frame has been sent the snapshot answers 1220. After a frame it is
            // retried until it answers 0, because the frame does not arrive at once.
            assertEquals(1220, sdk.fullCapture(7));
            assertEquals(0, sdk.setFrameBmp(face(200), 0));
            FaceTestSupport.await(() -> sdk.fullCapture(7) == 0);
            FullCaptureData full = after(events, 5, sdk::getFullCaptureDatas)[0];
            // The sequence passed to fullCapture, 7, is echoed back, not the frame's sequence 0.
            assertEquals(7, full.getSeq());
            // type 1 keeps the 1280x720 copy of a sequence 0 frame
            assertEquals(type == 1 ? 1280 : 64, full.getDataWidth());
            // The JPEG data must begin with the JPEG start-of-image marker bytes.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(full.getJpgData(), 2));
        }
    }
}
