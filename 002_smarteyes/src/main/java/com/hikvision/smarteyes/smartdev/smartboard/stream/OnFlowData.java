/*
 * Callback receiving stream packets and whether the preview started.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public interface OnFlowData {
    void onData(int type, byte[] data, int len);

    void onResult(boolean isSuccess);
}
