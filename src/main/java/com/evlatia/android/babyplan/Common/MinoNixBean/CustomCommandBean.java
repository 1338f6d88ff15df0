package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * content of a custom-command push (mt 6001), as sent by sendCustomCommand: {lock:0|1}.
 */
public class CustomCommandBean {
}
