/*
 * Supplies one ItemVideoFragment page per EntityVideoCate, handing each page its type id in the
 * fragment arguments under the key t_id; the page count follows the list size.
 */
package com.obveria.gxjx.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obveria.gxjx.Entity.EntityVideoCate;
import com.obveria.gxjx.fragment.ItemVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemFragmentVideoPagerAdapter extends FragmentPagerAdapter {
    private List<EntityVideoCate> entities = new ArrayList<>();

    public ItemFragmentVideoPagerAdapter(FragmentManager fm, List<EntityVideoCate> entities) {
        super(fm);
        // The caller's list is kept by reference, not copied, so the empty default is discarded
        // and later changes to that list change getCount.
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment, so the type id reaches it only through the arguments
        // bundle below.
        Fragment fragment = new ItemVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("t_id", entities.get(position).getT_id());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return entities.size();
    }
}
