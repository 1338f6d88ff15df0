package com.evlatia.android.babyplan.Common.EventBus.BaiduPush;

//推送事件
public class EventGeTuiPush82 {
    //作品更新82
    public EventGeTuiPush82() {
    }
}
