package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlatia.android.babyplan.R;

/**
 * 选择计划类型：回调类型名称与闹钟类型，关闭由调用方决定
 * "自定义" 由用户在下一页填写名称
 */
public class DialogChoosePlanType extends Dialog {
    private static final String[] NAMES = {"起床", "午睡", "睡觉", "学习", "自定义"};
    private static final int[] TYPES = {1, 2, 3, 4, 0};
    private onChoiceListener mListener;

    public DialogChoosePlanType(@NonNull Context context) {
        this(context, R.style.dialog_transparent_style);
    }

    public DialogChoosePlanType(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        int screenWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_plan_type, null);
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (screenWidth * 0.8);
        window.setAttributes(p);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    mListener.onChoice(NAMES[position], TYPES[position]);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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
