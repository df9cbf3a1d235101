/*
 * JNA maps each method here to the native function of the same name, and each nested Structure to
 * a C struct whose layout follows getFieldOrder. Callers fill structure fields in Java. JNA copies
 * a structure argument to native memory before the call and reads it back afterwards.
 */
package com.hikvision.smarteyes.common.hcnet;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.util.Arrays;
import java.util.List;

/**
 * JNA mapping of the native network SDK functions and structures HCNetUtils and the upgrade use
 * (remote control, ISAPI config, file download and upload, upgrade); loaded by HCNetSDKJNAInstance.
 */
public interface HCNetSDKByJNA extends Library {

    /**
     * A plain byte buffer in native memory: fill byValue, call write(), then pass getPointer().
     */
    class BYTE_ARRAY extends Structure {
        /**
         * JNA sizes the native struct from this array, so the length given to the constructor is
         * the buffer size; for example, BYTE_ARRAY(1024) gives 1024 bytes.
         */
        public byte[] byValue;

        public BYTE_ARRAY(int iLen) {
            byValue = new byte[iLen];
        }

        @Override
        protected List<String> getFieldOrder() {
            // The names must match the public fields exactly; JNA rejects a Structure whose field
            // order and fields differ.
            return Arrays.asList("byValue");
        }
    }

    class NET_DVR_XML_CONFIG_INPUT extends Structure {
        public int dwSize;
        public Pointer lpRequestUrl;
        public int dwRequestUrlLen;
        public Pointer lpInBuffer;
        public int dwInBufferSize;

        @Override
        protected List<String> getFieldOrder() {
            // This order is the native memory layout; swapping two entries would hand the SDK
            // misplaced pointers and lengths.
            return Arrays.asList("dwSize", "lpRequestUrl", "dwRequestUrlLen", "lpInBuffer", "dwInBufferSize");
        }
    }

    class NET_DVR_XML_CONFIG_OUTPUT extends Structure {
        public int dwSize;
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
        public int dwReturnedXMLSize;
        public Pointer lpStatusBuffer;
        public int dwStatusSize;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwSize", "lpOutBuffer", "dwOutBufferSize", "dwReturnedXMLSize",
                    "lpStatusBuffer", "dwStatusSize");
        }
    }

    /**
     * Download condition: which log the smart board hands out.
     */
    class struAlarmChannel extends Structure {
        public int dwAlarmChanNum;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwAlarmChanNum");
        }
    }

    class UPGRADE_IN_PARAM extends Structure {
        public int dwSize;
        public int dwUpgradeType;
        public int dwGroupNo;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwSize", "dwUpgradeType", "dwGroupNo");
        }
    }

    boolean NET_DVR_RemoteControl(int lUserID, int dwCommand, Pointer lpInBuffer, int dwInBufferSize);

    /**
     * Structures are passed as pointers. After the call, JNA reads the output struct back, so
     * dwReturnedXMLSize is visible in Java.
     */
    boolean NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT lpInputParam,
                                 NET_DVR_XML_CONFIG_OUTPUT lpOutputParam);

    int NET_DVR_GetLastError();

    /**
     * JNA converts sFileName to a NUL-terminated C string in its default encoding.
     */
    int NET_DVR_StartDownload(int lUserID, int dwDownloadType, Pointer lpInCondition, int dwInLen,
                              String sFileName);

    /**
     * The native side writes the progress into pProgress; read it with getValue() after the call.
     */
    int NET_DVR_GetDownloadState(int lDownloadHandle, IntByReference pProgress);

    boolean NET_DVR_StopDownload(int lHandle);

    int NET_DVR_UploadFile_V40(int lUserID, int dwUploadType, Pointer lpInBuffer, int dwInBufferSize,
                               String sFileName, Pointer lpOutBuffer, int dwOutBufferSize);

    int NET_DVR_Upgrade_V40(int lUserID, int dwUpgradeType, String sFileName, Pointer pInbuffer,
                            int dwInBufferLen);

    int NET_DVR_GetUploadState(int lUploadHandle, IntByReference pProgress);

    boolean NET_DVR_UploadClose(int lUploadHandle);
}
