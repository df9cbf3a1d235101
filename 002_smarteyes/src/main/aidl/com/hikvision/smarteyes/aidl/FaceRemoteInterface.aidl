package com.hikvision.smarteyes.aidl;

import com.hikvision.smarteyes.aidl.IFaceDataListener;

/**
 * The face service "SMARTFACE_SERVICE". Settings travel as one JSON string; frames and lists as
 * shared memory with their length.
 */
interface FaceRemoteInterface {
    int RegisterFaceDataListener(IFaceDataListener listener);
    int UnRegisterFaceDataListener(IFaceDataListener listener);

    int setFaceTask(String json);
    int setParam(String json);
    int setFaceConfig(String json);
    String getFaceConfig();
    int setMotionDetectParam(String json);
    int setGestureDetectParam(String json);
    int setQRCodeDetectParam(String json);
    int setPreviewDataConfig(String json);

    String getVersionInfo();
    String checkHiVersion();
    int switchCameraDirection(int cameraSwitch);
    int getCameraDirection();
    int hiReset();

    int setFrameData(in ParcelFileDescriptor pfd, int len, String json);

    int addCloudFaceList(in ParcelFileDescriptor pfd, int len);
    int faceBuildModel(in ParcelFileDescriptor pfd, int len);
    int stopBuildModel();
    ParcelFileDescriptor getfaceBuildResult();
    ParcelFileDescriptor getAllCloudFace();
    ParcelFileDescriptor getCloudFaceData(String faceId, int type);
    boolean isFaceExist(String faceId);
    int delCloudFaceData(String faceId);
    int delAllFaceData();

    int persistEzOtaUrl(String url);
    int triggleSystemUpgrade();
    boolean isUnderUpgrade();
    void showDebugLog(boolean enable);
}
