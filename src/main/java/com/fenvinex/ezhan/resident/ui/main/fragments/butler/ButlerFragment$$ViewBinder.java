/*
 * Binds ButlerFragment's menu list and scan icon after the base top-bar binding runs. The list
 * view with id butlerFrgLView is looked up, cast and stored in mListView. The scan icon gets a
 * debounced listener that calls startCustomCaptureAcitivty. Unbinding clears mListView.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment$$ViewBinder;

public class ButlerFragment$$ViewBinder<T extends ButlerFragment> extends BaseTopbarFragment$$ViewBinder<T> {
	  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
	    super.bind(finder, target, source);

	    View view;
	    view = finder.findRequiredView(source, R.id.butlerFrgLView, "field 'mListView'");
	    target.mListView = finder.castView(view, R.id.butlerFrgLView, "field 'mListView'");
	    view = finder.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override public void doClick(View p0) {
	        target.startCustomCaptureAcitivty();
	      }
	    });
	  }

	  @Override public void unbind(T target) {
	    super.unbind(target);

	    // Clearing the field keeps the fragment from holding a view from a torn-down hierarchy.
	    target.mListView = null;
	  }
	}
