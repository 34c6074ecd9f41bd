/*
 * Shows a one-button acknowledgement dialog with a title and summary. Closing it through the
 * cancel callback dismisses it and sends a broadcast with the Constant.broadCast_CloseMp3 action.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.content.Intent;

import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;

/**
 * Dialog弹窗工具
 */
public class DialogUtils {

    public static void showKnowDialog(final Context context, String title, String summary){
        final InteractiveDialog dialog = new InteractiveDialog(context, InteractiveDialog.TYPE.KNOW);
        dialog.setTitle(title);
        dialog.setSummary(summary);
        dialog.show();
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {
                // The dialog is dismissed first, and the broadcast then goes out through the
                // caller's context, which is final so the anonymous listener can use it; onOk does
                // nothing.
                dialog.dismiss();
                //广播通知关闭音频播放
                Intent intent = new Intent(Constant.broadCast_CloseMp3);
                context.sendBroadcast(intent);
            }
        });
    }

}
