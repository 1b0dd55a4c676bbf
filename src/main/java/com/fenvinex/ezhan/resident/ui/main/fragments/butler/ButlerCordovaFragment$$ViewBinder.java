/*
 * Wires up the web-based butler fragment's clickable views once the base top-bar binding has run.
 * It looks up the title text view and the scan icon by id and gives each a debounced click
 * listener that calls titleClick or startCustomCaptureAcitivty on the target. Unbinding only
 * delegates to the base class, because no fields are stored here.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment$$ViewBinder;

public class ButlerCordovaFragment$$ViewBinder<T extends ButlerCordovaFragment> extends BaseTopbarFragment$$ViewBinder<T> {
	  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
	    super.bind(finder, target, source);

	    View view;
	    view = finder.findRequiredView(source, R.id.titleTextView, "method 'titleClick'");
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override public void doClick(View p0) {
	        target.titleClick();
	      }
	    });
	    // findRequiredView throws if the id is absent, so the scan icon that initView adds in code
	    // must already be in the view tree when bind runs.
	    view = finder.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override public void doClick(View p0) {
	        target.startCustomCaptureAcitivty();
	      }
	    });
	  }

	  @Override public void unbind(T target) {
	    super.unbind(target);

	  }
	}
