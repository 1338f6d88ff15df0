package com.evlatia.android.babyplan.User.Bean;

/**
 * DELETE user_baby: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class BabyDelBean {
}
