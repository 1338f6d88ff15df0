package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * POST user_playrecord: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class PlayHistoryAddBean {
}
