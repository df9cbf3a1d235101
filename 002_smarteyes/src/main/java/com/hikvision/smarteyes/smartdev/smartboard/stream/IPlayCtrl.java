/*
 * Contract for a player bound to a SurfaceView, TextureView or SurfaceTexture, fed raw data by
 * type and size, with start, stop, pause and release.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import android.graphics.SurfaceTexture;
import android.view.SurfaceView;
import android.view.TextureView;

public interface IPlayCtrl {

    void init(SurfaceView surfaceView, TextureView textureView, SurfaceTexture surfaceTexture);

    void startPlay();

    void inputRawData(int dataType, byte[] data, int size);

    void stop();

    void pause();

    void release();
}
