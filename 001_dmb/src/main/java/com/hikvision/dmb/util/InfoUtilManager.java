/*
 * Wraps a remote IInfoUtil service behind a lazily created singleton so callers get plain return
 * values instead of exceptions. Most public methods fetch the service afresh through getService,
 * pass their arguments through unchanged, and on any exception print the stack trace and return a
 * fixed fallback such as -1, false, 0 or null, chosen per method. The swipe-card and ID-card
 * registrations also record or drop the callback in InfoManager next to the remote call, while the
 * Wiegand, alarm-button and thermometer registrations go only to the service. isAvailable and
 * getProperty do not use the service object at all: they query ServiceManager and system
 * properties directly.
 */
package com.hikvision.dmb.util;

import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.hikvision.annotations.ApiManager;
import com.hikvision.annotations.Check;
import com.hikvision.dmb.AlarmButtonCallback;
import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.IDCardInfoCallback;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.ThermometerCallback;
import com.hikvision.dmb.UsbConfig;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 信息中心
 */
@Check
@ApiManager
public class InfoUtilManager {
    private static final String TAG = "InfoUtilManager";

    /**
     * Package-private and set lazily by getInstance. The class holds no per-instance state, so
     * every instance method behaves the same whichever instance it is called on.
     */
    static InfoUtilManager mInstance = null;
    /**
     * Written only by getService, which overwrites it on every call. Instance methods read it
     * through a local variable of the same name that shadows this field.
     */
    private static IInfoUtil mService = null;

    /**
     * 0x100 is 256 and 0x1000 is 4096, so each constant has exactly one bit set (bit 8 and bit
     * 12).
     */
    public static final int RECV_MODE_26 = 0x100;

    public static final int RECV_MODE_34 = 0x1000;

    /**
     * Consecutive source codes from 0 to 3.
     */
    public static final int LED_SOURCE_HDMI1 = 0; // HDMI1
    public static final int LED_SOURCE_HDMI2 = 1; // HDMI2
    public static final int LED_SOURCE_DVI = 2; // DVI
    public static final int LED_SOURCE_DP = 3;

    /**
     * Scene codes 0 to 2. getLedScene also returns 0 when the service call fails, which is the
     * same value as LED_SCENE_NORMAL.
     */
    public static final int LED_SCENE_NORMAL = 0; // 普通
    public static final int LED_SCENE_PPT = 1; // PPT
    public static final int LED_SCENE_CAMERA = 2; // 摄像头


    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, makes sure only one object is built when several threads pass the
     * outer check together.
     */
    public static InfoUtilManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoUtilManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoUtilManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private InfoUtilManager() {
    }

    /**
     * Asks InfoManager for the service on each call rather than trusting the cached field. If that
     * lookup throws, the field keeps the value from the last successful lookup (null before any),
     * and that value is returned. A null result makes the caller's next call throw
     * NullPointerException, and each caller's own catch turns it into that caller's fallback
     * value.
     */
    private static IInfoUtil getService() {
        try {
            mService = InfoManager.getInstance().getInfoUtil();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mService;
    }

    // ***********************************进程保护********************/
    //添加受保护应用
    public int addProtection(PackageInfo info) {
        // This log sits outside the try, so a null info throws NullPointerException to the caller
        // instead of returning -1.
        Log.d(TAG, "addProtection() , paras packageName = "
                + info.getPackageName()
                + " processName= "
                + info.getProcessName()
                + " isApp = "
                + info.isApp()
                + " className = "
                + info.getClassName()
                + " actionName = "
                + info.getActionName());
        IInfoUtil mService = getService();
        try {
            // Any exception, including the NullPointerException raised when getService returned
            // null, yields -1.
            return mService.addProtection(info);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }
    //启动保护
    public void enableProtection(String packagename, boolean able) {
        Log.d(TAG, "enableProtection(), paras packageName = " + packagename + " enable = " + able);
        IInfoUtil mService = getService();
        try {
            // Because the method returns nothing, a failure is only printed and the caller gets no
            // signal of it.
            mService.enableProtection(packagename, able);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //启动指定组件
    public void startUp(String actionName,String className) {
        Log.d(TAG, "startUp(), paras packageName = " + actionName + " = " + className);
        IInfoUtil mService = getService();
        try {
            mService.startUp(actionName,className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭保护
    public void closeDown(String packagename) {
        Log.d(TAG, "closeDown(), paras packageName = " + packagename);
        IInfoUtil mService = getService();
        try {
            mService.closeDown(packagename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to true when the call fails, unlike most boolean queries in this class, which
     * fall back to false.
     */
    public boolean isStartup() {
        Log.d(TAG, "isStartup()");
        IInfoUtil mService = getService();
        try {
            return mService.isStartup() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Also falls back to true on failure, the same as isStartup.
     */
    public boolean isStartDMB() {
        Log.d(TAG, "isStartDMB()");
        IInfoUtil mService = getService();
        try {
            return mService.isStartDMB() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Falls back to false on failure, the opposite of the two queries above.
     */
    public boolean setStartDMBFlag() {
        Log.d(TAG, "isStartDMB()");
        IInfoUtil mService = getService();
        try {
            return mService.setStartDMBFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }
       return false;
    }

    //***************************************广信
    /**
     * 刷卡回调注册
     */
    public boolean swingCard(SwingCardCallback CallBack) {
        Log.d(TAG, "swingCard()");
        // The callback is stored in InfoManager before the remote registration and stays stored
        // even if the remote call throws or returns false.
        InfoManager.getInstance().putCallback(CallBack);
        IInfoUtil mService = getService();
        try {
            return mService.swingCard(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 刷卡回调反注册
     */
    public boolean unregisterSwingCard(SwingCardCallback CallBack) {
        Log.d(TAG, "unregisterSwingCard()");
        // Local removal happens first and does not depend on whether the remote unregistration
        // succeeds.
        InfoManager.getInstance().removeCallback(CallBack);
        IInfoUtil mService = getService();
        try {
            return mService.unregisterSwingCard(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置广信电源开关
     */
    public boolean setGhzState(byte state) {
        Log.d(TAG, "subGhzSetHostState");
        IInfoUtil mService = getService();
        try {
            // The byte is forwarded unchanged. Failure gives false.
            return mService.setGhzState(state);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取广信电源开关
     */
    public int getGhzState() {
        Log.d(TAG, "subGhzGetHostState");
        IInfoUtil mService = getService();
        try {
            // -1 on failure.
            return mService.getGhzState();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 清除广信序列号
     */
    public boolean clearGhzSerialNum() {
        Log.d(TAG, "subGhzClearRmtcSerialNum");
        IInfoUtil mService = getService();
        try {
            return mService.clearGhzSerialNum();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取广信序列号
     */
    public String getGhzSerialNum() {
        Log.d(TAG, "subGhzGetRmtcSerialNum");
        IInfoUtil mService = getService();
        try {
            // Returns whatever string the service gives. The null after the try is reached only
            // when the call throws.
            return mService.getGhzSerialNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 控制USB开关
     */
    public int setUsbSwitch(boolean offOrOn) {
        Log.d(TAG, "setUsbSwitch()");
        IInfoUtil mService = getService();
        try {
            // Worked trace: when the service is unreachable, getService returns null, this line
            // throws NullPointerException, the catch prints it, and execution falls through to
            // return -4. That value differs from the -1 used by most int methods here.
            return mService.setUsbSwitch(offOrOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -4;
    }

    /**
     * 根据配置UsbConfig设置USB状态
     */
    public int setUsbState(UsbConfig usbconfig) {
        Log.d(TAG, "setUsbSwitch()");
        IInfoUtil mService = getService();
        try {
            return mService.setUsbState(usbconfig);
        } catch (Exception e) {
            e.printStackTrace();
            // 0 on failure.
            return 0;
        }
    }

    /**
     * Checks only whether a binder named INFO_SERVICE is registered with ServiceManager. It
     * neither goes through InfoManager nor updates the cached service field.
     */
    public boolean isAvailable() {
        IBinder mService = null;
        try {
            mService = ServiceManager.getService("INFO_SERVICE") ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mService != null;
    }

    /**
     * 获取系统属性
     */
    public static String getProperty(String key) {
        // Stays the initial empty string if any reflective step below fails.
        String value = "";
        try {
            // The class and its get(String) method are resolved by name at runtime, so if either
            // is absent the failure lands in the catch below.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is a static method, so invoke ignores the receiver argument passed here.
            value = (String) (get.invoke(c, key));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally discards any throwable raised in the try, including errors
            // that the Exception catch does not handle, so this method never throws.
            return value;
        }
    }

    /**
     * 设置白名单开关
     */
    public int setWhiteListState(boolean enable) {
        Log.d(TAG, "setWhiteListState enable " + enable);
        IInfoUtil mService = getService();
        try {
            // -1 on failure, for this call and for the add and remove calls below.
            return mService.setWhiteListState(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int addWhiteList(String packageName) {
        Log.d(TAG, "addWhiteList packageName = " + packageName);
        IInfoUtil mService = getService();
        try {
            return mService.addWhiteList(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int removeWhiteList(String packageName) {
        Log.d(TAG, "removeWhiteList packageName = " + packageName);
        IInfoUtil mService = getService();
        try {
            return mService.removeWhiteList(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<String> getWhiteList() {
        Log.d(TAG, " getWhiteList ");
        IInfoUtil mService = getService();
        try {
            return mService.getWhiteList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null on failure, so callers must check for null before using the list.
        return null;
    }

    public boolean isInWhiteList(String packageName) {
        Log.d(TAG, " isInWhiteList packageName =" + packageName);
        IInfoUtil mService = getService();
        try {
            return mService.isInWhiteList(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The false fallback is the same value as a package that is not in the list.
        return false;
    }

    public int silentInstallation(String path) {
        Log.d(TAG, " silentInstallation path =" + path);
        IInfoUtil mService = getService();
        try {
            // The path is forwarded unchanged. -1 on failure.
            return mService.silentInstallation(path);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getRoot() {
        Log.d(TAG, " getRoot ");
        IInfoUtil mService = getService();
        try {
            // -1 on failure.
            return mService.getRoot();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public TaskInfo getTaksInfo(String pkname) {
        Log.d(TAG, " getTaksInfo ");
        IInfoUtil mService = getService();
        try {
            return mService.getTaksInfo(pkname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure a freshly built default TaskInfo is returned rather than null.
        return new TaskInfo();
    }

    /**
     * 通过韦根26通道发送指定格式字符串
     */
    public boolean sendWiegand26(String str) {
        // From here to the end of the class no method logs its call, so failures show up only as
        // printed stack traces.
        IInfoUtil mService = getService();
        try {
            return mService.sendWiegand26(str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 通过韦根34通道发送指定格式字符串
     */
    public boolean sendWiegand34(String str) {
        IInfoUtil mService = getService();
        try {
            return mService.sendWiegand34(str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按指定接收模式注册韦根回调
     */
    public boolean registerWiegandCallback(SwingCardCallback CallBack,
                                           int mode) {
        IInfoUtil mService = getService();
        try {
            // The mode is forwarded unchanged. Unlike swingCard, this path does not record the
            // callback in InfoManager.
            return mService.startWiegandRecvService(CallBack,
                    mode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean unregisterWiegandCallback(SwingCardCallback CallBack) {
        IInfoUtil mService = getService();
        try {
            // Stops the receive service for the given callback. false on failure.
            return mService.stopWiegandRecvService(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置门禁控制程序
     */
    public void setAccessControl(boolean enable) {
        IInfoUtil mService = getService();
        try {
            // Void, so a failure is only printed.
            mService.setAccessControl(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getAccessControl() {
        IInfoUtil mService = getService();
        try {
            return mService.getAccessControl();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public int setElectricLock(int switchType, boolean open) {
        IInfoUtil mService = getService();
        try {
            // Both arguments are forwarded together. -1 on failure.
            return mService.setElectricLock(switchType, open);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean getElectricLock(int switchType) {
        IInfoUtil mService = getService();
        try {
            // The switchType selects which lock is queried. false on failure.
            return mService.getElectricLock(switchType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 广信呼吸灯控制
     */
    public int setBlnControl(BreathingLampConfig Blnconfig) {
        IInfoUtil mService = getService();
        try {
            // The config object is forwarded unchanged. -1 on failure.
            return mService.setBlnControl(Blnconfig);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 广信配对功能设置状态
     */
    public int setPairingFuncState(int state){
        IInfoUtil mService = getService();
        try {
            // -1 on failure, for both the set and get pairing calls.
            return mService.setPairingFuncState(state);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * 广信配对功能获取状态
     */
    public int getPairingFuncState(){
        IInfoUtil mService = getService();
        try {
            return mService.getPairingFuncState();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean registerAlarmButtonCallback(AlarmButtonCallback CallBack){
        IInfoUtil mService = getService();
        try {
            // Registration goes only to the service. Nothing is stored in InfoManager, unlike
            // swingCard.
            return mService.startAlarmButtonListenerService(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public boolean unregisterAlarmButtonCallback(AlarmButtonCallback CallBack){
        IInfoUtil mService = getService();
        try {
            // Mirrors the register call. false on failure.
            return mService.stopAlarmButtonListenerService(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean bleThermometer(ThermometerCallback CallBack) {
        IInfoUtil mService = getService();
        try {
            // The thermometer callback is also passed only to the service.
            return mService.bleThermometer(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean unregisterBleThermometer(ThermometerCallback CallBack){
        IInfoUtil mService = getService();
        try {
            // Mirrors bleThermometer. false on failure.
            return mService.unregisterBleThermometer(CallBack);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getBleConnectState(){
        IInfoUtil mService = getService();
        try {
            return mService.getBleConnectState();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns 0.
            return 0;
        }
    }

    public boolean isBleThermometerConnected(){
        IInfoUtil mService = getService();
        try {
            // false on failure, the same value as a disconnected thermometer.
            return mService.isBleThermometerConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setLcdV56WatchDog(boolean on) {
        IInfoUtil mService = getService();
        try {
            // The LcdV56 setters and getLcdV56WatchDog all fall back to false on failure.
            return mService.setLcdV56WatchDog(on);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public boolean setLcdV56Update() {
        IInfoUtil mService = getService();
        try {
            return mService.setLcdV56Update();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public boolean setLcdV56ScreenParam(int mode) {
        IInfoUtil mService = getService();
        try {
            return mService.setLcdV56ScreenParam(mode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public String getLcdV56Version() {
        IInfoUtil mService = getService();
        try {
            // Returns whatever string the service gives.
            return mService.getLcdV56Version();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns the four-character text "null", not a null reference.
            return "null";
        }
    }
    public boolean getLcdV56WatchDog() {
        IInfoUtil mService = getService();
        try {
            return mService.getLcdV56WatchDog();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public boolean setLcdV56LedColor(int color) {
        IInfoUtil mService = getService();
        try {
            return mService.setLcdV56LedColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean registerIDCardInfoCallback (IDCardInfoCallback cb) {
        try {
            // The local store is inside the try, so if it throws, the remote registration is
            // skipped and false is returned. getService is called inline instead of through a
            // local variable.
            InfoManager.getInstance().putIdCallback(cb);
            return getService().registerIDcardCallback(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean unregisterIDCardInfoCallback (IDCardInfoCallback cb) {
        try {
            // Local removal runs before the remote unregistration. If it throws, the service is
            // never asked to unregister.
            InfoManager.getInstance().removeIdCallback(cb);
            return getService().unregisterIDcardCallback(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setLedBrightness(int brightness){
        IInfoUtil mService = getService();
        try {
            // false on failure.
            return mService.setLedBrightness(brightness);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getLedBrightness(){
        try {
            // -1 on failure.
            return getService().getLedBrightness();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean setLedVolume(boolean isOn, int volume){
        try {
            // The on/off flag and the volume are sent in a single call.
            return getService().setLedVolume(isOn, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getLedVolumeVlaue(){
        try {
            // -1 on failure.
            return getService().getLedVolumeVlaue();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean getLedVolumeEnable(){
        try {
            return getService().getLedVolumeEnable();
        } catch (Exception e) {
            // Falls through to false only when the call throws.
            e.printStackTrace();
        }
        return false;
    }

    public boolean setLedSource(boolean auto, int source) {
        try {
            // The auto flag and the source code are sent in a single call.
            return getService().setLedSource(auto, source);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public int getLedSource() {
        try {
            // -1 on failure, which lies outside the LED_SOURCE codes 0 to 3.
            return getService().getLedSource();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    public boolean ledSourceIsAuto() {
        try {
           // false on failure, the same value as a manually chosen source.
           return getService().ledSourceIsAuto();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setLedScene(int scene) {
        try {
            return getService().setLedScene(scene);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getLedScene() {
        try {
            // The 0 fallback equals LED_SCENE_NORMAL.
            return getService().getLedScene();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean setLedIndicatorEnable(boolean enable) {
        try {
            // false on failure, for this setter and the indicator and 3D calls below.
            return getService().setLedIndicatorEnable(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean getLedIndicatorEnable() {
        try {
            return getService().getLedIndicatorEnable();
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
    }

    public boolean setLed3DEnable(boolean enable) {
        try {
            return getService().setLed3DEnable(enable);
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
    }

    public boolean getLed3DEnable() {
        try {
            return getService().getLed3DEnable();
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
    }

    public int setAppAsLauncher(String pkgName) {
        try {
            // The package name is forwarded unchanged. -1 on failure.
            return  getService().setAppAsLauncher(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getLauncherApp() {
        try {
            // null on failure, reached by falling out of the catch.
            return  getService().getLauncherApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int setCameraDir(int dir) {
        try {
            // -1 on failure, for both this setter and getCameraDir.
            return  getService().setCameraDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getCameraDir() {
        try {
            return  getService().getCameraDir();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int controlFan(int state) {
        try {
            // The state is forwarded unchanged. -1 on failure.
            return getService().controlFan(state);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
