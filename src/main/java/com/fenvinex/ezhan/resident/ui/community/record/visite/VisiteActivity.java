/*
 * Screen that sets its title and shows two fragments, a top page and a bottom page, in a vertical
 * pager. The base activity drives three hooks: the layout is added in initContentView and the
 * pages are built in afterInit.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite;

import android.os.Bundle;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;
import unnamed.VisitTopPageFragment;
import unnamed.VisitBottomPageFragment;

public class VisiteActivity extends BaseTopbarActivity{

    private List<BaseFragment> pages;

    @Bind(R.id.arriveActVVPager)
    VerticalViewPager mVVPager;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.arrive_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.commnityFrg_menu_txt_3);
        // afterInit uses mVVPager, so the field must already be bound by the time this hook runs.
        pages = new ArrayList<>();
        pages.add(new VisitTopPageFragment());
        pages.add(new VisitBottomPageFragment());
        // The adapter gets the list in top-then-bottom order, so the top page comes first in the
        // pager.
        mVVPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
    }
}
