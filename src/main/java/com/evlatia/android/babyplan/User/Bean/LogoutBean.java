package com.evlatia.android.babyplan.User.Bean;

/**
 * PUT user_logout: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class LogoutBean {
}
