/*
 * Base for an activity that shows subclass-supplied fragments as swipeable pages under a tab
 * strip. initContentView adds the pager layout to the top-bar content. afterInit sets the title
 * and calls initViewPager, which asks the subclass for the fragments and titles, wraps them in a
 * pager adapter, opens the first page and connects the strip to the pager.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;

/**
 * 带有tab切换效果的Activity
 */
public abstract class BaseTabActivity extends BaseTopbarActivity {
    @Bind(R.id.orderListActVPager)
    ViewPager mVPager;
    @Bind(R.id.orderListActTabStrip)
    PagerSlidingTabStrip mTabStrip;
    private List<BaseFragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;

    @Override
    public void beforeInit(Bundle params) {
    }


    @Override
    public void initContentView() {
        super.initContentView();
        this.addContentLayout(R.layout.order_list_activity);
    }

    @Override
    public void afterInit(Bundle params) {
        this.setTitle(R.string.orderListAct_title);

        this.initViewPager();
    }

    public void initViewPager() {
        this.fragments = createFragments();
        String[] titles = createTitles();

        this.pagerAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), this.fragments, titles);
        this.mVPager.setAdapter(this.pagerAdapter);
        // The limit equals the page count, so the pager keeps every fragment alive instead of
        // recreating pages as the user swipes.
        this.mVPager.setOffscreenPageLimit(this.fragments.size());
        this.mVPager.setCurrentItem(0);
        this.mTabStrip.setViewPager(this.mVPager);
    }

    public abstract List<BaseFragment> createFragments();

    public abstract String[] createTitles();
}
