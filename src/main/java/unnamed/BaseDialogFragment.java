package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the dialog fragments. onCreateView runs beforeInit(savedInstanceState) -> inflate
 * getLayoutResID() -> ButterKnife.bind(this, view) -> EventBus2 registration when the class has
 * @Subscribe methods -> afterInit(arguments), where arguments is the Bundle given with
 * setArguments (an empty one when none was given). onDestroyView unregisters and unbinds.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View mContentView;
    private boolean eventBusRegistered = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeInit(savedInstanceState);
        mContentView = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, mContentView);
        if (!eventBusRegistered && BaseActivity.hasSubscriberMethods(getClass(), BaseDialogFragment.class)) {
            EventBus2.getInstance().register(this);
            eventBusRegistered = true;
        }
        Bundle arguments = getArguments();
        afterInit(arguments != null ? arguments : new Bundle());
        return mContentView;
    }

    public void beforeInit(Bundle savedInstanceState) {
    }

    public abstract int getLayoutResID();

    /**
     * Runs once the views are bound; receives the fragment's arguments.
     */
    public void afterInit(Bundle arguments) {
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        if (eventBusRegistered) {
            EventBus2.getInstance().unregister(this);
            eventBusRegistered = false;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
