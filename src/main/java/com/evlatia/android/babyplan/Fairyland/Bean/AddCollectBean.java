package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * POST user_collection: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AddCollectBean {
}
