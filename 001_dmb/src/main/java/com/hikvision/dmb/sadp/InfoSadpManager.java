/*
 * Singleton wrapper around the IInfoSadp interface from InfoManager. It covers starting and
 * stopping, the enable flag, online and activation checks, and password, salt and response
 * handling. Each method fetches the interface again through getService and makes a single call.
 * Any exception becomes a default result: -1 for most ints, false for booleans and null for
 * strings. No state is kept here beyond the shared mService reference, so this class puts no order
 * on the calls.
 */
package com.hikvision.dmb.sadp;

import android.util.Log;

import com.hikvision.annotations.ApiManager;
import com.hikvision.annotations.Check;
import com.hikvision.dmb.IInfoSadp;
import com.hikvision.dmb.InfoManager;

@ApiManager
@Check
public class InfoSadpManager {
	private static final String TAG = "InfoSadpManager";
	static InfoSadpManager mInstance = null;
	private static IInfoSadp mService = null;

	private InfoSadpManager() {
	}

	public static InfoSadpManager getInstance() {
		if (mInstance == null) {
			synchronized (InfoSadpManager.class) {
				if (mInstance == null) {
					mInstance = new InfoSadpManager();
				}
			}

		}
		return mInstance;

	}

	/**
	 * When getInfoSadp throws, the mService from the last successful fetch is returned, or null if
	 * there was none. A null makes the caller's service call throw inside its own try, which then
	 * returns the fallback.
	 */
	private static IInfoSadp getService() {
		try {
			mService = InfoManager.getInstance().getInfoSadp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mService;
	}

	/**
	 * Unlike the other int methods, a failed call returns 9 rather than -1. A caller that only
	 * checks for -1 will miss this failure.
	 */
	public int passwordVerifiers(String pwd) {
		IInfoSadp service = getService();
		try {
			return service.passwordVerifiers(pwd);
		} catch (Exception e) {
			e.printStackTrace();
			return 9;
		}

	}

	public boolean isOnline() {
		Log.d(TAG, "isOnline()");
		boolean onLine = false;
		IInfoSadp service = getService();
		try {
			onLine = service.isOnline();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return onLine;
	}

	/**
	 * The log line runs only after the service answers. On failure ret stays false and the only
	 * trace is the printed stack trace.
	 */
	public boolean isActivate() {
		boolean ret = false;
		IInfoSadp service = getService();
		try {
			ret = service.isActivate();
			Log.d(TAG, "isActivate()=" + ret);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return ret;
	}

	/**
	 * The initial 0 never reaches the caller. It is replaced either by the service result or, on
	 * any exception, by -1.
	 */
	public int startSadp(String softVersion) {
		Log.d(TAG, "startSadp()  paras softVersion = " + softVersion);
		int ret = 0;
		IInfoSadp service = getService();
		try {
			ret = service.startSadp(softVersion);

		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}

		return ret;
	}

	/**
	 * There is no return value, so a failed stop shows up only as a printed stack trace.
	 */
	public void stopSadp() {
		Log.d(TAG, "stopSadp()");

		IInfoSadp service = getService();
		try {
			service.stopSadp();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int modifyPassword(String password) {
		IInfoSadp service = getService();
		try {
			return service.modifyPassword(password);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public boolean recovery() {
		Log.d(TAG, "recoery()");
		IInfoSadp service = getService();
		try {
			return service.recovery();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A failed call returns null, the same as getSalt and getResponse below, so callers must check
	 * each of these for null.
	 */
	public String getPassword() {
		IInfoSadp service = getService();
		try {
			return service.getPassword();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int setSadpEnable(String softVersion, boolean enable) {
		IInfoSadp service = getService();
		try {
			return service.setSadpEnable(softVersion, enable);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int getSadpEnable() {
		IInfoSadp service = getService();
		try {
			return service.getSadpEnable();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public String getSalt() {
		IInfoSadp service = getService();
		try {
			return service.getSalt();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String getResponse() {
		IInfoSadp service = getService();
		try {
			return service.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
