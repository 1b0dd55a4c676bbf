/*
 * Binds the pay button of the unpaid bills fragment. bind looks up the required btnPay view,
 * stores it in mBtnPay and routes debounced clicks to pay(). unbind clears the field so the
 * fragment no longer holds the view.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment$$ViewBinder;

public class PropertyCostsDetialToPayCostFragment$$ViewBinder<T extends PropertyCostsDetialToPayCostFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The lookup is required, so a layout without btnPay fails here with the given description
    // instead of leaving mBtnPay null.
    view = (View) finder.findRequiredView(source, R.id.btnPay, "field 'mBtnPay' and method 'pay'");
    target.mBtnPay = (Button) finder.castView(view, R.id.btnPay, "field 'mBtnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnPay = null;
  }
}
