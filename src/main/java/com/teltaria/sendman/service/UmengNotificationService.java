/*
 * Handles incoming Umeng push messages. For each one it signals the app that a new order arrived,
 * requests the voice clip and posts its own system notification, whose tap and dismissal are
 * routed to NotificationBroadcast. onMessage parses the JSON in the intent's body extra and passes
 * the same raw string to showNotification, which wraps it in a UMessage to get the title and text.
 * A JSONException at any point stops processing, including the notification.
 */
package com.teltaria.sendman.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.teltaria.sendman.R;
import com.teltaria.sendman.broadcast.NotificationBroadcast;
import com.teltaria.sendman.utils.Constant;
import com.teltaria.sendman.utils.JumpNewPageEvent;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义友盟
 */
public class UmengNotificationService extends UmengMessageService {

    /**
     * Expects an object with body (title, text) and extra, where extra.content is itself a JSON
     * string whose extras object holds voice_mp3, voice_second, js_url and mp3_label. The
     * broadcast, page event and clip request need body, extra and a non-empty content. The
     * notification is posted whenever the outer JSON parses, even when those parts are missing. If
     * content is not valid JSON, an exception is thrown before showNotification, so no
     * notification appears.
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        try {
            JSONObject object = new JSONObject(body);
            JSONObject body_json = object.optJSONObject("body");
            JSONObject extra_json = object.optJSONObject("extra");
            if(body_json != null && extra_json != null){
                String title = body_json.optString("title");
                String text = body_json.optString("text");
                String content = extra_json.optString("content");
                if(!TextUtils.isEmpty(content)){
                    JSONObject json = new JSONObject(content);
                    JSONObject extra = json.optJSONObject("extras");
                    // A missing extras object is replaced by an empty one, so the opt calls below
                    // return empty strings and a voice_second of 0 instead of throwing.
                    if (extra == null) {
                        extra = new JSONObject();
                    }
                    String voice_mp3 = extra.optString("voice_mp3");
                    int voice_second = extra.optInt("voice_second");
                    String js_url = extra.optString("js_url");
                    String mp3_label = extra.optString("mp3_label");
                    //推送成功，更新界面  内容：message.getTitle + message.getContent + (data)
                    Intent intentOrder = new Intent("com.polling.newOrder");
                    sendBroadcast(intentOrder);
                    //通知activity解析json和页面跳转
                    EventBus.getDefault().post(new JumpNewPageEvent(title,text,js_url,voice_second));
                    // The clip is requested whenever voice_mp3 is not empty, even if mp3_label is
                    // empty. voice_second is passed as the int already parsed.
                    if(!TextUtils.isEmpty(voice_mp3)){
                        Intent intentMusic = new Intent();
                        intentMusic.setComponent(new ComponentName(Constant.packageName, Constant.mainServiceName));
                        intentMusic.putExtra("mp3_label", mp3_label);
                        intentMusic.putExtra("loadUrl", voice_mp3);
                        intentMusic.putExtra("voice_second", voice_second);
                        intentMusic.putExtra("isJpsh",false);
                        context.startService(intentMusic);
                    }

                }
            }
            showNotification(context, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is the current time in whole seconds cast to int. For example, 12345678 s gives a
     * click request code of 12345678 and a delete code of -12345678. Two messages in the same
     * second share an id, so the second notification replaces the first. With FLAG_ONE_SHOT, each
     * PendingIntent can fire only once.
     */
    public void showNotification(Context context, String msg) throws JSONException {
        UMessage uMessage = new UMessage(new JSONObject(msg));

        NotificationManager manager  =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id  = (int)(System.currentTimeMillis() / 1000);

        Intent broadcastIntent = new Intent(this, NotificationBroadcast.class);
        broadcastIntent.putExtra("MSG", msg);
        broadcastIntent.putExtra("ACTION", NotificationBroadcast.ACTION_CLICK);
        PendingIntent clickIntent = PendingIntent.getBroadcast(this, id, broadcastIntent, PendingIntent.FLAG_ONE_SHOT);

        Intent deleteIntent = new Intent(this, NotificationBroadcast.class);
        deleteIntent.putExtra("ACTION", NotificationBroadcast.ACTION_DISMISS);
        // 请求码与点击的不同：只有extras不同的两个Intent会取到同一个PendingIntent
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, -id, deleteIntent, PendingIntent.FLAG_ONE_SHOT);

        // Creating channel_id again on every message is allowed; Android keeps the importance the
        // existing channel was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_id";
            String channelName = "channel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(context,channelId);
            builder.setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(uMessage.title).setContentText(uMessage.text).setAutoCancel(true).setContentIntent(clickIntent).setDeleteIntent(deletePendingIntent);
            Notification notification =builder.build();
            manager.notify(id, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(context);

            builder.setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(uMessage.title).setContentText(uMessage.text).setAutoCancel(true).setContentIntent(clickIntent).setDeleteIntent(deletePendingIntent);

            // Below API 16 the builder is filled in, but no notification is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                Notification notification =builder.build();
                manager.notify(id, notification);
            }
        }
    }

}
