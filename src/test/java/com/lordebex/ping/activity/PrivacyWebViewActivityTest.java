package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lordebex.ping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyWebViewActivityTest {
    @Test
    public void bothPrivacyScreensLoadTheirPage() {
        PrivacyWebViewActivity screen = Robolectric.buildActivity(PrivacyWebViewActivity.class).setup().get();
        assertEquals("https://app.example/ping/privacy.html",
                shadowOf((WebView) screen.findViewById(R.id.webview_privacy)).getLastLoadedUrl());

        com.lordebex.ping.PrivacyWebViewActivity older =
                Robolectric.buildActivity(com.lordebex.ping.PrivacyWebViewActivity.class).setup().get();
        assertEquals("http://app-vendor.example/ping/privacy.html",
                shadowOf((WebView) older.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
