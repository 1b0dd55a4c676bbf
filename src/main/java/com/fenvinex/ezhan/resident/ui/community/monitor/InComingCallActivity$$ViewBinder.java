/*
 * Connects the incoming-call screen's layout to its activity with ButterKnife. bind looks up each
 * required view in source and stores it in the matching activity field. It also attaches click or
 * checked-change listeners that forward to the activity's handler methods. unbind later clears the
 * stored fields. bind must run on a layout that contains every listed id, or the lookup fails.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

/**
 * The type parameter lets the same binder serve InComingCallActivity or a subclass, because every
 * field and handler is reached through target.
 */
public class InComingCallActivity$$ViewBinder<T extends InComingCallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source; the quoted description names
        // the field or method in that error.
        view = (View) finder.findRequiredView(source, R.id.contactNameOrNumber, "field 'mTViewDisplayName'");
        // castView casts to the declared type of mTViewDisplayName; the description string is
        // reused if that cast fails.
        target.mTViewDisplayName = finder.castView(view, R.id.contactNameOrNumber, "field 'mTViewDisplayName'");
        view = (View) finder.findRequiredView(source, R.id.cynoNexViewLayout, "field 'mCynoNexViewLayout'");
        // Fields declared as plain View are assigned without a cast.
        target.mCynoNexViewLayout = view;
        view = (View) finder.findRequiredView(source, R.id.incoming_picture_rel, "field 'mIncomingPicturLayout'");
        target.mIncomingPicturLayout = view;
        view = (View) finder.findRequiredView(source, R.id.incoming_picture, "field 'mIncomingPicture'");
        target.mIncomingPicture = finder.castView(view, R.id.incoming_picture, "field 'mIncomingPicture'");
        view = (View) finder.findRequiredView(source, R.id.incall_operation_menu, "field 'mOperationMenu'");
        target.mOperationMenu = view;
        view = (View) finder.findRequiredView(source, R.id.incall_snapshot, "field 'mViewSnapshot'");
        target.mViewSnapshot = view;
        view = (View) finder.findRequiredView(source, R.id.callStatus, "field 'mTViewCallStatus'");
        target.mTViewCallStatus = finder.castView(view, R.id.callStatus, "field 'mTViewCallStatus'");
        view = (View) finder.findRequiredView(source, R.id.button_reject, "field 'mIViewReject' and method 'reject'");
        target.mIViewReject = finder.castView(view, R.id.button_reject, "field 'mIViewReject'");
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so a double tap calls reject only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reject();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_video_answer, "field 'mIViewAccept' and method 'accept'");
        target.mIViewAccept = finder.castView(view, R.id.button_video_answer, "field 'mIViewAccept'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accept();
            }
        });
        // This toggle is both stored in mCBoxVideo and wired to enableVideo, which receives the
        // new checked state.
        view = (View) finder.findRequiredView(source, R.id.incall_video, "field 'mCBoxVideo' and method 'enableVideo'");
        target.mCBoxVideo = finder.castView(view, R.id.incall_video, "field 'mCBoxVideo'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.enableVideo(p1);
            }
        });
        // The microphone and speaker toggles get only listeners and no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.incall_micro, "method 'changeMonitorMicro'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.changeMonitorMicro(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.incall_speaker, "method 'changeMonitorSpeaker'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.changeMonitorSpeaker(p1);
            }
        });
        // The unlock and snapshot buttons, like the toggles above, exist here only as click
        // targets.
        view = (View) finder.findRequiredView(source, R.id.incoming_unlock, "method 'unLock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unLock();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.incoming_snapshot, "method 'snapshot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.snapshot();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTViewDisplayName = null;

        target.mCynoNexViewLayout = null;
        target.mIncomingPicturLayout = null;
        target.mIncomingPicture = null;
        target.mOperationMenu = null;
        target.mViewSnapshot = null;
        target.mTViewCallStatus = null;
        target.mIViewReject = null;
        target.mIViewAccept = null;
        target.mCBoxVideo = null;
    }
}
