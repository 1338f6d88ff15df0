package com.evlatia.android.babyplan.Fairyland.Event;

/**
 * 闹钟电源的事件
 */

public class EventAlarmPower {
}
