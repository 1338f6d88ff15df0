package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET user_playrecord: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class PlayHistoryListBean {
}
