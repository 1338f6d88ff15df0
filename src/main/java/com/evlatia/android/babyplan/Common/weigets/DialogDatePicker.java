/*
 * Shows a modal date picker limited to dates between a fixed minimum and the moment the dialog is
 * built, and reports the choice as a dash-separated year, month and day string. Every constructor
 * calls init, which inflates the layout, sets the bounds and wires the cancel and confirm buttons.
 * showOfInitTime presets the picker from a string in the same dash format and then shows it, and
 * setOnPickerListener registers the callback that the confirm button reports to.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

/**
 * 日期选择弹框
 */
public class DialogDatePicker extends Dialog {
    private DatePicker mDatePicker;
    private onPickerListener mListener;

    public DialogDatePicker(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DialogDatePicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected DialogDatePicker(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        Window window = getWindow();
        // The title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogLayout);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        mDatePicker = (DatePicker) dialogLayout.findViewById(R.id.datePicker);
        // The cap is taken when the dialog is built, so a dialog kept alive past midnight still
        // stops at the day it was created.
        mDatePicker.setMaxDate(System.currentTimeMillis());
        mDatePicker.setMinDate(Tools.DateUtils.getStringToDate("2000年01月01日"));
        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first is harmless because the picker keeps its values after the
                // dialog closes.
                dismiss();
                if (mListener != null) {
                    int year = mDatePicker.getYear();
                    // DatePicker months are zero-based, hence the +1.
                    int month = mDatePicker.getMonth() + 1;
                    int day = mDatePicker.getDayOfMonth();
                    // The four branches zero-pad month and day to two digits independently; for
                    // example, month 3 and day 12 take the second branch and give year-03-12.
                    if (month <= 9 && day <= 9) {
                        mListener.onPicker(year + "-" + "0" + month + "-0" + day);
                    } else if (month <= 9) {
                        mListener.onPicker(year + "-" + "0" + month + "-" + day);
                    } else if (day <= 9) {
                        mListener.onPicker(year + "-" + month + "-0" + day);
                    } else {
                        mListener.onPicker(year + "-" + month + "-" + day);
                    }
                }
            }
        });
    }

    public void setOnPickerListener(onPickerListener listener) {
        this.mListener = listener;
    }

    public interface onPickerListener {
        void onPicker(String value);
    }

    public void showOfInitTime(String date) {
        // Expects three dash-separated integers in year, month, day order, the same form the
        // confirm button emits; other input throws from the array indexing or from parseInt.
        String[] initDate = date.split("-");
        int year = Integer.parseInt(initDate[0]);
        // Converts the one-based month back to the picker's zero-based form.
        int month = Integer.parseInt(initDate[1]) - 1;
        int day = Integer.parseInt(initDate[2]);
        mDatePicker.updateDate(year, month, day);
        show();
    }

}
