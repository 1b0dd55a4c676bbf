/*
 * Repair screen with two tabs, RepairListFragment and RepairHistoryFragment, shown in a ViewPager
 * under a tab strip. The top bar's right button opens RepairAddActivity.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;
import unnamed.BaseRepairFragment;
import unnamed.RepairHistoryFragment;
import unnamed.RepairListFragment;
import unnamed.FragmentListPagerAdapter;

public class RepairActivity extends BaseTopbarActivity {

    /**
     * 存放Fragment的集合引用
     */
    private List<BaseRepairFragment> fragments;
    private PagerAdapter pagerAdapter;
    @Bind(R.id.repairActTabStrip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.repairActVPager)
    ViewPager mVPagerRepair;


    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        super.initContentView();
        // repair_activity holds the pager and tab strip that setupPager works on.
        addContentLayout(R.layout.repair_activity);
    }


    @Override
    public void afterInit(Bundle savedInstanceState) {
        setRightImage(R.mipmap.ic_add);
        showRightView();
        setTitle(R.string.repairAct_title);
        //初始化ViewPager
        setupPager();
    }

    public void setupPager() {
        // The fragment order must match the titles array: index 0 gets repairAct_frg_title_1 and
        // index 1 gets repairAct_frg_title_2.
        fragments = new ArrayList<>();
        fragments.add(new RepairListFragment());
        fragments.add(new RepairHistoryFragment());
        String titles[] = {getString(R.string.repairAct_frg_title_1), getString(R.string.repairAct_frg_title_2)};
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The pager gets its adapter before the tab strip is attached to it.
        mVPagerRepair.setAdapter(pagerAdapter);
        mTabStrip.setViewPager(mVPagerRepair);

    }

    @Override
    public void onRightViewClick() {
        Intent intent = new Intent(getBaseContext(), RepairAddActivity.class);
        // Started with request code 0; this class declares no onActivityResult of its own.
        startActivityForResult(intent, 0);
    }
}
