/*
 * Drives FaceSdk's face library calls on a type 1 start. It builds three entries, two real
 * pictures and one missing path, while BuildModelEvent progress arrives on the EventBus, then
 * reads, checks, fetches and deletes them. A second test sends PfdInfo data through a FIFO written
 * in two halves and expects readPfdData to return the whole picture. A third checks the answers
 * before init and for an empty list.
 */
package com.hikvision.smarteyes.facelib;

import static com.hikvision.smarteyes.FaceTestSupport.bean;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.hikvision.smarteyes.FaceTestSupport;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** F2: the face library through FaceSdk against the face service stand-in; PfdInfo reading a face from a pipe. */
@RunWith(RobolectricTestRunner.class)
public class FaceLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<BuildModelEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBuild(BuildModelEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        FaceTestSupport.reset();
    }

    @Test
    public void buildListReadDeleteAndStop() throws Exception {
        FaceTestSupport.start(1);
        EventBus.getDefault().register(this);
        FaceSdk sdk = FaceSdk.get();
        List<FaceBuildBean> beans = Arrays.asList(
                bean("a", FaceTestSupport.picture(folder.getRoot(), "a.png", 60, 80, 128)),
                bean("b", FaceTestSupport.picture(folder.getRoot(), "b.png", 30, 30, 255)),
                bean("c", folder.getRoot() + "/missing.jpg"));

        assertEquals(0, sdk.faceBuild(beans));
        // Three entries give four events: three progress steps and one finish.
        FaceTestSupport.await(() -> events.size() == 4);
        List<Integer> progress = new ArrayList<>();
        for (BuildModelEvent event : events) {
            // Finish events are negated so a single sorted list tells them apart. A finish at 100
            // becomes -100 and sorts first, and sorting removes any dependence on arrival order.
            progress.add(event.isFinish() ? -event.getProgress() : event.getProgress());
        }
        Collections.sort(progress);
        assertEquals(Arrays.asList(-100, 33, 66, 100), progress);

        List<FaceBuildBean> result = sdk.getFaceBuildResult();
        // Results follow input order, and the missing path c carries a nonzero code.
        assertEquals(0, result.get(0).getErrCode());
        assertEquals(0, result.get(1).getErrCode());
        assertNotEquals(0, result.get(2).getErrCode());
        assertEquals(Arrays.asList("a", "b"), sdk.getAllFaceUuid());
        assertEquals(0, sdk.isFaceExist("a"));
        // isFaceExist answers 0 for a stored uuid and 1000 for c, whose build failed.
        assertEquals(1000, sdk.isFaceExist("c"));
        Bitmap pic = sdk.getFacePic("a");
        // The stored picture keeps its 60x80 source size.
        assertEquals(60, pic.getWidth());
        assertEquals(80, pic.getHeight());
        byte[] jpg = sdk.getFaceJpgData("b");
        // JPEG data starts with the bytes FF D8.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpg, 2));
        assertNull(sdk.getFaceJpgData("c"));

        assertEquals(0, sdk.deleteFace("a"));
        assertEquals(Collections.singletonList("b"), sdk.getAllFaceUuid());
        assertEquals(0, sdk.deleteAllFace());
        assertEquals(Collections.emptyList(), sdk.getAllFaceUuid());
        assertEquals(0, sdk.stopFaceBuild());
    }

    @Test
    public void faceDataArrivingInTwoChunksIsReadWhole() throws Exception {
        PfdInfo sent = new PfdInfo(0, 2);
        sent.setCloudFaceInfo(new FaceInfo());
        byte[] pic = new byte[256];
        Arrays.fill(pic, (byte) 7);
        sent.setPicData(pic);
        PfdInfo read = new PfdInfo(0, 0);
        // The writer sends the bytes in two halves 200 ms apart, so readPfdData has to keep
        // reading past the first partial read.
        read.readPfdData(FaceTestSupport.pipe(folder.getRoot(), sent.createPfdData()));
        assertArrayEquals(pic, read.getPicData());
    }

    @Test
    public void libraryCallsBeforeInitOrWithNoListAnswerTheirCodes() {
        // Destroys any earlier FaceSdk, so the calls below run without a context.
        FaceTestSupport.reset();
        FaceSdk sdk = FaceSdk.get();
        // faceBuild answers 1015 before init.
        assertEquals(1015, sdk.faceBuild(Collections.singletonList(new FaceBuildBean())));
        assertNull(sdk.getAllFaceUuid());
        FaceTestSupport.start(3);
        // After init, an empty list answers 1000.
        assertEquals(1000, sdk.faceBuild(Collections.emptyList()));
        assertNull(sdk.getFacePic(""));
    }
}
