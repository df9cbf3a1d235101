/*
 * Runs motion, gesture and QR detection through FaceSdk on type 2 and type 3 starts. Frames are
 * fed with setFrameBmp, and results are drained after the matching smart event: 6 for motion, 7
 * for gesture, 8 for QR. Another test checks that stopMotionDetect on type 3 releases the camera
 * that startMotionDetect opened. A third checks that type 1 answers 1206 to each start and stop
 * and null to each getter.
 */
package com.hikvision.smarteyes.smartdev;

import static com.hikvision.smarteyes.FaceTestSupport.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;

import standin.FaceService;

/** F9 motion, gesture and QR detection: types 2 and 3 find them in their frames, type 1 has none (1206). */
@RunWith(RobolectricTestRunner.class)
public class DetectionTasksTest {

    @After
    public void tearDown() {
        FaceTestSupport.reset();
        // Removes the camera added in the type 3 test, so later tests find none.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void motionGestureAndQrOnTypes2And3() throws Exception {
        // Encodes "door 7" as a 120x120 module matrix, one entry per pixel.
        BitMatrix matrix = new QRCodeWriter().encode("door 7", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap code = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Set modules become opaque black and the rest opaque white.
                code.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // Each pass restarts FaceSdk for its type, and start resets first.
        for (int type = 2; type <= 3; type++) {
            FaceService service = FaceTestSupport.start(type);
            List<Integer> events = FaceTestSupport.events();
            FaceSdk sdk = FaceSdk.get();
            assertEquals(0, sdk.startMotionDetect(null));
            // An empty Rect draws no block, so this frame is all black and the next one adds the
            // face block.
            assertEquals(0, sdk.setFrameBmp(FaceTestSupport.frame(64, 48, new Rect(), 0), 1));
            assertEquals(0, sdk.setFrameBmp(FaceTestSupport.face(200), 2));
            RectF moved = after(events, 6, sdk::getMotionDetectDatas)[0].getMotionRectFS().get(0);
            // The block (16,12)-(32,36) in a 64x48 frame normalises to 16/64 = 0.25, 12/48 = 0.25,
            // 32/64 = 0.5 and 36/48 = 0.75.
            assertEquals(new RectF(0.25f, 0.25f, 0.5f, 0.75f), moved);
            assertEquals(0, sdk.stopMotionDetect());

            assertEquals(0, sdk.startGestureDetect(null));
            assertEquals(0, sdk.setFrameBmp(FaceTestSupport.face(200), 3));
            assertEquals(1, after(events, 7, sdk::getGestureDetectDatas)[0].getGestureResult());
            assertEquals(0, sdk.stopGestureDetect());

            assertEquals(0, sdk.startQRCodeDetect(null));
            assertEquals(0, sdk.setFrameBmp(code, 4));
            QRCodeDetectData qr = after(events, 8, sdk::getQRCodeDetectDatas)[0];
            assertEquals("door 7", qr.getQrInfo());
            assertEquals(1, qr.getQrCodeId());
            // The rectangle is normalised, and the code spans more than 0.3 of the frame width.
            assertTrue(qr.getQrRectF().width() > 0.3f);
            assertEquals(0, sdk.stopQRCodeDetect());
            // Once all three tasks stop, the service is left with no job.
            assertEquals(FaceService.Job.NONE, service.job);
        }
    }

    @Test
    public void stoppingMotionDetectionOnType3ClosesTheCameraItOpened() {
        // Adds camera 0 so that type 3 has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        FaceTestSupport.start(3);
        FaceSdk sdk = FaceSdk.get();
        assertEquals(0, sdk.startMotionDetect(null));
        // Reads FaceSdk's private mCamera field by reflection.
        Camera camera = (Camera) FaceTestSupport.field(sdk, "mCamera");

        assertEquals(0, sdk.stopMotionDetect());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void type1AnswersItHasNone() {
        FaceTestSupport.start(1);
        FaceSdk sdk = FaceSdk.get();
        // 1206 is type 1's answer for every detection call.
        assertEquals(1206, sdk.startMotionDetect(null));
        assertEquals(1206, sdk.stopMotionDetect());
        assertEquals(1206, sdk.startGestureDetect(null));
        assertEquals(1206, sdk.stopGestureDetect());
        assertEquals(1206, sdk.startQRCodeDetect(null));
        assertEquals(1206, sdk.stopQRCodeDetect());
        assertNull(sdk.getMotionDetectDatas());
        assertNull(sdk.getGestureDetectDatas());
        assertNull(sdk.getQRCodeDetectDatas());
    }
}
