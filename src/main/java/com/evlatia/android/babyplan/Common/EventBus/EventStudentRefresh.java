/*
 * Has no fields, so the event type alone tells subscribers what happened.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//发送切换宝宝事件,并销毁刷新
public class EventStudentRefresh {
    public EventStudentRefresh() {
    }
}
