package com.lanvefen;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.support.ActivityHolder;
import app.support.SafeWebViewClient;

/**
 * Full-screen WebView showing the page given in the URL extra; it closes at once when the URL is
 * empty.
 */
public final class EventsActivity extends ActivityHolder {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check reports compromise, onCreate returns with no content and webView left
        // null.
        if (SecurityUtils.isCompromised(this)) {
            return;
        }
        WebView webView2 = new WebView(this);
        webView = webView2;
        setContentView(webView2);

        String url = getIntent().getStringExtra("URL");
        if (url == null) {
            url = "";
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        // Mixed content is always allowed, so HTTP resources load inside HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        WebView webView3 = webView;
        webView3.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Media does not autoplay; playback needs a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(true);

        // A fixed desktop-like Chrome user agent is sent instead of the WebView default.
        String customUserAgent = "Mozilla/5.0 (Linux; Android 10; TVBox) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36";

        settings.setUserAgentString(customUserAgent);

        webView3.setWebChromeClient(new WebChromeClient());
        webView3.setWebViewClient(new SafeWebViewClient());

        if (url.length() > 0) {
            webView3.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Cleanup is wrapped because webView may be null when onCreate returned early; the
        // exception is logged and destruction continues.
        try {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecked on every resume; the result is not used here.
        SecurityUtils.isCompromised(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the page history first and only leaves the activity once there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
