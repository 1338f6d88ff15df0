package com.evlatia.android.babyplan.Common.EventBus.BaiduPush;

//推送事件
public class EventGeTuiPush6000 {
    //IP切换6000
    public EventGeTuiPush6000() {
    }
}
