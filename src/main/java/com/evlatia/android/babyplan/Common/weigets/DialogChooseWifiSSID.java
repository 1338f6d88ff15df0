/*
 * Lists WiFi scan results by SSID; tapping a row dismisses the dialog and returns the full
 * ScanResult. setList fills mList and the adapter in the same order, so a tap position indexes
 * into mList.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择周边 WiFi：列出扫描结果的 SSID，点击即确认并关闭
 */
public class DialogChooseWifiSSID extends BaseDialog {
    /**
     * Same order as the adapter's titles.
     */
    private final List<ScanResult> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private onDialogConfirmListener mListener;

    public DialogChooseWifiSSID(@NonNull Context context) {
        super(context, R.layout.dialog_choose_wifi_ssid, false);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.listView);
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
    }

    public void setList(List<ScanResult> list) {
        // Replaces the rows rather than appending; an empty list leaves the dialog with no rows.
        mList.clear();
        mList.addAll(list);
        mAdapter.clear();
        for (ScanResult result : list) {
            // A hidden network's SSID is empty and shows as a blank row; several access points
            // sharing one SSID show as separate rows.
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
