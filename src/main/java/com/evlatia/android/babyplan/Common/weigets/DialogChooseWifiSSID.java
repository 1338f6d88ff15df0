package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择周边 WiFi：列出扫描结果的 SSID，点击即确认并关闭
 */
public class DialogChooseWifiSSID extends Dialog {
    private final List<ScanResult> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private onDialogConfirmListener mListener;

    public DialogChooseWifiSSID(@NonNull Context context) {
        this(context, R.style.dialog_transparent_style);
    }

    public DialogChooseWifiSSID(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        int screenWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_wifi_ssid, null);
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (screenWidth * 0.8);
        window.setAttributes(p);

        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(mList.get(position));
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

    public void setList(List<ScanResult> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.clear();
        for (ScanResult result : list) {
            mAdapter.add(result.SSID);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnDialogConfirmListener(onDialogConfirmListener listener) {
        this.mListener = listener;
    }

    public interface onDialogConfirmListener {
        void onConfirm(ScanResult scanResult);
    }
}
