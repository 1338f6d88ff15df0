/*
 * Empty class: instances hold no data, so only the type carries meaning.
 */
package com.evlatia.android.babyplan.User.Event;

public class EventFamilyRefresh {
}
