/*
 * Carries no fields, so subscribers react to the event type alone and posting a new instance is
 * the whole message.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//角标清零
public class EventCloseBadger {
    public EventCloseBadger() {
    }
}
