/*
 * Wraps the device's IInfoTime service behind a lazily created singleton so callers can set the
 * system clock, set or clear a timed power-off and power-on plan, and read the RTC time and
 * current plan. Each public method logs its call, fetches the service again from InfoManager and
 * forwards its arguments unchanged. Any exception becomes a fallback value: -1 for int and long
 * results, false for clearPlan and null for getTimeSwitch.
 */
package com.hikvision.dmb.time;

import android.util.Log;

import com.hikvision.annotations.ApiManager;
import com.hikvision.annotations.Check;
import com.hikvision.dmb.IInfoTime;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.TimeSwitchConfig;

@ApiManager
@Check
public class InfoTimeManager {
	
	private static final String TAG = "InfoTimeManager";

	private InfoTimeManager(){  
	}  
	static InfoTimeManager mInstance = null;  
	/**
	 * Checks mInstance once without the lock and again inside it, so only the first callers pay
	 * for synchronization and a single instance is created.
	 */
	public static InfoTimeManager getInstance() { 
	   if(mInstance == null) {  
	       synchronized(InfoTimeManager.class) {  
	           if(mInstance == null) {  
	               mInstance = new InfoTimeManager();  
	           }  
	       }  
	   }  
	   return mInstance;  
	}
	
	private static IInfoTime mService = null;
	/**
	 * Fetches the service again on every call. If InfoManager throws, the exception is printed and
	 * the previously stored mService is returned, which stays null until one fetch has succeeded.
	 */
	private static IInfoTime getService(){
		try {
			mService  = InfoManager.getInstance().getInfoTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mService;
	}
	
	/**
	 * 设置系统时间
	 */
	public int setTime(long time){
	    Log.d(TAG, "setTime(), paras time = " + time);
        // A null service makes the next call throw a NullPointerException, which the catch below
        // turns into the -1 result.
        IInfoTime service = getService();
        try {
            return service.setTime(time);
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return -1;
	}
	
	/**
     * 设置定时开关机
     */
	public int setTimeSwitch(long offTime, long onTime){
	    Log.d(TAG, "setTimeSwitch(), paras offTime = " + offTime + " onTime = " + onTime);
        IInfoTime service = getService();
        try {
            return service.setTimeSwitch(offTime, onTime);
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return -1;
	}
	
	/**
	 * 清空计划
	 */
	public boolean clearPlan(){
	    Log.d(TAG, "clearPlan()");
        IInfoTime service = getService();
        try {
            return service.clearPlan();
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return false;
	}
	
	/**
	 * 获取RTC时间
	 */
	public long getRtcTime(){
	    Log.d(TAG, "getRtcTime()");
        IInfoTime service = getService();
        try {
            return service.getRtcTime();
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return -1;
	}
	
	/**
	 * 获取计划
	 */
	public TimeSwitchConfig getTimeSwitch(){
	    Log.d(TAG, "getTimeSwitch()");
        IInfoTime service = getService();
        try {
            return service.getTimeSwitch();
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return null;
	}
}
