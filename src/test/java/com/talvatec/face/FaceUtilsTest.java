/*
 * Tests the FaceUtils singleton against the face service that FaceTestSupport starts, including
 * the build and smart-data events it posts again on the default EventBus. The test object
 * subscribes to those events and collects them in copy-on-write lists that the test thread polls
 * through FaceTestSupport.await. Frames go in through FaceSdk.setFrameBmp or through a shadow
 * camera's preview callback, and results are read back through FaceUtils getters. tearDown
 * unregisters, destroys FaceUtils only while it is still on the bus, and resets FaceTestSupport
 * and ShadowCamera, because the singleton and the SDK outlive each test.
 */
package com.talvatec.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.TextureView;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.utils.YuvUtil;
import com.talvatec.event.BuildModelEvent;
import com.talvatec.event.SmartDataEvent;
import com.talvatec.smartdata.FaceBuildBean;
import com.talvatec.smartdata.FaceConfig;
import com.talvatec.smartdata.FaceIdentifyData;
import com.talvatec.smartdata.FaceLocationData;
import com.talvatec.smartdata.FaceRectF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** T1: FaceUtils against the face service stand-in, with the SDK events it re-posts. */
@RunWith(RobolectricTestRunner.class)
public class FaceUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The same instance in every test, so tearDown must leave it destroyed.
     */
    private final FaceUtils faceUtils = FaceUtils.getInstance();
    /**
     * Copy-on-write lists, because events may be added from other threads while the test thread
     * reads them.
     */
    private final List<BuildModelEvent> builds = new CopyOnWriteArrayList<>();
    private final List<Integer> smartTypes = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBuild(BuildModelEvent event) {
        builds.add(event);
    }

    @Subscribe
    public void onSmart(SmartDataEvent event) {
        smartTypes.add(event.getSmartType());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // buildWithRepostedProgressThenReadAndDelete destroys FaceUtils itself; being registered
        // on the bus is taken as the sign that it still needs destroying.
        if (EventBus.getDefault().isRegistered(faceUtils)) {
            faceUtils.destroy();
        }
        FaceTestSupport.reset();
        // Removes the camera added by previewFramesGiveLocationsAndTheConfigIsCopied so later
        // tests start without it.
        ShadowCamera.clearCameraInfo();
    }

    /** FaceUtils.init against a new service of the type; waits until the type's manager listens. */
    private void init(int type) {
        FaceTestSupport.start(type, () -> {
            faceUtils.init(RuntimeEnvironment.getApplication());
            EventBus.getDefault().register(this);
        });
    }

    private FaceBuildBean bean(String uuid, int grey) throws Exception {
        FaceBuildBean bean = new FaceBuildBean();
        bean.setFaceUuid(uuid);
        // A negative grey gives a path to a file that is never created, so that bean is expected
        // to fail to build; otherwise a 40 by 60 picture of the given grey, whose height 60
        // getFacePic reports later.
        bean.setPicPath(grey < 0 ? folder.getRoot() + "/missing.jpg"
                : FaceTestSupport.picture(folder.getRoot(), uuid + ".png", 40, 60, grey));
        return bean;
    }

    @Test
    public void buildWithRepostedProgressThenReadAndDelete() throws Exception {
        init(1);
        assertEquals(0, faceUtils.faceBuild(Arrays.asList(bean("a", 128), bean("b", -1))));
        FaceTestSupport.await(() -> builds.size() == 3);
        // Of the three events, exactly one is final at 100 and one is unfinished at 50, one of two
        // beans done; the third is not checked by value.
        assertEquals(1, builds.stream().filter(e -> e.isFinish() && e.getProgress() == 100).count());
        assertEquals(1, builds.stream().filter(e -> !e.isFinish() && e.getProgress() == 50).count());

        List<FaceBuildBean> result = faceUtils.getFaceResult();
        assertEquals("a", result.get(0).getFaceUuid());
        assertEquals(0, result.get(0).getErrCode());
        // Only the bean with the missing picture fails, so only "a" is listed as a stored face.
        assertNotEquals(0, result.get(1).getErrCode());
        assertEquals(Collections.singletonList("a"), faceUtils.getAllFaceId());
        assertEquals(60, faceUtils.getFacePic("a").getHeight());
        assertEquals(0, faceUtils.deleteFace("a"));
        assertEquals(Collections.emptyList(), faceUtils.getAllFaceId());
        assertEquals(0, faceUtils.deleteAllFace());

        faceUtils.destroy();
        // destroy clears FaceSdk's context and leaves the bus, which the guard in tearDown relies
        // on.
        assertNull(FaceSdk.get().getContext());
        assertFalse(EventBus.getDefault().isRegistered(faceUtils));
    }

    @Test
    public void recognitionRepostsTheEventAndHandsOverTheCapturePicture() throws Exception {
        init(3);
        assertEquals(0, faceUtils.faceBuild(Collections.singletonList(bean("light", 200))));
        // Building runs in the background; recognition starts only once the model is stored.
        FaceTestSupport.await(() -> faceUtils.getAllFaceId().size() == 1);
        assertEquals(0, faceUtils.startFaceRecog());
        // A face of grey 195 against the model built from grey 200 is expected to match above
        // 0.95; the 5 passed here comes back as the result's faceSeq.
        assertEquals(0, FaceSdk.get().setFrameBmp(FaceTestSupport.face(195), 5));
        // The test waits for smart type 0 before reading identify results, and for type 1 before
        // reading locations.
        FaceTestSupport.await(() -> smartTypes.contains(0));

        FaceIdentifyData data = faceUtils.getIdentifyResultDatas()[0];
        assertEquals("light", data.getFaceId());
        assertEquals(5, data.getFaceSeq());
        assertTrue(data.getSim() > 0.95f);
        Bitmap capture = data.getCapBitmap();
        assertEquals(16, capture.getWidth());
        assertEquals(24, capture.getHeight());
        // The centre pixel (8, 12) of the 16 by 24 capture has a low byte within 16 of the frame's
        // grey 195.
        assertEquals(195, capture.getPixel(8, 12) & 0xff, 16);
        assertEquals(0, faceUtils.stopFaceTask());
    }

    @Test
    public void recognitionAlsoGivesTheLocationsOfItsFaces() {
        init(3);
        assertEquals(0, faceUtils.startFaceRecog());
        assertEquals(0, FaceSdk.get().setFrameBmp(FaceTestSupport.face(200), 1));
        // Rect(32, 6, 48, 30) on a 64 by 48 frame normalises to x 32/64 = 0.5, y 6/48 = 0.125,
        // width 16/64 = 0.25, height 24/48 = 0.5, the second expected box.
        assertEquals(0, FaceSdk.get().setFrameBmp(FaceTestSupport.frame(64, 48, new Rect(32, 6, 48, 30), 200), 2));
        FaceTestSupport.await(() -> Collections.frequency(smartTypes, 1) == 2);

        FaceLocationData[] locations = faceUtils.getFaceLocationDatas();
        assertEquals(2, locations.length);
        // frames may be handed on in either order
        Arrays.sort(locations, Comparator.comparing(location -> location.getFaceRectFS()[0].getX()));
        float[][] boxes = {{0.25f, 0.25f, 0.25f, 0.5f}, {0.5f, 0.125f, 0.25f, 0.5f}};
        for (int i = 0; i < 2; i++) {
            FaceRectF rect = locations[i].getFaceRectFS()[0];
            assertArrayEquals(boxes[i], new float[]{rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()}, 0.01f);
        }
        assertEquals(0, faceUtils.stopFaceTask());
    }

    @Test
    public void previewFramesGiveLocationsAndTheConfigIsCopied() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // A camera info for id 0 gives Robolectric a camera for the SDK to open in startPreview.
        ShadowCamera.addCameraInfo(0, info);
        init(3);
        Context context = RuntimeEnvironment.getApplication();
        // The SDK's own FaceConfig class, set through FaceSdk and read back as the talvatec
        // FaceConfig, so the values must be copied across.
        com.hikvision.smarteyes.smartdev.data.FaceConfig sdkConfig = new com.hikvision.smarteyes.smartdev.data.FaceConfig();
        sdkConfig.setFaceSim(0.9f);
        sdkConfig.setDetectRect(new Rect(1, 2, 3, 4));
        assertEquals(0, FaceSdk.get().setFaceConfig(sdkConfig));
        FaceConfig config = faceUtils.getFaceConfig();
        assertEquals(0.9f, config.getFaceSim(), 0);
        assertEquals(new Rect(1, 2, 3, 4), config.getDetectRect());

        assertEquals(0, faceUtils.startPreview(new TextureView(context)));
        assertEquals(0, FaceSdk.get().startFaceDetect());
        // The SDK's camera is reached by reflection so its shadow can deliver a preview frame.
        Camera camera = (Camera) FaceTestSupport.field(FaceSdk.get(), "mCamera");
        // The frame goes in as NV21 bytes, the preview callback's format; Rect(480, 270, 960, 810)
        // on 1920 by 1080 gives x 480/1920 = 0.25 and height 540/1080 = 0.5.
        shadowOf(camera).invokePreviewCallback(YuvUtil.bitmapToNV21(
                FaceTestSupport.frame(1920, 1080, new Rect(480, 270, 960, 810), 200)).data);
        FaceTestSupport.await(() -> smartTypes.contains(1));
        FaceRectF rect = faceUtils.getFaceLocationDatas()[0].getFaceRectFS()[0];
        assertEquals(0.25f, rect.getX(), 0.01f);
        assertEquals(0.5f, rect.getHeight(), 0.01f);
        assertEquals(0, faceUtils.stopPreview());
        // stopPreview must release the camera it opened.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(0, faceUtils.stopFaceTask());
    }

    @Test
    public void configCheckKeepsDetectionModeTwoWhenCaptureIsTurnedOff() {
        FaceConfig config = new FaceConfig();
        config.setFaceSim(0.8f);
        config.setnDecType(2);
        config.setRecogCapture(false);
        // configCheck(0) is expected to succeed and leave nDecType at 2 even with recognition
        // capture off.
        assertEquals(0, config.configCheck(0));
        assertEquals(2, config.getnDecType());
    }
}
