/*
 * Receives the stream one byte chunk at a time, on the delivering thread.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public interface IStreamDataCallBack {

    void onStreamBack(byte[] data);

}
