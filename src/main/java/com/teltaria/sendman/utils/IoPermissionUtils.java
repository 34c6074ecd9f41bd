package com.teltaria.sendman.utils;

import java.io.IOException;

public class IoPermissionUtils {

    public static void setPermission(String filePath) {
        // Readable for the installer, writable by the app alone; the path is one argument.
        String[] command = {"chmod", "644", filePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            // Starts chmod without waiting; only failure to launch is caught.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
