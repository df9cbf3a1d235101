package com.hikvision.dmb;

/**
 * Root of the device system service registered as "INFO_SERVICE": hands out the binders of its
 * seven sub-services.
 */
interface IInfoManager {
    IBinder getInfoUtil();
    IBinder getInfoSystem();
    IBinder getInfoDisplay();
    IBinder getInfoCapability();
    IBinder getInfoNetwork();
    IBinder getInfoSadp();
    IBinder getInfoTime();
}
