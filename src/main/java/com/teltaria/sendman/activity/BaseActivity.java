/*
 * Base of the app's screens. It registers with AppManager for the screen's lifetime, builds the
 * content from getContentLayout, and keeps at most one CustomProgress dialog open.
 */
package com.teltaria.sendman.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltaria.sendman.AppManager;
import com.teltaria.sendman.language.LanguageUtil;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.wighet.dialog.CustomProgress;

/**
 * Sets the content view, then lets the subclass bind its views in initLayout, so they are ready
 * once super.onCreate returns. refreshLanguage runs whenever a new language package is loaded.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The single progress dialog. Each showProgressDialog call replaces it.
     */
    private CustomProgress mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the shared list holds only screens that have
        // not been destroyed.
        AppManager.getAppManager().addActivity(this);
        setContentView(getContentLayout());
        initLayout();
        // The observer is tied to this activity's lifecycle, so it stops on its own when the
        // screen is destroyed and needs no unsubscribe.
        LiveDataBus.get().with(LanguageUtil.CHANGE_LANGUAGE).observe(this, changed -> refreshLanguage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public abstract int getContentLayout();

    public abstract void initLayout();

    public void refreshLanguage() {
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Dismisses any dialog already showing, so a second call never leaves an earlier one on
        // screen.
        hideProgressDialog();
        mProgressDialog = new CustomProgress(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    /**
     * BaseView's calls for screens that show no wait dialog of their own.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showWaitDialog() {
    }

    public void showWaitDialog(int resId) {
    }

    public void showWaitDialog(String msg) {
    }

    public void hideWaitDialog() {
    }

    public void hideProgressDialog() {
        // The isShowing check makes repeated calls harmless. The reference is kept after
        // dismissal.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
