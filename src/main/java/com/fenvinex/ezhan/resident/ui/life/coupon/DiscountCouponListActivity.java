/*
 * Builds a three-tab coupon screen for the tab base class. It supplies one fragment per tab for
 * unused, used and expired coupons, plus a title for each tab and one for the screen.
 */
package com.fenvinex.ezhan.resident.ui.life.coupon;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.UnusedCouponFragment;
import unnamed.UsedCouponFragment;
import unnamed.ExpiredCouponFragment;

/**
 * 优惠券管理
 */
public class DiscountCouponListActivity extends BaseTabActivity {

    /**
     * Returns a new list on each call, in the order unused, used, expired; createTitles lists its
     * three titles in the same order.
     */
    @Override
    public List<BaseFragment> createFragments() {

        List<BaseFragment> mFragments = new ArrayList<BaseFragment>();

        mFragments.add(new UnusedCouponFragment());

        mFragments.add(new UsedCouponFragment());

        mFragments.add(new ExpiredCouponFragment());

        return mFragments;

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // The base setup runs before the title is set.
        super.afterInit(savedInstanceState);
        setTitle(R.string.discountCouponListAct_title);
    }

    /**
     * Returns exactly three titles, one per fragment from createFragments.
     */
    @Override
    public String[] createTitles() {
        String[] titles = new String[] {
                getString(R.string.discountCouponListAct_tab_1), getString(R.string.discountCouponListAct_tab_2),
                getString(R.string.discountCouponListAct_tab_3) };
        return titles;
    }

}
