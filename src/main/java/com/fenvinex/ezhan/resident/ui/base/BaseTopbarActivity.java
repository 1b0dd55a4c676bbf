/*
 * Provides the base for activities with a title bar. onCreate reads an optional "title" intent
 * extra used as a title prefix, runs the parent setup, and then applies a translucent, dark-mode
 * status bar while the default style is on. Setters then drive the bound bar views: title text and
 * color, the back and right buttons, the loading view, and added content or operation layouts.
 * resetTopbarStyle switches the bar to the app color and turns off the default style.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.BaseActivity;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;

public abstract class BaseTopbarActivity extends BaseActivity {
    public final static String CLASS_NAME = BaseTopbarActivity.class.getCanonicalName();
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.subtitleTextView)
    TextView mSubtitleTextView;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.topbarRightView)
    ImageView mRightView;
    @Bind(R.id.operationContainer)
    LinearLayout mOperationContainer;
    @Bind(R.id.topbarView)
    View mTopbarView;
    @Bind(R.id.topbarButtomLine)
    View topbarButtomLine;
    @Bind(R.id.loading)
    View mLoadingView;

    protected String extraTitle = null;

    protected boolean defaultTopbar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so it is already set for anything the parent
        // setup calls.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            extraTitle = getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass that wants to skip the default style must clear
        // defaultTopbar before this point.
        applyTopbarStyle();
    }

    protected void applyTopbarStyle() {
        if (defaultTopbar) {
            StatusBarUtils.setTranslucentStatus(BaseTopbarActivity.this, true);
            StatusBarUtils.setStatusBarDarkMode(BaseTopbarActivity.this, true);
        }
    }

    @Override
    public void endInit() {
        super.endInit();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_activity;
    }

    public void setTitleWithExtra(String mTitle) {
        // This variant always prefixes the text with the intent's title extra.
        setTitleText(mTitle, true);

    }

    @OnClick(R.id.backImageView)
    @Override

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setTitle(int resid) {
        // Sends platform setTitle calls to the custom title view, with the extra prefix.
        this.setTitleResource(resid, true);
    }

    /**
     * 设置带有标题字样板
     *
     * @param resid       字符串资源Id
     * @param withExtra 是否带有前缒字段
     */
    public void setTitleResource(int resid, boolean withExtra) {
        String text = getString(resid);
        setTitleText(text, withExtra);
    }

    public void setTitleText(String text, boolean withExtra) {
        if (withExtra) {
            // Joins the extra title and the text in that order, extra first.
            mTitleTextView.setText(StringUtils.join(new String[]{extraTitle, text}));
        } else {
            mTitleTextView.setText(text);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /**
     * 设置头部背景色
     *
     * @param color 背景颜色
     */
    public void setTopbarColor(int color) {
        mTopbarView.setBackgroundColor(color);
    }

    public void resetTopbarStyle() {
        if (mTopbarView != null) {
            // Each view is null-checked, so this can run before binding; the colors come from app
            // resources, not from the caller.
            mTopbarView.setBackgroundColor(getResources().getColor(R.color.app_basic));
        }
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (mBackImageView != null) {
            mBackImageView.setImageResource(R.mipmap.ic_back);
        }
        // With defaultTopbar cleared, applyTopbarStyle here changes nothing, so the status bar
        // keeps its current style; the call matters only to overrides of applyTopbarStyle.
        defaultTopbar = false;
        applyTopbarStyle();
    }

    public void hideBackButton() {
        if (mBackImageView != null) {
            mBackImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clicks arrive through the binder's debounced listener; the body is empty so subclasses can
     * override it.
     */
    @OnClick(R.id.topbarRightView)
    public void onRightViewClick() {
    }


    /**
     * 显示右侧按钮
     */
    public void showRightView() {
        if (mRightView != null) {
            mRightView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightView() {
        if (mRightView != null) {
            mRightView.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightImage(int resId) {
        if (mRightView != null) {
            mRightView.setImageResource(resId);
        }
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            // GONE, unlike the INVISIBLE used for the buttons, so the hidden loading view takes no
            // space while the buttons keep their place in the bar.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void hideBottomLine() {
        // Unlike the other view methods, this has no null check and needs the bound view.
        topbarButtomLine.setVisibility(View.GONE);
    }

    /**
     * 添加view到empty容器
     *
     * @param content 添加的view
     */
    public void addContent(View content) {
        // emptyContainer is not a bound field; findViewById searches the current content view, so
        // the layout from getLayoutResID must contain that id.
        ViewGroup emptyGroup = findViewById(R.id.emptyContainer);
        emptyGroup.addView(content);
    }

    public void addContentLayout(int layoutid) {
        // Inflating with a null parent drops the root's layout_* attributes, so addView gives the
        // view default params.
        View content = LayoutInflater.from(getApplicationContext()).inflate(layoutid, null);
        addContent(content);
    }

    protected void addOperationLayout(int layoutid) {
        // Also inflated with no parent; unlike the list fragment's addOperationView, no fixed
        // button size is applied here.
        View inflatedView = LayoutInflater.from(getApplicationContext()).inflate(layoutid, null);
        LinearLayout rootView = findViewById(R.id.operationContainer);
        rootView.addView(inflatedView);
    }
}
