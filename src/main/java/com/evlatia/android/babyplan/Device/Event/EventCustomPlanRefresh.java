/*
 * Empty event; PlanInfoFragment posts it after a refresh and reloads on receipt.
 */
package com.evlatia.android.babyplan.Device.Event;

public class EventCustomPlanRefresh {
}
