/*
 * Contract for a stream source that is prepared asynchronously and then pushes data to an
 * OnFlowData.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public interface IFlowFetch {

    void init();

    void prepareAsync(OnPrepearListener listener);

    void startFetch(OnFlowData onFlowData);

    void stopFetch();

    void release();
}
