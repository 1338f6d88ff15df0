/*
 * Weekday multi-select dialog. Its state is mDays, a string of the digits 1 to 7 in ascending
 * order. setDays derives it from an alarm repeat value, show() ticks the boxes from it, and
 * confirm rebuilds it from the boxes before reporting it with the day names. Cancelling leaves
 * mDays alone, so unconfirmed ticks are undone on the next show().
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import com.evlatia.android.babyplan.R;

/**
 * 选择循环天：周一..周日 对应 1..7，结果为勾选的数字串（如 "135"），未勾选为 ""
 */
public class DialogChooseDay extends BaseDialog {
    /**
     * IDS[i] is the checkbox for day i + 1, matching NAMES[i].
     */
    private static final int[] IDS = {R.id.cb_day_1, R.id.cb_day_2, R.id.cb_day_3, R.id.cb_day_4,
            R.id.cb_day_5, R.id.cb_day_6, R.id.cb_day_7};
    private static final String[] NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final CheckBox[] mCbDays = new CheckBox[7];
    private String mDays = "";
    private onChooseListener mListener;

    public DialogChooseDay(@NonNull Context context) {
        super(context, R.layout.dialog_choose_day, false);
        for (int i = 0; i < 7; i++) {
            mCbDays[i] = (CheckBox) findViewById(IDS[i]);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder days = new StringBuilder();
                for (int i = 0; i < 7; i++) {
                    if (mCbDays[i].isChecked()) {
                        // For example, ticking Monday, Wednesday and Friday gives "135"; ticking
                        // nothing gives "".
                        days.append(i + 1);
                    }
                }
                mDays = days.toString();
                // Dismissed before the listener is called.
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(mDays, getDaysName());
                }
            }
        });
    }

    @Override
    public void show() {
        // 打开时显示上次确定（或 setDays 设置）的选择
        for (int i = 0; i < 7; i++) {
            mCbDays[i].setChecked(mDays.indexOf(String.valueOf(i + 1)) != -1);
        }
        super.show();
    }

    /**
     * @param repeat 闹钟的 repeat，"-1" 表示不循环；其中出现的数字 1..7 即为勾选的天
     */
    public void setDays(String repeat) {
        StringBuilder days = new StringBuilder();
        // A null repeat or "-1" gives an empty selection.
        if (repeat != null && !"-1".equals(repeat)) {
            for (int i = 1; i <= 7; i++) {
                // Looks for each digit anywhere in repeat, so order, separators, duplicates and
                // the digits 0, 8 and 9 don't matter; for example, "531" and "1,3,5,5" both give
                // "135".
                if (repeat.indexOf(String.valueOf(i)) != -1) {
                    days.append(i);
                }
            }
        }
        mDays = days.toString();
    }

    public String getDays() {
        return mDays;
    }

    /**
     * 勾选天的名字，空格分隔，如 "周一 周三 周五"
     */
    public String getDaysName() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < mDays.length(); i++) {
            if (names.length() > 0) {
                names.append(" ");
            }
            // Subtracting '1' maps the character '1' to index 0 and '7' to index 6.
            names.append(NAMES[mDays.charAt(i) - '1']);
        }
        return names.toString();
    }

    public void setOnChooseListener(onChooseListener listener) {
        this.mListener = listener;
    }

    public interface onChooseListener {
        void onChoose(String days, String names);
    }
}
