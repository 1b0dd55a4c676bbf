/*
 * Thin forwarder that drives fragments on behalf of a host. Lifecycle, state, menu and transaction
 * calls go straight to the host's fragmentManager field, while loader and dump calls go to the
 * host itself. The controller keeps no state but the host reference and adds no checks or ordering
 * of its own. Callers must issue calls in whatever order the fragment manager expects, and return
 * values pass back unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Forwards fragment lifecycle, menu and loader calls to a {@link FragmentHost} and its fragment manager.
 */
public class FragmentController {
    /**
     * Set once through create and final; every method dereferences it, so a null host fails on
     * first use.
     */
    private final FragmentHost<?> host;


    /**
     * Returns a {@code FragmentController}.
     *
     * @param callbacks Host for the controller.
     */
    public static final FragmentController create(FragmentHost<?> callbacks) {
        // Factory over the private constructor; each call wraps the given host in a new
        // controller.
        return new FragmentController(callbacks);
    }

    private FragmentController(FragmentHost<?> callbacks) {
        host = callbacks;
    }

    /**
     * Returns a {@link FragmentManager} for this controller.
     *
     * @return FragmentManager Returns the FragmentManager associated with this controller.
     */
    public FragmentManager getFragmentManager() {
        // Reads the manager through host.getFragmentManager(), whereas the other methods use the
        // host's fragmentManager field directly.
        return host.getFragmentManager();
    }

    /**
     * Returns a {@link Fragment} with a given identifier.
     *
     * @param who Identifier of this Fragment.
     */
    public Fragment findFragmentByWho(String who) {
        return host.fragmentManager.findFragmentByWho(who);
    }

    public void attachFragment(Fragment parent) {
        // The host is passed in both of the manager's first two parameter slots, followed by the
        // parent fragment.
        host.fragmentManager.attachFragment(host, host, parent);
    }

    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        return host.fragmentManager.onCreateView(parent, name, context, attrs);
    }

    public void dispatchCreate() {
        host.fragmentManager.dispatchCreate();
    }

    /**
     * saveAllState, restoreAllState and retainNonConfig pass the Parcelable and RetainedState to
     * and from the manager untouched; restoring takes both pieces together.
     */
    public Parcelable saveAllState() {
        return host.fragmentManager.saveAllState();
    }

    public void restoreAllState(Parcelable state, RetainedState nonConfig) {
        host.fragmentManager.restoreAllState(state, nonConfig);
    }

    public RetainedState retainNonConfig() {
        return host.fragmentManager.retainNonConfig();
    }

    public void dispatchStart() {
        host.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        host.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        host.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        host.fragmentManager.dispatchStop();
    }

    public void dispatchReallyStop() {
        host.fragmentManager.dispatchReallyStop();
    }

    public void dispatchDestroyView() {
        host.fragmentManager.dispatchDestroyView();
    }

    public void dispatchDestroy() {
        host.fragmentManager.dispatchDestroy();
    }

    public void dispatchLowMemory() {
        host.fragmentManager.dispatchLowMemory();
    }

    public void dispatchMultiWindowChanged(boolean isInMultiWindowMode) {
        host.fragmentManager.dispatchMultiWindowChanged(isInMultiWindowMode);
    }

    public void dispatchPictureInPictureChanged(boolean isInPictureInPictureMode) {
        host.fragmentManager.dispatchPictureInPictureChanged(isInPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        host.fragmentManager.dispatchConfigurationChanged(newConfig);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // Menu
    // /////////////////////////////////////////////////////////////////////////////////////////

    public void dispatchMenuInvalidated() {
        // The menu calls return the manager's boolean answers as-is.
        host.fragmentManager.dispatchMenuInvalidated();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return host.fragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return host.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return host.fragmentManager.dispatchOptionsItemSelected(item);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return host.fragmentManager.dispatchContextItemSelected(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        host.fragmentManager.dispatchOptionsMenuClosed(menu);
    }

    public boolean execPendingTransactions() {
        return host.fragmentManager.execPendingTransactions();
    }

    /**
     * Loader calls bypass the fragment manager and go to the host. getLoaderManagers and
     * restoreLoaderManagers move the host's loader map out and back in.
     */
    public void startLoaders() {
        host.startLoaders();
    }

    public void setLoadersRetaining(boolean retain) {
        host.setLoadersRetaining(retain);
    }

    public void retainLoaders() {
        host.retainLoaders();
    }

    public void destroyLoaders() {
        host.destroyLoaders();
    }

    public LoaderManagerMap<String, LoaderManager> getLoaderManagers() {
        return host.getLoaderManagers();
    }

    public void restoreLoaderManagers(LoaderManagerMap<String, LoaderManager> loaderManagers) {
        host.restoreLoaderManagers(loaderManagers);
    }

    /**
     * Dump output is produced by the host, not by the fragment manager.
     */
    public void dumpState(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        host.dumpState(prefix, fd, writer, args);
    }

}
