/*
 * Gives callers one shared object for reading and changing display settings, such as backlight,
 * screen type, rotation, resolution, colour temperature, status and navigation bars, and signal
 * switching. Each public method forwards to the matching method of an IInfoDisplay service
 * obtained from InfoManager. Every call runs the same steps: log the call, fetch the service anew
 * through getService, invoke the service and return its result. Any exception, including the
 * NullPointerException raised when no service could be obtained, is printed and swallowed, and the
 * method then returns a fixed fallback value. The only shared state is the static instance and the
 * last service reference, and the methods need no call order among themselves.
 */
package com.hikvision.dmb.display;

import android.graphics.Bitmap;
import android.util.Log;

import com.hikvision.annotations.ApiManager;
import com.hikvision.annotations.Check;
import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.LcdHdmiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach this class only through getInstance, since the constructor is private. The
 * instance holds no fields of its own, and every method works through the static service
 * reference.
 */
@Check
@ApiManager
public class InfoDisplayManager {
    /**
     * Last service reference returned by InfoManager. Each getService call overwrites it, and a
     * lookup that throws leaves it unchanged.
     */
    private static IInfoDisplay mService = null;
    /**
     * Lazily created single instance, assigned once inside getInstance.
     */
    static InfoDisplayManager mInstance = null;
    private static final String TAG = "InfoDisplayManager";
  
    private InfoDisplayManager() {
    }

    /**
     * Returns the shared instance and creates it on first use. The outer null check skips the lock
     * once the instance exists. The inner check, made while holding the class lock, stops two
     * threads that both saw null from each building their own object.
     */
    public static InfoDisplayManager getInstance(){
        if (mInstance == null){
            synchronized (InfoDisplayManager.class){
                if (mInstance == null){
                    mInstance = new InfoDisplayManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Looks up the service again on every call instead of reusing the field. A service that
     * InfoManager has replaced is therefore picked up by the next call.
     */
    private static IInfoDisplay getService() {
        try {
            mService = InfoManager.getInstance().getInfoDisplay();
        } catch (Exception e) {
            // A failed lookup is only printed. The method then falls through and returns whatever
            // the last successful lookup stored, or null if none has succeeded yet.
            e.printStackTrace();
        }
        return mService;
    }

    /**
     * Returns the current input source, or 0 on any failure. Only this method and getDviMode fall
     * back to 0; the other int getters in this class fall back to -1.
     */
    public int getInputSource() {
        Log.d(TAG, "getInputSource()1");
        IInfoDisplay service = getService();
        try {
            return service.getInputSource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getBacklightValue() {
        Log.d(TAG, "getBacklightValue()");
        IInfoDisplay service = getService();
        try {
            // The liveness check only decides which message is logged. The remote call below runs
            // in both branches, so a call on a dead binder fails there and ends in the -1
            // fallback.
            if(service.asBinder().isBinderAlive()) {
                Log.d(TAG, "isBinderAlive()");
            } else {
                Log.d(TAG, "1isBinderAlive()");
            }
            return service.getBacklightValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The value is passed through without any range check. The service's own result is returned,
     * or -1 when the call throws.
     */
    public int setBacklightValue(int value) {
        Log.d(TAG, "setBacklightValue(), paras value = " + value);
        IInfoDisplay service = getService();
        try {
            return service.setBacklightValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Void forwards such as this one give the caller no way to learn that the call failed, because
     * the exception is printed and dropped.
     */
    public void disableBacklight() {
        Log.d(TAG, "disableBacklight()");
        IInfoDisplay service = getService();
        try {
            service.disableBacklight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableBacklight() {
        Log.d(TAG, "enableBacklight()");
        IInfoDisplay service = getService();
        try {
            service.enableBacklight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getScreenType(){
        Log.d(TAG, "getScreenType()");
        IInfoDisplay service = getService();
        try {
            return service.getScreenType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The -1 fallback is shared by most int methods here, so a caller can only treat -1 as
        // failure if the service itself never returns it.
        return -1;
    }

    public int setScreenType(int type){
        Log.d(TAG, "setScreenType(),paras type = " + type);
        IInfoDisplay service = getService();
        try {
            return service.setScreenType(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getScreenPolar(){
        Log.d(TAG, "getScreenType()");
        IInfoDisplay service = getService();
        try {
            return service.getScreenPolar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setScreenPolar(int polar){
        Log.d(TAG, "setScreenPolar(),paras polar = " + polar);
        IInfoDisplay service = getService();
        try {
            return service.setScreenPolar(polar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getScreenRotate(){
        Log.d(TAG, "getScreenRotate()");
        IInfoDisplay service = getService();
        try {
            return service.getScreenRotate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setScreenRotate(int rotate){
        Log.d(TAG, "setScreenRotate(),paras rotate = " + rotate);
        IInfoDisplay service = getService();
        try {
            return service.setScreenRotate(rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The config object is handed to the service as given. A null argument is not rejected here,
     * so the service alone decides what happens with it.
     */
    public int updateAutoBackLight(AutoBackLightConfig autoBackLightConfig){
        Log.d(TAG, "updateAutoBackLight()");
        IInfoDisplay service = getService();
        try {
            return service.updateAutoBackLight(autoBackLightConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null when the service is missing or throws, so callers must check the result before
     * reading from it.
     */
    public AutoBackLightConfig getAutoBackLight(){
        Log.d(TAG, "getAutoBackLight()");
        IInfoDisplay service = getService();
        try {
            return service.getAutoBackLight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The resolution code is forwarded unchanged, and the service result or -1 is returned.
     */
    public int setHdmiForceResolution(int res) {
        Log.d(TAG, "setHdmiForceResolution(),res: " + res);
        IInfoDisplay service = getService();
        try {
            return service.setHdmiForceResolution(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getHdmiForceResolution() {
        Log.d(TAG, "getHdmiForceResolution()");
        IInfoDisplay service = getService();
        try {
            return service.getHdmiForceResolution();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getHik4kSupport(){
        Log.d(TAG, "getScreenType()");
        IInfoDisplay service = getService();
        try {
            return service.getHik4kSupport();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setHik4kSupport(int type){
        Log.d(TAG, "setScreenType(),paras type = " + type);
        IInfoDisplay service = getService();
        try {
            return service.setHik4kSupport(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Both sizes go to the service unchanged, but only the width is logged. A null result covers
     * both a failed call and a service that produced no bitmap.
     */
    public Bitmap screenShot(int wdith, int hight){
        Log.d(TAG, "screenShot(),paras wdith = " + wdith);
        IInfoDisplay service = getService();
        try {
            return service.screenShot(wdith, hight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isScreenBright(){
        Log.d(TAG, "isScreenBright ");
        IInfoDisplay service = getService();
        try {
            return service.isScreenBright();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback is true, so a failed query reads as the screen being lit rather than dark.
        return true;
    }
    public String getResolution(){
        Log.d(TAG, "getResolution ");
        IInfoDisplay service = getService();
        try {
            return service.getResolution();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string on failure instead of null. Callers can use the result without a
        // null check, but they cannot tell a failure from a service that reports an empty string.
        return "";
    }

    public int getColorTemp(){
        Log.d(TAG, "getColorTemp ");
        IInfoDisplay service = getService();
        try {
            return service.getColorTemp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setColorTemp(int val){
        Log.d(TAG, "getColorTemp ");
        IInfoDisplay service = getService();
        try {
            return service.setColorTemp(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getLtr303LuxValue() {
        Log.d(TAG, "getLtr303LuxValue ");
        IInfoDisplay service = getService();
        try {
            return service.getLtr303LuxValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * False is returned on failure, which looks the same as the service reporting the status bar
     * as disabled.
     */
    public boolean getStatusBarEnable() {
        Log.d(TAG, "getStatusBarEnable ");
        IInfoDisplay service = getService();
        try {
            return service.getStatusBarEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike most setters here, the service call's result is not used. The method reports only
     * whether the call threw: 0 when it returned normally and -1 when an exception was caught.
     */
    public int setStatusBarEnable(boolean enable) {
        Log.d(TAG, "setStatusBarEnable, enable = " + enable);
        IInfoDisplay service = getService();
        try {
             service.setStatusBarEnable(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public boolean getNavigationBarEnable() {
        Log.d(TAG, "getStatusBarEnable ");
        IInfoDisplay service = getService();
        try {
            return service.getNavigationBarEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same convention as setStatusBarEnable: 0 when the forward completes and -1 when it
     * throws.
     */
    public int setNavigationBarEnable(boolean enable) {
        Log.d(TAG, "setNavigationBarEnable, enable = " + enable);
        IInfoDisplay service = getService();
        try {
            service.setNavigationBarEnable(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int getBacklightMinValue() {
        Log.d(TAG, "getBacklightMinValue ");
        IInfoDisplay service = getService();
        try {
            return service.getBacklightMinValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getBacklightMaxValue() {
        Log.d(TAG, "getBacklightMaxValue ");
        IInfoDisplay service = getService();
        try {
            return service.getBacklightMaxValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getPixelDensity() {
        Log.d(TAG, "getPixelDensity ");
        IInfoDisplay service = getService();
        try {
            return service.getPixelDensity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setPixelDensity(int density) {
        Log.d(TAG, "setPixelDensity ");
        IInfoDisplay service = getService();
        try {
            return service.setPixelDensity(density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The whole config object goes to the service in one call. The return value is the service's
     * result, or -1 on failure.
     */
    public int setLedHdmiRes(LcdHdmiConfig lcdHdmiConfig){
        Log.d(TAG, "setLedHdmiRes ");
        IInfoDisplay service = getService();
        try {
            return service.setLedHdmiRes(lcdHdmiConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public LcdHdmiConfig getLedHdmiRes(){
        Log.d(TAG, "getLedHdmiRes ");
        IInfoDisplay service = getService();
        try {
            return service.getLedHdmiRes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any failure is printed and dropped, so a caller gets no signal that the screen was not
     * closed.
     */
    public void closeScreen(){
        Log.d(TAG, "closeScreen ");
        IInfoDisplay service = getService();
        try {
            service.closeScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback is a new empty ArrayList, so a failed call still yields a list that can be
     * iterated. A null list returned by the service itself is still passed straight through.
     */
    public List<String> getAutoResList() {
        Log.d(TAG, "getAutoResList ");
        IInfoDisplay service = getService();
        try {
            return service.getAutoResList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The resolution string is forwarded without checking it against getAutoResList. The service
     * result or -1 is returned.
     */
    public int setAutoRes(String resolution) {
        Log.d(TAG, "setAutoRes ");
        IInfoDisplay service = getService();
        try {
            return service.setAutoRes(resolution);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setScreenZoom(int screenZoom){
        Log.d(TAG, "setScreenZoom= " + screenZoom);
        IInfoDisplay service = getService();
        try {
            return service.setScreenZoom(screenZoom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getScreenZoom(){
        Log.d(TAG, "getScreenZoom ");
        IInfoDisplay service = getService();
        try {
            return service.getScreenZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Returns the service's result for signal initialisation, or -1 when the call throws. The void
     * switch methods that follow give no feedback on failure.
     */
    public int SwitchSignalInit() {
        Log.d(TAG, "SwitchSignalInit");
        IInfoDisplay service = getService();
        try {
            return service.SwitchSignalInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    public void SwitchAndroid() {
        Log.d(TAG, "SwitchAndroid");
        IInfoDisplay service = getService();
        try {
            service.SwitchAndroid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void SwitchHdmiIn() {
        Log.d(TAG, "SwitchHdmiIn");
        IInfoDisplay service = getService();
        try {
            service.SwitchHdmiIn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards to the service's signal update. As with the other void switches, errors are only
     * printed.
     */
    public void SwitchSignalUpdate() {
        Log.d(TAG, "SwitchHdmiIn");
        IInfoDisplay service = getService();
        try {
            service.SwitchSignalUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on failure, so false covers both a refusal from the service and an unreachable
     * service.
     */
    public boolean setV56Brightness(int brightness) {
        Log.d(TAG, "setV56Brightness= " + brightness);
        IInfoDisplay service = getService();
        try {
            return service.setV56Brightness(brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Falls back to 0 rather than -1, so a failed read cannot be told apart from a service that
     * reports mode 0.
     */
    public int getDviMode() {
        Log.d(TAG, "getDviMode");
        IInfoDisplay service = getService();
        try {
            return service.getDviMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the service's boolean result, or false when the call throws, so false also covers an
     * unreachable service.
     */
    public boolean setDviMode(int mode) {
        Log.d(TAG, "setDviMode: " + mode);
        IInfoDisplay service = getService();
        try {
            return service.setDviMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
