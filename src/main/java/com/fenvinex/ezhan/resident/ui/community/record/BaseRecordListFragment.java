/*
 * Sets up a list screen with a header, no footer and pull-to-refresh turned off, and offers
 * setters that fill the header and the empty state.
 */
package com.fenvinex.ezhan.resident.ui.community.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;

import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;

/**
 * 有头显示部分的列表界面
 */
public class BaseRecordListFragment<T>
		extends BaseListFragment<T> {
	
	@Bind(R.id.headerView) View mHeadView;
	@Bind(R.id.textContainer) View mHeadRecordView;
	@Bind(R.id.circleImageView) ImageView mHeadImgView;
	@Bind(R.id.dateTextView) TextView mHeadDateView;
	@Bind(R.id.titleTextView) TextView mHeadTitleView;
	@Bind(R.id.countTextView) TextView mHeadCountView;

	@Override public void beforeInit(Bundle savedInstanceState) {
		
	}

	@Override public void afterInit(Bundle savedInstanceState) {
		// Set before super.afterInit runs, so the base setup already sees the footer turned off.
		setShowFooter(false);
		super.afterInit(savedInstanceState);
	}

	@Override public int getLayoutResID() {
		return R.layout.record_refresh_list_view;
	}

	@Override public PullToRefreshBase.Mode getMode() {
		return PullToRefreshBase.Mode.DISABLED;
	}

	/**
	 * The value goes straight to setBackgroundColor, so callers pass a color value, not a resource
	 * id.
	 */
	public void setHeadColor(int resId) {
		mHeadRecordView.setBackgroundColor(resId);
	}

	public void setHeadTitle(String title) {
		mHeadTitleView.setText(title);
	}

	public void setHeadDate(String title) {
		mHeadDateView.setText(title);
	}

	public void setHeadCount(int title) {
		// Appending "" makes a String, so setText does not treat the count as a string resource
		// id.
		mHeadCountView.setText(title + "");
	}

	public void setHeadResources(int resIdImg, int resIdText) {
		setEmptyText(resIdText);
		setEmptyImage(resIdImg);
	}
}
