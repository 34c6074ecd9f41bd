/*
 * Lets a presenter show a short message and show or hide a wait dialog.
 */
package com.teltaria.sendman.mvpbase;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {
    void showToast(String msg);

    void showWaitDialog();

    void showWaitDialog(int resId);

    void showWaitDialog(String msg);

    void hideWaitDialog();
}
