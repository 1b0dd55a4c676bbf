package com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container: a vertical LinearLayout that wraps one scrollable view (the
 * "refreshable view"). Dragging down while that view is at its top, or up while it is at its end,
 * by more than the trigger distance and releasing starts a refresh: a small progress bar shows at
 * that edge and the listener is called. onRefreshComplete() ends the refresh. No animations.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pull directions start a refresh.
     */
    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pull down at the top (refresh). */
        PULL_FROM_START,
        /** Pull down at the top and pull up at the end (load more). */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    /**
     * Single listener for both directions: pulling down calls onRefresh, pulling up calls
     * onLoadMore, which by default refreshes as well.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        default void onLoadMore(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }
    }

    /**
     * Listener with one method per direction.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int TRIGGER_DISTANCE_DP = 48;

    private final T mRefreshableView;
    private final ProgressBar mHeaderProgress;
    private final ProgressBar mFooterProgress;
    private boolean mAddingOwnViews;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mInitialY;
    private boolean mIsBeingDragged;
    private boolean mPullFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);

        mAddingOwnViews = true;
        mHeaderProgress = createProgress(context);
        super.addView(mHeaderProgress, -1, progressParams());
        mRefreshableView = createRefreshableView(context, attrs);
        // The container's own visibility from the layout must not hide the wrapped view as well.
        mRefreshableView.setVisibility(VISIBLE);
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mFooterProgress = createProgress(context);
        super.addView(mFooterProgress, -1, progressParams());
        mAddingOwnViews = false;
    }

    /**
     * Creates the wrapped view. attrs are the container's own attributes from the layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static ProgressBar createProgress(Context context) {
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        return progress;
    }

    private static LayoutParams progressParams() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        return lp;
    }

    /**
     * Children declared inside the container in a layout go into the wrapped view when it is a
     * ViewGroup (e.g. the ScrollView of PullToRefreshScrollView).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mAddingOwnViews && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Ends the current refresh and hides its progress bar.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        mFooterProgress.setVisibility(GONE);
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeaderProgress : mFooterProgress).setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onRefresh(this);
            } else {
                mOnRefreshListener.onLoadMore(this);
            }
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean canPull() {
        return mMode != Mode.DISABLED && !mRefreshing;
    }

    /**
     * Starts dragging when the move is past the touch slop, in a direction the mode permits, with
     * the wrapped view at that edge.
     */
    private void checkStartDrag(float y) {
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            mIsBeingDragged = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return (mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                return mIsBeingDragged;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    float distance = Math.abs(event.getY() - mInitialY);
                    if (distance >= mTriggerDistance) {
                        startRefresh(mPullFromStart);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                return false;
            default:
                return mIsBeingDragged;
        }
    }
}
