/*
 * Holds no data, so receiving this type is itself the notice.
 */
package com.evlatia.android.babyplan.Common.EventBus;

public class EventPlaySuccess {//播放历史/收藏添加成功
    public EventPlaySuccess() {
    }
}
