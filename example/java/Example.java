/*
 * Runs one end-to-end scenario under Robolectric. It registers a device service and drives the
 * util, system and display APIs against it. It then registers a face service and takes the face
 * SDK through init, one model build and destroy, printing each result. Values put into the
 * device's values map are what the matching getters return, and its requests list records the
 * commands the APIs sent. The build step depends on call order: the progress callback is set
 * before faceBuild so the latch can see the finished report, and destroy comes last.
 */
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;
import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.smartdev.FaceSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.DeviceService;
import standin.FaceService;

/**
 * The README's example: the host registers the device service stand-in as "INFO_SERVICE" and the
 * face service stand-in as "SMARTFACE_SERVICE", then an app calls a few jobs of the library and
 * prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Keeps the registered device so later lines can seed its values and read what it logged.
        DeviceService device = DeviceService.register();
        // Seeds the light-sensor getter, so the lux printed further down is 120.
        device.values.put("getLtr303LuxValue", 120);

        System.out.println("service available: " + InfoUtilApi.isAvailable());
        InfoUtilApi.addWhiteList("com.example.app");
        System.out.println("white list: " + InfoUtilApi.getWhiteList());
        System.out.println("electric lock 1 set: " + InfoUtilApi.setElectricLock(1, true)
                + ", open: " + InfoUtilApi.getElectricLock(1));
        InfoUtilApi.swingCard(new SwingCardCallback.Stub() {
            @Override
            public void getInfo(String info) {
                System.out.println("card swiped: " + info);
            }
        });
        // Delivers a swipe through the device; the callback registered just above prints
        // card:1234.
        device.swipe("card:1234");

        System.out.println("execCommand: " + InfoSystemApi.execCommand("getprop ro.serialno"));
        InfoSystemApi.openAdb();
        // Prints the commands the device recorded, in call order, and the adb status value it
        // keeps after openAdb.
        System.out.println("device saw: " + device.requests + ", adb status " + device.values.get("getAdbStatus"));

        InfoDisplayApi.setBacklightValue(75);
        System.out.println("backlight: " + InfoDisplayApi.getBacklightValue()
                + ", light sensor: " + InfoDisplayApi.getLtr303LuxValue() + " lux");

        FaceService.register(1);
        FaceSdk sdk = FaceSdk.get();
        System.out.println("face sdk init: " + sdk.init(RuntimeEnvironment.getApplication()));
        Thread.sleep(1000); // the SDK starts its device manager half a second after init
        File picture = File.createTempFile("visitor", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        FaceBuildBean face = new FaceBuildBean();
        face.setFaceUuid("visitor-1");
        face.setPicPath(picture.getPath());
        // Counted down only when the build callback reports finished, so the await below returns
        // when the build ends or after five seconds.
        CountDownLatch built = new CountDownLatch(1);
        sdk.setBuildModelMsgCb((finished, progress) -> {
            if (finished) {
                built.countDown();
            }
        });
        System.out.println("faceBuild: " + sdk.faceBuild(Collections.singletonList(face)));
        // The await result is ignored, so after a timeout the run still goes on and prints
        // whatever build result and uuids exist.
        built.await(5, TimeUnit.SECONDS);
        System.out.println("build result: " + sdk.getFaceBuildResult() + ", faces: " + sdk.getAllFaceUuid());
        sdk.destroy();
        picture.delete();
    }
}
