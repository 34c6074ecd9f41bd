/*
 * Handles taps and dismissals of push notifications, telling them apart by the int ACTION extra. A
 * tap records the click through UTrack from the JSON in the MSG extra, then starts the app's
 * launch activity. A dismissal sends the Constant.broadCast_CloseMp3 broadcast.
 */
package com.teltaria.sendman.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltaria.sendman.utils.Constant;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知的点击（ACTION 10）与删除（ACTION 11）
 */
public class NotificationBroadcast extends BroadcastReceiver {
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing ACTION gives -1, which matches neither case, so the intent is ignored.
        int action = intent.getIntExtra("ACTION", -1);
        if (action == ACTION_CLICK) {
            try {
                // A malformed MSG is only logged, and the app is still launched.
                UTrack.getInstance(context).trackMsgClick(new UMessage(new JSONObject(intent.getStringExtra("MSG"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 点击通知打开应用
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (action == ACTION_DISMISS) {
            // 删除通知时停止新订单语音
            context.sendBroadcast(new Intent(Constant.broadCast_CloseMp3));
        }
    }
}
