/*
 * Event holding one State, set at construction and read through getState; a null state is stored
 * as given.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//网络状态变化，NetStateReceiver 发送
public class EventNetState {

    public enum State {
        WIFI,       //WIFI已连接
        MOBILE,     //移动数据已连接
        DISCONNECT  //没有网络
    }

    private State mState;

    public EventNetState(State state) {
        this.mState = state;
    }

    public State getState() {
        return mState;
    }
}
