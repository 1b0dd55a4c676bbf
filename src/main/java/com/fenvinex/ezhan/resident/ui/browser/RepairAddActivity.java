/*
 * Web page screen for adding a repair order: it sets up the inherited WebView for fitted, zoomable
 * JavaScript pages and installs its own page client. That client drives the loading indicators,
 * shows the empty view on errors, and closes the screen once the page loads a resource whose
 * address, ignoring the query, matches the stored old address.
 */
package com.fenvinex.ezhan.resident.ui.browser;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RepairAddActivity extends BrowserActivity {
    @Override
    protected void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);// 隐藏webview缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放

        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebChromeClient = new BrowserChromeClient();

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebViewClient = new RepairAddWebViewClient();
        mWebView.setWebViewClient(mWebViewClient);
    }

    class RepairAddWebViewClient extends WebViewClient {
        /**
         * Set by onReceivedError and read by the next onPageStarted, so a retried page stays
         * hidden while it starts; onPageStarted then resets it, so onPageFinished hides the page
         * only if this load failed.
         */
        private boolean loadFailed = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // 加载的地址（不含参数）与旧地址相同时关闭页面
            if (url.contains("?")
                    && !TextUtils.isEmpty(mOldUrl) && mOldUrl.contains("?") && url.substring(0,url.indexOf("?")).equals(mOldUrl.substring(0,mOldUrl.indexOf("?")))) {
                finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
            mTopProgressBar.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(loadFailed ? View.INVISIBLE : View.VISIBLE);
            loadFailed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            mTopProgressBar.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(loadFailed ? View.INVISIBLE : View.VISIBLE);
            // Image auto-loading is turned back on if it was off once a page ends.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoading();
            mTopProgressBar.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
            loadFailed = true;
        }
    }
}
