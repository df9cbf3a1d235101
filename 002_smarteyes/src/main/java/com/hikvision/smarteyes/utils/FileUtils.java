package com.hikvision.smarteyes.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * Writes the bytes to the path, replacing the file and creating its folder. Returns 0 on
     * success, -1 when there is no data or the write fails.
     */
    public static int saveByteFile(String path, byte[] data) {
        if (path == null || data == null) {
            return -1;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Files in the folder whose names pass the filter, also from its subfolders when isRecursive
     * is set. Null when the path is not a folder.
     */
    public static List<File> listFilesInDirWithFilenameFilter(String dirPath, FilenameFilter filter,
                                                              boolean isRecursive) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return null;
        }
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (filter.accept(dir, file.getName())) {
                list.add(file);
            }
            if (isRecursive && file.isDirectory()) {
                List<File> children = listFilesInDirWithFilenameFilter(file.getAbsolutePath(), filter, true);
                if (children != null) {
                    list.addAll(children);
                }
            }
        }
        return list;
    }

    /**
     * Deletes the file; true when it was removed.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
