package com.evlatia.android.babyplan.Fairyland.Event;

/**
 * 收藏的刷新事件
 */
public class EventCollectRefresh {
}
