/*
 * Callback signalling that a preview has failed.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public interface PreviewStatusListener {
    void onPreviewFailed();
}
