/*
 * Loads the url extra into a WebView with JavaScript and DOM storage turned on. Navigation stays
 * inside the view, and each page's title is copied into the bar.
 */
package com.teltaria.sendman.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltaria.sendman.R;

/**
 * Shows the page of the "url" extra under a title bar that takes the page's title.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar)
    View mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initLayout() {
        ButterKnife.bind(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps tapped links in this view instead of handing them to another
        // app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for every title a page reports, so the bar follows navigation inside the
                // view.
                mTvTitle.setText(title);
            }
        });
        // Loaded only after both clients are set, so the first page's title is caught.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.btn_back_bar)
    public void onViewClicked() {
        finish();
    }
}
