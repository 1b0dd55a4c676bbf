package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments, holding one piece of data of type T. onCreateView runs the
 * template: beforeInit(savedInstanceState) -> inflate getLayoutResID() as the content view ->
 * initView(inflater) (views added here are bound too) -> ButterKnife.bind(this, contentView) ->
 * EventBus2 registration when the class has @Subscribe methods -> afterInit(savedInstanceState)
 * -> endInit(). lazyLoad() then runs once per created view, as soon as the fragment is visible to
 * the user (at once outside a pager). onDestroyView unregisters and unbinds.
 */
public abstract class BaseFragment<T> extends Fragment {

    private View mContentView;
    private T data;
    private boolean viewCreated = false;
    private boolean lazyLoaded = false;
    private boolean eventBusRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeInit(savedInstanceState);
        int layoutResID = getLayoutResID();
        mContentView = layoutResID != 0 ? inflater.inflate(layoutResID, container, false) : null;
        initView(inflater);
        if (mContentView != null) {
            ButterKnife.bind(this, mContentView);
        }
        if (!eventBusRegistered && BaseActivity.hasSubscriberMethods(getClass(), BaseFragment.class)) {
            EventBus2.getInstance().register(this);
            eventBusRegistered = true;
        }
        afterInit(savedInstanceState);
        endInit();
        viewCreated = true;
        lazyLoaded = false;
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Runs first in onCreateView.
     */
    public void beforeInit(Bundle savedInstanceState) {
    }

    /**
     * The layout inflated as content view; 0 inflates none.
     */
    public int getLayoutResID() {
        return 0;
    }

    /**
     * Runs once the content view is inflated and before it is bound: views added to it here can
     * be bound by the fragment's view binder.
     */
    public void initView(LayoutInflater inflater) {
    }

    /**
     * Runs once the views are bound and the event bus is registered.
     */
    public void afterInit(Bundle savedInstanceState) {
    }

    /**
     * Last step of onCreateView.
     */
    public void endInit() {
    }

    /**
     * Loads the fragment's data once its view exists and it is shown to the user.
     */
    public void lazyLoad() {
    }

    /**
     * Redraws the views from the current data.
     */
    protected void refresh() {
    }

    /**
     * Replaces the data and redraws.
     */
    @SuppressWarnings("unchecked")
    public void updateDatas(Object data) {
        setData((T) data);
        refresh();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The inflated content view, null before onCreateView.
     */
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        if (eventBusRegistered) {
            EventBus2.getInstance().unregister(this);
            eventBusRegistered = false;
        }
        viewCreated = false;
        lazyLoaded = false;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
