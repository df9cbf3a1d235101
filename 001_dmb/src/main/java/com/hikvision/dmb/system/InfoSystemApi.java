package com.hikvision.dmb.system;

/**
 * Static entry points over InfoSystemManager, forwarding as InfoUtilApi does.
 */
public class InfoSystemApi {
	public static int execCommand(String command){
		return InfoSystemManager.getInstance().execCommand(command);
	}

	public static void openAdb(){
		InfoSystemManager.getInstance().openAdb();
	}

	public static void closeAdb(){
		InfoSystemManager.getInstance().closeAdb();
	}
}
