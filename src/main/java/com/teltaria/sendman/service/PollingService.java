/*
 * Runs a foreground service that polls the server on a timer for new orders, order reminders and
 * rewards at the device's current location, and passes the results on as broadcasts, a LiveDataBus
 * event and requests to play voice clips. onStartCommand reads the poll periods from the app-wide
 * config, tears down any running Timer, schedules fresh tasks and then posts the ongoing
 * notification again. The timer tasks call getPushMessage or getPushRewardMessage, which send
 * requests through NetService and handle each reply in a subscriber callback. Replies that carry
 * clip fields go to downloadMP3, which hands them to another service by explicit component. mTimer
 * and mAllTimerTask are always rebuilt together and torn down together.
 */
package com.teltaria.sendman.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.PushMessageBean;
import com.teltaria.sendman.bean.PushMessageExtras;
import com.teltaria.sendman.bean.PushReawrdMessage;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.OrderRemindersDialogUtils;
import com.teltaria.sendman.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PollingService extends Service {

    private final String TAG = getClass().getName();

    public static final String ACTION = "com.service.PollingService";

    /**
     * Id of the ongoing foreground notification. Each onStartCommand posts it again under this id,
     * replacing the earlier one, and the platform does not accept 0 as a foreground id.
     */
    public static final int NOTIFICATION_ID = 1;

    private NotificationManager notificationManager;
    private String notificationId = "serviceid";
    private String notificationName = "servicename";

    private boolean deviceTokenSent = false;

    /**
     * Every task scheduled on mTimer is also added here, so closeTimer can cancel each one before
     * it cancels the Timer.
     */
    private List<TimerTask> mAllTimerTask;
    private Timer mTimer;

    /**
     * Seconds between count broadcasts, taken from the config's order_marker value. A value of 0
     * or less leaves that task unscheduled.
     */
    private long mCountInterval;
    /**
     * Seconds between new-order and reminder polls, taken from the config's new_order value. A
     * value of 0 or less also turns off the fixed 20-second reward poll.
     */
    private long mNewOrderInterval;
    private Handler mHandler;
    private MediaPlayer mMediaPlayer;
    /**
     * These are final fields with literal initializers, so they are constant expressions and can
     * serve as case labels in getPushMessage's switch. Their text is also sent to the server as
     * the poll type.
     */
    private final String new_order = "new_order";
    private final String reminder_order = "reminder_order";
    private final String reward = "reward_order";
    public OrderRemindersDialogUtils util = OrderRemindersDialogUtils.getInstance();
    /**
     * The receiver registered here is unregistered in onDestroy, so it lives as long as this
     * service instance.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
        //注册广播
        KeepLiveManager.getInstance().registerKeepLiveReceiver(this);
    }

    /**
     * Takes no arguments, so the calls inside resolve to the framework's startForeground(int,
     * Notification). From API 26 a notification channel must exist before the notification is
     * built, so one with high importance is created here. API 18 to 25 uses a channel-less builder
     * and also starts GrayInnerService. Below 18 an empty Notification is used.
     */
    private void startForeground() {
        //创建NotificationManager
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //创建Notification.Builder对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel("CHANNEL_ONE_ID", "CHANNEL_ONE_ID", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            //设置提示灯颜色
            mChannel.setLightColor(Color.RED);
            //是否在桌面icon右上角展示小圆点
            mChannel.setShowBadge(true);
            //设置锁屏显示什么
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
            Notification mNotification = new Notification.Builder(this).setChannelId("CHANNEL_ONE_ID")
                    .setTicker("Nature")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("正在运行！").build();
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
            //指定前台服务
            startForeground(NOTIFICATION_ID, mNotification);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentText("正在运行！");	//正在运行
            builder.setContentTitle(getResources().getString(R.string.app_name));
            startService(new Intent(this, GrayInnerService.class));
            startForeground(NOTIFICATION_ID, builder.build());
        }else {
            startForeground(NOTIFICATION_ID, new Notification());
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * If there is no config, or the config has no polling section, any running Timer is left as it
     * is, but the notification is still posted. START_STICKY has the system recreate the service
     * after it is killed; this method never reads the intent, which may be null on such a restart.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");

        // closeTimer has to run before startTimer. It nulls mTimer, and startTimer only builds a
        // new Timer when that field is null, since a cancelled Timer cannot schedule again.
        // Without this step, repeated starts would also stack duplicate tasks.
        if(DELApplication.sConfigBean != null && DELApplication.sConfigBean.getPolling_interval_config() != null){
            mCountInterval = DELApplication.sConfigBean.getPolling_interval_config().getOrder_marker();
            mNewOrderInterval = DELApplication.sConfigBean.getPolling_interval_config().getNew_order();
            //先关闭原有的，重新启动
            closeTimer();
            //开启定时器，启动线程
            startTimer();
        }
        startForeground();
        return START_STICKY;
    }

    /**
     * Every task starts with zero delay, so it fires at once and then once per period. For
     * example, an order_marker of 30 gives 30 * 1000 = 30000 ms between count broadcasts. All
     * tasks share the Timer's single background thread and run one at a time.
     */
    private void startTimer(){
        if(mTimer == null){
            mTimer = new Timer();
        }
       if(mAllTimerTask == null){
            mAllTimerTask = new ArrayList<>();
        }else {
            mAllTimerTask.clear();
        }
        final TimerTask countTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent("com.polling.count");
                sendBroadcast(intent);
            }
        };
        // Sends two requests per tick, new orders first and then reminders. Each call checks the
        // location itself, so with no fix both return early.
        final TimerTask newOrderTask = new TimerTask() {
            @Override
            public void run() {
                getPushMessage(new_order);
                getPushMessage(reminder_order);
            }
        };
        Log.i("main","mCountInterval = "+mCountInterval+"    mNewOrderInterval");
        final TimerTask rewardTask = new TimerTask() {//reward
            @Override
            public void run() {
                getPushRewardMessage(reward);
            }
        };
        // The guard is needed because Timer.schedule throws IllegalArgumentException for a period
        // of 0 or less.
        if(mCountInterval>0){
            mTimer.schedule(countTask,0, mCountInterval*1000);
            mAllTimerTask.add(countTask);
        }
        if(mNewOrderInterval>0) {
            // The reward poll has its own fixed 20-second period but sits behind the new-order
            // check, so it runs only when new-order polling is on.
            mTimer.schedule(rewardTask, 0, 20*1000);
            mTimer.schedule(newOrderTask,0,mNewOrderInterval*1000);
            mAllTimerTask.add(newOrderTask);
            mAllTimerTask.add(rewardTask);
        }
    }

    /**
     * Polls for rewards at the current location. Unlike getPushMessage, it does not skip zero
     * coordinates and shows no toast on failure. A reply is used only when is_new_order is false
     * and its extras list is not empty. The whole message then goes out in a com.polling.reward
     * broadcast, and each extras entry with an mp3 url, label and length goes to downloadMP3, so
     * one reply can start several clips.
     */
    private void getPushRewardMessage(String type){
        BDLocation location = DELApplication.positionUtils.getCurrentLocation();

        if (location == null) {
            Log.i(TAG, "位置信息获取不到，请查看定位服务是否开启");
            return;
        }
        NetService.getInstance(this).getPushRewardMessage(String.valueOf(location.getLongitude()),String.valueOf(location.getLatitude()), type, new HttpResultSubscriber<PushReawrdMessage>() {
            @Override
            public void onSuccess(PushReawrdMessage message) {
                Log.i("test111","message = "+message);
                if (message != null) {
                    Log.i(TAG, "有打赏");
                    if(!message.isIs_new_order()){//有打赏，并且新订单是false

                        if(message != null && message.getExtras()!=null && message.getExtras().size()>0){
                            //推送成功，更新界面  内容：message.getTitle + message.getContent + (data)

                            Intent intent = new Intent("com.polling.reward");
                            intent.putExtra("message_bean", (Parcelable) message);
                            sendBroadcast(intent);

                            //推送内容有MP3地址,下载MP3
                            for (int x = 0; x < message.getExtras().size(); x++) {
                                PushMessageExtras extras = message.getExtras().get(x);
                                if (extras != null && !TextUtils.isEmpty(extras.getVoice_mp3())
                                        && !TextUtils.isEmpty(extras.getMp3_label())
                                        && !TextUtils.isEmpty(extras.getVoice_second())) {
                                    downloadMP3(extras.getMp3_label(), extras.getVoice_mp3(), extras.getVoice_second());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void _onError(int code, String msg) {
                Log.i(TAG, "推送失败");
            }
        });

    }

    /**
     * Before the location check, com.device.token is broadcast once per instance, as soon as
     * DELApplication.sDeviceToken is not empty. Until then the flag stays false and the check
     * repeats on every call. The callback branches on the type that was captured, so each reply is
     * handled for the request that produced it.
     */
    private void getPushMessage(String type) {

        if (!deviceTokenSent && !TextUtils.isEmpty(DELApplication.sDeviceToken)) {
            Intent intent = new Intent("com.device.token");
            sendBroadcast(intent);
            deviceTokenSent = true;
        }

        BDLocation location = DELApplication.positionUtils.getCurrentLocation();

        if (location == null) {
            Log.i(TAG, "位置信息获取不到，请查看定位服务是否开启");
            return;
        }

        // If either coordinate equals Double.MIN_VALUE or is exactly 0, no request is sent.
        if (location.getLongitude() == Double.MIN_VALUE
                || location.getLatitude() == Double.MIN_VALUE
                || location.getLongitude() == 0
                || location.getLatitude() == 0) {
            return;
        }

        NetService.getInstance(this).getPushMessage(String.valueOf(location.getLongitude()),String.valueOf(location.getLatitude()), type, new HttpResultSubscriber<PushMessageBean>() {
            @Override
            public void onSuccess(PushMessageBean message) {

                if (message != null) {
                    switch (type) {
                        // A reminder records its supply id in the shared util singleton and posts
                        // it on the com.polling.reminders channel of LiveDataBus.
                        case reminder_order:
                            //有催单
                            if (message.getExtras() != null) {
                                Log.e(TAG, "有催单提醒：" + message.getExtras().getSupply_id());
                                util.addOrderReminders(message.getExtras().getSupply_id());
                                Log.e(TAG, "当前轮询:" + message.toString());
                                LiveDataBus.get().with("com.polling.reminders").postValue(message.getExtras().getSupply_id());
                            }
                            break;
                        case reward:
                            //有打赏
                            Log.i(TAG, "有打赏");
                            //推送成功，更新界面  内容：message.getTitle + message.getContent + (data)
                            Intent intentReward = new Intent("com.polling.reward");
                            intentReward.putExtra("message_bean", message);
                            sendBroadcast(intentReward);
                            break;
                        // The default branch covers new_order. The com.polling.newOrder broadcast
                        // goes out only when the server sets is_new_order, so an empty poll sends
                        // nothing.
                        default:
                            //有新订单
                            if (message.isIs_new_order()) {
                                Log.i(TAG, "有新订单");
                                //推送成功，更新界面  内容：message.getTitle + message.getContent + (data)

                                Intent intent = new Intent("com.polling.newOrder");
                                sendBroadcast(intent);
                            }
                            break;
                    }

                    // Runs for every type after the switch. For example, a reminder whose extras
                    // hold a url, a label and a length of "5" both updates the reminder list and
                    // requests the clip.
                    PushMessageExtras extras = message.getExtras();
                    if (extras != null && !TextUtils.isEmpty(extras.getVoice_mp3())
                            && !TextUtils.isEmpty(extras.getMp3_label())
                            && !TextUtils.isEmpty(extras.getVoice_second())) {
                        Log.e("xcy","当前数据类:"+extras.toString());
                        downloadMP3(extras.getMp3_label(), extras.getVoice_mp3(), extras.getVoice_second());
                    }
                }
            }

            @Override
            public void _onError(int code, String msg) {
                Log.i(TAG, "推送失败");
                ToastUtils.showLong(DELApplication.getForeign("网络链接超时，稍后请重试"));
            }
        });
        Log.e("xcyLocation", "上传定位成功");
    }

    /**
     * 下载音频
     */
    private void downloadMP3(String mp3Label, String mp3Url, String voice_second){

        // voice_second must be a decimal integer string such as "12". For anything else,
        // Integer.valueOf throws NumberFormatException before startService is reached. isJpsh is
        // true on this polling path; UmengNotificationService sends false.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(Constant.packageName,Constant
        .mainServiceName));
        intent.putExtra("mp3_label", mp3Label);
        intent.putExtra("loadUrl", mp3Url);
        intent.putExtra("voice_second", Integer.valueOf(voice_second));
        intent.putExtra("isJpsh",true);
        startService(intent);

    }


    /**
     * Toast needs a thread with a Looper, and the Timer thread has none, so the toast is posted to
     * the main looper.
     */
    private void showToast(final String msg){
        mHandler = new Handler(Looper.getMainLooper());
        System.out.println("service started");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when no Timer exists. Cancelling the Timer also drops anything still queued on
     * it.
     */
    private void closeTimer() {
        if(mTimer != null){
           if(mAllTimerTask != null){
               for (TimerTask task :
                       mAllTimerTask) {
                   task.cancel();
               }
               mAllTimerTask.clear();
           }
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        closeTimer();
        Log.i("test", "OnDestory");
        deviceTokenSent = false;
        //销毁广播
        KeepLiveManager.getInstance().unregisterKeepLiveReceiver(this);
        super.onDestroy();
    }

}
