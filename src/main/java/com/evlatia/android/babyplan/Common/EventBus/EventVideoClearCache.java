/*
 * Marker event with no payload; only its type matters to subscribers.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//视频缓存清除事件
public class EventVideoClearCache {
    public EventVideoClearCache() {
    }
}
