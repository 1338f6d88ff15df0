package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET animation/{id}: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AnimationInfoBean {
}
