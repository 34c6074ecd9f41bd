/*
 * Callbacks from the dialogs: onOk for the confirm button, onCancel for any other click.
 */
package com.teltaria.sendman.wighet.dialog;

public interface OnDialogClickListener {
    /**
     * 取消
     */
    void onCancel();

    /**
     * 确定
     */
    void onOk();
}
