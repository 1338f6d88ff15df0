/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.evlatia.android.babyplan.Device.Event;

public class EventDeviceSetting {
}
