/*
 * Web page screen listing repair orders, with a top-right button that starts a new order. The
 * button appears once the page loads any resource; tapping it, when the session has a house, posts
 * a repair address request tagged 26 through the event bus, and the matching reply opens
 * RepairAddActivity with the returned address, this screen's title and its own address. The list
 * reloads on every resume, so it refreshes after returning from the add screen.
 */
package com.fenvinex.ezhan.resident.ui.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynonex.o2o.resident.event.resident.RepairUrlEvent;
import com.fenvinex.ezhan.resident.R;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ResidentSession;

public class RepairListActivity extends BrowserActivity {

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
          }
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebChromeClient = new BrowserChromeClient();

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebViewClient = new RepairListWebViewClient();
        mWebView.setWebViewClient(mWebViewClient);
    }

    class RepairListWebViewClient extends WebViewClient {
        /**
         * Same role as in the add screen: an error keeps the WebView hidden through the retry's
         * start, and onPageStarted clears it.
         */
        private boolean loadFailed = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Runs for every resource the page loads, not once per page, so the add button appears
            // early in the first load.
            setRightImage(R.drawable.ic_repair_add_order);
            showRightView();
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

    @Override
    public void onRightViewClick() {
        // Without a house the tap does nothing: no loading indicator and no request.
        if (ResidentSession.getInstance().getHouse() != null) {
            // Dashes are stripped from the construction ID, e.g. 'ab-12-cd' becomes 'ab12cd',
            // before it goes into the request.
            String constructionId = ResidentSession.getInstance().getHouse().getConstruction().getId().replace("-", "");
            String phone = ResidentSession.getInstance().getPhoneNumber();
            // 26 ties together the loading indicator, the request ID and the reply check in
            // repairUrlEvent, so they must change together.
            ActionTracker.showLoading(this, 26);
            EventBus2.getInstance().post(RepairUrlEvent.createRequest(26L, constructionId, phone));
        }
    }

    @Subscribe
    public void repairUrlEvent(RepairUrlEvent event) {
        // Replies with any other event ID are ignored, leaving their loading indicators untouched.
        if (event.getEventId() == 26L) {
            ActionTracker.hideLoading(26);
            // A failed reply, a missing response or a null result all fall through to the error
            // message; only a non-null address opens the add screen.
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
                String url = event.response().getResult();
                Intent i = new Intent(this, RepairAddActivity.class);
                i.putExtra("browser_url", url);
                i.putExtra("browser_title", mTitle);
                i.putExtra("browser_old_url", mUrl);
                startActivity(i);
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.repair_list_error);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // formatUrl is applied to mUrl on each resume, so the list loads afresh whenever the
        // screen returns to the front.
        mWebView.loadUrl(formatUrl(mUrl));
    }
}
