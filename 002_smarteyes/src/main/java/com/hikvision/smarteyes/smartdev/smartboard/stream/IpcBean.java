/*
 * Holds an address, user name, password and port number through plain getters and setters, with no
 * checks on any value.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

public class IpcBean {

    private String ipAddress;
    private String passWord;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getUserName() {
        return userName;
    }

    public int getPortNo() {
        return portNo;
    }

    private String userName;
    /**
     * Starts at -1 until setPortNo is called, so an unset port can be told apart from a real one.
     */
    private int portNo = -1;

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }
}
