package app.support;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page the events screen opens inside its own WebView instead of handing links to an
 * outside browser.
 */
public final class SafeWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // false lets this WebView load the URL itself rather than passing it to another app.
        return false;
    }
}
