/*
 * Shows one page in a WebView with JavaScript on. Back, whether pressed on the device or on the
 * screen's button, first steps through the page history and only then closes the screen. The
 * WebView is destroyed when the activity ends.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.R;

/**
 * 网页界面：标题和地址由 "title" 和 "url" 两个 extra 传入，页面在 WebView 里打开。
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接继续在本界面打开
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Goes through onBackPressed below, so the on-screen button also walks back through pages
        // first.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; it must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
