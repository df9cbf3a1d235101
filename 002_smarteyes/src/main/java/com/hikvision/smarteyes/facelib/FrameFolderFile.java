package com.hikvision.smarteyes.facelib;

/**
 * A folder of frame files to inject, one file per frame. fileType 0 is the only type FaceSdk
 * accepts; width and height give the size of every frame in the folder.
 */
public class FrameFolderFile {
    private String folderPath;
    private int fileType;
    private int width;
    private int height;

    public FrameFolderFile(String folderPath, int fileType, int width, int height) {
        this.folderPath = folderPath;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
