/*
 * Does all its work inside one start command and stops at once; binding is not supported.
 */
package com.teltaria.sendman.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 灰色保活：以同一通知id进入前台后立即退出，带走PollingService的前台通知（7.0以下）
 */
public class GrayInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sharing PollingService.NOTIFICATION_ID ties this to that service's notification. The
        // empty Notification never stays on screen, because stopForeground(true) removes it right
        // away.
        startForeground(PollingService.NOTIFICATION_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
