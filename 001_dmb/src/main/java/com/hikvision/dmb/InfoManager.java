/*
 * Gives callers AIDL interfaces to seven parts of the device system service. Each getter fetches
 * the root IInfoManager binder through getManager, asks it for one sub-binder and wraps that with
 * the matching Stub.asInterface. Nothing is cached, so a restarted service is picked up on the
 * next call. The single instance also keeps two local lists of callbacks, one for swing cards and
 * one for ID cards.
 */
package com.hikvision.dmb;

import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry to the device system service registered as "INFO_SERVICE". The root binder is looked up
 * again on every call; while it is not registered each getter returns null.
 */
public class InfoManager {
    private static final String SERVICE_NAME = "INFO_SERVICE";

    static InfoManager mInstance = null;

    /**
     * Callbacks registered through InfoUtilManager, kept locally as well as in the service.
     */
    private final List<SwingCardCallback> mCallbacks = new ArrayList<>();
    private final List<IDCardInfoCallback> mIdCallbacks = new ArrayList<>();

    /**
     * Creates the instance lazily with a double check under the class lock; every later call
     * returns the same object.
     */
    public static InfoManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoManager();
                }
            }
        }
        return mInstance;
    }

    private InfoManager() {
    }

    /**
     * AIDL's asInterface returns null for a null binder, so this is null while nothing is
     * registered under SERVICE_NAME.
     */
    private static IInfoManager getManager() {
        return IInfoManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
    }

    public IInfoUtil getInfoUtil() throws RemoteException {
        IInfoManager manager = getManager();
        // A RemoteException from the sub-binder request is passed to the caller, not caught here.
        return manager == null ? null : IInfoUtil.Stub.asInterface(manager.getInfoUtil());
    }

    public IInfoSystem getInfoSystem() throws RemoteException {
        IInfoManager manager = getManager();
        return manager == null ? null : IInfoSystem.Stub.asInterface(manager.getInfoSystem());
    }

    public IInfoDisplay getInfoDisplay() throws RemoteException {
        IInfoManager manager = getManager();
        return manager == null ? null : IInfoDisplay.Stub.asInterface(manager.getInfoDisplay());
    }

    public IInfoCapability getInfoCapability() throws RemoteException {
        IInfoManager manager = getManager();
        return manager == null ? null : IInfoCapability.Stub.asInterface(manager.getInfoCapability());
    }

    public IInfoNetwork getInfoNetwork() throws RemoteException {
        IInfoManager manager = getManager();
        return manager == null ? null : IInfoNetwork.Stub.asInterface(manager.getInfoNetwork());
    }

    public IInfoSadp getInfoSadp() throws RemoteException {
        IInfoManager manager = getManager();
        return manager == null ? null : IInfoSadp.Stub.asInterface(manager.getInfoSadp());
    }

    public IInfoTime getInfoTime() throws RemoteException {
        IInfoManager manager = getManager();
        return manager == null ? null : IInfoTime.Stub.asInterface(manager.getInfoTime());
    }

    /**
     * Builds a new JarVersion on each call; that object holds no state of its own.
     */
    public JarVersion getSdkVersion() {
        return new JarVersion();
    }

    /**
     * ArrayList allows duplicates, so adding the same callback twice keeps two entries, and
     * removeCallback drops only the first match.
     */
    public void putCallback(SwingCardCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(SwingCardCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Follows the same list rules as putCallback, applied to the ID-card list.
     */
    public void putIdCallback(IDCardInfoCallback callback) {
        mIdCallbacks.add(callback);
    }

    public void removeIdCallback(IDCardInfoCallback callback) {
        mIdCallbacks.remove(callback);
    }
}
