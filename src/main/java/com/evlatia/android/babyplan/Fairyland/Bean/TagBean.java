package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET animation_class: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class TagBean {
}
