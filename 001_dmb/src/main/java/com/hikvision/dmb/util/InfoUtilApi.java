/*
 * Exposes device functions as static methods for callers that do not hold a manager object: app
 * protection and start-up control, card reader, Wiegand and alarm button callbacks, USB and
 * white-list settings, electric locks, LCD V56 and LED panel controls, launcher, camera direction
 * and fan. Each method fetches InfoUtilManager.getInstance() and returns its result unchanged,
 * adding no checks, state or error handling of its own. Null handling, exceptions and return codes
 * are therefore whatever InfoUtilManager gives.
 */
package com.hikvision.dmb.util;

import com.hikvision.dmb.AlarmButtonCallback;
import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.IDCardInfoCallback;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.ThermometerCallback;
import com.hikvision.dmb.UsbConfig;

import java.util.List;

public class InfoUtilApi {
	/**
	 * Takes an already built PackageInfo; the overload below builds one from separate fields.
	 */
	public static int addProtection(PackageInfo pack){
		return InfoUtilManager.getInstance().addProtection(pack);
	}

	/**
	 * Passes the five arguments to the PackageInfo constructor in the order received, so
	 * packageName, processName, isApp, className and actionName must keep that order.
	 */
	public static int addProtection(String packageName,String processName,boolean isApp, String className, String actionName){
		return InfoUtilManager.getInstance().addProtection(new PackageInfo(packageName,processName,isApp,className,actionName));
	}

	/**
	 * Returns nothing, so the caller gets no sign of whether the package was found or the change
	 * applied.
	 */
	public static void enableProtection(String packageName,boolean enabled){
		InfoUtilManager.getInstance().enableProtection(packageName,enabled);
	}

	public static void startUp(String packageName, String className){
		InfoUtilManager.getInstance().startUp(packageName,className);
	}

	public static void closeDown(String packageName){
		InfoUtilManager.getInstance().closeDown(packageName);
	}

	public static boolean isStartup(){
		return InfoUtilManager.getInstance().isStartup();
	}

	public static boolean isStartDMB(){
		return InfoUtilManager.getInstance().isStartDMB();
	}

	/**
	 * Takes no argument, so the flag value that gets set is chosen inside InfoUtilManager, and the
	 * boolean result is passed back as is.
	 */
	public static boolean setStartDMBFlag(){
		return InfoUtilManager.getInstance().setStartDMBFlag();
	}

	/**
	 * The SwingCardCallback registered here is the same type that unregisterSwingCard and the
	 * Wiegand registration methods take, so one callback object can be handed to each of them.
	 */
	public static boolean swingCard(SwingCardCallback callBack){
		return InfoUtilManager.getInstance().swingCard(callBack);
	}

	public static boolean unregisterSwingCard(SwingCardCallback callBack){
		return InfoUtilManager.getInstance().unregisterSwingCard(callBack);
	}

	/**
	 * The state travels as a byte here, while getGhzState returns it as an int.
	 */
	public static boolean setGhzState(byte ghz){
		return InfoUtilManager.getInstance().setGhzState(ghz);
	}

	public static int getGhzState(){
		return InfoUtilManager.getInstance().getGhzState();
	}

	public static boolean clearGhzSerialNum(){
		return InfoUtilManager.getInstance().clearGhzSerialNum();
	}

	public static String getGhzSerialNum(){
		return InfoUtilManager.getInstance().getGhzSerialNum();
	}

	public static int setUsbSwitch(boolean on){
		return InfoUtilManager.getInstance().setUsbSwitch(on);
	}

	public static int setUsbState(UsbConfig config){
		return InfoUtilManager.getInstance().setUsbState(config);
	}

	public static boolean isAvailable(){
		return InfoUtilManager.getInstance().isAvailable();
	}

	/**
	 * Returns the String from InfoUtilManager unchanged, so a missing key yields whatever that
	 * method returns for it.
	 */
	public static String getProperty(String key) {
		return InfoUtilManager.getInstance().getProperty(key);
	}

	public static int setWhiteListState(boolean enabled){
		return InfoUtilManager.getInstance().setWhiteListState(enabled);
	}

	public static int addWhiteList(String packageName){
		return InfoUtilManager.getInstance().addWhiteList(packageName);
	}

	public static int removeWhiteList(String packageName){
		return InfoUtilManager.getInstance().removeWhiteList(packageName);
	}

	public static List<String> getWhiteList(){
		return InfoUtilManager.getInstance().getWhiteList();
	}

	public static boolean isInWhiteList(String packageName){
		return InfoUtilManager.getInstance().isInWhiteList(packageName);
	}

	/**
	 * The path string is forwarded unchecked, so an empty or null path reaches InfoUtilManager as
	 * given.
	 */
	public static int silentInstallation(String path){
		return InfoUtilManager.getInstance().silentInstallation(path);
	}

	public static int getRoot(){
		return InfoUtilManager.getInstance().getRoot();
	}

	public static TaskInfo getTaksInfo(String packageName){
		return InfoUtilManager.getInstance().getTaksInfo(packageName);
	}

	/**
	 * sendWiegand26 and sendWiegand34 both take the card value as a String and differ only in the
	 * manager method they call.
	 */
	public static boolean sendWiegand26(String swingCardToSend){
		return InfoUtilManager.getInstance().sendWiegand26(swingCardToSend);
	}

	public static boolean sendWiegand34(String swingCardToSend){
		return InfoUtilManager.getInstance().sendWiegand34(swingCardToSend);
	}

	/**
	 * recvMode is forwarded untouched, and no valid values for it are checked here.
	 */
	public static boolean registerWiegandCallback(SwingCardCallback callBack,int recvMode){
		return InfoUtilManager.getInstance().registerWiegandCallback(callBack,recvMode);
	}

	public static boolean unregisterWiegandCallback(SwingCardCallback callBack){
		return InfoUtilManager.getInstance().unregisterWiegandCallback(callBack);
	}

	/**
	 * Returns nothing; getAccessControl below reads the setting back.
	 */
	public static void setAccessControl(boolean enable){
		InfoUtilManager.getInstance().setAccessControl(enable);
	}

	public static boolean getAccessControl(){
		return InfoUtilManager.getInstance().getAccessControl();
	}

	/**
	 * The lock is chosen by electricLockNo, the same number getElectricLock takes to read that
	 * lock's state.
	 */
	public static int setElectricLock(int electricLockNo,boolean open){
		return InfoUtilManager.getInstance().setElectricLock(electricLockNo,open);
	}

	public static boolean getElectricLock(int electricLockNo){
		return InfoUtilManager.getInstance().getElectricLock(electricLockNo);
	}

	/**
	 * The whole BreathingLampConfig object is forwarded, so any range checks on its fields happen
	 * outside this class.
	 */
	public static int setBlnControl(BreathingLampConfig conf){
		return InfoUtilManager.getInstance().setBlnControl(conf);
	}

	public static int setPairingFuncState(int state){
		return InfoUtilManager.getInstance().setPairingFuncState(state);
	}

	public static int getPairingFuncState(){
		return InfoUtilManager.getInstance().getPairingFuncState();
	}

	public static boolean registerAlarmButtonCallback(AlarmButtonCallback callback){
		return InfoUtilManager.getInstance().registerAlarmButtonCallback(callback);
	}

	public static boolean unregisterAlarmButtonCallback(AlarmButtonCallback callback){
		return InfoUtilManager.getInstance().unregisterAlarmButtonCallback(callback);
	}

	/**
	 * Registers a thermometer callback. getBleConnectState and isBleThermometerConnected report
	 * the link state separately, one as an int and one as a boolean.
	 */
	public static boolean bleThermometer(ThermometerCallback callback){
		return InfoUtilManager.getInstance().bleThermometer(callback);
	}

	public static boolean unregisterBleThermometer(ThermometerCallback callback){
		return InfoUtilManager.getInstance().unregisterBleThermometer(callback);
	}

	public static int getBleConnectState(){
		return InfoUtilManager.getInstance().getBleConnectState();
	}

	public static boolean isBleThermometerConnected(){
		return InfoUtilManager.getInstance().isBleThermometerConnected();
	}

	/**
	 * In the LCD V56 group, setLcdV56WatchDog pairs with getLcdV56WatchDog for reading the setting
	 * back, while setLcdV56Update takes no argument.
	 */
	public static boolean setLcdV56WatchDog(boolean on){
		return InfoUtilManager.getInstance().setLcdV56WatchDog(on);
	}

	public static boolean setLcdV56Update(){
		return InfoUtilManager.getInstance().setLcdV56Update();
	}

	public static boolean setLcdV56ScreenParam(int idx){
		return InfoUtilManager.getInstance().setLcdV56ScreenParam(idx);
	}

	public static String getLcdV56Version(){
		return InfoUtilManager.getInstance().getLcdV56Version();
	}

	public static boolean getLcdV56WatchDog(){
		return InfoUtilManager.getInstance().getLcdV56WatchDog();
	}

	public static boolean setLcdV56LedColor(int color){
		return InfoUtilManager.getInstance().setLcdV56LedColor(color);
	}

	public static boolean registerIDCardInfoCallback(IDCardInfoCallback callback){
		return InfoUtilManager.getInstance().registerIDCardInfoCallback(callback);
	}

	public static boolean unregisterIDCardInfoCallback(IDCardInfoCallback callback){
		return InfoUtilManager.getInstance().unregisterIDCardInfoCallback(callback);
	}

	public static boolean setLedBrightness(int lightness){
		return InfoUtilManager.getInstance().setLedBrightness(lightness);
	}

	public static int getLedBrightness(){
		return InfoUtilManager.getInstance().getLedBrightness();
	}

	/**
	 * One call sets both the enable flag and the value, and they are read back separately through
	 * getLedVolumeVlaue and getLedVolumeEnable.
	 */
	public static boolean setLedVolume(boolean enable,int volumeValue){
		return InfoUtilManager.getInstance().setLedVolume(enable,volumeValue);
	}

	public static int getLedVolumeVlaue(){
		return InfoUtilManager.getInstance().getLedVolumeVlaue();
	}

	public static boolean getLedVolumeEnable(){
		return InfoUtilManager.getInstance().getLedVolumeEnable();
	}

	/**
	 * Likewise sets two values in one call, which are read back through getLedSource and
	 * ledSourceIsAuto.
	 */
	public static boolean setLedSource(boolean auto,int channel){
		return InfoUtilManager.getInstance().setLedSource(auto,channel);
	}

	public static int getLedSource(){
		return InfoUtilManager.getInstance().getLedSource();
	}

	public static boolean ledSourceIsAuto(){
		return InfoUtilManager.getInstance().ledSourceIsAuto();
	}

	public static boolean setLedScene(int scene){
		return InfoUtilManager.getInstance().setLedScene(scene);
	}

	public static int getLedScene(){
		return InfoUtilManager.getInstance().getLedScene();
	}

	public static boolean setLedIndicatorEnable(boolean enable){
		return InfoUtilManager.getInstance().setLedIndicatorEnable(enable);
	}

	public static boolean getLedIndicatorEnable(){
		return InfoUtilManager.getInstance().getLedIndicatorEnable();
	}

	public static boolean setLed3DEnable(boolean enable){
		return InfoUtilManager.getInstance().setLed3DEnable(enable);
	}

	public static boolean getLed3DEnable(){
		return InfoUtilManager.getInstance().getLed3DEnable();
	}

	/**
	 * Returns an int code, while getLauncherApp reads the current launcher back as a String.
	 */
	public static int setAppAsLauncher(String packageName){
		return InfoUtilManager.getInstance().setAppAsLauncher(packageName);
	}

	public static String getLauncherApp(){
		return InfoUtilManager.getInstance().getLauncherApp();
	}

	public static int setCameraDir(int dir){
		return InfoUtilManager.getInstance().setCameraDir(dir);
	}

	public static int getCameraDir(){
		return InfoUtilManager.getInstance().getCameraDir();
	}

	/**
	 * highOrLow is forwarded as an int, with no range check here.
	 */
	public static int controlFan(int highOrLow){
		return InfoUtilManager.getInstance().controlFan(highOrLow);
	}
}
