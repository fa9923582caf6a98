/*
 * Shows a web page in the app. The launching intent supplies the title bar text under the "title"
 * extra and the page address under "url". The title bar's back button closes the screen, and its
 * menu and title clicks do nothing.
 */
package com.zenmeza.ycworkalarm.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeza.ycworkalarm.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdWebview = findViewById(R.id.id_webview);
        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // JavaScript is switched on so pages that depend on scripts work inside the view.
        mIdWebview.getSettings().setJavaScriptEnabled(true);
        mIdWebview.setWebViewClient(new WebViewClient());//链接在本页打开
        // The page is loaded after the client is set, so any link followed from the first page
        // also stays in this view.
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
