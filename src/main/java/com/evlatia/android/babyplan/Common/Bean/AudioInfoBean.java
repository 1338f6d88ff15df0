package com.evlatia.android.babyplan.Common.Bean;

/**
 * GET audio/{id}: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AudioInfoBean {
}
