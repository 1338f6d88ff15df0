package com.evlatia.android.babyplan.Common.EventBus.BaiduPush;

//推送事件
public class EventGeTuiPush88 {
    //zk_platform_intent 更新运营平台88
    public EventGeTuiPush88() {
    }
}
