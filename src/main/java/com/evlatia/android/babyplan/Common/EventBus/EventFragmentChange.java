/*
 * Carries no data, because the flag passed to the constructor is dropped.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//首页切换fragment，切到设备页时为true（订阅方不读取）
public class EventFragmentChange {

    public EventFragmentChange(boolean isDevice) {
    }
}
