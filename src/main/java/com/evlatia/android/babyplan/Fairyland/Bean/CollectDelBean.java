package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * DELETE user_collection: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class CollectDelBean {
}
