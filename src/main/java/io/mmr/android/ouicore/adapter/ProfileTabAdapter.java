/*
 * Supplies the three pages of a profile pager: position 0 builds a store page, 1 a works page and
 * 2 a likes page, each as a new fragment whenever the pager asks for one.
 */
package io.mmr.android.ouicore.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import io.mmr.android.ouicore.ui.fragment.LikesFragment;
import io.mmr.android.ouicore.ui.fragment.StoreFragment;
import io.mmr.android.ouicore.ui.fragment.WorksFragment;

public class ProfileTabAdapter extends FragmentStateAdapter {

    private String[] titles;

    public ProfileTabAdapter(@NonNull FragmentActivity fragmentActivity, String[] titles) {
        super(fragmentActivity);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (position) {
            case 0:
                return new StoreFragment();
            case 1:
                return new WorksFragment();
            case 2:
                return new LikesFragment();
            // Positions outside 0 to 2 fall back to a store page, and getItemCount keeps the pager
            // to three.
            default:
                return new StoreFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
