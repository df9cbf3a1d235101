/*
 * Checks FaceSdk's start-up path on Robolectric. init answers 1001 until FaceTestSupport.start
 * brings up a FaceService; after that the SDK holds a context without another init call. For each
 * device type 1 to 3, building one face must reach the build-progress callback. Two further checks
 * follow: destroy must release the camera that a type 3 recognition task opened, and a service
 * boot must lead the client to register a listener again. FaceTestSupport.reset runs after each
 * test and between loop turns, so every start meets the shared FaceSdk singleton afresh.
 */
package com.hikvision.smarteyes.smartdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.hikvision.smarteyes.FaceTestSupport;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.FaceService;

/** F1: start and stop, device type choice, callbacks, re-registration on the service's boot. */
@RunWith(RobolectricTestRunner.class)
public class FaceSdkStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        FaceTestSupport.reset();
        // Camera info registered on ShadowCamera outlives the test, so it is cleared here as well.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void initWithoutServiceAnswers1001UntilTheServiceAppears() {
        assertEquals(1001, FaceSdk.get().init(RuntimeEnvironment.getApplication()));
        // The second call also answers 1001, so a failed init leaves nothing behind that changes
        // the answer while the service is absent.
        assertEquals(1001, FaceSdk.get().init(RuntimeEnvironment.getApplication()));
        assertNull(FaceSdk.get().getContext());

        FaceTestSupport.start(1);
        // No further init call is made; the SDK picks up the context once the service appears.
        assertNotNull(FaceSdk.get().getContext());
    }

    @Test
    public void initPicksTheTypesManagerWhoseCallbacksGetTheBuildProgress() throws Exception {
        String picture = FaceTestSupport.picture(folder.getRoot(), "a.png", 40, 40, 128);
        for (int type = 1; type <= 3; type++) {
            FaceTestSupport.start(type);
            List<String> messages = new CopyOnWriteArrayList<>();
            assertEquals(0, FaceSdk.get().setSmartDataMsgCb(id -> messages.add("smart " + id)));
            // Each build callback is recorded as done followed by progress, for example true 100.
            assertEquals(0, FaceSdk.get().setBuildModelMsgCb((done, progress) -> messages.add(done + " " + progress)));

            assertEquals(0, FaceSdk.get().faceBuild(Collections.singletonList(FaceTestSupport.bean("a", picture))));
            FaceTestSupport.await(() -> messages.size() == 2);
            // The two callbacks may arrive in either order, and sorting puts false 100 before true
            // 100.
            messages.sort(null);
            assertEquals("type " + type, Arrays.asList("false 100", "true 100"), messages);
            FaceTestSupport.reset();
        }
    }

    @Test
    public void destroyClosesTheCameraARecognitionTaskHolds() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        FaceTestSupport.start(3);
        assertEquals(0, FaceSdk.get().startFaceRecog());
        // The camera is read by reflection from mCamera so its shadow can be checked after
        // destroy.
        Camera camera = (Camera) FaceTestSupport.field(FaceSdk.get(), "mCamera");

        assertEquals(0, FaceSdk.get().destroy());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void serviceBootMakesTheClientRegisterAgain() {
        FaceService service = FaceTestSupport.start(3);
        service.boot();
        // Only a listener count of exactly one satisfies the wait, so a duplicate registration
        // would not pass.
        FaceTestSupport.await(() -> service.listeners.size() == 1);
    }
}
