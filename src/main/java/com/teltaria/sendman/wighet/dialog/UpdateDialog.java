/*
 * Inflates dialog_update, shows the version and notes as given and translates the fixed labels.
 * Both buttons share one onClick that tells them apart by id.
 */
package com.teltaria.sendman.wighet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

/**
 * A new version's code and notes with update and later. Later closes the dialog; update leaves
 * closing to the listener, which starts the download.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private OnDialogClickListener mClickListener;

    public UpdateDialog(Context context, String vcode, String vdes) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.dialog_title)).setText(DELApplication.getForeign("发现新版本"));
        ((TextView) findViewById(R.id.tv_version)).setText(vcode);
        ((TextView) findViewById(R.id.dialog_description)).setText(vdes);
        Button okBtn = findViewById(R.id.dialog_ok);
        okBtn.setText(DELApplication.getForeign("立即更新"));
        okBtn.setOnClickListener(this);
        Button cancelBtn = findViewById(R.id.dialog_cancel);
        cancelBtn.setText(DELApplication.getForeign("以后再说"));
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_ok) {
            if (mClickListener != null) {
                mClickListener.onOk();
            }
        } else {
            if (mClickListener != null) {
                mClickListener.onCancel();
            }
            dismiss();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
