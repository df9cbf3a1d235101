/*
 * Singleton facade over the IInfoSystem interface from InfoManager. It exposes power control, boot
 * logo and LVDS file replacement, shell commands, ADB switching, device identity and version
 * strings, storage paths, temperature protection, usage figures, audio mode, test status and
 * launcher selection. Each public method fetches the interface again via getService, makes one
 * call in a try block and, on any exception, prints the trace and returns a preset fallback. The
 * fallbacks differ from method to method. Most ints fall back to -1, logo and ADB status to 0, and
 * most strings to null. The SDK and SADP versions fall back to none and the usage rates to -1.00.
 * Memory and launcher info get placeholder objects.
 */
package com.hikvision.dmb.system;

import android.util.Log;

import com.hikvision.annotations.ApiManager;
import com.hikvision.annotations.Check;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.JarVersion;
import com.hikvision.dmb.LauncherInfo;
import com.hikvision.dmb.MemoryInfo;

import java.util.List;

@ApiManager
@Check
public class InfoSystemManager {
	private static final String TAG = "InfoSystemManager";
	static InfoSystemManager mInstance = null;
	private static IInfoSystem mService = null;
	 /**
	  * Test status values. setDeviceTestStatus and getDeviceTestStatus pass plain ints through and
	  * never check them against these constants.
	  */
	 public static final int STATUS_NOT_TEST = 0;
	 public static final int STATUS_TESTED = 1;

	private InfoSystemManager() {
	}

	public static InfoSystemManager getInstance() {
		if (mInstance == null) {
			synchronized (InfoSystemManager.class) {
				if (mInstance == null) {
					mInstance = new InfoSystemManager();
				}
			}

		}
		return mInstance;

	}

	/**
	 * When getInfoSystem throws, the static mService from the last successful fetch is reused. If
	 * there was none, the null makes the caller's call throw inside its own try, so the caller
	 * returns its fallback.
	 */
	private static IInfoSystem getService() {
		try {
			mService = InfoManager.getInstance().getInfoSystem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mService;
	}

	/**
	 * Like reboot, openAdb and closeAdb, this void call gives the caller no sign of failure. The
	 * exception is only printed.
	 */
	public void shutdown() {
		Log.d(TAG, "shutdown()");
		IInfoSystem service = getService();
		try {
			service.shutdown();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reboot() {
		Log.d(TAG, "reboot()");
		IInfoSystem service = getService();
		try {
			service.reboot();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * false is returned both when the service reports false and when the call fails.
	 */
	public boolean isShutDown() {
		Log.d(TAG, "isShutDown()");
		IInfoSystem service = getService();
		try {
			return service.isShutDown();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}



	public int setLogo(int logoType) {
		Log.d(TAG, "setLogo(), paras logoType = " + logoType);
		int ret = -1;
		IInfoSystem service = getService();
		try {
			ret = service.setLogo(logoType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	/**
	 * The fallback here is 0, not -1 as in setLogo. A failed call therefore looks the same as a
	 * service result of 0.
	 */
	public int getLogoStatus() {
		Log.d(TAG, "getLogoStatus()");
		int ret = 0;
		IInfoSystem service = getService();
		try {
			ret = service.getLogoStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	/**
	 * The full command string is logged, then passed to the service unchanged. A failure returns
	 * -1.
	 */
	public int execCommand(String command) {
		Log.d(TAG, "execCommand(), paras command = " + command);
		int ret = -1;
		IInfoSystem service = getService();
		try {
			ret = service.execCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



	public String getMotherboardType() {
		Log.d(TAG, "getMotherboardType()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getMotherboardType();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return ret;
	}

	public String getHardwareInfo() {
		Log.d(TAG, "getHardwareInfo()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getHardwareInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	public String getSystemVersion() {
		Log.d(TAG, "getSystemVersion()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getSystemVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public String getDeviceType(){
		Log.d(TAG, "getDeviceType()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getDeviceType();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	public String getSerialNumber() {
		InfoManager.getInstance().getSdkVersion().getSdkBuildTime();
		JarVersion.getJarBuildTime();
		Log.d(TAG, "getSerialNumber()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getSerialNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	

	public String getBuildDesc() {
		Log.d(TAG, "getBuildDesc()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getBuildDesc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getAdbStatus(){
		Log.d(TAG, "getAdbStatus()");
		int ret = 0 ;
		IInfoSystem service = getService();
		try {
			ret = service.getAdbStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	public void openAdb(){
		Log.d(TAG, "openAdb()");
		IInfoSystem service = getService();
		try {
			service.openAdb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeAdb(){
		Log.d(TAG, "closeAdb()");
		IInfoSystem service = getService();
		try {
			service.closeAdb();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public String getUpgradeDirectory() {
		Log.d(TAG, "getUpgradeDirectory()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getUpgradeDirectory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	public String getTemperature() {
		Log.d(TAG, "getTemperature()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getTemperature();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



	public String getMcuVersion() {
		Log.d(TAG, "getMcuVersion()");
		String mcuVersion = null;
		IInfoSystem service = getService();
		try {
			mcuVersion = service.getMcuVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mcuVersion;
	}
	
	public String getSdPath(){
		Log.d(TAG, "getSdPath()");
		String ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getSdPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * A failed call returns null, not an empty list, so callers must check for null before
	 * iterating.
	 */
	public List<String> getUsbPath(){
		Log.d(TAG, "getUsbPath()");
		List<String> ret = null;
		IInfoSystem service = getService();
		try {
			ret = service.getUsbPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public boolean isExistMcu(){
		Log.d(TAG, "isExistMcu()");
		boolean ret = false;
		IInfoSystem service = getService();
		try {
			ret = service.isExistMcu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public String getVerificationCode() {
		Log.d(TAG, "getVerificationCode()");
		String ver = null;
		IInfoSystem service = getService();
		try {
			ver = service.getVerificationCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ver;
	}
	
	/**
	 * The argument is not logged, unlike the path and command arguments elsewhere. A failure
	 * returns -1.
	 */
	public int setSecAll(String secrt){
		Log.d(TAG, "setSecAll()");
		int ret = -1;
		IInfoSystem service = getService();
		try {
			ret = service.setSecAll(secrt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return ret;
	}
	
  /**
   * Returns null on failure. The matching updateTemperatureProtect sends a config back and returns
   * -1 on failure.
   */
  public HighAndLowConfig getTemperatureProtect(){
	  Log.d(TAG, "getTemperatureProtect()");
	  HighAndLowConfig ret = null;
	  IInfoSystem service = getService();
	  try {
		ret = service.getTemperatureProtect();
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
	  return ret;
	  
  }
  
  public int updateTemperatureProtect(HighAndLowConfig config){
	  
	  Log.d(TAG, "updateTemperatureProtect()");	
	  int ret = -1;
	  IInfoSystem service = getService();
	  try {
		ret = service.updateTemperatureProtect(config);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return ret;
  }
  
  
  
  public int replaceLogo(String path){
		Log.d(TAG, "updateTemperatureProtect()");
		int ret = -1;
		IInfoSystem service = getService();
		try {
			ret = service.replaceLogo(path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
  
  public int replaceConfigLvds(String path){
	  Log.d(TAG, "replaceConfigLvds()");
		int ret = -1;
		IInfoSystem service = getService();
		try {
			ret = service.replaceConfigLvds(path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	  
	  
  }
  
  /**
   * Both version getters fall back to the string none. The result is null only if the service
   * itself returns null.
   */
  public String getSdkVersion(){
	  Log.d(TAG, "getSdkVersion()");
	  String ret = "none";
		IInfoSystem service = getService();
		try {
			ret = service.getSdkVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	  
  }
  
  public String getSadpVersion(){
	  Log.d(TAG, "getSadpVersion()");
	  String sadpVersion = "none";
	  IInfoSystem service = getService();
	  
	  try{
		  sadpVersion =service.getSadpVersion();
		  
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return sadpVersion;
  }
  
  public int systemUpgrade(String path){
	  Log.d(TAG, "systemUpgrade path = " + path);
	  int ret = -1;
	  IInfoSystem service = getService();
	  try{
		  ret = service.systemUpgrade(path);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
  /**
   * The CPU and GPU rates are strings. The -1.00 fallback is still a parseable number:
   * Double.parseDouble("-1.00") gives -1.0, so callers can test for a negative rate.
   */
  public String getCpuUsageRate(){
	  Log.d(TAG, "getCpuUsageRate");
	  String ret = "-1.00";
	  IInfoSystem service = getService();
	  try{
		  ret = service.getCpuUsageRate();
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
  public String getGpuUsageRate(){
	  Log.d(TAG, "getGpuUsageRate");
	  String ret = "-1.00";
	  IInfoSystem service = getService();
	  try{
		  ret = service.getGpuUsageRate();
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
  /**
   * On failure the caller gets a new MemoryInfo from its no-argument constructor instead of null,
   * so it can be used without a null check.
   */
  public MemoryInfo getMemoryUsage(){
	  Log.d(TAG, "getMemoryUsage");
	  MemoryInfo memoryInfo = null;
	  IInfoSystem service = getService();
	  try{
		  memoryInfo = service.getMemoryUsage();
	  }catch (Exception e) {
		  e.printStackTrace();
		  memoryInfo = new MemoryInfo();
	}
	  
	  return memoryInfo;
  }
  
  public int setAudioOutputMode(int mode){
	  Log.d(TAG, "setAudioOutputMode");
	  int ret = -1;
	  IInfoSystem service = getService();
	  try{
		  ret = service.setAudioOutputMode(mode);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
	  
	  
  }
  
  public int getAudioOutputMode(){
	  Log.d(TAG, "getAudioOutputMode");
	  int ret = -1;
	  IInfoSystem service = getService();
	  try{
		  ret = service.getAudioOutputMode();
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
  /**
   * The status int is sent as given. false means either the service returned false or the call
   * failed.
   */
  public boolean setDeviceTestStatus(int status){
	  Log.d(TAG, "setDeviceTested");
	  boolean ret = false;
	  IInfoSystem service = getService();
	  try{
		  ret = service.setDeviceTestStatus(status);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
  /**
   * Calls the service's getDeviceTesteStatus. The -1 fallback differs from both STATUS_NOT_TEST
   * (0) and STATUS_TESTED (1), so a failure is distinguishable.
   */
  public int getDeviceTestStatus(){
	  Log.d(TAG, "deviceHasTested");
	  int ret = -1;
	  IInfoSystem service = getService();
	  try{
		  ret = service.getDeviceTesteStatus();
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
	  
  }
  
  /**
   * The int argument is passed through unchanged. A failure returns null.
   */
  public String getRealDeviceType(int status){
	  Log.d(TAG, "*****getRealDeviceType()****");	
	  String ret = null;
	  IInfoSystem service = getService();
	  try{
		  ret = service.getRealDeviceType(status);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
  /**
   * This method and removeDefaultLauncher pass a package name on as given. Both return false
   * either when the service returns false or when the call fails.
   */
  public boolean setLauncherForced(String launcherPakcageName){
	  boolean ret = false;
	  IInfoSystem service = getService();
	  try{
		  ret = service.setLauncherForced(launcherPakcageName);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
  
    public boolean removeDefaultLauncher(String packageName){
	  boolean ret = false;
	  IInfoSystem service = getService();
	  try{
		  ret = service.removeDefaultLauncher(packageName);
	  }catch (Exception e) {
		  e.printStackTrace();
	}
	  
	  return ret;
  }
    
 /**
  * On failure it returns a LauncherInfo built from two empty strings rather than null, so callers
  * can read its fields without a null check.
  */
 public LauncherInfo getLauncherName(){
	  LauncherInfo ret = null;
	  IInfoSystem service = getService();
	  try{
		  ret = service.getLauncherName();
	  }catch (Exception e) {
		  e.printStackTrace();
		  ret =  new LauncherInfo("","");
	}
	  
	  return ret;
  }
	
}
