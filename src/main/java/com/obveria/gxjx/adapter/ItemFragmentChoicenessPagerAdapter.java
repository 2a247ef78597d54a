/*
 * Supplies one ItemChoicenessFragment page per EntityMainCate, handing each page its category id
 * in the fragment arguments under the key c_id; the page count follows the list size.
 */
package com.obveria.gxjx.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obveria.gxjx.Entity.EntityMainCate;
import com.obveria.gxjx.fragment.ItemChoicenessFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemFragmentChoicenessPagerAdapter extends FragmentPagerAdapter {
    private List<EntityMainCate> entities = new ArrayList<>();

    public ItemFragmentChoicenessPagerAdapter(FragmentManager fm, List<EntityMainCate> entities) {
        super(fm);
        // The caller's list is kept by reference, not copied, so the empty default is discarded
        // and later changes to that list change getCount.
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment, so the category id reaches it only through the
        // arguments bundle below.
        Fragment fragment = new ItemChoicenessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("c_id", entities.get(position).getC_id());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return entities.size();
    }
}
