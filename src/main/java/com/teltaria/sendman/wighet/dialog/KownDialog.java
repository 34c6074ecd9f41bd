/*
 * A one-button acknowledgement dialog. The constructor inflates dialogkown, and the overridden
 * setContentView binds the title, description and ok button, labels the button with translated
 * text and routes clicks to onClick. A click on the ok button calls onOk, and a click on the root
 * view calls onCancel. Every click then dismisses the dialog.
 */
package com.teltaria.sendman.wighet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

public class KownDialog extends Dialog implements View.OnClickListener {
    private OnDialogClickListener mClickListener;
    private TextView titleView;
    private TextView descView;
    private Button okBtn;

    public KownDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.dialogkown);
    }

    public void setGravity(){
        descView.setGravity(Gravity.LEFT);
    }
    @Override
    public void setContentView(int layoutResID) {
        // An id of 0 binds nothing, and the null-checked setters then do nothing.
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            // Clicking outside the button area reaches onClick with a non-ok id and is reported as
            // onCancel.
            findViewById(R.id.root_view).setOnClickListener(this);
            titleView = findViewById(R.id.dialog_title);
            descView = findViewById(R.id.dialog_description);
            okBtn = findViewById(R.id.dialog_ok);
            okBtn.setText(DELApplication.getForeign("知道了"));


            okBtn.setOnClickListener(this);
        }
    }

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
    /**
     * There is no cancel button, so the title is accepted and ignored.
     */
    public void setCancelTitle(String title) {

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

        }
        // Dismisses unconditionally; this class has no auto-dismiss switch.
        dismiss();
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.mClickListener = clickListener;
    }

}
