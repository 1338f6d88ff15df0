package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Episode pages of PlayActivity; the same as TabChoiceAdapter.
 */
public class TabEpisodeAdapter extends TabChoiceAdapter {

    public TabEpisodeAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
