/*
 * A process-wide singleton that copies the device log (logcat) into rotating text files under the
 * app's storage. init must run first to fix the directory. Without it, sLogDirPath stays empty and
 * startWatch logs an error and returns. startWatch stops any earlier capture, picks the next of
 * ten file slots, clears the log buffer, and starts a logcat process that writes to that file.
 * stopWatch kills the process and asks the media scanner to index the last file.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWatcher {

    public static final String TAG = "LogWatcher";
    private static final String LOG_FILE_PREFIX = "sendman_logcat_";
    private static final String LOG_FILE_SUFFIX = ".txt";

    /**
     * Static and set only by init. If external storage is mounted but getExternalFilesDir returns
     * null, it keeps whatever value it held before.
     */
    private static String sLogDirPath;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static LogWatcher instance;
    private Context mContext;
    private Process mLogcatProcess;
    private File mLogcatFile;

    /**
     * Next slot to write, kept within 0 to 9 by createNewLogFile. It advances only when a file is
     * created.
     */
    private int mIndex = 0;

    private LogWatcher() {
    }

    public static LogWatcher getInstance() {
        if (instance == null) {
            synchronized (LogWatcher.class) {
                if (instance == null) {
                    instance = new LogWatcher();
                }
            }
        }

        return instance;
    }

    /**
     * Keeps the application context so the singleton never holds on to an Activity. Returns this
     * so startWatch can be chained.
     */
    public LogWatcher init(Context context, String logDirName) {
        if (context == null) {
            throw new IllegalArgumentException("LogWatcher: init failed, context can not be null");
        }

        if (TextUtils.isEmpty(logDirName)) {
            throw new IllegalArgumentException("LogWatcher: init failed, logDirName can not be null");
        }
        mContext = context.getApplicationContext();

        //外部存储已挂载，则保存到应用的外部文件目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File save_path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (save_path != null) {
                sLogDirPath = save_path.getAbsolutePath() + File.separator + logDirName;
            } else {
                Log.e(TAG, "LogWatcher: init LogWatcher failed!");
            }

        } else {
            //内部存储
            sLogDirPath = mContext.getFilesDir().getAbsolutePath() + File.separator + logDirName;
        }
        return this;
    }

    public void startWatch() {
        // Stopping first means only one logcat process is held at a time, and the previous file is
        // handed to the media scanner before a new one starts.
        stopWatch();

        if (TextUtils.isEmpty(sLogDirPath)) {
            Log.e(TAG, "LogWatcher: can not watch log, the log dir can not be created");
            return;
        }

        mLogcatFile = createNewLogFile();
        if (mLogcatFile == null) {
            Log.e(TAG, "LogWatcher: can not create new log file");
            return;
        }

        Log.i(TAG, "LogWatcher: log file save path >>> " + mLogcatFile.getAbsolutePath());
        try {
            // 清除日志缓存
            Process process = Runtime.getRuntime().exec("logcat -c");
            // Waiting for the clear to finish keeps old buffered lines out of the new file. A
            // failure is only printed, and capture still starts.
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        // -v time adds timestamps, *:V takes every tag at verbose level and up, and -f makes
        // logcat write straight to the file. If exec fails, mLogcatProcess stays null and nothing
        // is captured.
        String command = "logcat -v time *:V -f " + mLogcatFile.getAbsolutePath();
        try {
            mLogcatProcess = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopWatch() {
        if (mLogcatProcess != null) {
            mLogcatProcess.destroy();
            mLogcatProcess = null;
        }

        if (mLogcatFile != null) {
            // mLogcatFile is not cleared, so calling stopWatch again rebroadcasts a scan for the
            // same file.
            notifySystemToScan(mContext, mLogcatFile);
        }
    }

    /**
     * Names cycle through ten slots, sendman_logcat_0.txt to _9.txt. A file left in the current
     * slot by an earlier run is replaced.
     */
    private File createNewLogFile() {
        // After ten successful files mIndex reaches 10 and wraps to 0, so the eleventh start
        // reuses sendman_logcat_0.txt inside the "tyd" subfolder.
        if (mIndex == 10) mIndex = 0;
        File saveDir = new File(sLogDirPath, "tyd");

        if (!saveDir.exists()) {
            boolean success = saveDir.mkdirs();
            if (!success) {
                Log.e(TAG, "LogWatcher: create new save dir failed");
                return null;
            }
        }

        String fileName = LOG_FILE_PREFIX + mIndex % 10 + LOG_FILE_SUFFIX;
        File logFile = new File(saveDir, fileName);
        try {
            if (logFile.exists()) {
                logFile.delete();
            }
            boolean success = logFile.createNewFile();
            if (!success) {
                Log.e(TAG, "LogWatcher: create new log file failed");
                return null;
            }

            // Incremented only after the file exists, so a failed attempt retries the same slot
            // next time.
            mIndex++;
            return logFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getCurrentTimeStr() {
        // Hyphens and underscores keep the text free of colons and spaces, which suits file names.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());//设置日期格式
        return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    }

    private static String getCurrentDateStr() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//设置日期格式
        return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    }

    private static void notifySystemToScan(Context context, File file) {
        if ((context == null) || (file == null)) {
            return;
        }
        Intent mMediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileUri = Uri.fromFile(file);
        mMediaScanIntent.setData(fileUri);
        context.sendBroadcast(mMediaScanIntent);
    }
}
