/*
 * Downloads an audio file named by the loadUrl extra on a background thread into the cache
 * directory, using the mp3_label extra as the file name. It then plays the file on the main thread
 * with MediaPlayer. The close broadcast and the end of playback both stop the service. onDestroy
 * unregisters the receiver, drops any pending play posting and releases the player. Every start
 * command spawns its own download thread, so downloads can overlap. Because play releases the
 * previous player first, whichever download finishes last is the one left playing.
 */
package com.teltaria.sendman.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.teltaria.sendman.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载推送的语音（loadUrl，按mp3_label存放）并播放；收到Constant.broadCast_CloseMp3时停止
 */
public class DownLoadIntentService extends Service {
    private static final String TAG = "DownLoadIntentService";
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds; a stalled download
     * throws and is only logged.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * Bound to the main looper, so play, release and the mMediaPlayer field are touched only from
     * the main thread; the receiver and onDestroy also run there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;

    /**
     * Registered as not exported, so it answers the app's own close broadcast by releasing the
     * player and stopping the service.
     */
    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            release();
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, mCloseReceiver, new IntentFilter(Constant.broadCast_CloseMp3), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String loadUrl = intent.getStringExtra("loadUrl");
        final File file = new File(getCacheDir(), intent.getStringExtra("mp3_label"));
        // The network copy cannot run on the main thread. The target file is fixed before the
        // thread starts, so the thread needs nothing from the intent.
        new Thread(() -> {
            try {
                download(loadUrl, file);
                // Playback is posted only after the file has been written completely; a failed
                // download is logged and nothing plays.
                mHandler.post(() -> play(file));
            } catch (Exception e) {
                Log.e(TAG, "语音下载失败：" + loadUrl, e);
            }
        }).start();
        // If the system kills the service it is not restarted, so an interrupted download is never
        // retried.
        return START_NOT_STICKY;
    }

    /**
     * Streams the response body into the file in 4096-byte chunks and overwrites any file of the
     * same name. Error statuses of 400 and above make getInputStream throw, and that exception
     * reaches the caller.
     */
    private void download(String loadUrl, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(loadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
        } finally {
            // Runs after both streams are closed, whether or not the copy succeeded.
            conn.disconnect();
        }
    }

    /** 新的语音替换正在播放的语音，播完后服务结束 */
    private void play(File file) {
        release();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(file.getAbsolutePath());
            // The end of playback stops the whole service, and onDestroy then releases this
            // player.
            mMediaPlayer.setOnCompletionListener(mp -> stopSelf());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "语音播放失败：" + file, e);
            // A player that failed partway through setup is released, so the field never holds a
            // player that did not prepare.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so no close broadcast arrives during teardown.
        // Removing the callbacks keeps a pending play from creating a player after release.
        unregisterReceiver(mCloseReceiver);
        mHandler.removeCallbacksAndMessages(null);
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
