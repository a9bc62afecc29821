package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the network page inside the web view and shows the view once the page has loaded.
 */
public final class PageClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
    }
}
