/*
 * Acts as the client side of a face-analysis service that runs in another process and is reached
 * through a binder looked up by name in ServiceManager. bindRemoteService must run first: it
 * stores the Context, starts or binds the service, listens for the service's boot broadcast and
 * launches a background loop that registers the face-data callback until the service accepts it.
 * Most public calls fetch the service anew, turn their argument into JSON with Gson, and map a
 * missing service to 1201 or null. Large payloads go through a MemoryFile whose descriptor is
 * duplicated into a ParcelFileDescriptor. Most RemoteException handlers call restartServer, and
 * callbacks from the service are routed by data type to one of two result listeners.
 */
package com.hikvision.smarteyes.smartdev;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.smarteyes.aidl.FaceRemoteInterface;
import com.hikvision.smarteyes.aidl.IFaceDataListener;
import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FrameData;
import com.hikvision.smarteyes.smartdev.data.GestureDetectConfig;
import com.hikvision.smarteyes.smartdev.data.MotionDetectConfig;
import com.hikvision.smarteyes.smartdev.data.ParamData;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectConfig;
import com.hikvision.smarteyes.smartdev.data.SmartVersionInfo;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.smartdev.smartboard.PreviewConfig;
import com.hikvision.smarteyes.utils.BytesUtils;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Process-wide proxy that keeps the Context, service connection, boot receiver and both result
 * listeners in one shared instance.
 */
public class ClientConnection {
    private static final String TAG = "ClientConnection";
    /**
     * Lazily created by getInstance and never cleared, so every caller of getInstance shares the
     * same listeners and Context.
     */
    private static ClientConnection clientConnection;
    /**
     * Set only by bindRemoteService. getService needs it to start or bind the service when the
     * binder lookup fails, and returns null when it is unset.
     */
    private Context mContext = null;
    private IBinder smartBinder;

    /*服务的包名和类名*/
    private static final String REMOTE_SERVICE_PACKAGE_NAME = "com.hikvision.smarteyes";
    private static final String REMOTE_SERVICE_CLASS_NAME = "com.hikvision.smarteyes.service.SmartFaceService";
    /**
     * Created lazily in bindRemoteService on Android S and later. The same object is reused by
     * getService's bind and passed to unbindService, which must receive the exact connection that
     * was bound.
     */
    private MyServiceConnection myServiceConnection;
    private ServerBootBroadCastReceiver serverBroadCastReceiver;
    /**
     * Receives callbacks of data types 1 and 3. A null value makes those callbacks be logged and
     * dropped.
     */
    private FaceDataResultListener soloDataListener;
    /**
     * Receives callbacks of data type 2. A null value makes those callbacks be logged and dropped.
     */
    private FaceDataResultListener hiDataListener;

    /**
     * Synchronized so two threads calling it first cannot each create their own instance.
     */
    public static synchronized ClientConnection getInstance() {
        if (null == clientConnection) {
            clientConnection = new ClientConnection();
        }

        return clientConnection;
    }

    /**
     * Looks the binder up by name on every call instead of caching it, so a restarted service is
     * picked up automatically. Null means the service is not reachable right now: either the
     * lookup failed or the binder could not be wrapped.
     */
    private FaceRemoteInterface getService() {
        IBinder binder = ServiceManager.getService("SMARTFACE_SERVICE");
        if (null != binder) { //binder 有可能返回为null;
            FaceRemoteInterface faceRemoteInterface = FaceRemoteInterface.Stub.asInterface(binder);
            if (faceRemoteInterface == null) {
                DFLog.e(TAG, "faceRemoteInterface is null");
                return null;
            }
            return faceRemoteInterface;
        } else {
            DFLog.e(TAG, "binder is null,service may be died.");
            Intent intent = new Intent();
            // The extra and component must match those built in bindRemoteService, so that
            // restarting the service here looks the same to it as the first start.
            intent.putExtra("interface_version", 4);
            intent.setComponent(new ComponentName(REMOTE_SERVICE_PACKAGE_NAME, REMOTE_SERVICE_CLASS_NAME));
            // Below Android S the service is only started; from S on it is bound, which relies on
            // myServiceConnection and mContext set by bindRemoteService. Without that earlier
            // call, getService cannot start the service on either path and only returns null.
            if (null == mContext) {
                return null;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mContext.startService(intent);
            } else {
                boolean suc = mContext.bindService(intent, myServiceConnection, Context.BIND_AUTO_CREATE);
                DFLog.i(TAG, "bindRemoteService: bindService " + suc);
            }
            // Returns null even after a successful start or bind, because the service registers
            // its binder asynchronously. The caller's current request fails with 1201 or null, and
            // a later call may find the binder.
            return null;
        }
    }

    /**
     * Always returns 0. Success of the start or bind is only logged, so callers learn about
     * availability from the later calls.
     */
    public int bindRemoteService(Context context) {
        int res = 0;

        Intent intent = new Intent();
        intent.putExtra("interface_version", 4);
        intent.setComponent(new ComponentName(REMOTE_SERVICE_PACKAGE_NAME, REMOTE_SERVICE_CLASS_NAME));
        // Must be stored before registListener runs, because the background loop calls getService,
        // which uses this Context to restart the service.
        mContext = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Below Android S the service is only started, so no ServiceConnection is created and
            // unBindRemoteService skips the unbind there as well.
            mContext.startService(intent);
        } else {
            // Reused across repeated calls so that unBindRemoteService unbinds the same connection
            // object that was bound.
            if (null == myServiceConnection) {
                myServiceConnection = new MyServiceConnection();
            }
            boolean suc = mContext.bindService(intent, myServiceConnection, Context.BIND_AUTO_CREATE);
            DFLog.i(TAG, "bindRemoteService: bindService " + suc);
        }

        /*注册广播*/
        if (null == serverBroadCastReceiver) {
            serverBroadCastReceiver = new ServerBootBroadCastReceiver();
        }
        // The boot broadcast tells this client that a new service process is up and needs the
        // callback registered again.
        IntentFilter intentFilter = new IntentFilter("com.hikvision.smarteyes.BOOT");
        // The boot broadcast comes from the service's app, so from Android 13 the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(serverBroadCastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(serverBroadCastReceiver, intentFilter);
        }
        // Registration runs on a pool thread, so this method returns before the callback is
        // registered. Face data may therefore arrive only some time after binding.
        registListener();
        DFLog.i(TAG, "bindRemoteService:registListener.");
        return res;
    }

    /**
     * Keeps the binder handed over on connect. Disconnection is only logged; recovery relies on
     * getService's restart path and on the boot broadcast.
     */
    class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            smartBinder = service;
            DFLog.i(TAG, "onServiceConnected.");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DFLog.e(TAG, "onServiceDisconnected!!!!!!!!!!");
        }
    }

    /**
     * All setters follow this pattern: serialize with Gson, fetch the service, return 1201 when it
     * is absent, else the service's own result. On a RemoteException the result stays 0 and
     * restartServer is called.
     */
    public int setMotionDetectParam(MotionDetectConfig param) {
        int res = 0;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(param);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            // The service's return code is passed through unchanged.
            res = service.setMotionDetectParam(str);
            DFLog.i(TAG, "setMotionDetectParam: str = " + str + ",ret = " + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }

        return res;
    }


    /**
     * Same flow as setMotionDetectParam, with the gesture config as JSON.
     */
    public int setGestureDetectParam(GestureDetectConfig gestureDetectConfig) {
        int res = 0;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(gestureDetectConfig);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.setGestureDetectParam(str);
            DFLog.i(TAG, "setGestureDetectParam: str = " + str + ",ret = " + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * Same flow as setMotionDetectParam, with the QR code config as JSON.
     */
    public int setQRCodeDetectParam(QRCodeDetectConfig qrCodeDetectConfig) {
        int res = 0;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(qrCodeDetectConfig);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.setQRCodeDetectParam(str);
            DFLog.i(TAG, "setGestureDetectParam: str = " + str + ",ret = " + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * Sends no argument. Returns the service's reset result, 1201 without a service, or 0 after a
     * remote failure.
     */
    public int hiRest() {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.hiReset();
            DFLog.i(TAG, "hiReset: " + " ret = " + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * A freshly started service process has no callbacks registered, so each boot broadcast starts
     * a new registration loop.
     */
    class ServerBootBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            registListener();
            DFLog.i(TAG, "ServerBootBroadCastReceiver:registListener.");
        }
    }

    /**
     * Runs the registration loop on a pool thread. RegisterListener returns 1201 while the service
     * is missing or failing, which keeps the loop going, and the first result of 0 or below ends
     * it. For example, two 1201 results followed by 0 end the loop after about one second. An
     * interrupt only cuts the current sleep short, and the loop then retries at once.
     */
    private void registListener() {
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                while (RegisterListener(faceDataListener) > 0) { //注册失败时每 500ms 重试
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                DFLog.i(TAG, "onServiceConnected:RegisterListener end.");

            }
        });
    }

    /**
     * 上次 kill 服务的时间
     */
    private long lastKillTime = 0;

    /**
     * 远程调用异常时 kill 服务进程，30 秒内最多执行一次
     */
    private void restartServer() {
        // Rate limit for killing the service process: at most once per 30 000 ms. With lastKillTime
        // starting at 0 the first failure always kills; after a kill at t = 100 s, failures at 110
        // s are skipped and one at 131 s kills again. The field is not guarded, so concurrent
        // failures can both pass the check.
        if (System.currentTimeMillis() - lastKillTime > 1000 * 30) {
            lastKillTime = System.currentTimeMillis();

            try {
                // Failures of the command are swallowed. The timestamp is already updated, so even
                // a failed kill blocks further attempts for 30 s.
                InfoSystemApi.execCommand("pkill -9 com.hikvision.smarteyes");
            } catch (Exception e) {
            }
            DFLog.i(TAG, "restartServer:kill service end.");
        }
    }

    /**
     * The receiver field is nulled so a second call skips the unregister and the unbind. The
     * result is that of UnRegisterListener, 1201 without a service.
     */
    public synchronized int unBindRemoteService(Context context) {
        /*取消监听服务启动广播*/
        if (null != serverBroadCastReceiver) {
            // Receiver and unbind are handled together, so the unbind on Android S and later
            // happens only while the receiver is still registered.
            context.unregisterReceiver(serverBroadCastReceiver);
            serverBroadCastReceiver = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.unbindService(myServiceConnection);
            }
        }
        // Runs on every call, even after the receiver was already removed, so the callback is
        // unregistered whenever a service is reachable.
        return UnRegisterListener(faceDataListener);
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery of types 1 and 3.
     */
    public void setSoloDataListener(FaceDataResultListener listener) {
        soloDataListener = listener;
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery of type 2.
     */
    public void setHiDataListener(FaceDataResultListener listener) {
        hiDataListener = listener;
    }

    /**
     * Binder stub handed to the service by RegisterListener and UnRegisterListener. Its method
     * runs on a binder thread, so the result listeners are called off the main thread. The
     * retCode, retString and descriptor are forwarded to the chosen listener without being read or
     * closed here.
     */
    private IFaceDataListener faceDataListener = new IFaceDataListener.Stub() {
        @Override
        public void faceDataCall(int dataType, int retCode, String retString, ParcelFileDescriptor pfd) throws RemoteException {
            // Routing example: dataType 3 goes to soloDataListener, 2 goes to hiDataListener, and
            // any other value such as 4 matches no case and is dropped without a log.
            switch (dataType) {
                case 1:
                case 3:
                    if (null == soloDataListener) {
                        DFLog.i(TAG, "faceDataCall: type = " + dataType + ",listener null");
                        return;
                    }
                    soloDataListener.onResult(retCode, retString, pfd);
                    break;
                case 2:
                    if (null == hiDataListener) {
                        DFLog.i(TAG, "faceDataCall: type = " + dataType + ",listener null");
                        return;
                    }
                    hiDataListener.onResult(retCode, retString, pfd);
                    break;
            }
        }
    };


    /**
     * Sends the task parameters as JSON. Returns the service's result, 1201 without a service, or
     * 0 after a remote failure.
     */
    public int setFaceTask(TaskParam taskParam) {
        int res = 0;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(taskParam);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.setFaceTask(str);
            DFLog.i(TAG, "setFaceTask: str = " + str + ",ret = " + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * The switch value is passed to the service unchanged.
     */
    public int switchCameraDirection(int cameraSwitch) {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.switchCameraDirection(cameraSwitch);
            DFLog.i(TAG, "switchCameraDirection: str = " + cameraSwitch + ",ret = " + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * A remote failure also returns 0, so 0 alone cannot be told apart from a direction the
     * service reported as 0.
     */
    public int getCameraDirection() {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.getCameraDirection();
            DFLog.i(TAG, "getCameraDirection" + res);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * Unlike the other setters, neither the JSON nor the result is logged.
     */
    public int setParam(ParamData paramData) {
        int res = 0;
        try {
            Gson gson = new Gson();
            String str = gson.toJson(paramData);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.setParam(str);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * Sends one frame: the pixel bytes go through shared memory, and the remaining fields travel
     * as JSON next to the byte count.
     */
    public int setFrameData(FrameData frameData) {
        int res = 0;


        // Works on a copy because the YUV field is cleared before serialization, and the caller's
        // FrameData must keep its pixel data. With null input, dataType and timeStamp stay at the
        // defaults of a new FrameData.
        FrameData frameCopy = new FrameData();
        if (null == frameData) {
            frameCopy.setYuvData(new byte[1]);//不能为 null，后面要用其长度创建 MemoryFile
            frameCopy.setFaceSeq(0);
            frameCopy.setDataWidth(0);
            frameCopy.setDataHeight(0);
        } else {
            frameCopy.setYuvData(frameData.getYuvData());
            frameCopy.setFaceSeq(frameData.getFaceSeq());
            frameCopy.setDataWidth(frameData.getDataWidth());
            frameCopy.setDataHeight(frameData.getDataHeight());
            frameCopy.setDataType(frameData.getDataType());
            frameCopy.setTimeStamp(frameData.getTimeStamp());
        }

        MemoryFile memoryFile = null;
        OutputStream outputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            Gson gson = new Gson();
            byte[] data = frameCopy.getYuvData();
            // The shared-memory region is sized exactly to the pixel buffer, and that same length
            // is sent to the service so it knows how much to read.
            memoryFile = new MemoryFile("frame", data.length);
            outputStream = memoryFile.getOutputStream();
            outputStream.write(data);
            // getFileDescriptor is not public on MemoryFile, so it is reached by reflection. If it
            // is missing or fails, one of the reflective catch blocks takes over and the frame is
            // not sent.
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            FaceRemoteInterface service = getService();
            // Returning here still runs the finally block, which closes the stream and the
            // MemoryFile created above.
            if (null == service)
                return 1201;
            // The duplicate is an independent descriptor for the binder call. Parceling hands the
            // service its own copy, so this one can be closed in finally once the call returns.
            pfd = ParcelFileDescriptor.dup(fd);
            // Clearing the bytes keeps the JSON down to the metadata. The pixel data reaches the
            // service only through the descriptor.
            frameCopy.setYuvData(null);
            String json = gson.toJson(frameCopy);
            service.setFrameData(pfd, data.length, json);

            if (null != memoryFile) {
                memoryFile.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (memoryFile != null) {
                memoryFile.close();
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Sends the list as JSON through shared memory together with its byte length. An empty list
     * becomes the 2 bytes of "[]", and a null list becomes the 4 bytes of the text null.
     */
    public int addCloudFaceList(List<String> list) {
        int res = 0;
        MemoryFile memoryFile = null;
        OutputStream outputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            Gson gson = new Gson();
            String faceStr = gson.toJson(list);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the length
            // sent equals the encoded byte count, not the character count.
            byte[] data = faceStr.getBytes();
            memoryFile = new MemoryFile("frame", data.length);
            outputStream = memoryFile.getOutputStream();
            outputStream.write(data);
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            pfd = ParcelFileDescriptor.dup(fd);
            // Unlike setFrameData, the service's result is kept and returned. Reflective or I/O
            // failures leave it at 0.
            res = service.addCloudFaceList(pfd, data.length);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (memoryFile != null) {
                memoryFile.close();
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Starts at 1201 so that a RemoteException also returns 1201, which keeps registListener
     * retrying. Each failed try also calls restartServer, which kills the service at most once per
     * 30 s.
     */
    public int RegisterListener(IFaceDataListener listener) {
        int res = 1201;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.RegisterFaceDataListener(listener);
        } catch (RemoteException e) {
            DFLog.e(TAG, "RegisterListener excep = " + e);
            e.printStackTrace();
            restartServer();
        }
        DFLog.i(TAG, "RegisterListener ret = " + res);
        return res;
    }


    /**
     * Returns null without a service or after a remote failure. Otherwise returns a PfdInfo filled
     * by readPfdData from the returned descriptor.
     */
    public PfdInfo GetCloudFaceData(String faceId, int type) {
        int res = 0;

        try {
            ParcelFileDescriptor libPfd;
            Log.i(TAG, "GetCloudFaceData");
            FaceRemoteInterface service = getService();
            if (null == service)
                return null;
            libPfd = service.getCloudFaceData(faceId, type);
            PfdInfo pfdFaceInfo = new PfdInfo(0, 0);
            pfdFaceInfo.readPfdData(libPfd);
            Log.i(TAG, "GetCloudFaceData: libPfd = " + libPfd);
            return pfdFaceInfo;
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
            Log.e(TAG, "GetCloudFaceData res = " + res);
            return null;
        }
    }

    /**
     * Maps the boolean to 0 for present and 1000 for absent, and 1201 without a service. A remote
     * failure also gives 1000, so it cannot be told apart from a face that does not exist.
     */
    public int isFaceExist(String faceUuid) {
        int res = 1000;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            boolean ret = service.isFaceExist(faceUuid);
            return ret ? 0 : 1000;
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        }
        Log.e(TAG, "DelCloudFaceData res = " + res);

        return res;
    }

    /**
     * Returns the service's result directly, 1201 without a service, or 0 after a remote failure.
     */
    public int DelCloudFaceData(String faceId) {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            return service.delCloudFaceData(faceId);
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        }
        Log.e(TAG, "DelCloudFaceData res = " + res);
        return res;
    }

    /**
     * Same result mapping as DelCloudFaceData, for deleting every entry at once.
     */
    public int DelAllFaceData() {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            return service.delAllFaceData();
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        }
        DFLog.e(TAG, "DelCloudFaceData res = " + res);
        return res;
    }

    /**
     * Reads a length-prefixed payload: 4 bytes turned into an int by BytesUtils.byteArrayToInt,
     * then that many bytes of JSON holding the id list. A stream shorter than promised makes
     * readFully throw, which lands in the IOException handler and returns null.
     */
    public List<String> GetAllCloudFace() {
        int res = 0;
        try {
            ParcelFileDescriptor libPfd;
            Log.i(TAG, "GetAllCloudFace");
            FaceRemoteInterface service = getService();
            if (null == service)
                return null;
            libPfd = service.getAllCloudFace();
            FileInputStream fileInputStream = new FileInputStream(libPfd.getFileDescriptor());
            byte[] lenData = new byte[4];
            // Two DataInputStream wrappers over one FileInputStream read in sequence correctly,
            // because DataInputStream does not buffer ahead. The second read starts right after
            // the 4 prefix bytes.
            new DataInputStream(fileInputStream).readFully(lenData, 0, 4);
            int len = BytesUtils.byteArrayToInt(lenData);
            byte[] libdata = new byte[len];
            new DataInputStream(fileInputStream).readFully(libdata, 0, len);
            libPfd.close();
            String str = new String(libdata);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<String> type, which Gson
            // needs to build a list of strings.
            List<String> faceIdList = gson.fromJson(str, new TypeToken<List<String>>() {
            }.getType());
            Log.i(TAG, "GetAllCloudFace: libPfd = " + libPfd);
            return faceIdList;

        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "GetAllCloudFace res = " + res);
        return null;
    }

    /**
     * Uses the same 4-byte length prefix and JSON framing as GetAllCloudFace. The extra catch of
     * Exception also turns JSON parse errors and other runtime failures into null.
     */
    public List<FaceBuildBean> GetFaceBuildResult() {
        int res = 0;
        try {
            ParcelFileDescriptor faceBuildPfd;
            FaceRemoteInterface service = getService();
            if (null == service) {
                return null;
            }
            faceBuildPfd = service.getfaceBuildResult();
            FileInputStream fileInputStream = new FileInputStream(faceBuildPfd.getFileDescriptor());
            byte[] lenData = new byte[4];
            new DataInputStream(fileInputStream).readFully(lenData, 0, 4);
            int len = BytesUtils.byteArrayToInt(lenData);
            byte[] libdata = new byte[len];
            new DataInputStream(fileInputStream).readFully(libdata, 0, len);
            faceBuildPfd.close();
            String str = new String(libdata);
            Gson gson = new Gson();
            List<FaceBuildBean> faceBuildBeanList = gson.fromJson(str, new TypeToken<List<FaceBuildBean>>() {
            }.getType());
            DFLog.i(TAG, "GetFaceBuildResult: str = " + str);
            return faceBuildBeanList;
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DFLog.e(TAG, "GetFaceBuildResult res = " + res);
        return null;
    }

    /**
     * Takes the same listener object that RegisterListener registered. Returns 1201 without a
     * service, or 0 after a remote failure.
     */
    public int UnRegisterListener(IFaceDataListener listener) {
        int res = 0;
        try {
            Log.i(TAG, "UnRegisterListener");
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.UnRegisterFaceDataListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        }
        Log.i(TAG, "UnRegisterListener res = " + res);

        return res;
    }

    /**
     * Logs the result at error level even on success.
     */
    public int setFaceConfig(FaceConfig faceConfig) {
        int res = 0;
        try {


            Log.i(TAG, "setFaceConfig");
            Gson gson = new Gson();
            String config = gson.toJson(faceConfig);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.setFaceConfig(config);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        Log.e(TAG, "setFaceConfig res = " + res);
        return res;
    }


    /**
     * Gson returns null for a null JSON string, so a service that returns no config yields null
     * here as well. Malformed JSON throws Gson's unchecked exception to the caller, since only
     * RemoteException is caught.
     */
    public FaceConfig getFaceConfig() {
        FaceConfig faceConfig = null;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return null;
            String res = service.getFaceConfig();
            Gson gson = new Gson();
            faceConfig = gson.fromJson(res, new TypeToken<FaceConfig>() {
            }.getType());
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return faceConfig;
    }

    /**
     * Catches every exception, including parse errors, and does not call restartServer. Any
     * failure simply yields null.
     */
    public SmartVersionInfo getSmartVersion() {
        SmartVersionInfo smartVersionInfo = null;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return null;
            String res = service.getVersionInfo();
            Gson gson = new Gson();
            smartVersionInfo = gson.fromJson(res, new TypeToken<SmartVersionInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DFLog.i(TAG, "getSmartVersion smartVersionInfo = " + smartVersionInfo);
        return smartVersionInfo;
    }

    /**
     * Null means either no service or a remote failure. Otherwise the service's string is returned
     * unchanged.
     */
    public String checkHiversion() {
        String res = null;

        try {
            FaceRemoteInterface service = getService();
            if (null != service)
                res = service.checkHiVersion();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        Log.i(TAG, "checkHiversion res = " + res);
        return res;
    }


    /**
     * Returns -2 on a remote failure instead of the 0 most setters return, so callers can tell a
     * failed call from a success code of 0.
     */
    public int setPreviewDataConfig(PreviewConfig config) {
        int res = 0;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(config);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.setPreviewDataConfig(json);
        } catch (RemoteException remoteException) {
            res = -2;
            remoteException.printStackTrace();
            restartServer();
        }
        Log.e(TAG, "setPreviewDataConfig res = " + res);
        return res;
    }

    /**
     * Same shared-memory transfer as addCloudFaceList, with the build list as JSON. The service's
     * result is returned, or 0 after a reflective or I/O failure.
     */
    public int remoteFaceBuildModel(List<FaceBuildBean> faceBuildBeans) {
        int res = 0;
        MemoryFile memoryFile = null;
        OutputStream outputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(faceBuildBeans);
            byte[] data = json.getBytes();
            memoryFile = new MemoryFile("faceModel", data.length);
            outputStream = memoryFile.getOutputStream();
            outputStream.write(data);
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            pfd = ParcelFileDescriptor.dup(fd);
            res = service.faceBuildModel(pfd, data.length);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
            restartServer();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (memoryFile != null) {
                memoryFile.close();
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Like setPreviewDataConfig, it returns -2 after a remote failure and 1201 without a service.
     */
    public int stopFaceBuild() {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service)
                return 1201;
            res = service.stopBuildModel();

        } catch (RemoteException remoteException) {
            res = -2;
            remoteException.printStackTrace();
            restartServer();
        }
        Log.e(TAG, "setPreviewDataConfig res = " + res);
        return res;
    }


    /**
     * The URL string is passed to the service unchanged. Returns 1201 without a service, or 0
     * after a remote failure.
     */
    public int persistEzOtaUrl(String url) {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service) {
                return 1201;
            }
            res = service.persistEzOtaUrl(url);
            DFLog.i(TAG, "persistEzOtaUrl");
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * Returns the service's result, 1201 without a service, or 0 after a remote failure.
     */
    public int triggleSystemUpgrade() {
        int res = 0;
        try {
            FaceRemoteInterface service = getService();
            if (null == service) {
                return 1201;
            }
            res = service.triggleSystemUpgrade();
            DFLog.i(TAG, "persistEzOtaUrl");
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return res;
    }

    /**
     * @return true 升级中，false 没有升级
     */
    public boolean isSystemUpgrading() {
        // Stays false when the service is absent or a remote call fails, so an unreachable service
        // reads as not upgrading.
        boolean upgrade = false;
        try {
            FaceRemoteInterface service = getService();
            if (null == service) {
                return upgrade;
            }
            upgrade = service.isUnderUpgrade();
            DFLog.i(TAG, "persistEzOtaUrl");
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
        return upgrade;
    }

    /**
     * Fire-and-forget call that does nothing without a service. The remote result is not checked.
     */
    public void showDebugLog(boolean enable) {
        try {
            FaceRemoteInterface service = getService();
            if (null == service) {
                return;
            }
            service.showDebugLog(enable);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            restartServer();
        }
    }


    /**
     * Implementations are called from faceDataListener on a binder thread, with the retCode,
     * retString and descriptor the service sent.
     */
    public interface FaceDataResultListener {
        void onResult(int retCode, String retString, ParcelFileDescriptor pfd);
    }
}
