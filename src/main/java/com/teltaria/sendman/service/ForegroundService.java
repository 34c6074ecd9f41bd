/*
 * Each start command builds a low-importance notification and calls startForeground with it. On
 * Android 8.0 and later it first creates the notification channel. Destroying the service takes
 * the notification away again.
 */
package com.teltaria.sendman.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.teltaria.sendman.R;

/**
 * Keeps the app in the foreground (with its notification) while an order's map detail is open, so
 * location keeps coming.
 */
public class ForegroundService extends Service {

    /**
     * A fixed id, so repeated start commands replace the same notification instead of adding new
     * ones.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "CHANNEL_FOREGROUND_ID";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        // Channels do not exist before Android 8.0, so the builder is used there without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is also its user-visible name. Creating the same channel id again
            // does not duplicate it, so running this on every start is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在运行！").build();
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification, not only the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
