/*
 * Shows one web page in a top-bar screen and keeps its loading, progress and failure views in step
 * with the WebView. The base class's hooks run in order: beforeInit reads the intent extras into
 * fields, initContentView builds the stacked views, and afterInit applies the title and bar flags,
 * configures the WebView and starts the first load. The two inner clients then drive the progress
 * bar, the title and the error view from WebView callbacks, and reload, reached by tapping the
 * error view, starts a new load. onDestroy stops and releases the WebView.
 */
package com.fenvinex.ezhan.resident.ui.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

/**
 * Top-bar screen showing a web page. Extras: "browser_url" (the page), "browser_title" (the
 * title; empty takes the page's own title), "browser_old_url" (the page this one was opened
 * from), "browser_is_show_title" (false hides the title text) and "browser_is_show_nav" (false
 * hides the whole top bar). The content is the WebView with a thin progress bar on top and an
 * error view that shows when loading fails (tapping it reloads). Subclasses set up the WebView
 * in initWebView; the page is loaded in afterInit. Back goes back in the page history first.
 */
public class BrowserActivity extends BaseTopbarActivity {

    /**
     * Text of the error view, shown centred in grey on white over the WebView.
     */
    private static final String ERROR_TEXT = "页面加载失败，点击重试";

    /**
     * Created in initContentView, so it is null before that; onBackPressed and onDestroy check for
     * null.
     */
    protected WebView mWebView;
    /**
     * Hold the clients that initWebView installs; they stay null until afterInit runs it.
     */
    protected WebChromeClient mWebChromeClient;
    protected WebViewClient mWebViewClient;
    protected ProgressBar mTopProgressBar;
    protected View mEmptyView;
    protected String mUrl;
    protected String mTitle;
    protected String mOldUrl;
    /**
     * Both default to true, so a missing extra or a missing intent keeps the title and the bar
     * shown.
     */
    protected boolean mShowTitle = true;
    protected boolean mShowNav = true;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Without an intent every field keeps its default; mUrl stays null and afterInit loads
        // nothing.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("browser_url");
            mTitle = getIntent().getStringExtra("browser_title");
            mOldUrl = getIntent().getStringExtra("browser_old_url");
            mShowTitle = getIntent().getBooleanExtra("browser_is_show_title", true);
            mShowNav = getIntent().getBooleanExtra("browser_is_show_nav", true);
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        FrameLayout content = new FrameLayout(this);
        mWebView = new WebView(this);
        // FrameLayout draws children in the order added: the WebView at the bottom, the error view
        // over it, then the progress bar on top. The error view therefore covers a failed page,
        // and the bar stays visible over both.
        content.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView emptyView = new TextView(this);
        emptyView.setText(ERROR_TEXT);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setBackgroundColor(Color.WHITE);
        // Hidden until onReceivedError shows it.
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        mEmptyView = emptyView;
        content.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The horizontal style draws a filled bar, and a max of 100 matches the 0 to 100 progress
        // values that onProgressChanged passes in.
        mTopProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mTopProgressBar.setMax(100);
        mTopProgressBar.setVisibility(View.INVISIBLE);
        // 3 dp in pixels, truncated by the cast: density 2.0 gives 6 px, and density 1.5 gives
        // 4.5, so 4 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        content.addView(mTopProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        addContent(content);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // A null title is shown as empty, but mTitle itself stays null, so onReceivedTitle still
        // fills in the page's title later.
        setTitleText(mTitle == null ? "" : mTitle, false);
        View titleView = findViewById(R.id.titleTextView);
        // The title is made INVISIBLE, so it keeps its space in the bar, while a hidden bar below
        // is GONE and gives its height to the content. The null checks keep a layout without these
        // ids from crashing.
        if (!mShowTitle && titleView != null) {
            titleView.setVisibility(View.INVISIBLE);
        }
        View topbar = findViewById(R.id.topbarView);
        if (!mShowNav && topbar != null) {
            topbar.setVisibility(View.GONE);
        }
        // The clients are installed before loadUrl so that the first page's start, progress, title
        // and error callbacks reach them. A subclass overriding initWebView runs at this same
        // point.
        initWebView();
        // An empty or missing URL loads nothing and leaves a blank WebView.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(formatUrl(mUrl));
        }
    }

    /**
     * Sets up the WebView: JavaScript on, pages fitted to the screen, progress and errors shown.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebChromeClient = new BrowserChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebViewClient = new BrowserWebViewClient();
        mWebView.setWebViewClient(mWebViewClient);
    }

    /**
     * The address to load: one without a scheme is taken as http.
     */
    protected String formatUrl(String url) {
        // Null gives an empty string.
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.length() > 0 && !trimmed.contains("://") && !trimmed.startsWith("javascript:")
                && !trimmed.startsWith("about:") && !trimmed.startsWith("data:")) {
            return "http://" + trimmed;
        }
        return trimmed;
    }

    /**
     * Loads the current page again, hiding the error view.
     */
    public void reload() {
        // The error view goes away at once on a tap; onPageStarted then decides whether the
        // WebView stays visible.
        mEmptyView.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.VISIBLE);
        // Once any page has started, getUrl is set and the current page is reloaded. Before that,
        // the intent URL is loaded afresh, and if it is empty as well the call only swaps the
        // views.
        String current = mWebView.getUrl();
        if (!TextUtils.isEmpty(current)) {
            mWebView.reload();
        } else if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(formatUrl(mUrl));
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only at the first page does the activity itself go
        // back.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the load, detach the WebView from its parent, then destroy it,
        // since WebView.destroy is meant for a WebView already removed from the view tree. super
        // runs last.
        if (mWebView != null) {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Moves the top progress bar and takes the page title when no title was given.
     */
    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: 45 shows the bar at 45% of its width, and 100 hides it until the next
            // onPageStarted shows it again.
            mTopProgressBar.setProgress(newProgress);
            mTopProgressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This runs only when no title came in the intent; a given title is never replaced by
            // the page's.
            if (TextUtils.isEmpty(mTitle) && title != null) {
                setTitleText(title, false);
            }
        }
    }

    /**
     * Shows the loading state while a page loads and the error view when it fails.
     */
    public class BrowserWebViewClient extends WebViewClient {
        /**
         * Carries a failure from onReceivedError on to the following onPageFinished and
         * onPageStarted, so a page that finishes after an error stays hidden.
         */
        private boolean loadFailed = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This showLoading is matched by hideLoading in onPageFinished or onReceivedError.
            showLoading();
            mTopProgressBar.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
            // After a failure the WebView stays hidden during the retry, so the broken page is not
            // shown again, and the flag is then cleared for this load. Trace: an error sets
            // loadFailed to true; tapping the error view calls reload; this line hides the WebView
            // and clears the flag; onPageFinished shows it again if no new error came in.
            mWebView.setVisibility(loadFailed ? View.INVISIBLE : View.VISIBLE);
            loadFailed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            mTopProgressBar.setVisibility(View.INVISIBLE);
            // A failed load ends with the error view up and the WebView still hidden; a clean load
            // makes the WebView visible.
            mWebView.setVisibility(loadFailed ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoading();
            mTopProgressBar.setVisibility(View.INVISIBLE);
            // The error view replaces the page and stays until reload or the next onPageStarted
            // hides it.
            mEmptyView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
            loadFailed = true;
        }
    }
}
