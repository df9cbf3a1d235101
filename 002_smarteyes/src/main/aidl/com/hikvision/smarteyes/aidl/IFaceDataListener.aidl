package com.hikvision.smarteyes.aidl;

/**
 * Results the face service pushes to the client: the data type picks the listener (1 and 3 solo, 2 hi).
 */
interface IFaceDataListener {
    void faceDataCall(int dataType, int retCode, String retString, in ParcelFileDescriptor pfd);
}
