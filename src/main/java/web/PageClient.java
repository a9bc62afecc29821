package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordebex.ping.activity.MainActivity;

/**
 * Keeps the network page inside the web view and shows the view once the page has loaded.
 */
public final class PageClient extends WebViewClient {
    public final MainActivity activity;

    public PageClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
    }
}
