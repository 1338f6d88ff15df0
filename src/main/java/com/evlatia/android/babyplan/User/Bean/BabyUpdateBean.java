package com.evlatia.android.babyplan.User.Bean;

/**
 * PUT user_baby: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class BabyUpdateBean {
}
