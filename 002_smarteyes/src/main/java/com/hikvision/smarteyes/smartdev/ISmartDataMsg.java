/*
 * Callback interface that receives the ID of a finished smart task.
 */
package com.hikvision.smarteyes.smartdev;

public interface ISmartDataMsg {

       public void onSmartDataMsg(int smartTaskID);
}
