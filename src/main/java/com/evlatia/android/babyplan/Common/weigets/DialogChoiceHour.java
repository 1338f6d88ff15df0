/*
 * Dialog with an hour picker from 0 to 23 that opens at the current hour; confirm only closes the
 * dialog, and the picked value is neither read nor reported.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import com.evlatia.android.babyplan.R;

import java.util.Calendar;

/**
 * 选择小时弹框（0-23，打开时为当前小时）
 */
public class DialogChoiceHour extends BaseDialog {

    public DialogChoiceHour(@NonNull Context context) {
        super(context, R.layout.dialog_choice_hour, false);
        NumberPicker npHour = (NumberPicker) findViewById(R.id.np_hour);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        // HOUR_OF_DAY is on the 24-hour clock, so 3 pm gives 15.
        npHour.setValue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
