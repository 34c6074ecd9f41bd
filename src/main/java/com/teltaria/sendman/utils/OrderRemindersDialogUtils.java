/*
 * Keeps one shared table of order-reminder dialogs keyed by order id, and builds dialogs for ids
 * that do not have one yet. addOrderReminders registers an id with a null value. createDialog
 * later fills every null entry with an InteractiveDialog bound to the MainActivity held by the
 * weak reference. removeOrderReminders drops an id and dismisses its dialog if it is showing. No
 * method here calls show on a dialog; that is left to code that reads dialogs.
 */
package com.teltaria.sendman.utils;

import android.content.Intent;

import com.teltaria.sendman.activity.MainActivity;
import com.teltaria.sendman.activity.OrderDetailActivity;
import com.teltaria.sendman.wighet.dialog.InteractiveDialog;
import com.teltaria.sendman.wighet.dialog.OnDialogClickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class OrderRemindersDialogUtils {

    /**
     * Maps order id to its dialog; a null value marks an id still waiting for createDialog.
     */
    public  volatile HashMap<String, InteractiveDialog> dialogs = new HashMap<>();
    public static OrderRemindersDialogUtils utils;

    public static OrderRemindersDialogUtils getInstance(){
        synchronized (OrderRemindersDialogUtils.class){
            if(utils == null){
                synchronized (OrderRemindersDialogUtils.class){
                    utils = new OrderRemindersDialogUtils();
                }
            }
        }
        return utils;
    }

    /**
     * Adding an id twice does nothing, so an existing dialog is never replaced by null.
     */
    public void addOrderReminders(String id){
        if(!dialogs.containsKey(id)){
            dialogs.put(id, null);
        }
    }

    public void removeOrderReminders(String id){
        if(dialogs.containsKey(id)){
            InteractiveDialog interactiveDialog = dialogs.remove(id);
            // An id whose dialog is not built yet goes too; a built dialog is dismissed.
            if(interactiveDialog != null){
                if(interactiveDialog.isShowing()){
                    interactiveDialog.dismiss();
                }
            }
        }
    }

    /**
     * Only null entries get a dialog, so calling this again after new ids arrive leaves existing
     * dialogs untouched. Replacing the value of a key already in the map does not change the map's
     * structure, so the loop keeps iterating.
     */
    public void createDialog(WeakReference<MainActivity> weakMainActivity) {
        for (Map.Entry<String, InteractiveDialog> entry : dialogs.entrySet()) {
            if (entry.getValue() == null) {
                final InteractiveDialog dialog = new InteractiveDialog(weakMainActivity.get(), InteractiveDialog.TYPE.line);
                dialog.setCancelable(false);
                dialog.setTitle("订单提醒");
                dialog.setSummary("用户催单已超时未送达订单，等待您的处理");
                dialog.setCancelTitle("关闭");
                dialog.setOkTitle("查看");
                dialog.setAutoDissmis(true);
                dialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onOk() {
                        if(entry.getKey() != null && !entry.getKey().equals("")){
                            Intent intent = new Intent(weakMainActivity.get(), OrderDetailActivity.class);
                            // The key is parsed as a long supply_id, so a non-numeric id makes
                            // Long.valueOf throw NumberFormatException here. Type 2 is passed
                            // unchanged to OrderDetailActivity.
                            intent.putExtra("supply_id", Long.valueOf(entry.getKey()));
                            intent.putExtra("type", 2);
                            weakMainActivity.get().startActivity(intent);
                            VoiceUtils.closeMP3(weakMainActivity.get());
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Closing removes the id from the table and stops the alert sound, whereas
                        // viewing stops the sound but keeps the entry.
                        removeOrderReminders(entry.getKey());
                        VoiceUtils.closeMP3(weakMainActivity.get());
                    }
                });
                dialogs.put(entry.getKey(), dialog);
            }
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
    }
}
