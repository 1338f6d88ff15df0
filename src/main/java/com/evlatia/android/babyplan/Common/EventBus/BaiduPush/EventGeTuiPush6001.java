package com.evlatia.android.babyplan.Common.EventBus.BaiduPush;

//推送事件
public class EventGeTuiPush6001 {
    //团队切换6001
    public EventGeTuiPush6001() {
    }
}
