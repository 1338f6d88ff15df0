package com.evlatia.android.babyplan.Index.Event;

public class EventKeyBoard {
    /**
     description: 发布出去Event
                    键盘弹出隐藏
     **/

    public EventKeyBoard(boolean showing) {
        this.showing = showing;
    }

    private boolean showing = false;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
