package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST animation_count: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AnimationTagCountBean {
}
