package com.norneren.mall.module.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norneren.mall.R;

/**
 * Web page screen: shows the page of the "url" extra under the "title" extra.
 */
public class BaseWebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        TextView txtTitle = findViewById(R.id.txt_title);
        webView = findViewById(R.id.web_view);

        txtTitle.setText(getIntent().getStringExtra("title"));
        // Links inside the page open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
