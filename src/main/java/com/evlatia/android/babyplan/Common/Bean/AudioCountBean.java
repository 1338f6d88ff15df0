package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST audio_count: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AudioCountBean {
}
