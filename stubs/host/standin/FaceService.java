/*
 * Stand-in for the face service "SMARTFACE_SERVICE" (a host program: another app on the device,
 * action com.hikvision.smarteyes.SMARTFACE_SERVICE). It reports its device type (1, 2 or 3) as
 * devCapa and pushes every result in that type's format (push). The face library is kept for
 * real: pictures are decoded from their paths, a missing or undecodable one gets a non-zero
 * errCode, progress (202) and completion (203) go to the registered listeners. Config, versions,
 * camera direction, OTA and debug-log state are kept and reported.
 *
 * Face tasks run a plain engine (FaceEngine) on each frame setFrameData gets while a task runs,
 * except type 1's frames of data type 3 (the full-size copies it sends beside the downscaled
 * ones). Type 2 gets encoded pictures (JPEG from setFrameBmp, the files of setFrameFolder) or NV21;
 * a frame that ImageIO decodes is taken as a picture, any other as NV21. Luminance is BT.601 video
 * range, as YuvUtil.bitmapToNV21 gives it.
 * - detect: the face is the bounding box of the pixels whose luminance differs by more than 24
 *   from the mean of the frame's border; a frame without such pixels gives no result. Boxes are
 *   reported as fractions of the frame the service got. Every face task (detect, capture,
 *   recognise, cert compare) reports each face it finds as a location (type 1 and 3: command 3,
 *   type 2: 107) before the task's own result;
 * - recognise: the face's mean luminance against each library face's (of its stored picture);
 *   similarity 1 - |difference| / 255. The nearest face matches when its similarity reaches the
 *   face config's faceSim (0.8 unless set above 0); otherwise the face is a stranger (status or
 *   errCode 1243, sim -1);
 * - capture: the face box cut from the frame, widened to even edges; type 3's task 6 captures
 *   once and ends the task;
 * - cert compare: the face against the photo of the card in the reader (insertCard) the same way,
 *   errCode 0 at or above the threshold, 1243 below; no card, no result. Card read reports the card
 *   when the task starts with one in the reader and whenever one is inserted while it runs; type 1
 *   also gets the card (command 2) when cert compare starts or a card is inserted during it;
 * - motion (types 2, 3): the bounding box of the pixels differing by more than 24 from the frame
 *   before of the same size (none for a task's first frame);
 * - gesture (types 2, 3): 1 when the face box is taller than wide, 2 otherwise;
 * - QR (types 2, 3): decoded from the luminance with zxing; its box holds the result points, its id
 *   counts from 1.
 * Type 2 numbers the faces it finds from 1 (positions, identify, captures; 0 marks a full-frame
 * capture). Its recognise sends each result twice, as identify (100) and as identified capture
 * (102, with the face picture); full capture (task 9) leaves the running task alone and sends the
 * next frame whole. hiReset resets the board: the running task ends.
 * setParam type 0 asks whether the service is busy: always 0, not busy. Type 1 sets the data source,
 * type 2 the IPC the board streams with (none when stopped). setPreviewDataConfig keeps the config.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.RectF;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.aidl.FaceRemoteInterface;
import com.hikvision.smarteyes.aidl.IFaceDataListener;
import com.hikvision.smarteyes.common.SmartConsts;
import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.facelib.FaceInfo;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FrameData;
import com.hikvision.smarteyes.smartdev.data.ParamData;
import com.hikvision.smarteyes.smartdev.data.SmartVersionInfo;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class FaceService extends FaceRemoteInterface.Stub {
    public static final String ACTION = "com.hikvision.smarteyes.SMARTFACE_SERVICE";
    public static final ComponentName COMPONENT =
            new ComponentName("com.hikvision.smarteyes", "com.hikvision.smarteyes.service.SmartFaceService");

    /** Device type: 1 SoloFrMgr, 2 HiBoardMgr, 3 FaceRecogMgr format. */
    public final int type;
    /** Reported by getVersionInfo (devCapa is the type); checkHiVersion answers its dspVersion. */
    public final SmartVersionInfo version = new SmartVersionInfo();
    public final List<IFaceDataListener> listeners = new CopyOnWriteArrayList<>();
    /** The face library by uuid, in build order. */
    public final Map<String, Face> faces = Collections.synchronizedMap(new LinkedHashMap<>());
    public volatile String faceConfig;
    public volatile String otaUrl;
    public volatile boolean upgrading;
    public volatile boolean debugLog;
    public volatile int cameraDirection;
    /** The card in the reader (insertCard); null when none. */
    public volatile Card card;
    /** The data source setParam (type 1) set last. */
    public volatile int dataSrc;
    /** The IPC setParam (type 2) set last; null when none or stopped. */
    public volatile IpcBean ipcBean;
    /** The JSON setPreviewDataConfig got last. */
    public volatile String previewConfig;
    /** The running task's job (NONE when none runs). */
    public volatile Job job = Job.NONE;

    private final Gson gson = new Gson();
    private volatile List<FaceBuildBean> buildResult = new ArrayList<>();
    private volatile Thread builder;
    /** Guards the engine's state; frames are analysed one at a time. */
    private final Object engine = new Object();
    private FaceEngine.Frame before;
    private int qrCodeId;
    /** Type 2: the number of the last face found; a full capture waits for the next frame. */
    private int faceNumber;
    private boolean fullCapture;

    /** One library face: its info, its picture as JPEG and that picture's mean luminance. */
    public static class Face {
        public final FaceInfo info;
        public final byte[] jpg;
        public final int luma;

        Face(FaceInfo info, byte[] jpg) {
            this.info = info;
            this.jpg = jpg;
            this.luma = FaceEngine.luma(jpg);
        }
    }

    /** An ID card as the reader reads it; photo is an encoded picture (JPEG, PNG). */
    public static class Card {
        public String name;
        public String sex;
        public String nation;
        public String birthday;
        public String address;
        public String id;
        public byte[] photo;
    }

    /** What the engine does with each frame; each type's task codes map onto these (jobOf). */
    public enum Job {
        NONE, DETECT, CAPTURE, CAPTURE_ONCE, RECOGNISE, CERT_COMPARE, CARD_READ, MOTION, GESTURE, QR
    }

    public FaceService(int type) {
        this.type = type;
        version.setDevCapa(type);
    }

    /**
     * The host's part under Robolectric: resolves the service action, binds its component and
     * registers a new service of the given device type as "SMARTFACE_SERVICE".
     */
    public static FaceService register(int type) {
        FaceService service = new FaceService(type);
        Application application = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = COMPONENT.getPackageName();
        info.serviceInfo.name = COMPONENT.getClassName();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION), info);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(COMPONENT), COMPONENT, service);
        ShadowServiceManager.addBinderService("SMARTFACE_SERVICE", FaceRemoteInterface.class, service);
        return service;
    }

    /**
     * A service restart: the listeners are forgotten and the boot broadcast is sent (call on the
     * main thread).
     */
    public void boot() {
        listeners.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmartConsts.SERVER_BOOT_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pushes one result to every listener in this type's format, with dataType = type. Type 1:
     * SoloData JSON, the picture (if any) in a PfdInfo descriptor. Type 2: the smartinfobean JSON,
     * the picture bytes (if any) as the descriptor. Type 3: {"dataLen":N} and N bytes of SmartData
     * JSON (pictures travel inside it), the picture argument is not used. A String result is
     * taken as the JSON itself, any other object is turned into JSON.
     */
    public void push(int cmd, Object result, byte[] picture) {
        String json = result instanceof String ? (String) result : gson.toJson(result);
        byte[] data = type == 3 ? json.getBytes() : picture;
        if (type == 1 && picture != null) {
            data = pfdInfo(0, 2, "{}", picture);
        }
        if (type == 3) {
            json = "{\"dataLen\":" + data.length + "}";
        }
        for (IFaceDataListener listener : listeners) {
            try {
                listener.faceDataCall(type, cmd, json, data == null ? null : descriptor(data));
            } catch (RemoteException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Build progress (202) or completion (203) in this type's result. */
    private void pushBuild(int cmd, int progress) {
        push(cmd, Collections.singletonMap(type == 3 ? "buildPro" : "status", progress), null);
    }

    private void build(List<FaceBuildBean> beans) {
        List<FaceBuildBean> result = new ArrayList<>();
        for (int i = 0; i < beans.size() && builder == Thread.currentThread(); i++) {
            FaceBuildBean bean = beans.get(i);
            byte[] jpg = jpeg(bean.getPicPath());
            if (jpg == null) {
                bean.setErrCode(SmartConsts.SMART_ERR_1026);
            } else {
                FaceInfo info = new FaceInfo();
                info.setFaceUuid(bean.getFaceUuid());
                info.setPicPath(bean.getPicPath());
                faces.put(bean.getFaceUuid(), new Face(info, jpg));
                bean.setErrCode(0);
            }
            result.add(bean);
            buildResult = new ArrayList<>(result);
            pushBuild(202, (i + 1) * 100 / beans.size());
        }
        finish(Thread.currentThread());
        pushBuild(203, 100);
    }

    /**
     * The picture at path decoded (with the host's decoder, as the service's own) and encoded as
     * JPEG; null when it is missing or does not decode.
     */
    private static byte[] jpeg(String path) {
        try {
            BufferedImage picture = path == null ? null : ImageIO.read(new File(path));
            if (picture == null) {
                return null;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            rgb.setRGB(0, 0, width, height, picture.getRGB(0, 0, width, height, null, 0, width), 0, width);
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            ImageIO.write(rgb, "jpg", jpg);
            return jpg.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int RegisterFaceDataListener(IFaceDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 0;
    }

    @Override
    public int UnRegisterFaceDataListener(IFaceDataListener listener) {
        listeners.remove(listener);
        return 0;
    }

    private synchronized void finish(Thread thread) {
        if (builder == thread) {
            builder = null;
        }
    }

    @Override
    public synchronized int faceBuildModel(ParcelFileDescriptor pfd, int len) {
        if (builder != null) {
            return SmartConsts.DEV_ERR_1246;
        }
        List<FaceBuildBean> beans = gson.fromJson(new String(read(pfd, len)),
                new TypeToken<List<FaceBuildBean>>() {
                }.getType());
        buildResult = new ArrayList<>();
        Thread thread = new Thread(() -> build(beans), "FaceService build");
        thread.setDaemon(true);
        builder = thread;
        thread.start();
        return 0;
    }

    @Override
    public synchronized int stopBuildModel() {
        builder = null;
        return 0;
    }

    @Override
    public ParcelFileDescriptor getfaceBuildResult() throws RemoteException {
        return lengthAndJson(buildResult);
    }

    @Override
    public ParcelFileDescriptor getAllCloudFace() throws RemoteException {
        synchronized (faces) {
            return lengthAndJson(new ArrayList<>(faces.keySet()));
        }
    }

    /** Type 2 gives the PfdInfo layout: the FaceInfo JSON and the JPEG; others a 1014 status. */
    @Override
    public ParcelFileDescriptor getCloudFaceData(String faceId, int type) throws RemoteException {
        Face face = faces.get(faceId);
        boolean found = face != null && type == 2;
        return descriptorOf(found ? pfdInfo(0, type, gson.toJson(face.info), face.jpg)
                : pfdInfo(SmartConsts.SMART_ERR_1014, type, null, null));
    }

    @Override
    public boolean isFaceExist(String faceId) {
        return faces.containsKey(faceId);
    }

    @Override
    public int delCloudFaceData(String faceId) {
        return faces.remove(faceId) != null ? 0 : SmartConsts.SMART_ERR_1014;
    }

    @Override
    public int delAllFaceData() {
        faces.clear();
        return 0;
    }

    /** Reads the uuid list; faces the library lacks give 1014. */
    @Override
    public int addCloudFaceList(ParcelFileDescriptor pfd, int len) {
        List<String> ids = gson.fromJson(new String(read(pfd, len)), new TypeToken<List<String>>() {
        }.getType());
        return faces.keySet().containsAll(ids) ? 0 : SmartConsts.SMART_ERR_1014;
    }

    @Override
    public int setFaceConfig(String json) {
        faceConfig = json;
        return 0;
    }

    @Override
    public String getFaceConfig() {
        return faceConfig;
    }

    @Override
    public String getVersionInfo() {
        return gson.toJson(version);
    }

    @Override
    public String checkHiVersion() {
        return version.getDspVersion();
    }

    @Override
    public int switchCameraDirection(int cameraSwitch) {
        cameraDirection = cameraSwitch;
        return 0;
    }

    @Override
    public int getCameraDirection() {
        return cameraDirection;
    }

    @Override
    public int persistEzOtaUrl(String url) {
        otaUrl = url;
        return 0;
    }

    /** Starts an upgrade from the kept url; 1239 when none was given. */
    @Override
    public int triggleSystemUpgrade() {
        if (otaUrl == null) {
            return SmartConsts.DEV_ERR_1239;
        }
        upgrading = true;
        return 0;
    }

    @Override
    public boolean isUnderUpgrade() {
        return upgrading;
    }

    @Override
    public void showDebugLog(boolean enable) {
        debugLog = enable;
    }

    @Override
    public int setFaceTask(String json) {
        int task = gson.fromJson(json, TaskParam.class).getTaskCmd();
        synchronized (engine) {
            if (type == 2 && task == 9) {
                fullCapture = true;
                return 0;
            }
            job = jobOf(task);
            before = null;
        }
        readCard();
        return 0;
    }

    /**
     * The job of one of this type's task codes (type 1: 11 to 15; type 2: 4 to 8; types 2 and 3:
     * 20, 30, 40; type 3: 1 to 6).
     */
    private Job jobOf(int task) {
        if (type == 1 && task >= 11 && task <= 15) {
            return new Job[]{Job.DETECT, Job.CAPTURE, Job.RECOGNISE, Job.CERT_COMPARE,
                    Job.CARD_READ}[task - 11];
        }
        if (type == 3 && task >= 1 && task <= 6) {
            return new Job[]{Job.DETECT, Job.CAPTURE, Job.RECOGNISE, Job.CERT_COMPARE, Job.CARD_READ,
                    Job.CAPTURE_ONCE}[task - 1];
        }
        if (type == 2 && task >= 4 && task <= 8) {
            return new Job[]{Job.CAPTURE, Job.DETECT, Job.RECOGNISE, Job.CERT_COMPARE,
                    Job.CARD_READ}[task - 4];
        }
        if (type != 1 && (task == 20 || task == 30 || task == 40)) {
            return new Job[]{Job.MOTION, Job.GESTURE, Job.QR}[task / 10 - 2];
        }
        return Job.NONE;
    }

    /** Puts a card in the reader; a running card read (or type 1 cert compare) gets it at once. */
    public void insertCard(Card card) {
        this.card = card;
        readCard();
    }

    private void readCard() {
        Card card = this.card;
        Job job = this.job;
        if (card == null || (job != Job.CARD_READ && (type != 1 || job != Job.CERT_COMPARE))) {
            return;
        }
        if (type == 1) {
            push(job == Job.CARD_READ ? 6 : 2, record(card), card.photo);
        } else if (type == 2) {
            Map<String, Object> result = new HashMap<>();
            result.put("record", record(card));
            result.put("cardPicLen", card.photo.length);
            push(110, result, card.photo);
        } else if (type == 3) {
            push(6, Collections.singletonMap("idCard", idCard(card)), null);
        }
    }

    /** Types 1 and 2: the card as a Record. */
    private static Map<String, Object> record(Card card) {
        Map<String, Object> record = new HashMap<>();
        record.put("name", card.name);
        record.put("sex", card.sex);
        record.put("race", card.nation);
        record.put("birthday", card.birthday);
        record.put("address", card.address);
        record.put("cardId", card.id);
        record.put("cardNo", card.id);
        return record;
    }

    /** Type 3's idCard: the card's fields, its photo in Base64. */
    private static Map<String, Object> idCard(Card card) {
        Map<String, Object> idCard = new HashMap<>();
        idCard.put("name", card.name);
        idCard.put("sex", card.sex);
        idCard.put("nation", card.nation);
        idCard.put("birthday", card.birthday);
        idCard.put("address", card.address);
        idCard.put("id", card.id);
        idCard.put("photo", Base64.getEncoder().encodeToString(card.photo));
        return idCard;
    }

    /**
     * Type 0 (is the service busy?) is answered 0, not busy; type 1 keeps the data source, type 2
     * the IPC.
     */
    @Override
    public int setParam(String json) {
        ParamData param = gson.fromJson(json, ParamData.class);
        if (param.getParamType() == 1) {
            dataSrc = param.getDataSrcParam();
        } else if (param.getParamType() == 2) {
            ipcBean = param.getIpcBean();
        }
        return 0;
    }

    @Override
    public int setMotionDetectParam(String json) {
        return 0;
    }

    @Override
    public int setGestureDetectParam(String json) {
        return 0;
    }

    @Override
    public int setQRCodeDetectParam(String json) {
        return 0;
    }

    @Override
    public int setPreviewDataConfig(String json) {
        previewConfig = json;
        return 0;
    }

    /** The board resets: the running task (and a full capture waiting) ends. */
    @Override
    public int hiReset() {
        synchronized (engine) {
            job = Job.NONE;
            before = null;
            fullCapture = false;
        }
        return 0;
    }

    @Override
    public int setFrameData(ParcelFileDescriptor pfd, int len, String json) {
        byte[] data = read(pfd, len);
        FrameData info = gson.fromJson(json, FrameData.class);
        FaceEngine.Frame frame = type == 2 ? FaceEngine.picture(data) : null;
        if (frame == null) {
            frame = FaceEngine.frame(data, info.getDataWidth(), info.getDataHeight());
        }
        if (frame != null && (type != 1 || info.getDataType() != 3)) {
            synchronized (engine) {
                if (fullCapture) {
                    fullCapture = false;
                    pushCapture(103, 0, frame, null, -1f);
                }
                analyse(frame, info.getFaceSeq());
            }
        }
        return 0;
    }

    /** The running job's analysis of one frame; the report methods put it in this type's format. */
    private void analyse(FaceEngine.Frame frame, int seq) {
        if (job == Job.MOTION) {
            Rectangle moved = before == null ? null : FaceEngine.motion(before, frame);
            before = frame;
            if (moved != null) {
                reportMotion(frame, moved);
            }
            return;
        }
        if (job == Job.QR) {
            FaceEngine.Code code = FaceEngine.qr(frame);
            if (code != null) {
                reportQr(frame, ++qrCodeId, code);
            }
            return;
        }
        Rectangle face = FaceEngine.face(frame);
        if (face == null) {
            return;
        }
        if (type == 2 && job != Job.NONE) {
            faceNumber++;
        }
        if (job == Job.GESTURE) {
            reportGesture(FaceEngine.gesture(face));
        } else if (job != Job.NONE && job != Job.CARD_READ) {
            // every face task reports the face's location besides its own result
            reportLocation(frame, face, seq);
        }
        if (job == Job.CAPTURE || job == Job.CAPTURE_ONCE) {
            if (job == Job.CAPTURE_ONCE) {
                job = Job.NONE;
            }
            reportCapture(FaceEngine.crop(frame, face));
        } else if (job == Job.RECOGNISE) {
            int luma = FaceEngine.mean(frame, face);
            Face nearest = null;
            float sim = 0;
            synchronized (faces) {
                for (Face candidate : faces.values()) {
                    float similarity = FaceEngine.similarity(luma, candidate.luma);
                    if (nearest == null || similarity > sim) {
                        nearest = candidate;
                        sim = similarity;
                    }
                }
            }
            boolean known = nearest != null && sim >= threshold();
            reportIdentify(FaceEngine.crop(frame, face), seq, known ? nearest.info.getFaceUuid() : null,
                    known ? sim : -1f);
        } else if (job == Job.CERT_COMPARE && card != null) {
            float sim = FaceEngine.similarity(FaceEngine.mean(frame, face), FaceEngine.luma(card.photo));
            reportCert(FaceEngine.crop(frame, face), sim, sim >= threshold() ? 0 : 1243);
        }
    }

    /** The face config's faceSim when set above 0, else 0.8. */
    private float threshold() {
        FaceConfig config = faceConfig == null ? null : gson.fromJson(faceConfig, FaceConfig.class);
        return config != null && config.getFaceSim() > 0 ? config.getFaceSim() : 0.8f;
    }

    /**
     * A match (faceId) or a stranger (null faceId, sim -1), with status or errCode 1243; type 2:
     * as identify (no candidate for a stranger) and as identified capture.
     */
    private void reportIdentify(FaceEngine.Frame crop, int seq, String faceId, float sim) {
        if (type == 2) {
            Map<String, Object> identify = new HashMap<>();
            identify.put("faceId", faceNumber);
            identify.put("num", faceId != null ? 1 : 0);
            if (faceId != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("faceUuid", faceId);
                info.put("sim", sim);
                identify.put("infos", Collections.singletonList(info));
            }
            push(100, identify, null);
            pushCapture(102, faceNumber, crop, faceId, sim);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("faceId", faceId);
        result.put("sim", sim);
        if (type == 1) {
            result.put("status", faceId != null ? 0 : 1243);
            result.put("rectId", 0);
            push(0, result, null);
        } else if (type == 3) {
            result.put("errCode", faceId != null ? 0 : 1243);
            result.put("faceSeq", seq);
            result.put("facePic", base64Jpeg(crop));
            push(0, result, null);
        }
    }

    private void reportLocation(FaceEngine.Frame frame, Rectangle face, int seq) {
        float[] box = FaceEngine.fractions(frame, face);
        if (type == 2) {
            Map<String, Object> rectF = new HashMap<>();
            rectF.put("x", box[0]);
            rectF.put("y", box[1]);
            rectF.put("width", box[2]);
            rectF.put("height", box[3]);
            Map<String, Object> position = new HashMap<>();
            position.put("faceId", faceNumber);
            position.put("rectF", rectF);
            Map<String, Object> positions = new HashMap<>();
            positions.put("num", 1);
            positions.put("positionInfos", Collections.singletonList(position));
            push(107, positions, null);
            return;
        }
        Map<String, Object> rect = new HashMap<>();
        rect.put("fXLeftFR", box[0]);
        rect.put("fYTopFR", box[1]);
        rect.put("fWidthFR", box[2]);
        rect.put("fHeightFR", box[3]);
        if (type == 3) {
            rect.put("nFaceSeq", seq);
        }
        push(3, Collections.singletonMap("list", Collections.singletonList(rect)), null);
    }

    /**
     * Type 1: the crop as NV21, its width and height as mode and status; type 2: a JPEG; type 3: a
     * Base64 JPEG.
     */
    private void reportCapture(FaceEngine.Frame crop) {
        if (type == 2) {
            pushCapture(103, faceNumber, crop, null, -1f);
        } else if (type == 1) {
            Map<String, Object> size = new HashMap<>();
            size.put("mode", crop.width);
            size.put("status", crop.height);
            push(4, size, crop.nv21);
        } else if (type == 3) {
            push(4, Collections.singletonMap("facePic", base64Jpeg(crop)), null);
        }
    }

    /**
     * Type 2's capture (102, 103): the picture as JPEG after the JSON (its size and length); face id
     * 0 is the whole frame.
     */
    private void pushCapture(int cmd, int faceId, FaceEngine.Frame picture, String faceUuid, float sim) {
        byte[] jpg = FaceEngine.jpeg(picture);
        Map<String, Object> capture = new HashMap<>();
        capture.put("faceId", faceId);
        capture.put("faceUuid", faceUuid);
        capture.put("sim", sim);
        capture.put("width", picture.width);
        capture.put("height", picture.height);
        capture.put("dataLen", jpg.length);
        push(cmd, capture, jpg);
    }

    private void reportCert(FaceEngine.Frame crop, float sim, int errCode) {
        Map<String, Object> result = new HashMap<>();
        result.put("sim", sim);
        if (type == 1) {
            result.put("status", errCode);
            result.put("rectId", 0);
            push(1, result, null);
        } else if (type == 2) {
            byte[] jpg = FaceEngine.jpeg(crop);
            Map<String, Object> info = new HashMap<>();
            info.put("faceId", faceNumber);
            info.put("procStatus", 1);
            info.put("sim", sim);
            info.put("dataLen", jpg.length);
            result.put("errCode", errCode);
            result.put("record", record(card));
            result.put("faceCertInfo", info);
            result.put("cardPicLen", card.photo.length);
            result.put("capPicLen", jpg.length);
            // the client reads the card's photo, then the face
            byte[] pictures = Arrays.copyOf(card.photo, card.photo.length + jpg.length);
            System.arraycopy(jpg, 0, pictures, card.photo.length, jpg.length);
            push(109, result, pictures);
        } else if (type == 3) {
            result.put("errCode", errCode);
            result.put("idCard", idCard(card));
            result.put("facePic", base64Jpeg(crop));
            push(1, result, null);
        }
    }

    /** Types 2 and 3. */
    private void reportMotion(FaceEngine.Frame frame, Rectangle moved) {
        RectF box = rectF(frame, moved);
        if (type == 2) {
            Map<String, Object> area = new HashMap<>();
            area.put("LeftTop", point(box.left, box.top));
            area.put("RightBottom", point(box.right, box.bottom));
            Map<String, Object> motion = new HashMap<>();
            motion.put("number", 1);
            motion.put("RectAreaArray", Collections.singletonList(area));
            push(120, motion, null);
            return;
        }
        push(20, Collections.singletonMap("motionRectFS", Collections.singletonList(box)), null);
    }

    private static Map<String, Object> point(float x, float y) {
        Map<String, Object> point = new HashMap<>();
        point.put("x", x);
        point.put("y", y);
        return point;
    }

    /** Types 2 and 3. */
    private void reportGesture(int gesture) {
        if (type == 2) {
            push(121, Collections.singletonMap("DetectResult", Collections.singletonMap("DetectResult", gesture)),
                    null);
            return;
        }
        push(30, Collections.singletonMap("GestureResult", gesture), null);
    }

    /** Types 2 and 3. */
    private void reportQr(FaceEngine.Frame frame, int id, FaceEngine.Code code) {
        Map<String, Object> qr = new HashMap<>();
        qr.put("qrCodeId", id);
        qr.put("qrInfo", code.text);
        if (type == 2) {
            float[] box = FaceEngine.fractions(frame, code.box);
            Map<String, Object> rect = new HashMap<>();
            rect.put("x", box[0]);
            rect.put("y", box[1]);
            rect.put("w", box[2]);
            rect.put("h", box[3]);
            qr.put("Rect", rect);
            Map<String, Object> result = new HashMap<>();
            result.put("number", 1);
            result.put("SingleQrInfo", Collections.singletonList(qr));
            push(122, result, null);
            return;
        }
        qr.put("qrRectF", rectF(frame, code.box));
        push(40, qr, null);
    }

    private static String base64Jpeg(FaceEngine.Frame frame) {
        return Base64.getEncoder().encodeToString(FaceEngine.jpeg(frame));
    }

    /** The box as a RectF of fractions of the frame. */
    private static RectF rectF(FaceEngine.Frame frame, Rectangle box) {
        float[] f = FaceEngine.fractions(frame, box);
        return new RectF(f[0], f[1], f[0] + f[2], f[1] + f[3]);
    }

    /**
     * Reads what the client sent from offset 0, before the call returns (the client closes its
     * memory right after). The descriptor stays open: it is the client's.
     */
    public static byte[] read(ParcelFileDescriptor pfd, int len) {
        ByteBuffer buffer = ByteBuffer.allocate(len);
        try {
            FileChannel channel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
            while (buffer.hasRemaining() && channel.read(buffer, buffer.position()) > 0) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.array();
    }

    /** PfdInfo layout: status, data type, length, then info length, picture length, info, picture. */
    private static byte[] pfdInfo(int status, int dataType, String info, byte[] picture) {
        byte[] text = info == null ? new byte[0] : info.getBytes();
        int length = status != 0 ? 0 : 8 + text.length + picture.length;
        ByteBuffer buffer = ByteBuffer.allocate(12 + length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(status).putInt(dataType).putInt(length);
        if (status == 0) {
            buffer.putInt(text.length).putInt(picture.length).put(text).put(picture);
        }
        return buffer.array();
    }

    /** A 4-byte little-endian length, then the JSON. */
    private ParcelFileDescriptor lengthAndJson(Object value) throws RemoteException {
        byte[] json = gson.toJson(value).getBytes();
        return descriptorOf(ByteBuffer.allocate(4 + json.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(json.length).put(json).array());
    }

    private static ParcelFileDescriptor descriptorOf(byte[] data) throws RemoteException {
        try {
            return descriptor(data);
        } catch (IOException e) {
            throw new RemoteException(e.toString());
        }
    }

    /** A read-only descriptor of a file holding data, positioned at 0. */
    public static ParcelFileDescriptor descriptor(byte[] data) throws IOException {
        File file = File.createTempFile("faceservice", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        file.delete();
        return pfd;
    }
}
