/*
 * Holds only a log tag and two argument-key constants, with no behaviour.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment;

public class RecommendFragment {

    private static final String TAG = "BaseFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
