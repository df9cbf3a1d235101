/*
 * Singleton that passes Ethernet configuration, the preferred IP lookup, Ethernet on/off switching
 * and Wi-Fi probe callback registration on to an IInfoNetwork interface taken from InfoManager.
 * Each public method calls getService to fetch the interface again, then makes one call inside a
 * try block. Any exception is printed and replaced by a fixed fallback value. That includes the
 * NullPointerException raised when no interface is available. Callers never receive an exception
 * and must check the result instead.
 */
package com.hikvision.dmb.network;

import android.util.Log;

import com.hikvision.annotations.ApiManager;
import com.hikvision.annotations.Check;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.IInfoNetwork;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.WifiProbeCallback;

@ApiManager
@Check
public class InfoNetworkManager {
	private static final String TAG = "InfoNetworkManager";
	static InfoNetworkManager mInstance = null;
	/**
	 * Shared by every call and overwritten on each getService call. It only matters as the return
	 * value when a fetch throws.
	 */
	private static IInfoNetwork mService = null;
	
	private InfoNetworkManager() {}

	public static InfoNetworkManager getInstance(){
		if(mInstance==null){
			synchronized(InfoNetworkManager.class){
				if(mInstance==null){
					mInstance = new InfoNetworkManager();
				}
			}
			
		}
		return mInstance;
		
	}
	/**
	 * If getInfoNetwork throws, mService keeps its earlier value. The caller then gets a stale
	 * interface from a past success, or null if no fetch has succeeded yet.
	 */
	private static IInfoNetwork getService() {
		try{
			mService = InfoManager.getInstance().getInfoNetwork();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return mService;
	}
	
	public EthernetConfig getEthernetConfig() {
		Log.d(TAG, "getSavedConfig()");
		EthernetConfig ret = null;
		IInfoNetwork service = getService();

		try {
			ret = service.getEthernetConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	public int updateEthernetConfig(EthernetConfig config) {
		Log.d(TAG, "updateDevInfo()");
		int ret = -1;

		IInfoNetwork service = getService();
		try {
			ret = service.updateEthernetConfig(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getOptimalIp() {
		Log.d(TAG, "getOptimalIp()");
		String ret = "0.0.0.0";
		IInfoNetwork service = getService();
		try {
			ret = service.getOptimalIp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	public boolean setEthernetEnabled(boolean enabled){
		Log.d(TAG, "setEthernetEnabled()");
		IInfoNetwork service = getService();
		boolean ret = false;
		
		try{
			ret = service.setEthernetEnabled(enabled);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * The callback goes to the service unchanged. A false result comes either from the service or
	 * from a failed call, and the two cases cannot be told apart here.
	 */
	public boolean startWifiprobeScan(WifiProbeCallback callback){
		Log.d(TAG, "swingCard()");
		IInfoNetwork service = getService();
		boolean ret = false;
		
		try{
			ret = service.startWifiprobeScan(callback);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public boolean unregisterWifiprobe(WifiProbeCallback callBack){
		Log.d(TAG, "unregisterWifiprobe()");
		IInfoNetwork service = getService();
		boolean ret = false;
		
		try{
			ret = service.unregisterWifiprobe(callBack);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
