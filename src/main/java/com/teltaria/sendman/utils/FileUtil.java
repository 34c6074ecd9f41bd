/*
 * Holds static state for the update download. createFile must run before updateFile or appFileName
 * is read, because both stay null until then.
 */
package com.teltaria.sendman.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    /**
     * 新版本安装包
     */
    public static File updateFile;
    public static String appFileName;

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 创建下载目录和安装包文件路径
     */
    public static void createFile(String name) {
        File updateDir = new File(getSDPath(), name);
        updateDir.mkdirs();
        // The directory and the file share the name, so a name of "x" gives <sd>/x/x.apk.
        updateFile = new File(updateDir, name + ".apk");
        appFileName = updateFile.getAbsolutePath();
    }
}
