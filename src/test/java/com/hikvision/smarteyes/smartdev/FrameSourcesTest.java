/*
 * Checks that frames reach a running detect task from each source FaceSdk accepts, on device types
 * 1 and 3. The sources are the android.hardware.Camera preview, android.media.Image planes with
 * padded rows, a folder of NV21 files, and bitmaps. Each source carries a face whose box sits at
 * 0.25,0.25 and is 0.25 of the frame wide and 0.5 high, so the same fractions are expected
 * throughout and only type 1's mirroring changes x. The camera test also checks the preview state,
 * the direction switch and the camera release on stopPreview.
 */
package com.hikvision.smarteyes.smartdev;

import static com.hikvision.smarteyes.FaceTestSupport.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.Image;
import android.view.SurfaceView;
import android.view.TextureView;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.facelib.FrameFolderFile;
import com.hikvision.smarteyes.smartdev.android.SoloFrMgr;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.rk3566.FaceRecogMgr;
import com.hikvision.smarteyes.utils.YuvUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import standin.FaceService;

/** F11 camera preview and F12 frames from a folder and the data source, on types 1 and 3. */
@RunWith(RobolectricTestRunner.class)
public class FrameSourcesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        FaceTestSupport.reset();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void previewFramesFromTheCameraReachTheRunningTask() {
        // Camera 0 is registered as a front camera so startPreview has a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        // The face rect from 480,270 to 960,810 in a 1920x1080 frame lies 0.25 from the left and
        // top and is 0.25 wide and 0.5 tall.
        byte[] nv21 = YuvUtil.bitmapToNV21(FaceTestSupport.frame(1920, 1080, new Rect(480, 270, 960, 810), 200)).data;
        Context context = RuntimeEnvironment.getApplication();
        for (int type = 1; type <= 3; type += 2) {
            FaceTestSupport.start(type);
            List<Integer> events = FaceTestSupport.events();
            FaceSdk sdk = FaceSdk.get();
            assertEquals(0, type == 1 ? sdk.startPreview(new SurfaceView(context))
                    : sdk.startPreview(new TextureView(context)));
            assertTrue(sdk.isStartPreview());
            // A second start while the preview runs answers 1204.
            assertEquals(1204, sdk.startPreview(new SurfaceView(context)));
            assertEquals(0, sdk.startFaceDetect());
            Camera camera = (Camera) FaceTestSupport.field(sdk, "mCamera");
            // The shadow delivers the NV21 bytes to the preview callback the SDK set, as one
            // camera frame.
            shadowOf(camera).invokePreviewCallback(nv21);
            FaceRectF rect = after(events, 1, sdk::getFaceLocationDatas)[0].getFaceRectFS()[0];
            // type 1 sends preview frames scaled and mirrored
            assertEquals(type == 1 ? 0.5f : 0.25f, rect.getX(), 0.01f);
            assertEquals(0.5f, rect.getHeight(), 0.01f);
            assertEquals(0, sdk.switchCameraDirection(1));
            assertEquals(1, sdk.getCameraDirection());
            assertEquals(0, sdk.stopPreview());
            assertFalse(sdk.isStartPreview());
            // stopPreview must release the camera that was read from mCamera before it.
            assertTrue(shadowOf(camera).isReleased());
            assertEquals(0, sdk.stopFaceTask());
        }
    }

    @Test
    public void camera2FramesWithPaddedRowsReachTheRunningTask() {
        // The 64x48 face in NV21 holds 64*48 = 3072 luma bytes followed by 24 rows of interleaved
        // VU.
        byte[] nv21 = YuvUtil.bitmapToNV21(FaceTestSupport.face(200)).data;
        for (int type = 1; type <= 3; type += 2) {
            FaceTestSupport.start(type);
            List<Integer> events = FaceTestSupport.events();
            assertEquals(0, FaceSdk.get().startFaceDetect());
            // rows padded to 80 bytes; plane 2 holds the VU rows, its last one a byte short
            Image.Plane[] planes = {plane(nv21, 0, 48, 64, 1), null, plane(nv21, 64 * 48, 24, 63, 2)};
            // Type 1 takes planes through SoloFrMgr and type 3 through FaceRecogMgr, which takes
            // two further arguments.
            assertEquals(0, type == 1 ? SoloFrMgr.getInstance().setFrameData(planes, 64, 48)
                    : FaceRecogMgr.getInstance().setFrameData(planes, 64, 48, -1, 0));
            FaceRectF rect = after(events, 1, FaceSdk.get()::getFaceLocationDatas)[0].getFaceRectFS()[0];
            assertEquals(type == 1 ? 0.5f : 0.25f, rect.getX(), 0.01f);
            assertEquals(0.5f, rect.getHeight(), 0.01f);
        }
    }

    /** A camera plane: rows of 64 bytes of data from offset at a stride of 80, the last row last bytes. */
    private static Image.Plane plane(byte[] data, int offset, int rows, int last, int pixelStride) {
        // Every row but the last is padded to the stride. For the Y plane that is 47*80 + 64 =
        // 3824 bytes, for the VU plane 23*80 + 63 = 1903.
        ByteBuffer buffer = ByteBuffer.allocate((rows - 1) * 80 + last);
        for (int row = 0; row < rows; row++) {
            // Moving to row * 80 leaves the 16 bytes after each row's 64 data bytes as zeros.
            buffer.position(row * 80);
            buffer.put(data, offset + row * 64, row < rows - 1 ? 64 : last);
        }
        // The puts leave the position at the end, so rewinding is needed for a reader to see any
        // bytes.
        buffer.rewind();
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return 80;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Test
    public void folderFramesAndTheDataSource() throws Exception {
        File dir = folder.newFolder("frames");
        Files.write(new File(dir, "0.nv21").toPath(), YuvUtil.bitmapToNV21(FaceTestSupport.face(200)).data);
        for (int type = 1; type <= 3; type += 2) {
            FaceService service = FaceTestSupport.start(type);
            List<Integer> events = FaceTestSupport.events();
            FaceSdk sdk = FaceSdk.get();
            // A folder that does not exist is refused with 1000, and so is the real folder with 1
            // in place of 0.
            assertEquals(1000, sdk.setFrameFolder(new FrameFolderFile(dir + "/missing", 0, 64, 48)));
            assertEquals(1000, sdk.setFrameFolder(new FrameFolderFile(dir.getPath(), 1, 64, 48)));
            assertEquals(0, sdk.startFaceDetect());
            // With detect running, the folder's 0.nv21 file is read as a 64x48 frame.
            assertEquals(0, sdk.setFrameFolder(new FrameFolderFile(dir.getPath(), 0, 64, 48)));
            FaceRectF rect = after(events, 1, sdk::getFaceLocationDatas)[0].getFaceRectFS()[0];
            // Folder frames come out unmirrored, so x is 0.25 on type 1 as well.
            assertEquals(0.25f, rect.getX(), 0.01f);
            assertEquals(0.25f, rect.getWidth(), 0.01f);

            assertEquals(1000, sdk.setFrameBmp(null, 0));
            // A null bitmap and a 1922x2 bitmap are both refused with 1000.
            assertEquals(1000, sdk.setFrameBmp(Bitmap.createBitmap(1922, 2, Bitmap.Config.ARGB_8888), 0));
            assertEquals(0, sdk.setDataSrc(2));
            // setDataSrc passes its value on to the service.
            assertEquals(2, service.dataSrc);
        }
    }
}
