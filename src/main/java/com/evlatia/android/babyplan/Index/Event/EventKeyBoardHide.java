package com.evlatia.android.babyplan.Index.Event;

public class EventKeyBoardHide {
    /**
     description: 键盘是否隐藏
     **/

    public EventKeyBoardHide() {
    }
}
