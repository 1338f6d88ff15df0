package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET episode_count/{id}: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AnimationEpisodeCountBean {
}
