/*
 * Callback interface with one method, which receives an integer device state when readiness is
 * reported.
 */
package com.hikvision.smarteyes.smartdev.data;

public interface SmartDevReady {
    void onReady(int devState);
}
