/*
 * Shows the alarm records screen as a vertical pager of two fragment pages under the top bar,
 * setting the title and filling the pager in afterInit.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm;

import android.os.Bundle;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmTopPageFragment;
import unnamed.AlarmBottomPageFragment;
import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;

/**
 * 报警记录总界面
 */
public class AlarmActivity
		extends BaseTopbarActivity {

	@Bind(R.id.arriveActVVPager)
	VerticalViewPager mVVPager;
	private List<BaseFragment> fragments;

	@Override public void beforeInit(Bundle savedInstanceState) {

	}

	@Override public void initContentView() {
		addContentLayout(R.layout.arrive_activity);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		setTitle(R.string.commnityFrg_menu_txt_4);
		//Fragment数据
		fragments = new ArrayList<>();
		// Page order follows list order: the top page is page 0 and the bottom page is page 1.
		fragments.add(new AlarmTopPageFragment());
		fragments.add(new AlarmBottomPageFragment());

		//设置adapter
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		// The adapter serves the fragments from this list through the support fragment manager.
		mVVPager.setAdapter(adapter);
	}
}
