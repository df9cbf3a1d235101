package com.hikvision.dmb;

import com.hikvision.dmb.AlarmButtonCallback;
import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.IDCardInfoCallback;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.ThermometerCallback;
import com.hikvision.dmb.UsbConfig;

interface IInfoUtil {
    int addProtection(in PackageInfo info);
    void enableProtection(String packagename, boolean able);
    void startUp(String actionName, String className);
    void closeDown(String packagename);
    boolean isStartup();
    boolean isStartDMB();
    boolean setStartDMBFlag();

    boolean swingCard(SwingCardCallback CallBack);
    boolean unregisterSwingCard(SwingCardCallback CallBack);
    boolean setGhzState(byte state);
    int getGhzState();
    boolean clearGhzSerialNum();
    String getGhzSerialNum();
    int setUsbSwitch(boolean offOrOn);
    int setUsbState(in UsbConfig usbconfig);

    int setWhiteListState(boolean enable);
    int addWhiteList(String packageName);
    int removeWhiteList(String packageName);
    List<String> getWhiteList();
    boolean isInWhiteList(String packageName);
    int silentInstallation(String path);
    int getRoot();
    TaskInfo getTaksInfo(String pkname);

    boolean sendWiegand26(String str);
    boolean sendWiegand34(String str);
    boolean startWiegandRecvService(SwingCardCallback CallBack, int mode);
    boolean stopWiegandRecvService(SwingCardCallback CallBack);
    void setAccessControl(boolean enable);
    boolean getAccessControl();
    int setElectricLock(int switchType, boolean open);
    boolean getElectricLock(int switchType);
    int setBlnControl(in BreathingLampConfig Blnconfig);
    int setPairingFuncState(int state);
    int getPairingFuncState();
    boolean startAlarmButtonListenerService(AlarmButtonCallback CallBack);
    boolean stopAlarmButtonListenerService(AlarmButtonCallback CallBack);
    boolean bleThermometer(ThermometerCallback CallBack);
    boolean unregisterBleThermometer(ThermometerCallback CallBack);
    int getBleConnectState();
    boolean isBleThermometerConnected();

    boolean setLcdV56WatchDog(boolean on);
    boolean setLcdV56Update();
    boolean setLcdV56ScreenParam(int mode);
    String getLcdV56Version();
    boolean getLcdV56WatchDog();
    boolean setLcdV56LedColor(int color);
    boolean registerIDcardCallback(IDCardInfoCallback cb);
    boolean unregisterIDcardCallback(IDCardInfoCallback cb);

    boolean setLedBrightness(int brightness);
    int getLedBrightness();
    boolean setLedVolume(boolean isOn, int volume);
    int getLedVolumeVlaue();
    boolean getLedVolumeEnable();
    boolean setLedSource(boolean auto, int source);
    int getLedSource();
    boolean ledSourceIsAuto();
    boolean setLedScene(int scene);
    int getLedScene();
    boolean setLedIndicatorEnable(boolean enable);
    boolean getLedIndicatorEnable();
    boolean setLed3DEnable(boolean enable);
    boolean getLed3DEnable();

    int setAppAsLauncher(String pkgName);
    String getLauncherApp();
    int setCameraDir(int dir);
    int getCameraDir();
    int controlFan(int state);
}
