/*
 * Connects the repair detail screen's fields to views in its layout by id, after the parent binder
 * has bound the base screen's views. It also sends clicks on the urge button to the screen's urge
 * method. unbind clears the same fields once the screen is done with them.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class RepairDetailActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the top bar views of the base screen are in place before
    // this screen's own fields are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the inflated
    // layout, so a layout without any one of these ids stops binding for the whole screen.
    view = finder.findRequiredView(source, R.id.life_repair_detail_scroller, "field 'mPullToRefreshScrollView'");
    target.mPullToRefreshScrollView = finder.castView(view, R.id.life_repair_detail_scroller, "field 'mPullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.life_repair_detail_title, "field 'mDetailTitle'");
    target.mDetailTitle = finder.castView(view, R.id.life_repair_detail_title, "field 'mDetailTitle'");
    view = finder.findRequiredView(source, R.id.life_repair_detail_contents, "field 'mDetailContents'");
    target.mDetailContents = finder.castView(view, R.id.life_repair_detail_contents, "field 'mDetailContents'");
    view = finder.findRequiredView(source, R.id.life_repair_detail_result, "field 'mDetailResult'");
    target.mDetailResult = finder.castView(view, R.id.life_repair_detail_result, "field 'mDetailResult'");
    view = finder.findRequiredView(source, R.id.life_repair_detail_eval_submit, "field 'mDetailEvalSubmit'");
    target.mDetailEvalSubmit = finder.castView(view, R.id.life_repair_detail_eval_submit, "field 'mDetailEvalSubmit'");
    view = finder.findRequiredView(source, R.id.life_repair_detail_eval_result, "field 'mDetailEvalResult'");
    target.mDetailEvalResult = finder.castView(view, R.id.life_repair_detail_eval_result, "field 'mDetailEvalResult'");
    view = finder.findRequiredView(source, R.id.life_repair_detail_urge, "field 'mDetailUrge' and method 'urge'");
    target.mDetailUrge = finder.castView(view, R.id.life_repair_detail_urge, "field 'mDetailUrge'");
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // on the urge button posts only one urge request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.urge();
        }
      });
    view = finder.findRequiredView(source, R.id.layoutButtom, "field 'mLayoutButtom'");
    // These two fields are plain View, so the found view is stored without a cast.
    target.mLayoutButtom = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mViewcontent'");
    target.mViewcontent = view;
  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first; only the fields are nulled, and the click listener
    // stays on the urge button view.
    super.unbind(target);

    target.mPullToRefreshScrollView = null;
    target.mDetailTitle = null;
    target.mDetailContents = null;
    target.mDetailResult = null;
    target.mDetailEvalSubmit = null;
    target.mDetailEvalResult = null;
    target.mDetailUrge = null;
    target.mLayoutButtom = null;
    target.mViewcontent = null;
  }
}
