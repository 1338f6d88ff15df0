/*
 * Field-less marker event, so there is nothing to fill in before posting it.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//Glide缓存清除事件
public class EventGlideCache {
    public EventGlideCache() {
    }
}
