/*
 * Serves ViewPager2 pages from a fragment list passed in through setFragmentList. getItemCount
 * follows the size of that list, and createFragment returns the stored fragment at each position.
 * The list is kept by reference, and setting it does not itself notify the adapter of any change.
 */
package io.mmr.android.demo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {


    private static final String TAG = "FragmentAdapter";
    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentActivity activity) {
        super(activity);
    }

    public FragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    public FragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setFragmentList(List<Fragment> fragments) {
        this.fragmentList = fragments;
    }

    @Override
    public Fragment createFragment(int i) {
        // A null list, or a position past the end of the list, yields a new blank Fragment instead
        // of throwing. With two fragments, i = 2 gets new Fragment().
        if (fragmentList != null && fragmentList.size() > i) {
            return fragmentList.get(i);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
