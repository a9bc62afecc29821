/*
 * Displays a privacy page by inflating this activity's layout and loading one fixed web address
 * into its WebView on creation.
 */
package com.lordebex.ping;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_web_view);
		
		// Works only after setContentView; without a WebView with this id in the layout, this
		// returns null and loadUrl throws.
		WebView webview = findViewById(R.id.webview);
		webview.loadUrl("http://app-vendor.example/ping/privacy.html");
	}

}
