package com.evlatia.android.babyplan.Common.EventBus;

//首页切换fragment，切到设备页时为true
public class EventFragmentChange {

    private boolean mIsDevice;

    public EventFragmentChange(boolean isDevice) {
        this.mIsDevice = isDevice;
    }
}
