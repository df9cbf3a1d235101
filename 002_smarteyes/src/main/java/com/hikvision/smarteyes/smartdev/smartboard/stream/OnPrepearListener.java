/*
 * Callback reporting success, or failure with an error value and message.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public interface OnPrepearListener {
    void onSuccess();

    void onErr(int errValue, String msg);
}
