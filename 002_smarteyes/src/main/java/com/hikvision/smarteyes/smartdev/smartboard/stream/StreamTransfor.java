/*
 * Holds DataBean, which copies one SDK stream packet and frames it for output, together with a JNA
 * header structure and helpers for checksums and byte-order reversal. With raw framing, getData
 * returns system headers unchanged and prefixes other packets with their big-endian length.
 * Otherwise headers are wrapped in a 64-byte block that starts with INTER_RET_HEAD and carries a
 * checksum, and other packets get a 4-byte tag and length.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.smarteyes.utils.BytesUtils;
import com.sun.jna.Structure;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public class StreamTransfor {
    private final String TAG = "StreamTransfor";
    private IpcBean ipcBean;


    private Queue<DataBean> buffer = new ArrayDeque<>(100);
    private SdkFlowFetch sdkFlowFetch;
    private boolean isRun = true;

    public StreamTransfor(IpcBean ipcBean) {
        this.ipcBean = ipcBean;
    }


    /**
     * JNA structure whose field order fixes its memory layout: three ints followed by 4 bytes.
     */
    public static class INTER_RET_HEAD extends Structure {
        public int dwLength;
        public int dwCheckSum;
        public int dwStatic;
        public byte[] byRes = new byte[4];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(new String[]{
                    "dwLength", "dwCheckSum", "dwStatic"
                    , "byRes"}
            );
        }
    }

    public static class DataBean {
        private int type;
        private byte[] data;

        public DataBean(int type, byte[] input, int len) {
            // Only the first len bytes are copied, so later reuse of the caller's buffer does not
            // affect this packet.
            this.data = Arrays.copyOfRange(input, 0, len);
            this.type = type;
        }

        public boolean isHead() {
            return type == HCNetSDK.NET_DVR_SYSHEAD;
        }

        public byte[] getData(boolean isRaw) {

            byte[] packData;

            if (isHead()) {
                packData = isRaw ? data : appanedHead(data);
            } else {
                packData = isRaw ? appaned4bytes() : pkg();
            }

            return packData;
        }

        /**
         * Big-endian length prefix, e.g. a 1000-byte packet gives 00 00 03 E8 followed by the
         * data.
         */
        private byte[] appaned4bytes() {
            byte[] pck = new byte[data.length + 4];
            pck[0] = (byte) (data.length >> 24 & 0xFF);
            pck[1] = (byte) (data.length >> 16 & 0xFF);
            pck[2] = (byte) (data.length >> 8 & 0xFF);
            pck[3] = (byte) (data.length & 0xFF);
            System.arraycopy(data, 0, pck, 4, data.length);
            return pck;
        }

        /**
         * Tag 3 and 0, then the total length including this prefix in little-endian order, e.g.
         * 1000 data bytes give 1004 = 0x03EC, stored as EC 03; only the low 16 bits of the length
         * are kept.
         */
        private byte[] pkg() {
            int dataLen = data.length;
            int len = dataLen + 4;
            byte[] pck = new byte[len];
            pck[0] = (byte) 0x3;
            pck[1] = (byte) 0;
            pck[2] = (byte) (len & 0xff);
            pck[3] = (byte) (len >> 8 & 0xff);

            System.arraycopy(data, 0, pck, 4, data.length);
            return pck;
        }

        /**
         * Builds a fixed 64-byte block: the structure with byte-reversed length 64 and status 1, a
         * big-endian 40, the header bytes, then a 4-byte tail that begins with 4. The array copies
         * throw if the header is too long to fit.
         */
        private byte[] appanedHead(byte[] data) {
            byte[] body = new byte[64];

            byte[] tail = new byte[4];

            tail[0] = 4;
            INTER_RET_HEAD inter_ret_head = new INTER_RET_HEAD();
            inter_ret_head.dwLength = revert(64);
            inter_ret_head.dwStatic = revert(1);
            inter_ret_head.write();

            byte[] head = new byte[inter_ret_head.size() + 4];
            inter_ret_head.getPointer().read(0, head, 0, inter_ret_head.size());
            byte[] head_length = BytesUtils.htonlIntToByteArray(40);
            System.arraycopy(head_length, 0, head, inter_ret_head.size(), 4);

            System.arraycopy(head, 0, body, 0, head.length);
            System.arraycopy(data, 0, body, head.length, data.length);
            System.arraycopy(tail, 0, body, head.length + data.length, tail.length);

            // Summed from offset 8, skipping the length and checksum fields, and then stored
            // big-endian at offset 4.
            int sum = checkSum(8, body);
            byte[] checkSum = BytesUtils.htonlIntToByteArray(sum);
            System.arraycopy(checkSum, 0, body, 4, checkSum.length);
            return body;
        }


    }

    public void setIpcBean(IpcBean ipcBean) {
        this.ipcBean = ipcBean;
    }

    /**
     * Adds signed byte values, so bytes of 0x80 and above count as negative, e.g. {0x01, 0xFF}
     * sums to 1 + (-1) = 0.
     */
    public static int checkSum(int start, byte[] data) {
        int sum = 0;
        for (int i = start; i < data.length; i++) {
            sum += data[i];
        }
        return sum;
    }

    /**
     * Reverses the four bytes of an int, e.g. 1 (0x00000001) becomes 0x01000000 and 64 becomes
     * 0x40000000.
     */
    public static int revert(int in) {
        return (in << 24) & 0xFF000000 |
                ((in << 8) & 0x00FF0000) |
                ((in >> 8) & 0x0000FF00) |
                ((in >> 24) & 0x000000FF);


    }


}
