package com.evlatia.android.babyplan.Index.Event;

/**
*  设备 跳转到 推荐
**/

public class EventDeviceToRecommend {

    /**
     description: 发布出去Event
     **/
}
