/*
 * Static shortcuts that each take the InfoDisplayManager singleton and return its result
 * unchanged. They cover the auto backlight setting, the backlight value and getLtr303LuxValue.
 */
package com.hikvision.dmb.display;

import com.hikvision.dmb.AutoBackLightConfig;

/**
 * Static entry points over InfoDisplayManager, forwarding as InfoUtilApi does.
 */
public class InfoDisplayApi {
	public static AutoBackLightConfig getAutoBackLight(){
		return InfoDisplayManager.getInstance().getAutoBackLight();
	}

	/**
	 * The int status comes straight from the manager; this class adds no checks on config.
	 */
	public static int updateAutoBackLight(AutoBackLightConfig config){
		return InfoDisplayManager.getInstance().updateAutoBackLight(config);
	}

	public static int getBacklightValue(){
		return InfoDisplayManager.getInstance().getBacklightValue();
	}

	public static int setBacklightValue(int value){
		return InfoDisplayManager.getInstance().setBacklightValue(value);
	}

	public static int getLtr303LuxValue(){
		return InfoDisplayManager.getInstance().getLtr303LuxValue();
	}
}
