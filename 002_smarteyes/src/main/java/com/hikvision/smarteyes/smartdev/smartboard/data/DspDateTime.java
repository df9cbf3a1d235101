/*
 * Parses a packed absolute time from a byte buffer into eight int fields, reading one 2-byte value
 * per field through BytesUtils.recvBufToShort.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

/**
 * Absolute time of a stream element: 16 bytes, eight 2-byte values in the order year, month,
 * day of week, day, hour, minute, second, millisecond.
 */
public class DspDateTime {
    private int year;
    private int month;
    private int dayOfWeek;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int milliSecond;

    /**
     * off is advanced only inside this method, so the caller must move its own offset by 16
     * afterwards. With off = 4, the year comes from bytes 4 and 5 and the milliseconds from bytes
     * 18 and 19.
     */
    public static DspDateTime createFormBuf(byte[] buff, int off) {
        DspDateTime result = new DspDateTime();
        result.year = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.month = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.dayOfWeek = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.day = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.hour = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.minute = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.second = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        // This is the last field, so off is not advanced again.
        result.milliSecond = BytesUtils.recvBufToShort(buff, off, 2);
        return result;
    }
}
