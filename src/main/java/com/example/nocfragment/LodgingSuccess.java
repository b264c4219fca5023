/*
 * Shows the page named by the "URL" intent extra in a WebView with JavaScript enabled and keeps
 * followed links inside it. The back key steps back through the WebView history before leaving the
 * screen, while the on-screen back button closes the screen at once.
 */
package com.example.nocfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class LodgingSuccess extends Activity implements View.OnClickListener {
    private WebView webview;
    private Button Help_Back_Click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodgingstate);
        //获取指定返回的网页
        String Url = getIntent().getStringExtra("URL");
        //显示返回Activity
        Help_Back_Click = (Button) findViewById(R.id.lodgingstate_back_click);
        Help_Back_Click.setOnClickListener(this);
        //显示网页
        webview = (WebView) findViewById(R.id.lodgingstatewebview);
        //打开js支持
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(Url);
        // From here on, links followed in the page are routed through HelloWebViewClient.
        webview.setWebViewClient(new HelloWebViewClient());
    }

    //按返回键时，如果webview可以后退，则优先显示webview的上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than a handled back press goes to the default handling, which closes
        // the page on back.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            flag = true;
        }
        return flag || super.onKeyDown(keyCode, event);
    }

    //覆写shouldOverrideUrlLoading实现内部显示网页
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the on-screen back button is handled, and it closes the screen whatever the WebView
        // history holds.
        switch (view.getId()) {
            case R.id.lodgingstate_back_click:
                finish();
                break;
        }
    }
}
