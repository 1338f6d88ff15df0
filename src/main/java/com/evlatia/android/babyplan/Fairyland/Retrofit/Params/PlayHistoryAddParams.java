package com.evlatia.android.babyplan.Fairyland.Retrofit.Params;

/**
 * Body of POST user_playrecord.
 */
public class PlayHistoryAddParams {
}
