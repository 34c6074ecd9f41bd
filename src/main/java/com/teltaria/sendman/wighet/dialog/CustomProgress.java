/*
 * A loading dialog with an animated spinner image and an optional message line. The one-argument
 * constructor applies the Custom_Progress theme, inflates progress_custom and keeps the context
 * that setLitileType needs for resources; the two-argument constructor only applies a theme.
 * show(...) does not display the receiver: it builds, configures and shows a new instance, then
 * remembers it in a static field. dismissShown later closes that remembered dialog and clears the
 * field.
 */
package com.teltaria.sendman.wighet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltaria.sendman.R;

public class CustomProgress extends Dialog {

    /**
     * Assigned only by the one-argument constructor; setLitileType reads resources through it.
     */
    private Context context;
    /** The dialog show(...) built last, for dismissShown. */
    private static CustomProgress sShown;

    public CustomProgress(Context context) {
        super(context, R.style.Custom_Progress);
        setContentView(R.layout.progress_custom);
        this.context = context;
        setCancelable(true);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Type 1 shows the framed background and the message line; any other value removes the
     * background and hides the message. The layout must already be set, or li_main is not found.
     */
    public void setLitileType(int type){
        LinearLayout linearLayout = findViewById(R.id.li_main);
        if (type==1) {
            linearLayout.setBackground(context.getResources().getDrawable(R.drawable.progress_custom_bg));
            findViewById(R.id.message).setVisibility(View.VISIBLE);
        }else{
            linearLayout.setBackground(null);
            findViewById(R.id.message).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every focus change, gained or lost, and starts the spinner's frame animation each
     * time; the spinner image's background must be an AnimationDrawable or the cast throws.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text and visibility untouched, so a message
        // hidden earlier stays hidden.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public CustomProgress show(Context context, CharSequence message,
                               boolean cancelable, OnCancelListener cancelListener) {
        // A fresh instance is built here; the receiver only acts as a factory and is never shown.
        CustomProgress  dialog = new CustomProgress(context,
                R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims the content behind the dialog to 20% instead of the window default.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
        // Replaces any earlier reference without dismissing that dialog, so dismissShown reaches
        // only the latest one.
        sShown = dialog;
        return dialog;
    }

    public static void dismissShown() {
        if (sShown != null && sShown.isShowing()) {
            sShown.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so no dialog or context stays
        // referenced.
        sShown = null;
    }
}
