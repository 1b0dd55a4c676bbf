/*
 * Connects the monitor calling screen's views and handlers to an activity instance. bind finds
 * each view by id in the source, stores it in the activity's package-visible fields, and forwards
 * checkbox changes and clicks to the activity's methods. unbind only nulls the seven stored
 * fields. It does not remove the listeners set in bind.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class MonitorCallingActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.community.monitor.MonitorCallingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing monitor_micro view
    // produces an error that says what depends on it.
    view = finder.findRequiredView(source, R.id.monitor_micro, "field 'mCBoxMonitorMicro' and method 'changeMonitorMicro'");
    // castView converts to the field's CheckBox type. The listener below casts the same view to
    // CompoundButton, which CheckBox extends.
    target.mCBoxMonitorMicro = finder.castView(view, R.id.monitor_micro, "field 'mCBoxMonitorMicro'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // p1 is the new checked state. It is passed straight through, so the activity's
          // microphone follows the box, for example unchecked gives false.
          target.changeMonitorMicro(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.monitor_speaker, "field 'mCBoxMonitorSpeaker' and method 'changeMonitorSpeaker'");
    target.mCBoxMonitorSpeaker = finder.castView(view, R.id.monitor_speaker, "field 'mCBoxMonitorSpeaker'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.changeMonitorSpeaker(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.monitor_name, "field 'mTViewDeviceName'");
    target.mTViewDeviceName = finder.castView(view, R.id.monitor_name, "field 'mTViewDeviceName'");
    view = finder.findRequiredView(source, R.id.monitor_time, "field 'mTViewMonitorTime'");
    target.mTViewMonitorTime = finder.castView(view, R.id.monitor_time, "field 'mTViewMonitorTime'");
    // The back view is stored as a field and also gets a DebouncingOnClickListener, which
    // suppresses rapid repeated clicks so back is not triggered twice by a double tap.
    view = finder.findRequiredView(source, R.id.monitor_back, "field 'backTextView' and method 'back'");
    target.backTextView = finder.castView(view, R.id.monitor_back, "field 'backTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // The two layouts are kept as plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.monitor_menu, "field 'mControlsLayout'");
    target.mControlsLayout = view;
    view = finder.findRequiredView(source, R.id.monitor_calls, "field 'mMonitorInfoLayout'");
    target.mMonitorInfoLayout = view;
    // view3 and view4 only get click handlers and are not stored, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.view3, "method 'unlock'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.unlock();
        }
      });
    view = finder.findRequiredView(source, R.id.view4, "method 'snapshot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.snapshot();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mCBoxMonitorMicro = null;
    target.mCBoxMonitorSpeaker = null;
    target.mTViewDeviceName = null;
    target.mTViewMonitorTime = null;
    target.backTextView = null;
    target.mControlsLayout = null;
    target.mMonitorInfoLayout = null;
  }
}
