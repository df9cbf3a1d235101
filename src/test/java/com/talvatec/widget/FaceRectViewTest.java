/*
 * Lays FaceRectView out at 480 by 280, hands it one face with attributes, temperature and
 * distance, and checks the canvas calls that RecordingCanvas recorded while it drew. The face's
 * normalised box 0.5, 0.5, 0.25, 0.25 maps to left 240, top 140, right 360 and bottom 210 in view
 * pixels.
 */
package com.talvatec.widget;

import static com.hikvision.smarteyes.smartdev.data.RecordingCanvas.drawn;
import static com.hikvision.smarteyes.smartdev.data.RecordingCanvas.layOut;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.talvatec.smartdata.FaceAttributes;
import com.talvatec.smartdata.FaceLocationData;
import com.talvatec.smartdata.FaceRectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** F17 through 003: the widget laid out at 480x280 over its 960x560 frame. */
@RunWith(RobolectricTestRunner.class)
public class FaceRectViewTest {

    @Test
    public void builtInCodeDrawsCornersInConfiguredColourAndAttributesButNoKeyTextWhenKeyIsOff() {
        FaceRectView view = new FaceRectView(RuntimeEnvironment.getApplication());
        // Color.BLUE is 0xff0000ff, which is how the recorded calls spell the colour.
        view.setDrawConfig(Color.BLUE, 3, false, true);
        layOut(view, 480, 280);
        FaceRectF face = new FaceRectF(3, 0.5f, 0.5f, 0.25f, 0.25f);
        face.setFakeStatus(1);
        face.setFaceTemperature(36.8f);
        face.setFaceDistance(1.5f);
        FaceAttributes attributes = new FaceAttributes();
        attributes.setAge(30);
        face.setFaceAttributes(attributes);
        FaceLocationData data = new FaceLocationData();
        data.setFaceRectFS(new FaceRectF[]{face});
        view.setFaceRectFs(data.getFaceRectFS());

        List<String> calls = drawn(view);
        // Top stroke of the top-left corner: left 0.5 × 480 = 240, top 0.5 × 280 = 140.
        assertTrue(calls.toString(), calls.contains("line ff0000ff 240,140 270,140"));
        // Right edge 240 + 0.25 × 480 = 360 and bottom 140 + 0.25 × 280 = 210, so this stroke ends
        // the bottom-right corner.
        assertTrue(calls.contains("line ff0000ff 360,180 360,210"));
        // The attribute line is drawn from the box's left edge, x 240.
        assertTrue(calls.contains("text ff0000ff 年龄:30   性别:女   口罩:无口罩 240,190"));
        assertTrue(calls.contains("text ff0000ff 温度:36.8    240,216"));
        // With key drawing off, no "seq:" text may appear in any call.
        assertFalse(calls.toString().contains("seq:"));
    }
}
