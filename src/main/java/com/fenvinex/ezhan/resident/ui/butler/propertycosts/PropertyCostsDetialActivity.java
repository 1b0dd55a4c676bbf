/*
 * Hosts the property fee detail screen as two tabs: the unpaid bills fragment and the payment
 * record fragment. The base tab activity pairs each fragment with the title at the same index, so
 * the order in createFragments must match the order in createTitles.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PropertyCostsDetialRecordFragment;
import unnamed.BaseFragment;

/**
 * 物业费详情
 */
public class PropertyCostsDetialActivity extends BaseTabActivity {
    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(R.string.propertyCostsDetialAct_title);
    }

    @Override
    public List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new PropertyCostsDetialToPayCostFragment());
        fragments.add(new PropertyCostsDetialRecordFragment());
        return fragments;
    }

    @Override
    public String[] createTitles() {
        return new String[] {
                getString(R.string.propertyCostsDetialAct_tab_1),
                getString(R.string.propertyCostsDetialAct_tab_2)
        };
    }
}
