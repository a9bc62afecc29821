/*
 * Loads one fixed page into the WebView in the layout that getLayoutId names. The page loads again
 * whenever the activity is recreated, such as on rotation.
 */
package com.lordebex.ping.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lordebex.ping.R;

import app.ping.listeners.ToolbarActivity;

public class PrivacyWebViewActivity extends ToolbarActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_layout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = findViewById(R.id.webview_privacy);
        webView.loadUrl("https://app.example/ping/privacy.html");
    }
}
