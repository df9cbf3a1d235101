/*
 * Checks what the face and motion drawing views draw, reading the calls that RecordingCanvas
 * records rather than pixels. Boxes are given as fractions of the frame, and each view scales them
 * to its 960x540 layout; for example, a box at 0.25,0.25 sized 0.25 by 0.5 spans 240,135 to
 * 480,405. Colours are ARGB hex. The corner views draw a face red, in the configured colour or in
 * yellow, depending on its fake status.
 */
package com.hikvision.smarteyes.smartdev.data;

import static com.hikvision.smarteyes.smartdev.data.RecordingCanvas.drawn;
import static com.hikvision.smarteyes.smartdev.data.RecordingCanvas.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** F17: the drawing views fed as an app feeds them, laid out at 960x540 over the 1920x1080 frame. */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Wraps the faces the way the device back ends do and hands back what getFaceRectFS gives. */
    private static FaceRectF[] located(FaceRectF... faces) {
        FaceLocationData data = new FaceLocationData();
        data.setFaceRectFS(faces);
        return data.getFaceRectFS();
    }

    @Test
    public void faceRectViewBuiltInCodeDrawsCornersInLivenessOrConfiguredColourWithTexts() {
        FaceRectView view = new FaceRectView(context);
        // Blue is the configured colour, and the later checks show it used for the face whose fake
        // status is 1.
        view.setDrawConfig(Color.BLUE, 3, true, true);
        layOut(view, 960, 540);
        // This box spans 240,135 to 480,405, and each corner arm is 30 pixels long, as in 240,135
        // to 270,135 and 480,375 to 480,405.
        FaceRectF fake = new FaceRectF(7, 0.25f, 0.25f, 0.25f, 0.5f);
        fake.setFakeStatus(0);
        fake.setFaceTemperature(36.5f);
        fake.setFaceDistance(1.5f);
        FaceAttributes attributes = new FaceAttributes();
        attributes.setAge(30);
        attributes.setGender(1);
        attributes.setMask(1);
        fake.setFaceAttributes(attributes);
        FaceRectF live = new FaceRectF(8, 0.5f, 0f, 0.5f, 1f);
        live.setFakeStatus(1);
        // The third face has no fake status and is drawn in yellow from its top-left corner at
        // 0,0.
        view.setFaceRectFs(located(fake, live, new FaceRectF(9, 0f, 0f, 0.1f, 0.2f)));

        List<String> calls = drawn(view);
        assertTrue(calls.toString(), calls.contains("line ffff0000 240,135 270,135"));
        assertTrue(calls.contains("line ffff0000 480,375 480,405"));
        assertTrue(calls.contains("line ff0000ff 960,510 960,540"));
        assertTrue(calls.contains("line ffffff00 0,0 30,0"));
        // The texts start at the box's left edge, 240, and sit 26, 50 and 76 pixels below its top
        // at 135.
        assertTrue(calls.contains("text ffff0000 seq:7 240,161"));
        assertTrue(calls.contains("text ffff0000 年龄:30   性别:男   口罩:戴口罩 240,185"));
        assertTrue(calls.contains("text ffff0000 温度:36.5   距离:1.5 240,211"));

        // After 500 ms of main looper time with no new faces, the view draws nothing at all.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(), drawn(view));
    }

    @Test
    public void faceNameRectViewBuiltInCodeDrawsCornersAndNameOrDashes() {
        FaceNameRectView view = new FaceNameRectView(context);
        layOut(view, 960, 540);
        FaceRectF known = new FaceRectF(1, 0.25f, 0.25f, 0.25f, 0.5f);
        known.setFakeStatus(0);
        known.setPersonName("Wang");
        // The second face has no name and no fake status, so its corners are yellow and two dashes
        // stand in for the name.
        view.setFaceRectFs(located(known, new FaceRectF(2, 0.5f, 0f, 0.5f, 1f)));

        List<String> calls = drawn(view);
        assertTrue(calls.toString(), calls.contains("line ffff0000 240,135 270,135"));
        assertTrue(calls.contains("line ffffff00 930,540 960,540"));
        assertTrue(calls.contains("text ff00ff00 Wang 245,161"));
        // Texts sit 5 pixels right of and 26 below the box's top-left corner: 240+5, 135+26 for
        // the name and 480+5, 0+26 for the dashes.
        assertTrue(calls.contains("text ff00ff00 -- 485,26"));
    }

    @Test
    public void faceRectAreaViewOutlinesTheConfiguredDetectArea() {
        // The detect area is set through FaceSdk, so this test starts a service before creating
        // the view and resets it in finally.
        FaceTestSupport.start(1);
        try {
            FaceConfig config = new FaceConfig();
            config.setDetectRect(new Rect(480, 270, 1440, 810));
            assertEquals(0, FaceSdk.get().setFaceConfig(config));
            FaceRectAreaView view = new FaceRectAreaView(context);
            view.setPaintParam(Color.BLUE, 3);
            layOut(view, 960, 540);

            // The detect rect in 1920x1080 frame pixels is halved for the 960x540 view, so
            // 480,270,1440,810 becomes 240,135,720,405.
            assertEquals(Arrays.asList("rect ff0000ff 240,135 720,405"), drawn(view));
        } finally {
            FaceTestSupport.reset();
        }
    }

    @Test
    public void motionRectViewDrawsEachMotionAreaScaledToTheView() {
        MotionRectView view = new MotionRectView(context);
        layOut(view, 960, 540);
        MotionDetectData data = new MotionDetectData();
        data.setMotionRectFS(Arrays.asList(new RectF(0.1f, 0.2f, 0.5f, 0.6f)));
        view.setResult(data);

        // 0.1, 0.2, 0.5 and 0.6 of 960x540 give 96, 108, 480 and 324, and the round rect is drawn
        // in yellow.
        assertEquals(Arrays.asList("roundRect ffffff00 96,108 480,324"), drawn(view));
    }
}
