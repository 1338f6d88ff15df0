package com.evlatia.android.babyplan.Fairyland.Retrofit.Params;

/**
 * Body of POST user_collection.
 */
public class AddCollectParams {
}
