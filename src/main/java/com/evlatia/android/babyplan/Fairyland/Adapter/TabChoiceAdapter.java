package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of PlayActivity, one fragment each, in list order. PlayActivity installs a new adapter on
 * the same FragmentManager when it opens another album (onNewIntent); a state adapter removes the
 * old pages then, so the new album never gets the previous album's fragments back.
 */
public class TabChoiceAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public TabChoiceAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
