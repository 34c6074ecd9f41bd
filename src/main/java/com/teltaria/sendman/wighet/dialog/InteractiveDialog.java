/*
 * A configurable prompt dialog whose layout and bound views depend on the TYPE given to the
 * constructor. The constructor stores mType before calling setContentView, because the overridden
 * setContentView reads it. All types bind the title and root view. PROGRESS binds the progress bar
 * and text, and the others bind the description. ADD_BUTTON binds no buttons, KNOW binds only the
 * cancel button, and the rest bind both. Every bound click goes to onClick, which reports onOk or
 * onCancel to the listener and then dismisses unless auto-dismiss was turned off.
 */
package com.teltaria.sendman.wighet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

public class InteractiveDialog extends Dialog implements View.OnClickListener {
    /**
     * Each constant picks one layout in the constructor and decides which views setContentView
     * binds.
     */
    public enum TYPE{
        line,solid,ADD_BUTTON,PROGRESS,KNOW
    }
    private Context mContext;

    /**
     * Must be set before setContentView runs, since the binding branches read it.
     */
    public TYPE mType;
    private OnDialogClickListener mClickListener;
    private TextView titleView,mTvProgress;
    private TextView descView;
    private Button okBtn,cancelBtn;
    /**
     * Defaults to true, so any click that reaches onClick also closes the dialog.
     */
    private boolean isAutoDissmis=true;
    private ProgressBar mProgressBar;

    public boolean isAutoDissmis() {
        return isAutoDissmis;
    }

    public void setAutoDissmis(boolean autoDissmis) {
        isAutoDissmis = autoDissmis;
    }

    /**
     * 描述：进度条方法
     */
    public void setProgressBar(int progress,int current,int lenth){
        // Only PROGRESS dialogs bind mProgressBar and mTvProgress; any other type leaves them null.
        // A value of 100 dismisses the dialog.
        mProgressBar.setProgress(progress);
        // For example progress 45 shows the translated "downloading" label followed by "45%"; only
        // PROGRESS dialogs have mTvProgress bound.
        mTvProgress.setText(DELApplication.getForeign("正在下载")+ progress+"%");
        if (progress ==100){
            dismiss();
        }
    }

    public InteractiveDialog(Context context, TYPE type) {
        super(context, R.style.interactiveDialog);
        mContext = context;
        mType = type;
        // All five constants have a case; a null type throws NullPointerException at this switch.
        switch (mType){
            case line:
                setContentView(R.layout.dialog_button_line);
                break;
            case solid:
                setContentView(R.layout.dialog);
                break;
            case KNOW:
                setContentView(R.layout.dialog_know);
                break;
            case ADD_BUTTON:
                setContentView(R.layout.dialog_add_button);
                break;
            case PROGRESS:
                setContentView(R.layout.dialog_progress);
                break;
            default:
                setContentView(R.layout.dialog_button_line);
                break;
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 inflates nothing and binds no views, leaving every view field null.
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            // The root view also reports clicks; its id is not dialog_ok, so onClick treats it as
            // cancel.
            findViewById(R.id.root_view).setOnClickListener(this);
            titleView = findViewById(R.id.dialog_title);
            if (mType != TYPE.PROGRESS){
                descView = findViewById(R.id.dialog_description);
            }else{
                mTvProgress = findViewById(R.id.tv_progress);
            }
            // ADD_BUTTON leaves okBtn and cancelBtn null; its only button container is mBtnParent,
            // which getBtnParent exposes.
            if (mType !=TYPE.ADD_BUTTON){
                cancelBtn = findViewById(R.id.dialog_cancel);
                cancelBtn.setOnClickListener(this);
                if (mType !=TYPE.KNOW){
                    okBtn = findViewById(R.id.dialog_ok);
                    okBtn.setOnClickListener(this);
                    // PROGRESS hides the ok button, shows the bar and labels the remaining button
                    // as cancelling the download.
                    if (mType ==TYPE.PROGRESS){
                        okBtn.setVisibility(View.GONE);
                        mProgressBar = findViewById(R.id.myProgressBar);
                        mProgressBar.setVisibility(View.VISIBLE);
                        cancelBtn.setText(DELApplication.getForeign("取消下载"));
                    }else{
                        okBtn.setText(DELApplication.getForeign("确定"));
                        cancelBtn.setText(DELApplication.getForeign("取消"));
                    }
                }else{
                    cancelBtn.setText(DELApplication.getForeign("知道了"));
                }

            }
            // Looked up for every type; it is null when the chosen layout has no ll_btns.
            mBtnParent = findViewById(R.id.ll_btns);

        }
    }

    /**
     * Needs descView, which PROGRESS dialogs never bind.
     */
    public void setGravity(){
        descView.setGravity(Gravity.LEFT);
    }
    /**
     * This setter and the ones below skip silently when the current type did not bind their view.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSummary(String summary) {
        if (descView != null) {
            descView.setText(summary);
        }
    }

    public void setOkTitle(String title) {
        if (okBtn != null) {
            okBtn.setText(title);
        }
    }
    public void setCancelTitle(String title) {
        if (cancelBtn != null) {
            cancelBtn.setText(title);
        }
    }


    @Override
    public void onClick(View view) {
        // Only dialog_ok counts as confirm; the cancel button and the root view both lead to
        // onCancel.
        if (view.getId() == R.id.dialog_ok) {
            if (mClickListener != null) {
                mClickListener.onOk();
            }
        } else {
            if (mClickListener != null) {
                mClickListener.onCancel();
            }

        }
        // With auto-dismiss off, the dialog stays open after the callback and the caller must
        // dismiss it.
        if (isAutoDissmis){
            dismiss();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public LinearLayout getBtnParent() {
        return mBtnParent;
    }

    public void setBtnParent(LinearLayout btnParent) {
        mBtnParent = btnParent;
    }

    public LinearLayout mBtnParent;

    /**
     * okBtn is bound only for line, solid and PROGRESS; in PROGRESS this brings back the button
     * that setContentView hid.
     */
    public void showOkBtn(){
        okBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a Gravity constant; like setGravity it needs descView to be bound.
     */
    public void setDescViewGravity(int gravity){
        descView.setGravity(gravity);
    }
}
