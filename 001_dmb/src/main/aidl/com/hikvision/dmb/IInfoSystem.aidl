package com.hikvision.dmb;

import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.LauncherInfo;
import com.hikvision.dmb.MemoryInfo;

interface IInfoSystem {
    void shutdown();
    void reboot();
    boolean isShutDown();
    int setLogo(int logoType);
    int getLogoStatus();
    int execCommand(String command);
    String getMotherboardType();
    String getHardwareInfo();
    String getSystemVersion();
    String getDeviceType();
    String getSerialNumber();
    String getBuildDesc();
    int getAdbStatus();
    void openAdb();
    void closeAdb();
    String getUpgradeDirectory();
    String getTemperature();
    String getMcuVersion();
    String getSdPath();
    List<String> getUsbPath();
    boolean isExistMcu();
    String getVerificationCode();
    int setSecAll(String secrt);
    HighAndLowConfig getTemperatureProtect();
    int updateTemperatureProtect(in HighAndLowConfig config);
    int replaceLogo(String path);
    int replaceConfigLvds(String path);
    String getSdkVersion();
    String getSadpVersion();
    int systemUpgrade(String path);
    String getCpuUsageRate();
    String getGpuUsageRate();
    MemoryInfo getMemoryUsage();
    int setAudioOutputMode(int mode);
    int getAudioOutputMode();
    boolean setDeviceTestStatus(int status);
    int getDeviceTesteStatus();
    String getRealDeviceType(int status);
    boolean setLauncherForced(String launcherPakcageName);
    boolean removeDefaultLauncher(String packageName);
    LauncherInfo getLauncherName();
}
