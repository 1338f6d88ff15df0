package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET recommend / newandhot / animation ...: App server reply {errcode, errmsg}; errcode 0 means
 * success.
 */
public class ResourceBean {
}
