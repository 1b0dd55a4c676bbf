/*
 * Connects the fields of BaseRecordCountFragment to the views of its inflated layout. bind looks
 * up each view by id with findRequiredView, which fails with the given description when the id is
 * absent. It casts the view where the field is a WebView or TextView, and hooks the previous and
 * next buttons to showPre and showNext. unbind clears the same seven fields, so the fragment holds
 * no views once its layout is gone.
 */
package com.fenvinex.ezhan.resident.ui.community.record;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class BaseRecordCountFragment$$ViewBinder<T extends BaseRecordCountFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
		
		view = finder.findRequiredView(source, R.id.security_base_count_title, "field 'mTViewTile'");
		target.mTViewTile = finder.castView(view, R.id.security_base_count_title, "field 'mTViewTile'");
		
		view = finder.findRequiredView(source, R.id.security_base_count_prov, "field 'mViewPro' and method 'showPre'");
		target.mViewPro = view;
		// A debouncing listener drops a second tap that arrives before the first is handled, so a
		// quick double tap moves one month, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) { target.showPre(); }
		});
		
		view = finder.findRequiredView(source, R.id.security_base_count_title_content, "field 'mUnreadcontent'");
		target.mUnreadcontent = view;
		
		view = finder.findRequiredView(source, R.id.security_base_count_next, "field 'mViewNext' and method 'showNext'");
		target.mViewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) { target.showNext(); }
		});
		
		view = finder.findRequiredView(source, R.id.security_base_count_unread_text, "field 'mTViewUnreadText'");
		target.mTViewUnreadText = finder.castView(view, R.id.security_base_count_unread_text, "field 'mTViewUnreadText'");
		
		view = finder.findRequiredView(source, R.id.security_base_count_progress, "field 'mProgress'");
		target.mProgress = view;
	}
	
	@Override
	public void unbind(T target) {
		// Every field that bind sets must be cleared here; a field added to bind without a
		// matching line keeps its view referenced.
		target.mWebView = null;
		target.mTViewTile = null;
		target.mViewPro = null;
		target.mUnreadcontent = null;
		target.mViewNext = null;
		target.mTViewUnreadText = null;
		target.mProgress = null;
		
	}
}
