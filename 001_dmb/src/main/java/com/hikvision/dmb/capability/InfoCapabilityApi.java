package com.hikvision.dmb.capability;

/**
 * Static entry points over InfoCapabilityManager, forwarding as InfoUtilApi does.
 */
public class InfoCapabilityApi {
	public static String isSupportHisiFace(){
		return InfoCapabilityManager.getInstance().isSupportHisiFace();
	}

	public static String isSupportAndroidFace(){
		return InfoCapabilityManager.getInstance().isSupportAndroidFace();
	}
}
