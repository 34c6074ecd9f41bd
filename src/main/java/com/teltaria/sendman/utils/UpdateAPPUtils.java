/*
 * Handles one download-progress update. It moves the dialog's progress bar and, once progress
 * reaches 100, opens the system installer for the APK at FileUtil.appFileName. The install step
 * runs for every intent whose data is exactly 100.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.teltaria.sendman.wighet.dialog.InteractiveDialog;

import java.io.File;

public class UpdateAPPUtils {
    public static void updateAPP(Intent intent, Context context, InteractiveDialog dialog) {

            // Missing extras read as 0. data is the percent, and only the value 100 triggers the
            // install.
            int data = intent.getIntExtra("data", 0);
            int downloadCount = intent.getIntExtra("downloadCount", 0);
            int totalSize = intent.getIntExtra("totalSize", 0);
            if (null != dialog) {
                // The byte counts are divided by 1024 with integer truncation before display, so
                // 3000 becomes 2.
                dialog.setProgressBar(data, downloadCount / 1024, totalSize / 1024);
            }
            if (data == 100) {
                String fileName = FileUtil.appFileName;
                IoPermissionUtils.setPermission(fileName);
                File file = new File(fileName);
                // A missing file ends the call silently, with no installer and no message.
                if (!file.exists()) {
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                Log.e("##############", "SDK_INT==" + Build.VERSION.SDK_INT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                    File apkFile = new File(fileName);
                    // NEW_TASK lets startActivity work when the context is not an Activity.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String authority = "com.teltaria.sendman.provider";//与 FileProvider 声明的 authorities 保持一致
                    Uri apkUri = FileProvider.getUriForFile(context, authority, apkFile);
                    Log.e("##############", "apkUri==" + apkUri);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
                }
                context.startActivity(installIntent);
            }

    }

}
