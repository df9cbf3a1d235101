/*
 * Wraps a device network SDK. login initialises the SDK once and returns a user ID, and every
 * device call except logout rejects a negative ID without calling the SDK. setData, getData and
 * getIpcDevType send a request line and an optional body through NET_DVR_STDXMLConfig in native
 * JNA buffers. downLoadFile starts a transfer whose handle downLoadProcess polls, and setLargeData
 * bypasses the SDK to send a framed payload over a plain TCP socket. The static isInit flag is
 * shared by login, sdkInit and sdkDestory, and sdkDestory lets a later login or sdkInit initialise
 * the SDK again.
 */
package com.hikvision.smarteyes.utils;

import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.smarteyes.common.hcnet.HCNetSDKByJNA;
import com.hikvision.smarteyes.common.hcnet.HCNetSDKJNAInstance;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.utils.log.DFLog;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class HCNetUtils {

    private static final String TAG = "HCNetUtils";
    /**
     * Each request line ends in CRLF. Its String length is passed as its byte length, which
     * matches because the lines are ASCII.
     */
    private static final String URL_SET = "PUT /ISAPI/SmartEyes\r\n";
    private static final String URL_GET = "GET /ISAPI/SmartEyes\r\n";
    private static final String DEVICEINFO_GET = "GET /ISAPI/System/deviceInfo?format=json\r\n";
    /**
     * Size of the native reply buffer in setData. The reply written there is not read back.
     */
    private static final int SET_RECEIVE_BUFF_SIZE = 2048;
    /**
     * Size of the reply buffer in getData and getIpcDevType, from which dwReturnedXMLSize bytes
     * are copied out.
     */
    private static final int GET_RECEIVE_BUFF_SIZE = 10240;
    /**
     * 20971520 is 20 × 1024 × 1024 bytes, and it caps the header plus the payload in setLargeData.
     */
    private static final int MAX_SEND_DATA_SIZE = 20971520;// 缓存 20M
    private static HCNetSDKByJNA.BYTE_ARRAY ptrGetOutByte = new HCNetSDKByJNA.BYTE_ARRAY(GET_RECEIVE_BUFF_SIZE);
    /**
     * Set by the first successful NET_DVR_Init from login or sdkInit, and cleared by sdkDestory.
     * If Init fails it stays false, so the next call tries again.
     */
    private static boolean isInit = false;

    /**
     * Returns the SDK login ID, which is zero or more, or -1 on failure, and the error code is
     * only logged. Login is still attempted when Init has failed, and the device info the SDK
     * fills is discarded.
     */
    public static int login(String ip, int port, String username, String password) {
        NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (!isInit) {
            isInit = HCNetSDK.getInstance().NET_DVR_Init();
            Log.i(TAG, "NET_DVR_Init = " + isInit);
        }

        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, username, password, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            int m_iLoginCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            Log.e(TAG, "NET_DVR_Login is failed!Err:" + m_iLoginCode);
            return -1;
        }
        Log.i(TAG, "NET_DVR_Login is Successful! ip = " + ip + ",iLogID = " + iLogID);
        return iLogID;
    }

    /**
     * Passes any ID to the SDK unchecked, negative ones included, and returns its result.
     */
    public static boolean logout(int userId) {
        Log.i(TAG, "logout: userId = " + userId);
        return HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
    }

    public static boolean sendBeat(int userId) {
        if (userId < 0) {
            Log.i(TAG, "sendBeat loginId error");
            return false;
        }
        // Sends remote-control command 20005 with no input buffer, and returns the SDK's boolean
        // unchanged.
        boolean br = HCNetSDKJNAInstance.getInstance().NET_DVR_RemoteControl(userId, 20005,
                null, 0);
        if (br) { // heart beat success
            return true;
        }
        return false;
    }

    public static boolean setData(int userId, byte[] payload) {
        if (userId < 0) {
            Log.i(TAG, "setData loginId error");
            return false;
        }
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        // dwSize carries the structure's own size. write() copies each Java-side buffer into
        // native memory, so the SDK sees the URL bytes through the pointer.
        struInput.dwSize = struInput.size();
        // The URL buffer is 8 bytes longer than the request line, and only the line's bytes are
        // copied in.
        HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(URL_SET.length() + 8);
        System.arraycopy(URL_SET.getBytes(), 0, ptrUrl.byValue, 0, URL_SET.length());
        ptrUrl.write();
        struInput.lpRequestUrl = ptrUrl.getPointer();
        struInput.dwRequestUrlLen = URL_SET.length();
        // With a null payload no body pointer is set, and the request carries only the URL.
        if (payload != null) {
            HCNetSDKByJNA.BYTE_ARRAY ptrByte = new HCNetSDKByJNA.BYTE_ARRAY(payload.length);
            // byValue is replaced with the caller's array before write(), so the native buffer
            // receives payload's bytes.
            ptrByte.byValue = payload;
            ptrByte.write();
            struInput.lpInBuffer = ptrByte.getPointer();
            struInput.dwInBufferSize = payload.length;
            struInput.write();
            Log.i(TAG, "setData len = " + payload.length);
        }
        //output
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        struOutput.dwSize = struOutput.size();
        // A 2048-byte reply buffer is passed to the call, but its contents are never returned, so
        // callers learn only success or failure.
        HCNetSDKByJNA.BYTE_ARRAY ptrOutByte = new HCNetSDKByJNA.BYTE_ARRAY(SET_RECEIVE_BUFF_SIZE);
        struOutput.lpOutBuffer = ptrOutByte.getPointer();
        struOutput.dwOutBufferSize = SET_RECEIVE_BUFF_SIZE;
        boolean br = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userId, struInput, struOutput);
        if (!br) {
            DFLog.e(TAG, "setData error,error code = " + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            return false;
        }
        DFLog.d(TAG, "setData succ.");
        return true;
    }
    /**
     * Stores logType in the struct's dwAlarmChanNum field and starts a type-14 download into
     * filePath. Returns -1 for a negative ID, otherwise the SDK's value, which downLoadProcess
     * takes as lHandle.
     */
    public static int downLoadFile(int userId, int logType, String filePath) {

        if (userId < 0) {
            DFLog.i(TAG, "downLoadFile loginId error");
            return -1;
        }
        HCNetSDKByJNA.struAlarmChannel lpBuff = new HCNetSDKByJNA.struAlarmChannel();
        lpBuff.dwAlarmChanNum = logType;
        lpBuff.write();
        int retId = HCNetSDKJNAInstance.getInstance().NET_DVR_StartDownload(userId,
                14, lpBuff.getPointer(), lpBuff.size(), filePath);
        DFLog.i(TAG, "downLoadFile: NET_DVR_StartDownload ret = " + retId);
        return retId;
    }

    /**
     * 获取下载文件进度
     */
    public static int downLoadProcess(int userId, int lHandle) {
        // Returns 1205 for a negative ID without polling. State 2 returns the position the SDK
        // wrote into pos and leaves the transfer running, so state 2 with pos 45 returns 45. Every
        // other state stops the download and returns 1010 for state 1, 1012 for state 4, or 1011
        // for state 3 and any unknown state.
        if (userId < 0) {
            DFLog.i(TAG, "downLoadFile loginId error");
            return 1205;
        }
        int pro = 0;
        IntByReference pos = new IntByReference(0);
        pos.setValue(0);
        int retstate = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDownloadState(lHandle, pos);
        DFLog.i(TAG, "downLoadFile: NET_DVR_GetDownloadState ret = " + retstate);
        if (retstate == 1) {
            HCNetSDKJNAInstance.getInstance().NET_DVR_StopDownload(lHandle);
            pro = 1010;
        } else if (retstate == 2) {
            pro = pos.getValue();
        } else if (retstate == 3) {
            pro = 1011;
            HCNetSDKJNAInstance.getInstance().NET_DVR_StopDownload(lHandle);
        } else if (retstate == 4) {
            pro = 1012;
            HCNetSDKJNAInstance.getInstance().NET_DVR_StopDownload(lHandle);
        } else {
            pro = 1011;
            HCNetSDKJNAInstance.getInstance().NET_DVR_StopDownload(lHandle);
        }
        return pro;
    }


    /**
     * Sends a 32-byte header followed by the payload. The total length goes at offset 0, a
     * constant goes at offset 12, and the other header bytes stay zero. For example, a 1000-byte
     * payload is sent as 1032 bytes with 1032 at offset 0. payload must be non-null. Returns 1003
     * when the total exceeds 20971520, which allows at most 20971488 payload bytes.
     */
    public static int setLargeData(String ip, int port, byte[] payload) {
        // 请求消息头32字节+指为本次发送所建立的内存中的数据地址：图片或者json字符串 方向：发送
        int allLen = 32 + payload.length;
        if (allLen > MAX_SEND_DATA_SIZE) {
            DFLog.i(TAG, "setLargeData length is too large.");
            return DevCons.LARGE_ERROR_DATA_TOO_LARGE;
        }
        byte[] send = new byte[allLen];
        // BytesUtils fills bytes 0 to 3 and 12 to 15 of the new array, and the payload is copied
        // in right after the header at index 32.
        BytesUtils.htonlIntToSendBuffer(send, allLen, 0, 4);
        BytesUtils.htonlIntToSendBuffer(send, DevCons.LARGE_DATA_CMD, 12, 4);
        System.arraycopy(payload, 0, send, 32, payload.length);
        Socket mSocket = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            // A new connection is opened on each call and closed in finally on every path, so no
            // socket is shared between calls.
            mSocket = new Socket(ip, port);
            Log.i(TAG, "setLargeData: isConnected = " + mSocket.isConnected());
            out = mSocket.getOutputStream();
            in = mSocket.getInputStream();
            // The whole frame is written in one call and flushed before the single read of the
            // reply.
            out.write(send);
            out.flush();
            byte[] ret = new byte[100];
            // One read of up to 100 bytes. The returned status is taken from reply bytes 8 to 11,
            // and 1004 is returned on any IOException or a reply shorter than 12 bytes.
            int len = in.read(ret);
            if (len < 12) {
                return DevCons.LARGE_ERROR_NET_EXCEPTION;
            }
            int retVal = BytesUtils.recvBufToInt2(ret, 8, 4);
            DFLog.i(TAG, "setLargeData: send len = " + send.length + ",receive len = " + len + ",status = " + retVal);
            return retVal;
        } catch (IOException e) {
            e.printStackTrace();
            return DevCons.LARGE_ERROR_NET_EXCEPTION;
        } finally {
            // The output stream, the input stream and then the socket are closed, each in its own
            // try, so one failed close does not skip the rest.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like setData but sends the GET line and adds a 16384-byte status buffer. Returns
     * exactly dwReturnedXMLSize bytes from the 10240-byte reply buffer, or null for a negative ID
     * or a failed call. It is the only synchronized method, so two getData calls never overlap.
     */
    public static synchronized byte[] getData(int userId, byte[] payload) {
        if (userId < 0) {
            Log.i(TAG, "setData loginId error");
            return null;
        }
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        struInput.dwSize = struInput.size();
        HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(URL_GET.length() + 8);
        System.arraycopy(URL_GET.getBytes(), 0, ptrUrl.byValue, 0, URL_GET.length());
        ptrUrl.write();
        struInput.lpRequestUrl = ptrUrl.getPointer();
        struInput.dwRequestUrlLen = URL_GET.length();
        if (payload != null) {
            HCNetSDKByJNA.BYTE_ARRAY ptrByte = new HCNetSDKByJNA.BYTE_ARRAY(payload.length);
            ptrByte.byValue = payload;
            ptrByte.write();
            struInput.lpInBuffer = ptrByte.getPointer();
            struInput.dwInBufferSize = payload.length;
            struInput.write();
        }
        //output
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        struOutput.dwSize = struOutput.size();
        HCNetSDKByJNA.BYTE_ARRAY ptrOutByte = new HCNetSDKByJNA.BYTE_ARRAY(GET_RECEIVE_BUFF_SIZE);
        struOutput.lpOutBuffer = ptrOutByte.getPointer();
        struOutput.dwOutBufferSize = GET_RECEIVE_BUFF_SIZE;
        HCNetSDKByJNA.BYTE_ARRAY ptrStatusByte = new HCNetSDKByJNA.BYTE_ARRAY(16384);
        struOutput.lpStatusBuffer = ptrStatusByte.getPointer();
        struOutput.dwStatusSize = 16384;

        // struOutput is written only after all its pointers and sizes are set, so the native
        // structure holds them when the SDK call reads it.
        struOutput.write();
        boolean br = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userId, struInput, struOutput);
        if (!br) {
            Log.e(TAG, "getData error,error code = " + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            return null;
        }
        Log.d(TAG, "getData succ. receive size = " + struOutput.dwReturnedXMLSize);
        // getByteArray copies the returned length out of native memory into a new Java array.
        return struOutput.lpOutBuffer.getByteArray(0, struOutput.dwReturnedXMLSize);
    }

    /**
     * Sends the device-info request with no body and returns the reply decoded with the platform
     * default charset. Returns null for a negative ID or a failed call. Unlike the other methods
     * it is not static, so callers need an HCNetUtils instance.
     */
    public String getIpcDevType(int userId) {
        if (userId < 0) {
            DFLog.i("SetupAlarmManager", "getIpcDevType: not login.");
            return null;
        }
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        struInput.dwSize = struInput.size();
        HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(DEVICEINFO_GET.length() + 8);
        System.arraycopy(DEVICEINFO_GET.getBytes(), 0, ptrUrl.byValue, 0, DEVICEINFO_GET.length());
        ptrUrl.write();
        struInput.lpRequestUrl = ptrUrl.getPointer();
        struInput.dwRequestUrlLen = DEVICEINFO_GET.length();
        //output
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        struOutput.dwSize = struOutput.size();
        HCNetSDKByJNA.BYTE_ARRAY ptrOutByte = new HCNetSDKByJNA.BYTE_ARRAY(GET_RECEIVE_BUFF_SIZE);
        struOutput.lpOutBuffer = ptrOutByte.getPointer();
        struOutput.dwOutBufferSize = GET_RECEIVE_BUFF_SIZE;
        HCNetSDKByJNA.BYTE_ARRAY ptrStatusByte = new HCNetSDKByJNA.BYTE_ARRAY(16384);
        struOutput.lpStatusBuffer = ptrStatusByte.getPointer();
        struOutput.dwStatusSize = 16384;

        struOutput.write();
        boolean br = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userId, struInput, struOutput);
        if (!br) {
            Log.e(TAG, "getData error,error code = " + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            return null;
        }
        Log.d(TAG, "getData succ. receive size = " + struOutput.dwReturnedXMLSize);
        return new String(struOutput.lpOutBuffer.getByteArray(0, struOutput.dwReturnedXMLSize));
    }

    /**
     * Uses the same isInit guard as login, so calling both initialises the SDK only once.
     */
    public static void sdkInit() {
        if (!isInit) {
            isInit = HCNetSDK.getInstance().NET_DVR_Init();
            Log.e(TAG, "sdkInit = " + isInit);
        }
    }

    /**
     * Returns false for a negative ID without calling the SDK, otherwise the SDK's reboot result.
     */
    public static boolean boardReboot(int userId) {
        if (userId < 0) {
            Log.i(TAG, "boardReboot loginId error");
            return false;
        }
        return HCNetSDK.getInstance().NET_DVR_RebootDVR(userId);
    }

    /**
     * isInit is reset even when NET_DVR_Cleanup returns false, so the next login or sdkInit calls
     * NET_DVR_Init again.
     */
    public static void sdkDestory() {
        if (isInit) {
            boolean b = HCNetSDK.getInstance().NET_DVR_Cleanup();
            Log.i(TAG, "sdkDestory " + b);
            isInit = false;
        }
    }
}
