package io.mmr.android.ouicore.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.ui.fragment.BuyFragment;

import java.util.List;

public class BuyListAdapter extends FragmentStateAdapter {
    private final Fragment[] fragments;
    private final FragmentManager fragmentManager;

    public BuyListAdapter(FragmentActivity activity) {
        super(activity);
        fragmentManager = activity.getSupportFragmentManager();
        // Both pages are built once here and the same instances are returned by createFragment.
        // Position 0 holds newInstance(1) and position 1 holds newInstance(2).
        fragments = new Fragment[]{
                BuyFragment.newInstance(1),
                BuyFragment.newInstance(2)
        };
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }

    /**
     * Pushes the same list to both pages. Only BuyFragment instances receive it. The pages are the
     * pager's own fragments, found by the tag it gives them ("f" + item id), so the ones it restored
     * after the activity was recreated get the list too.
     */
    public void setData(List<MiaoMuItem> data) {
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag("f" + getItemId(i));
            if (fragment instanceof BuyFragment) {
                ((BuyFragment) fragment).updateData(data);
            }
        }
    }
}
