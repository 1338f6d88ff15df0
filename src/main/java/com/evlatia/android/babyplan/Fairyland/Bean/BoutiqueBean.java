package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET boutique: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class BoutiqueBean {
}
