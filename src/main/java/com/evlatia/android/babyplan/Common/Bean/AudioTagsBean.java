package com.evlatia.android.babyplan.Common.Bean;

/**
 * GET audio_class: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AudioTagsBean {
}
