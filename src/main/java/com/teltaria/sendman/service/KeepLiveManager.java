/*
 * A process-wide singleton holds at most one receiver for the screen-on and user-present
 * broadcasts, and each broadcast starts PollingService again. The receiver is registered on the
 * context that is passed in, so unregister must be given that same context.
 */
package com.teltaria.sendman.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * 保活：屏幕点亮或解锁时重新启动轮询服务（重新开始计时并立即轮询一次）
 */
public class KeepLiveManager {
    private static final KeepLiveManager sInstance = new KeepLiveManager();
    /**
     * Null while unregistered. It also works as the flag that makes register and unregister
     * idempotent.
     */
    private KeepLiveReceiver mReceiver;

    public static KeepLiveManager getInstance() {
        return sInstance;
    }

    public void registerKeepLiveReceiver(Context context) {
        // A second registration is skipped, so the receiver never fires twice for one broadcast.
        if (mReceiver == null) {
            mReceiver = new KeepLiveReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // SCREEN_ON is delivered only to receivers registered in code, which is why the
            // registration happens here at runtime.
            ContextCompat.registerReceiver(context, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public void unregisterKeepLiveReceiver(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private static class KeepLiveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling startService on a service that is already running does not create a second
            // instance; it only delivers another start command.
            context.startService(new Intent(context, PollingService.class));
        }
    }
}
