package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.evlatia.android.babyplan.R;

import java.util.Calendar;

/**
 * 选择小时弹框（0-23，打开时为当前小时）
 */
public class DialogChoiceHour extends Dialog {
    private NumberPicker mNpHour;

    public DialogChoiceHour(@NonNull Context context) {
        this(context, R.style.dialog_transparent_style);
    }

    public DialogChoiceHour(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        int screenWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_hour, null);
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (screenWidth * 0.8);
        window.setAttributes(p);

        mNpHour = (NumberPicker) view.findViewById(R.id.np_hour);
        mNpHour.setMinValue(0);
        mNpHour.setMaxValue(23);
        mNpHour.setValue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.btn_cancel).setOnClickListener(close);
        view.findViewById(R.id.btn_confirm).setOnClickListener(close);
    }
}
