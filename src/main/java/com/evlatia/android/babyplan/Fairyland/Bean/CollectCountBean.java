package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET user_collection_count: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class CollectCountBean {
}
