/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager builds one equal-width tab per
 * adapter page and registers a page listener. Scroll callbacks store the position and fraction
 * that onDraw uses to paint a thin underline and an indicator sliding toward the next tab.
 * Selection callbacks recolour the tabs and scroll the row to centre the chosen one. Tab clicks go
 * through the pager, so every selection change arrives via that listener.
 */
package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one text tab per page (the adapter's page titles), spread over the
 * width; tapping a tab selects its page, and the current page's tab is highlighted and
 * underlined. The row scrolls horizontally when the tabs do not fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int INDICATOR_COLOR = 0xFF1E90FF;
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final int UNDERLINE_HEIGHT_DP = 1;
    private static final int UNDERLINE_COLOR = 0x1A000000;
    private static final int TAB_PADDING_DP = 16;

    /**
     * Sole child of the scroll view; a tab's index equals its page index because tabs are added in
     * page order.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mUnderlineHeight;
    private final int mTabPadding;

    private ViewPager mPager;
    private int mCurrentPosition;
    /**
     * Fraction, from 0 up to but not including 1, of the way from mCurrentPosition to the next
     * page, as reported by onPageScrolled.
     */
    private float mCurrentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets the weighted tabs stretch to the full width. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mIndicatorHeight = dp(INDICATOR_HEIGHT_DP);
        mUnderlineHeight = dp(UNDERLINE_HEIGHT_DP);
        mTabPadding = dp(TAB_PADDING_DP);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's adapter (which must be set first) and follows its page
     * changes.
     */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Existing tabs are cleared first, so the tabs always match the adapter's pages at the
        // time of the call.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // The initial selection is read from the pager, because onPageSelected is not called for
        // the page already showing.
        mCurrentPosition = pager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        updateTabSelection(mCurrentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        mTabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? INDICATOR_COLOR : TEXT_COLOR);
        }
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab sits in the middle. A 100 px tab at left 500 in a 300 px strip
            // scrolls to 500 - (300 - 100) / 2 = 400; negative targets become 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = mTabsContainer.getChildCount();
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        mPaint.setColor(UNDERLINE_COLOR);
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);

        // Clamped so a stored position beyond the current tab count still picks the last tab.
        View currentTab = mTabsContainer.getChildAt(Math.min(mCurrentPosition, tabCount - 1));
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (mCurrentPositionOffset > 0f && mCurrentPosition < tabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear blend between this tab's edges and the next tab's: at offset 0.25, a left
            // edge of 0 moving to 120 is drawn at 30.
            left = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        mPaint.setColor(INDICATOR_COLOR);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
    }
}
