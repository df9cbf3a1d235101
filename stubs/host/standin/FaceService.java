/*
 * Stand-in for the face service "SMARTFACE_SERVICE" (a host program: another app on the device,
 * action com.hikvision.smarteyes.SMARTFACE_SERVICE). It reports its device type (1, 2 or 3) as
 * devCapa and pushes every result in that type's format (push). The face library is kept for
 * real: pictures are decoded from their paths, a missing or undecodable one gets a non-zero
 * errCode, progress (202) and completion (203) go to the registered listeners. Config, versions,
 * camera direction, OTA and debug-log state are kept and reported; task calls return 0.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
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
import com.hikvision.smarteyes.smartdev.data.SmartVersionInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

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
import java.util.Collections;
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

    private final Gson gson = new Gson();
    private volatile List<FaceBuildBean> buildResult = new ArrayList<>();
    private volatile Thread builder;

    /** One library face: its info and its picture as JPEG. */
    public static class Face {
        public final FaceInfo info;
        public final byte[] jpg;

        Face(FaceInfo info, byte[] jpg) {
            this.info = info;
            this.jpg = jpg;
        }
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
        return 0;
    }

    @Override
    public int setParam(String json) {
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
        return 0;
    }

    @Override
    public int hiReset() {
        return 0;
    }

    @Override
    public int setFrameData(ParcelFileDescriptor pfd, int len, String json) {
        return 0;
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
