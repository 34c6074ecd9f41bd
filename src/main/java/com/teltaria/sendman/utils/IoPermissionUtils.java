package com.teltaria.sendman.utils;

import java.io.IOException;

public class IoPermissionUtils {

    public static void setPermission(String permission) {
        String command = "chmod 777 " + permission;
        Runtime runtime = Runtime.getRuntime();
        try {
            // Starts chmod without waiting; only failure to launch is caught.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
