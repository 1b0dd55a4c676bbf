/*
 * Base fragment that supplies a top bar with title, subtitle, back icon, operation area and bottom
 * line, and lets subclasses restyle it or add views to it. The bar fields are bound from the
 * shared layout, so the setters and hide methods need binding to have happened first. When
 * initialisation ends, the bar grows by the system status bar height so its contents sit below the
 * status bar. Each time the fragment becomes visible to the user, the stored theme flag is handed
 * to the status bar helper.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;

import unnamed.BaseFragment;
import unnamed.StatusBarUtils;

public abstract class BaseTopbarFragment extends BaseFragment {

    @Bind(R.id.topbarView)
    View mTopbarView;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.subtitleTextView)
    TextView mSubtitleTextView;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.operationContainer)
    LinearLayout mOperationContainer;
    @Bind(R.id.topbarButtomLine)
    View topbarButtomLine;

    // 是不是白色的topBar
    boolean isWhiteTheme = false;

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_fragment;
    }

    @Override
    public void endInit() {
        initTopHeight();
    }

    /* 设置标题 */
    public void setTitle(CharSequence text) {
        mTitleTextView.setText(text);
    }

    public void setTitle(int resid) {
        mTitleTextView.setText(resid);
    }

    public void setTitleDrawableRight(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size; with empty bounds nothing would show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleTextView.setCompoundDrawables(null, null, drawable, null);
    }

    /* 设置文字颜色 */
    public void setTextColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /* 设置topBar背景颜色
     */
    public void setTopBarBackgroundColor(int color) {
        mTopbarView.setBackgroundColor(color);
    }

    /* 恢复默认的topBar样式
     */
    public void setBaseTopBar() {
        // Each view is null-checked, so unlike the other setters this one does nothing for views
        // not bound yet instead of throwing.
        if (mTopbarView != null) {
            mTopbarView.setBackgroundColor(getResources().getColor(R.color.app_basic));
        }
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (mBackImageView != null) {
            mBackImageView.setImageResource(R.mipmap.ic_back);
        }
    }

    public void hideBackBtn(){
        // INVISIBLE keeps the icon's space, so the title does not shift; the bottom line below
        // uses GONE and gives up its space.
        mBackImageView.setVisibility(View.INVISIBLE);
    }

    public void hideButtomLine(){
        topbarButtomLine.setVisibility(View.GONE);
    }

    /* 设置副标题 */
    public void setSubTitle(CharSequence text) {
        mSubtitleTextView.setText(text);
    }

    public void setSubTitle(int resid) {
        mSubtitleTextView.setText(resid);
    }

    // 添加自定义的view
    public void addContent(View view) {
        ViewGroup container = getContentView().findViewById(R.id.emptyContainer);
        container.addView(view, new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 在操作区添加按钮
    protected void addBaseView(View v) {
        // Every added button gets the same fixed pixel size from the topbar button dimensions and
        // is appended to the operation container in call order.
        int width = getResources().getDimensionPixelSize(R.dimen.topbar_button_width);
        int height = getResources().getDimensionPixelSize(R.dimen.topbar_button_height);

        LinearLayout rootView = getContentView().findViewById(R.id.operationContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        rootView.addView(v, lp);
    }

    // 设置topbar的高度
    private void setTopBarPaddingTop(int paddingtop) {
        ViewGroup.LayoutParams layoutParams = mTopbarView.getLayoutParams();
        // Grows height and top padding by the same amount, so the content keeps its size and moves
        // down; e.g. a 48px bar with a 24px status bar becomes 72px tall with 24px more top
        // padding. Each call adds again, so it must run once per view.
        layoutParams.height = layoutParams.height + paddingtop;
        mTopbarView.setLayoutParams(layoutParams);
        mTopbarView.setPadding(mTopbarView.getPaddingLeft()
                , mTopbarView.getPaddingTop() + paddingtop, mTopbarView.getPaddingRight(),
                mTopbarView.getPaddingBottom());
    }

    private void initTopHeight() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int result = getStatusBarHeight();
            setTopBarPaddingTop(result);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the platform's own status_bar_height dimension; if the ID is missing or the
            // lookup throws, 0 is returned and the top bar is left unchanged.
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), isWhiteTheme);
            StatusBarUtils.setStatusBarDarkMode(getActivity(), isWhiteTheme);
        }
    }

    public void setWhiteTheme(boolean whiteTheme) {
        isWhiteTheme = whiteTheme;
    }
}
