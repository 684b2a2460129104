/*
 * Web page screen reached through the route /move/web. It reads a "url" extra from the intent and
 * loads it in a WebView with JavaScript enabled.
 */
package com.ralvato.tianqiforecast.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;

/**
 * 网页：/move/web?url=&title=，标题取 title
 */
@Route(path = "/move/web")
public class WebActivity extends BaseActivity<WebContract.View, WebPresenter> implements WebContract.View {
    @BindView(R.id.web_view)
    WebView web_view;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Stores the extra in a field that initView later passes to loadUrl.
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(url);
    }
}
