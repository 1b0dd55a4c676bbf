/*
 * Adds a title bar to the shared list fragment. It swaps in a layout that holds the bar, and when
 * setup ends it grows the bar by the system status-bar height so the bar's content sits below the
 * status bar. It also offers setters for the title, the back button, the right image button and
 * extra operation buttons. Each time the fragment becomes visible to the user, it reapplies the
 * status bar's dark-mode flag from hasTopbar.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.StatusBarUtils;

public class BaseTopBarListFragment <T> extends BaseListFragment<T> {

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

    /**
     * Passed as the dark-mode flag whenever the fragment becomes visible; this class never sets it
     * to true.
     */
    boolean hasTopbar = false;

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_list_activity;
    }

    @Override
    public void endInit() {
        applyStatusBarPadding();
    }

    public void setTitleText(CharSequence titleText) {
        mTitleTextView.setText(titleText);
    }

    public void hideBackButton() {
        mBackImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * 添加导航栏右侧按钮布局
     *
     * @param inflatedView 按钮布局
     */
    protected void addOperationView(View inflatedView) {
        // Every added button gets the fixed top-bar button size from dimension resources, and
        // addView replaces the inflated view's own layout params with lp.
        int buttonWidth = getResources().getDimensionPixelSize(R.dimen.topbar_button_width);
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.topbar_button_height);
        // Looked up by the same id that is bound to mOperationContainer.
        LinearLayout rootView = getContentView().findViewById(R.id.operationContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        rootView.addView(inflatedView, lp);
    }

    private void applyTopbarPadding(int paddingtop) {
        ViewGroup.LayoutParams layoutParams = mTopbarView.getLayoutParams();
        // Height and top padding grow by the same amount, so the bar's content keeps its original
        // space; a 48px bar with a 24px status bar becomes 72px with 24px more top padding. Each
        // call adds again, so it must run once per view.
        layoutParams.height += paddingtop;
        mTopbarView.setLayoutParams(layoutParams);
        mTopbarView.setPadding(mTopbarView.getPaddingLeft(), mTopbarView.getPaddingTop() + paddingtop,
                mTopbarView.getPaddingRight(), mTopbarView.getPaddingBottom());
    }

    private void applyStatusBarPadding() {
        int result;
        // Runs only on KitKat and later, where the status bar can be translucent and draw over the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = getStatusBarHeight();
            applyTopbarPadding(result);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the platform's own status_bar_height dimension by name. getIdentifier returns
            // 0 when it is absent, and any failure leaves the result at 0, so the bar is then not
            // enlarged.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Applied only on becoming visible, so the fragment the user now sees sets the style of
        // the status bar it shares with its activity.
        if (isVisibleToUser) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), hasTopbar);
            StatusBarUtils.setStatusBarDarkMode(getActivity(), hasTopbar);
        }
    }

    /**
     * Empty hook that the binder connects to the right view's clicks.
     */
    @OnClick(R.id.topbarRightView)
    public void onRightViewClick() {
    }

    public void showRightView() {
        // The null check allows calls before binding or after unbind clears this field.
        if (mRightView != null) {
            mRightView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImage(int resId) {
        if (mRightView != null) {
            mRightView.setImageResource(resId);
        }
    }
}
