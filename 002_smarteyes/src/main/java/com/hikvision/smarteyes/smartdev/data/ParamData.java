/*
 * Plain holder for the parameters that select a data source: a type code, a source parameter, a
 * switch for recognition from pictures that starts false, and an IpcBean. It only stores values
 * and does not check them or link them to one another.
 */
package com.hikvision.smarteyes.smartdev.data;

import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcBean;

public class ParamData {
    /**
     * 数据类型
     */
    private int paramType;
    /**
     * 数据源参数
     */
    private int dataSrcParam;
    /**
     * 是否图片识别
     */
    private boolean facePicSwitch = false;

    /**
     * ipc的数据
     */
    private IpcBean ipcBean;

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public int getDataSrcParam() {
        return dataSrcParam;
    }

    public void setDataSrcParam(int dataSrcParam) {
        this.dataSrcParam = dataSrcParam;
    }


    public boolean isFacePicSwitch() {
        return facePicSwitch;
    }

    public void setFacePicSwitch(boolean facePicSwitch) {
        this.facePicSwitch = facePicSwitch;
    }


    public IpcBean getIpcBean() {
        return ipcBean;
    }

    public void setIpcBean(IpcBean ipcBean) {
        this.ipcBean = ipcBean;
    }
}
