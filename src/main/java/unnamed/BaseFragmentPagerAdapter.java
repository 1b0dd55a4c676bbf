package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter that remembers the fragment instance the pager holds at each position
 * (the one it created or restored), so callers can reach the live page with getFragmentAt.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> instantiated = new SparseArray<Fragment>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            instantiated.put(position, (Fragment) item);
        }
        return item;
    }

    /**
     * The pager's fragment at this position, or getItem(position) before the pager created it.
     */
    public Fragment getFragmentAt(int position) {
        Fragment fragment = instantiated.get(position);
        return fragment != null ? fragment : getItem(position);
    }
}
