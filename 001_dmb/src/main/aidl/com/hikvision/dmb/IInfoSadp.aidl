package com.hikvision.dmb;

interface IInfoSadp {
    int passwordVerifiers(String pwd);
    boolean isOnline();
    boolean isActivate();
    int startSadp(String softVersion);
    void stopSadp();
    int modifyPassword(String password);
    boolean recovery();
    String getPassword();
    int setSadpEnable(String softVersion, boolean enable);
    int getSadpEnable();
    String getSalt();
    String getResponse();
}
