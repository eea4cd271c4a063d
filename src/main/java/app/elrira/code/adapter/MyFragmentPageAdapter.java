/*
 * Serves fragments by index from the given list to a ViewPager. The page count follows the list's
 * size, and titles are looked up by the same index.
 */
package app.elrira.code.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each with its tab title.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles, or fewer titles than fragments, give a null title instead of an index
        // error. Example: 3 fragments and 2 titles leave page 2 untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
