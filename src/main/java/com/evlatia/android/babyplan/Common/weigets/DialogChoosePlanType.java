/*
 * Lists eight preset plan names from string resources, then "自定义", and reports a tap as the name
 * plus an alarm type without dismissing the dialog. The preset at list position p maps to type p +
 * 1 (1 to 8), and the last row maps to 0.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlatia.android.babyplan.R;

/**
 * 选择计划类型：回调类型名称与闹钟类型，关闭由调用方决定
 * "自定义" 由用户在下一页填写名称
 */
public class DialogChoosePlanType extends BaseDialog {
    /**
     * The order here fixes the alarm type: wake-up is 1, class is 2, and so on up to sleep at 8.
     */
    private static final int[] NAME_IDS = {R.string.custom_plan_btn_wake_up, R.string.custom_plan_btn_class,
            R.string.custom_plan_btn_afternoon, R.string.custom_plan_btn_work, R.string.custom_plan_btn_water,
            R.string.custom_plan_btn_eat, R.string.custom_plan_btn_play, R.string.custom_plan_btn_sleep};
    /**
     * One slot longer than NAME_IDS to hold the trailing custom entry; filled per instance because
     * the names come from the context's strings.
     */
    private final String[] NAMES = new String[NAME_IDS.length + 1];
    private onChoiceListener mListener;

    public DialogChoosePlanType(@NonNull Context context) {
        super(context, R.layout.dialog_choose_plan_type, false);
        // the preset names that CustomPlanInfoActivity knows, then "自定义" (type 0, named by the user)
        for (int i = 0; i < NAME_IDS.length; i++) {
            NAMES[i] = context.getString(NAME_IDS[i]);
        }
        NAMES[NAME_IDS.length] = "自定义";
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    // For example, position 0 gives type 1, position 7 gives 8, and position 8,
                    // the custom row, gives 0.
                    mListener.onChoice(NAMES[position], position < NAME_IDS.length ? position + 1 : 0);
                }
            }
        });
    }

    public void setOnChoiceListener(onChoiceListener listener) {
        this.mListener = listener;
    }

    public interface onChoiceListener {
        void onChoice(String name, int alarmType);
    }
}
