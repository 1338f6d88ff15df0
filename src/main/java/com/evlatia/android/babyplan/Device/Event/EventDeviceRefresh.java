/*
 * Carries no data; the class itself is the whole message here.
 */
package com.evlatia.android.babyplan.Device.Event;

public class EventDeviceRefresh {
}
