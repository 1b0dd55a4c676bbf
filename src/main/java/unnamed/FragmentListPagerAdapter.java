package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each in list order, with optional tab
 * titles matched to the pages by position.
 */
public class FragmentListPagerAdapter extends BaseFragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position >= 0 && position < titles.length ? titles[position] : null;
    }
}
