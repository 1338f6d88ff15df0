package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST audio: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AudioListBean {
}
