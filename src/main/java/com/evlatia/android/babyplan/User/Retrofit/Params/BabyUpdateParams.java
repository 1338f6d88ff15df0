package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_baby (BabyService).
 */
public class BabyUpdateParams {
}
