/*
 * Inflates dialog_policy, translates its title, description and button labels through
 * DELApplication, and loads the given url into the embedded WebView. Both buttons feed one onClick
 * that only forwards the choice to the listener.
 */
package com.teltaria.sendman.wighet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

/**
 * The policy page with agree and decline. It must be answered, so back does not close it, and the
 * listener decides what each button does (the dialog stays until dismissed).
 */
public class PolicyDialog extends Dialog implements View.OnClickListener {
    private OnDialogClickListener mClickListener;
    private final TextView descView;

    public PolicyDialog(Context context, String url) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.dialog_policy);
        // Also keeps a tap outside the dialog from closing it; only code that calls dismiss can
        // end it.
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(DELApplication.getForeign("用户协议和隐私政策"));
        // Kept as a field so that setGravity can change its alignment after construction.
        descView = findViewById(R.id.dialog_description);
        descView.setText(DELApplication.getForeign("请您仔细阅读以下条款，点击“同意”即表示您已阅读并同意全部内容"));
        Button okBtn = findViewById(R.id.dialog_ok);
        okBtn.setText(DELApplication.getForeign("同意"));
        okBtn.setOnClickListener(this);
        Button cancelBtn = findViewById(R.id.dialog_cancel);
        cancelBtn.setText(DELApplication.getForeign("不同意"));
        cancelBtn.setOnClickListener(this);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public void setGravity() {
        // LEFT replaces the gravity from the layout completely, including any vertical part.
        descView.setGravity(Gravity.LEFT);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener has been set.
        if (mClickListener == null) {
            return;
        }
        // Any view other than dialog_ok counts as cancel. Only the two buttons get this click
        // listener, so in practice that means dialog_cancel.
        if (view.getId() == R.id.dialog_ok) {
            mClickListener.onOk();
        } else {
            mClickListener.onCancel();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
