package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET recom_album: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class RoleBean {
}
