/*
 * Binds PayDetailActivity's success, waiting and failure panels as plain views and connects four
 * buttons to its order-detail, home, refresh and retry methods, after the base top-bar binder has
 * run.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PayDetailActivity$$ViewBinder<T extends PayDetailActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  /**
   * Super runs first so the top-bar views are bound; any missing id makes findRequiredView throw,
   * with the quoted label in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The panels are kept as plain View, so no cast is needed; the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.paySuccess, "field 'mLayoutSuccess'");
    target.mLayoutSuccess = view;
    view = finder.findRequiredView(source, R.id.payWait, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = view;
    view = finder.findRequiredView(source, R.id.payFail, "field 'mLayoutFail'");
    target.mLayoutFail = view;
    // btnOrderDetial finishes with RESULT_OK, and btnReturnToHome leaves through
    // IntentUtils.startMain without setting a result.
    view = finder.findRequiredView(source, R.id.btnOrderDetial, "method 'goToOrderDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToOrderDetial();
      }
    });
    view = finder.findRequiredView(source, R.id.btnReturnToHome, "method 'goToHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToHome();
      }
    });
    // Refresh sends an immediate charge-info query under tracker 4101, without the one-second
    // delay used at startup.
    view = finder.findRequiredView(source, R.id.btnRefreshPayState, "method 'refreshPayState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.refreshPayState();
      }
    });
    // Retry finishes with result code 1, which PayActivity reads as a request to pay again.
    view = finder.findRequiredView(source, R.id.btnPayFail, "method 'payTryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.payTryAgain();
      }
    });
  }

  /**
   * Clears only the three panel fields; the button listeners are not removed.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mLayoutSuccess = null;
    target.mLayoutRefresh = null;
    target.mLayoutFail = null;
  }
}
