package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of POST user_baby (BabyService), the same keys as its form variant.
 */
public class BabyAddParams {
}
