/*
 * Holds the alarm list that Gson parses from the SDK reply; getAlarms returns null when the alarms
 * key is absent.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getAlarmList: {alarms:[AlarmEntity]}.
 */
public class AlarmBean {
    private List<AlarmEntity> alarms;

    public List<AlarmEntity> getAlarms() {
        return alarms;
    }
}
