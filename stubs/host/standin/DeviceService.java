/*
 * Stand-in for the device firmware's system service "INFO_SERVICE" (a host program): one object
 * answering the root interface and its seven sub-services. Setters keep their values and the
 * matching getters answer from them; getters without a setter (versions, paths, capability
 * strings...) answer what a test or the example put in values.
 */
package standin;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hikvision.dmb.AlarmButtonCallback;
import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.IDCardInfoCallback;
import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.IInfoManager;
import com.hikvision.dmb.IInfoNetwork;
import com.hikvision.dmb.IInfoSadp;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.IInfoTime;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.LauncherInfo;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.MemoryInfo;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.ThermometerCallback;
import com.hikvision.dmb.TimeSwitchConfig;
import com.hikvision.dmb.UsbConfig;
import com.hikvision.dmb.VideoCapability;
import com.hikvision.dmb.WifiProbeCallback;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceService extends IInfoManager.Stub {
    /**
     * Keyed by the name of the getter that answers the value (the setter's name where no getter
     * exists); getCapabilityByKey reads its key here too.
     */
    public final Map<String, Object> values = new HashMap<>();
    /**
     * Commands, power and upgrade requests and other one-off actions, in arrival order.
     */
    public final List<String> requests = new ArrayList<>();
    /**
     * Registered callbacks, keyed by the name of the registering method.
     */
    public final Map<String, List<IInterface>> callbacks = new HashMap<>();

    /**
     * Registers a new device as "INFO_SERVICE", replacing any earlier one.
     */
    public static DeviceService register() {
        DeviceService device = new DeviceService();
        ShadowServiceManager.addBinderService("INFO_SERVICE", IInfoManager.class, device);
        return device;
    }

    /**
     * Delivers a swipe such as "card:1234" to every callback registered through swingCard.
     */
    public void swipe(String info) throws RemoteException {
        deliver("swingCard", info);
    }

    /**
     * Delivers a received Wiegand code to every callback registered through startWiegandRecvService.
     */
    public void receiveWiegand(String info) throws RemoteException {
        deliver("startWiegandRecvService", info);
    }

    private void deliver(String register, String info) throws RemoteException {
        for (IInterface callback : new ArrayList<>(registered(register))) {
            ((SwingCardCallback) callback).getInfo(info);
        }
    }

    private List<IInterface> registered(String register) {
        return callbacks.computeIfAbsent(register, name -> new ArrayList<>());
    }

    private boolean add(String register, IInterface callback) {
        return registered(register).add(callback);
    }

    private boolean remove(String register, IInterface callback) {
        return registered(register).remove(callback);
    }

    private int request(String request) {
        requests.add(request);
        return 0;
    }

    /** Keeps a value; 0 is the service's success code. */
    private int put(String key, Object value) {
        values.put(key, value);
        return 0;
    }

    /** Keeps a value for a setter that answers true on success. */
    private boolean keep(String key, Object value) {
        values.put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T value(String key, T absent) {
        return values.containsKey(key) ? (T) values.get(key) : absent;
    }

    private String text(String key) {
        return (String) values.get(key);
    }

    private int number(String key) {
        return value(key, 0);
    }

    private boolean flag(String key) {
        return value(key, false);
    }

    private List<String> whiteList() {
        return value("getWhiteList", new ArrayList<>());
    }

    public IBinder getInfoUtil() {
        return util;
    }

    public IBinder getInfoSystem() {
        return system;
    }

    public IBinder getInfoDisplay() {
        return display;
    }

    public IBinder getInfoCapability() {
        return capability;
    }

    public IBinder getInfoNetwork() {
        return network;
    }

    public IBinder getInfoSadp() {
        return sadp;
    }

    public IBinder getInfoTime() {
        return time;
    }

    private final IInfoUtil.Stub util = new IInfoUtil.Stub() {
        public int addProtection(PackageInfo info) { return request("addProtection " + info.getPackageName() + " " + info.getProcessName() + " " + info.isApp() + " " + info.getClassName() + " " + info.getActionName()); }
        public void enableProtection(String packagename, boolean able) { request("enableProtection " + packagename + " " + able); }
        public void startUp(String actionName, String className) { request("startUp " + actionName + " " + className); }
        public void closeDown(String packagename) { request("closeDown " + packagename); }
        public boolean isStartup() { return flag("isStartup"); }
        public boolean isStartDMB() { return flag("isStartDMB"); }
        public boolean setStartDMBFlag() { return keep("isStartDMB", true); }
        public boolean swingCard(SwingCardCallback callBack) { return add("swingCard", callBack); }
        public boolean unregisterSwingCard(SwingCardCallback callBack) { return remove("swingCard", callBack); }
        public boolean setGhzState(byte state) { return keep("getGhzState", (int) state); }
        public int getGhzState() { return number("getGhzState"); }
        public boolean clearGhzSerialNum() { values.remove("getGhzSerialNum"); return true; }
        public String getGhzSerialNum() { return text("getGhzSerialNum"); }
        public int setUsbSwitch(boolean offOrOn) { return put("setUsbSwitch", offOrOn); }
        public int setUsbState(UsbConfig usbconfig) { return put("setUsbState", usbconfig); }
        public int setWhiteListState(boolean enable) { return put("setWhiteListState", enable); }
        public int addWhiteList(String packageName) { List<String> list = whiteList(); list.add(packageName); return put("getWhiteList", list); }
        public int removeWhiteList(String packageName) { List<String> list = whiteList(); list.remove(packageName); return put("getWhiteList", list); }
        public List<String> getWhiteList() { return new ArrayList<>(whiteList()); }
        public boolean isInWhiteList(String packageName) { return whiteList().contains(packageName); }
        public int silentInstallation(String path) { return request("silentInstallation " + path); }
        public int getRoot() { return request("getRoot"); }
        public TaskInfo getTaksInfo(String pkname) { return value("getTaksInfo", null); }
        public boolean sendWiegand26(String str) { request("sendWiegand26 " + str); return true; }
        public boolean sendWiegand34(String str) { request("sendWiegand34 " + str); return true; }
        public boolean startWiegandRecvService(SwingCardCallback callBack, int mode) { values.put("startWiegandRecvService", mode); return add("startWiegandRecvService", callBack); }
        public boolean stopWiegandRecvService(SwingCardCallback callBack) { return remove("startWiegandRecvService", callBack); }
        public void setAccessControl(boolean enable) { put("getAccessControl", enable); }
        public boolean getAccessControl() { return flag("getAccessControl"); }
        public int setElectricLock(int switchType, boolean open) { return put("getElectricLock" + switchType, open); }
        public boolean getElectricLock(int switchType) { return flag("getElectricLock" + switchType); }
        public int setBlnControl(BreathingLampConfig blnconfig) { return put("setBlnControl", blnconfig); }
        public int setPairingFuncState(int state) { return put("getPairingFuncState", state); }
        public int getPairingFuncState() { return number("getPairingFuncState"); }
        public boolean startAlarmButtonListenerService(AlarmButtonCallback callBack) { return add("startAlarmButtonListenerService", callBack); }
        public boolean stopAlarmButtonListenerService(AlarmButtonCallback callBack) { return remove("startAlarmButtonListenerService", callBack); }
        public boolean bleThermometer(ThermometerCallback callBack) { return add("bleThermometer", callBack); }
        public boolean unregisterBleThermometer(ThermometerCallback callBack) { return remove("bleThermometer", callBack); }
        public int getBleConnectState() { return number("getBleConnectState"); }
        public boolean isBleThermometerConnected() { return flag("isBleThermometerConnected"); }
        public boolean setLcdV56WatchDog(boolean on) { return keep("getLcdV56WatchDog", on); }
        public boolean setLcdV56Update() { request("setLcdV56Update"); return true; }
        public boolean setLcdV56ScreenParam(int mode) { return keep("setLcdV56ScreenParam", mode); }
        public String getLcdV56Version() { return text("getLcdV56Version"); }
        public boolean getLcdV56WatchDog() { return flag("getLcdV56WatchDog"); }
        public boolean setLcdV56LedColor(int color) { return keep("setLcdV56LedColor", color); }
        public boolean registerIDcardCallback(IDCardInfoCallback cb) { return add("registerIDcardCallback", cb); }
        public boolean unregisterIDcardCallback(IDCardInfoCallback cb) { return remove("registerIDcardCallback", cb); }
        public boolean setLedBrightness(int brightness) { return keep("getLedBrightness", brightness); }
        public int getLedBrightness() { return number("getLedBrightness"); }
        public boolean setLedVolume(boolean isOn, int volume) { values.put("getLedVolumeEnable", isOn); return keep("getLedVolumeVlaue", volume); }
        public int getLedVolumeVlaue() { return number("getLedVolumeVlaue"); }
        public boolean getLedVolumeEnable() { return flag("getLedVolumeEnable"); }
        public boolean setLedSource(boolean auto, int source) { values.put("ledSourceIsAuto", auto); return keep("getLedSource", source); }
        public int getLedSource() { return number("getLedSource"); }
        public boolean ledSourceIsAuto() { return flag("ledSourceIsAuto"); }
        public boolean setLedScene(int scene) { return keep("getLedScene", scene); }
        public int getLedScene() { return number("getLedScene"); }
        public boolean setLedIndicatorEnable(boolean enable) { return keep("getLedIndicatorEnable", enable); }
        public boolean getLedIndicatorEnable() { return flag("getLedIndicatorEnable"); }
        public boolean setLed3DEnable(boolean enable) { return keep("getLed3DEnable", enable); }
        public boolean getLed3DEnable() { return flag("getLed3DEnable"); }
        public int setAppAsLauncher(String pkgName) { return put("getLauncherApp", pkgName); }
        public String getLauncherApp() { return text("getLauncherApp"); }
        public int setCameraDir(int dir) { return put("getCameraDir", dir); }
        public int getCameraDir() { return number("getCameraDir"); }
        public int controlFan(int state) { return put("controlFan", state); }
    };

    private final IInfoSystem.Stub system = new IInfoSystem.Stub() {
        public void shutdown() { request("shutdown"); }
        public void reboot() { request("reboot"); }
        public boolean isShutDown() { return requests.contains("shutdown"); }
        public int setLogo(int logoType) { return put("getLogoStatus", logoType); }
        public int getLogoStatus() { return number("getLogoStatus"); }
        public int execCommand(String command) { return request("execCommand " + command); }
        public String getMotherboardType() { return text("getMotherboardType"); }
        public String getHardwareInfo() { return text("getHardwareInfo"); }
        public String getSystemVersion() { return text("getSystemVersion"); }
        public String getDeviceType() { return text("getDeviceType"); }
        public String getSerialNumber() { return text("getSerialNumber"); }
        public String getBuildDesc() { return text("getBuildDesc"); }
        public int getAdbStatus() { return number("getAdbStatus"); }
        public void openAdb() { put("getAdbStatus", 1); }
        public void closeAdb() { put("getAdbStatus", 0); }
        public String getUpgradeDirectory() { return text("getUpgradeDirectory"); }
        public String getTemperature() { return text("getTemperature"); }
        public String getMcuVersion() { return text("getMcuVersion"); }
        public String getSdPath() { return text("getSdPath"); }
        public List<String> getUsbPath() { return value("getUsbPath", null); }
        public boolean isExistMcu() { return flag("isExistMcu"); }
        public String getVerificationCode() { return text("getVerificationCode"); }
        public int setSecAll(String secrt) { return put("setSecAll", secrt); }
        public HighAndLowConfig getTemperatureProtect() { return value("getTemperatureProtect", null); }
        public int updateTemperatureProtect(HighAndLowConfig config) { return put("getTemperatureProtect", config); }
        public int replaceLogo(String path) { return request("replaceLogo " + path); }
        public int replaceConfigLvds(String path) { return request("replaceConfigLvds " + path); }
        public String getSdkVersion() { return text("getSdkVersion"); }
        public String getSadpVersion() { return text("getSadpVersion"); }
        public int systemUpgrade(String path) { return request("systemUpgrade " + path); }
        public String getCpuUsageRate() { return text("getCpuUsageRate"); }
        public String getGpuUsageRate() { return text("getGpuUsageRate"); }
        public MemoryInfo getMemoryUsage() { return value("getMemoryUsage", null); }
        public int setAudioOutputMode(int mode) { return put("getAudioOutputMode", mode); }
        public int getAudioOutputMode() { return number("getAudioOutputMode"); }
        public boolean setDeviceTestStatus(int status) { return keep("getDeviceTesteStatus", status); }
        public int getDeviceTesteStatus() { return number("getDeviceTesteStatus"); }
        public String getRealDeviceType(int status) { return text("getRealDeviceType"); }
        public boolean setLauncherForced(String launcherPakcageName) { return keep("setLauncherForced", launcherPakcageName); }
        public boolean removeDefaultLauncher(String packageName) { return values.remove("setLauncherForced", packageName); }
        public LauncherInfo getLauncherName() { return value("getLauncherName", null); }
    };

    private final IInfoDisplay.Stub display = new IInfoDisplay.Stub() {
        public int getInputSource() { return number("getInputSource"); }
        public int getBacklightValue() { return number("getBacklightValue"); }
        public int setBacklightValue(int value) { return put("getBacklightValue", value); }
        public void disableBacklight() { put("isScreenBright", false); }
        public void enableBacklight() { put("isScreenBright", true); }
        public int getScreenType() { return number("getScreenType"); }
        public int setScreenType(int type) { return put("getScreenType", type); }
        public int getScreenPolar() { return number("getScreenPolar"); }
        public int setScreenPolar(int polar) { return put("getScreenPolar", polar); }
        public int getScreenRotate() { return number("getScreenRotate"); }
        public int setScreenRotate(int rotate) { return put("getScreenRotate", rotate); }
        public int updateAutoBackLight(AutoBackLightConfig autoBackLightConfig) { return put("getAutoBackLight", autoBackLightConfig); }
        public AutoBackLightConfig getAutoBackLight() { return value("getAutoBackLight", null); }
        public int setHdmiForceResolution(int res) { return put("getHdmiForceResolution", res); }
        public int getHdmiForceResolution() { return number("getHdmiForceResolution"); }
        public int getHik4kSupport() { return number("getHik4kSupport"); }
        public int setHik4kSupport(int type) { return put("getHik4kSupport", type); }
        public Bitmap screenShot(int wdith, int hight) { return Bitmap.createBitmap(wdith, hight, Bitmap.Config.ARGB_8888); }
        public boolean isScreenBright() { return value("isScreenBright", true); }
        public String getResolution() { return text("getResolution"); }
        public int getColorTemp() { return number("getColorTemp"); }
        public int setColorTemp(int val) { return put("getColorTemp", val); }
        public int getLtr303LuxValue() { return number("getLtr303LuxValue"); }
        public boolean getStatusBarEnable() { return flag("getStatusBarEnable"); }
        public void setStatusBarEnable(boolean enable) { put("getStatusBarEnable", enable); }
        public boolean getNavigationBarEnable() { return flag("getNavigationBarEnable"); }
        public void setNavigationBarEnable(boolean enable) { put("getNavigationBarEnable", enable); }
        public int getBacklightMinValue() { return number("getBacklightMinValue"); }
        public int getBacklightMaxValue() { return number("getBacklightMaxValue"); }
        public int getPixelDensity() { return number("getPixelDensity"); }
        public int setPixelDensity(int density) { return put("getPixelDensity", density); }
        public int setLedHdmiRes(LcdHdmiConfig lcdHdmiConfig) { return put("getLedHdmiRes", lcdHdmiConfig); }
        public LcdHdmiConfig getLedHdmiRes() { return value("getLedHdmiRes", null); }
        public void closeScreen() { put("isScreenBright", false); }
        public List<String> getAutoResList() { return value("getAutoResList", null); }
        public int setAutoRes(String resolution) { return put("getResolution", resolution); }
        public int setScreenZoom(int screenZoom) { return put("getScreenZoom", screenZoom); }
        public int getScreenZoom() { return number("getScreenZoom"); }
        public int SwitchSignalInit() { return request("SwitchSignalInit"); }
        public void SwitchAndroid() { request("SwitchAndroid"); }
        public void SwitchHdmiIn() { request("SwitchHdmiIn"); }
        public void SwitchSignalUpdate() { request("SwitchSignalUpdate"); }
        public boolean setV56Brightness(int brightness) { return keep("setV56Brightness", brightness); }
        public int getDviMode() { return number("getDviMode"); }
        public boolean setDviMode(int mode) { return keep("getDviMode", mode); }
    };

    private final IInfoCapability.Stub capability = new IInfoCapability.Stub() {
        public String getDeviceCode() { return text("getDeviceCode"); }
        public String getCapabilityVersion() { return text("getCapabilityVersion"); }
        public String getCapabilityEnable() { return text("getCapabilityEnable"); }
        public String getBoardPlatform() { return text("getBoardPlatform"); }
        public String getProductType() { return text("getProductType"); }
        public String getTouchDeviceType() { return text("getTouchDeviceType"); }
        public String getTouchRotation() { return text("getTouchRotation"); }
        public String getLvdsParamType() { return text("getLvdsParamType"); }
        public String getPanelColorTempType() { return text("getPanelColorTempType"); }
        public String getBackLightPolarity() { return text("getBackLightPolarity"); }
        public String getDefDisplayRotation() { return text("getDefDisplayRotation"); }
        public String getBackLightLimitMin() { return text("getBackLightLimitMin"); }
        public String getBackLightLimitMax() { return text("getBackLightLimitMax"); }
        public String getSpeakerPowerLimit() { return text("getSpeakerPowerLimit"); }
        public String getDefAudioInputChannel() { return text("getDefAudioInputChannel"); }
        public String getDefAudioOutputChannel() { return text("getDefAudioOutputChannel"); }
        public String isSupportMicAudioInput() { return text("isSupportMicAudioInput"); }
        public String isSupportMcu() { return text("isSupportMcu"); }
        public String isSupportTempSensor() { return text("isSupportTempSensor"); }
        public String isSupportLightSensor() { return text("isSupportLightSensor"); }
        public String isSupportCardSwap() { return text("isSupportCardSwap"); }
        public String isSupportHdmiInput() { return text("isSupportHdmiInput"); }
        public String isSupportVGAInput() { return text("isSupportVGAInput"); }
        public String isSupportSwitchVideoInput() { return text("isSupportSwitchVideoInput"); }
        public String isSupportLvdsVideoOutput() { return text("isSupportLvdsVideoOutput"); }
        public String isSupportHdmiAudioOutput() { return text("isSupportHdmiAudioOutput"); }
        public String isSupportHdmiVideoOutput() { return text("isSupportHdmiVideoOutput"); }
        public String isSupportIrRemoter() { return text("isSupportIrRemoter"); }
        public String isSupport433Remoter() { return text("isSupport433Remoter"); }
        public String isSupport34gModule() { return text("isSupport34gModule"); }
        public String isSupportEchoCancel() { return text("isSupportEchoCancel"); }
        public String getTempProtectHigh() { return text("getTempProtectHigh"); }
        public String getTempProtectLow() { return text("getTempProtectLow"); }
        public String getResoltionMax() { return text("getResoltionMax"); }
        public String getVideoDecodeChannels() { return text("getVideoDecodeChannels"); }
        public String getShutDownMethod() { return text("getShutDownMethod"); }
        public String getMemoryCardType() { return text("getMemoryCardType"); }
        public String isSupportBlueTooth() { return text("isSupportBlueTooth"); }
        public String isSupportCamera() { return text("isSupportCamera"); }
        public String isSupportBuzzer() { return text("isSupportBuzzer"); }
        public String isSupportBacklightAdjust() { return text("isSupportBacklightAdjust"); }
        public String isSupportPowerLogo() { return text("isSupportPowerLogo"); }
        public VideoCapability getVideoCapability() { return value("getVideoCapability", null); }
        public boolean isDecodeResolutionValid(String mVideoType, int mWidth, int mHeight) { return flag("isDecodeResolutionValid"); }
        public String isSupportAndroidFace() { return text("isSupportAndroidFace"); }
        public String isSupportHisiFace() { return text("isSupportHisiFace"); }
        public String isSupportDarkFace() { return text("isSupportDarkFace"); }
        public String isSupportIdentityCard() { return text("isSupportIdentityCard"); }
        public String isSupportEntrance() { return text("isSupportEntrance"); }
        public String isSupportHdmiResSet() { return text("isSupportHdmiResSet"); }
        public String getDefSadpStatus() { return text("getDefSadpStatus"); }
        public String getDefCameraRotation() { return text("getDefCameraRotation"); }
        public String isSupportCardMachine() { return text("isSupportCardMachine"); }
        public String getCardMachineOrientation() { return text("getCardMachineOrientation"); }
        public String getCardMachineRotateState() { return text("getCardMachineRotateState"); }
        public String isSupportAccessIdCard() { return text("isSupportAccessIdCard"); }
        public String isOverSeasDevice() { return text("isOverSeasDevice"); }
        public String getSwipCardType() { return text("getSwipCardType"); }
        public String isSupportCamSwitch() { return text("isSupportCamSwitch"); }
        public String getCapabilityByKey(String mKey) { return text(mKey); }
    };

    private final IInfoNetwork.Stub network = new IInfoNetwork.Stub() {
        public EthernetConfig getEthernetConfig() { return value("getEthernetConfig", null); }
        public int updateEthernetConfig(EthernetConfig config) { return put("getEthernetConfig", config); }
        public String getOptimalIp() { return text("getOptimalIp"); }
        public boolean setEthernetEnabled(boolean enabled) { return keep("setEthernetEnabled", enabled); }
        public boolean startWifiprobeScan(WifiProbeCallback callback) { return add("startWifiprobeScan", callback); }
        public boolean unregisterWifiprobe(WifiProbeCallback callBack) { return remove("startWifiprobeScan", callBack); }
    };

    private final IInfoSadp.Stub sadp = new IInfoSadp.Stub() {
        public int passwordVerifiers(String pwd) { return pwd != null && pwd.equals(text("getPassword")) ? 0 : 1; }
        public boolean isOnline() { return flag("isOnline"); }
        public boolean isActivate() { return values.get("getPassword") != null; }
        public int startSadp(String softVersion) { return put("isOnline", true); }
        public void stopSadp() { put("isOnline", false); }
        public int modifyPassword(String password) { return put("getPassword", password); }
        public boolean recovery() { values.remove("getPassword"); return true; }
        public String getPassword() { return text("getPassword"); }
        public int setSadpEnable(String softVersion, boolean enable) { return put("getSadpEnable", enable ? 1 : 0); }
        public int getSadpEnable() { return number("getSadpEnable"); }
        public String getSalt() { return text("getSalt"); }
        public String getResponse() { return text("getResponse"); }
    };

    private final IInfoTime.Stub time = new IInfoTime.Stub() {
        public int setTime(long time) { return put("getRtcTime", time); }
        public int setTimeSwitch(long offTime, long onTime) { request("setTimeSwitch " + offTime + " " + onTime); return put("getTimeSwitch", new TimeSwitchConfig()); }
        public boolean clearPlan() { return values.remove("getTimeSwitch") != null; }
        public long getRtcTime() { return value("getRtcTime", 0L); }
        public TimeSwitchConfig getTimeSwitch() { return value("getTimeSwitch", null); }
    };
}
