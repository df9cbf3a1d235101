/*
 * Tests device type 2, which FaceTestSupport starts before each test and resets after it. Most
 * tests drive FaceSdk through one sequence: build a face library, set a config, start recognition
 * or detection, feed frames or a frame folder, then read the SDK's result getters once the
 * matching event has been reported. setUp starts the support for type 2 before it fetches the
 * event list and FaceSdk.get(). The last two tests call the result beans' parsers directly, one on
 * a pipe and one on a byte buffer, with no SDK involved.
 */
package com.hikvision.smarteyes.smartdev.smartboard;

import static com.hikvision.smarteyes.FaceTestSupport.after;
import static com.hikvision.smarteyes.FaceTestSupport.bean;
import static com.hikvision.smarteyes.FaceTestSupport.face;
import static com.hikvision.smarteyes.FaceTestSupport.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.facelib.FrameFolderFile;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.FullCaptureData;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceCertCompareResult;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceFeature;
import com.hikvision.smarteyes.utils.PicUtils;
import com.hikvision.smarteyes.utils.YuvUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What type 2 does its own way (F5 without the stranger alarm, F8, F12's folder frames): the service's
 * results reach FaceSdk through HiBoardMgr. F4-F7 on type 2 are in FaceTasksTest, F9 in DetectionTasksTest.
 * Also the board's result beans parsing pictures from a pipe and records from a buffer.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTasksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Event codes collected by FaceTestSupport; tests hand this list to after() together with an
     * event code and the result getter to read.
     */
    private List<Integer> events;
    private FaceSdk sdk;

    @Before
    public void setUp() {
        FaceTestSupport.start(2);
        events = FaceTestSupport.events();
        sdk = FaceSdk.get();
    }

    @After
    public void tearDown() {
        FaceTestSupport.reset();
    }

    /** The face of face(grey) in fractions of the frame. */
    private static void assertFace(FaceRectF rect) {
        // The tolerance is 0.01 per value. In a 64x48 frame like the folder frames below, these
        // fractions give a face at x 16, y 12, 16 pixels wide and 24 high.
        assertArrayEquals(new float[]{0.25f, 0.25f, 0.25f, 0.5f},
                new float[]{rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()}, 0.01f);
    }

    @Test
    public void recogniseWithoutTheStrangerAlarmReportsMatchesOnly() throws Exception {
        // The two library faces are 40x40 pictures, one of grey 60 and one of grey 200. The build
        // finishes asynchronously, so the test waits until both uuids are listed.
        assertEquals(0, sdk.faceBuild(Arrays.asList(bean("dark", picture(folder.getRoot(), "dark.png", 40, 40, 60)),
                bean("light", picture(folder.getRoot(), "light.png", 40, 40, 200)))));
        FaceTestSupport.await(() -> sdk.getAllFaceUuid().size() == 2);
        FaceConfig config = new FaceConfig();
        // With the threshold at 0.9, grey 190 is expected to match only the light face. Grey 130
        // lies between the two library greys, so neither face passes, and with no stranger alarm
        // nothing is reported.
        config.setFaceSim(0.9f);
        assertEquals(0, sdk.setFaceConfig(config));
        assertEquals(0, sdk.startFaceRecog());

        assertEquals(0, sdk.setFrameBmp(face(190), 5));
        FaceIdentifyData known = after(events, 0, sdk::getIdentifyResultDatas)[0];
        assertEquals("light", known.getFaceId());
        assertTrue(known.getSim() > 0.9f && known.getSim() < 1f);
        // 24 is half of a 48-pixel frame, the same as the face rect's height fraction of 0.5.
        assertEquals(24, known.getCapBitmap().getHeight());
        assertEquals(0, sdk.setFrameBmp(face(130), 6));
        // The pause gives the second frame time to be processed. The empty array then shows that
        // no stranger record was produced.
        Thread.sleep(200);
        assertEquals(0, sdk.getIdentifyResultDatas().length);
    }

    @Test
    public void fullCaptureSendsTheNextFrameWhole() {
        assertEquals(0, sdk.startFaceDetect());
        // The capture is armed before any frame arrives, so the whole of the next frame is sent.
        // Event 5 signals that the capture data is ready to read.
        assertEquals(0, sdk.fullCapture(7));
        assertEquals(0, sdk.setFrameBmp(face(200), 0));
        FullCaptureData full = after(events, 5, sdk::getFullCaptureDatas)[0];
        // A width of 64 is the full frame rather than a face crop. The same frame also produces
        // one ordinary detection result.
        assertEquals(64, full.getDataWidth());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(full.getJpgData(), 2));
        assertEquals(1, sdk.getFaceLocationDatas().length);
    }

    @Test
    public void folderFramesNamedBySequence() throws Exception {
        File dir = folder.newFolder("frames");
        // Three files: an NV21 frame named "3.yuv", encoded picture bytes in a file named "4" with
        // no extension, and "x.jpg" with no leading number.
        Files.write(new File(dir, "3.yuv").toPath(), YuvUtil.bitmapToNV21(face(200)).data);
        Files.write(new File(dir, "4").toPath(), PicUtils.getBytesByBmp(face(200)));
        Files.write(new File(dir, "x.jpg").toPath(), PicUtils.getBytesByBmp(face(200)));
        // A folder path that doesn't exist is refused with 1000, even before detection has
        // started.
        assertEquals(1000, sdk.setFrameFolder(new FrameFolderFile(dir + "/missing", 0, 64, 48)));
        assertEquals(0, sdk.startFaceDetect());
        assertEquals(0, sdk.setFrameFolder(new FrameFolderFile(dir.getPath(), 0, 64, 48)));
        List<FaceRectF> rects = new ArrayList<>();
        // Rects are gathered across several polls until two faces have come in.
        FaceTestSupport.await(() -> {
            for (FaceLocationData data : sdk.getFaceLocationDatas()) {
                rects.add(data.getFaceRectFS()[0]);
            }
            return rects.size() >= 2;
        });
        // x.jpg has no sequence number and is skipped
        Thread.sleep(700);
        // After 700 ms no further frames arrive. Exactly the two numbered files were played, once
        // each.
        assertEquals(0, sdk.getFaceLocationDatas().length);
        assertEquals(2, rects.size());
        for (FaceRectF rect : rects) {
            assertFace(rect);
        }
    }

    @Test
    public void certPicturesArrivingInTwoChunksAreReadWhole() throws Exception {
        // The JSON declares a 3-byte card picture followed by a 5-byte capture picture. Of the 8
        // piped bytes, 1-3 go to the card and 4-8 become the capture picture data.
        FaceCertCompareResult result = FaceCertCompareResult.createFormJsonStr(
                "{\"cardPicLen\":3,\"capPicLen\":5,\"faceCertInfo\":{}}",
                FaceTestSupport.pipe(folder.getRoot(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        assertArrayEquals(new byte[]{4, 5, 6, 7, 8}, result.getFaceCertInfo().getPicData());
    }

    @Test
    public void featureAfterAnOffsetKeepsItsModel() {
        // The buffer holds 4 bytes of offset, 80 bytes before the model, then a 3-byte model.
        // Reading from offset 4 puts the model at indexes 84 to 86.
        byte[] buff = new byte[4 + 80 + 3];
        buff[84] = 1;
        buff[85] = 2;
        buff[86] = 3;
        assertArrayEquals(new byte[]{1, 2, 3}, FaceFeature.createFormBuf(buff, 4).getFaceModel());
    }
}
