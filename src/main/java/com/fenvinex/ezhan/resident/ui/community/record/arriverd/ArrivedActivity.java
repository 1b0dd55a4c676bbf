/*
 * Shows the arrival records screen as a titled top-bar activity whose content is a vertical pager
 * of two fragment pages.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd;

import android.os.Bundle;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrivedBottomPageFragment;
import unnamed.ArrivedTopPageFragment;
import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;

public class ArrivedActivity extends BaseTopbarActivity {
    
    @Bind(R.id.arriveActVVPager)
    VerticalViewPager mVVPager;
    
    /**
     * Built fresh in afterInit; the pager adapter receives this same list.
     */
    private List<BaseFragment> fragments;
    
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        
    }
    
    @Override
    public void initContentView() {
        addContentLayout(R.layout.arrive_activity);
    }
    
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.commnityFrg_menu_txt_2);
        
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new ArrivedTopPageFragment());
        fragments.add(new ArrivedBottomPageFragment());
        
        mVVPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
    }
}
