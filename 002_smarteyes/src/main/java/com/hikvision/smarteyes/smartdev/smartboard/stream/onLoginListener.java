/*
 * Receives the outcome of a login queued by IPCLoginRun.loginAynsc.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public interface onLoginListener {
    void onResult(IPCLoginResult result);
}
