/*
 * Binds mVVPager of AlarmActivity after the base top-bar binder has bound its own views, and
 * clears it in unbind after the base fields.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class AlarmActivity$$ViewBinder<T extends AlarmActivity>
		extends BaseTopbarActivity$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.arriveActVVPager, "field 'mVVPager'");
		target.mVVPager = finder.castView(view, R.id.arriveActVVPager, "field 'mVVPager'");
		
	}
	
	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.mVVPager = null;
		
	}
}
