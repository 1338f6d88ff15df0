/*
 * Dialog with one text field for a device name. Confirm passes the text to the listener without
 * dismissing, so the caller can check it and close the dialog itself; cancel, from BaseDialog,
 * closes it.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.evlatia.android.babyplan.R;

/**
 * 修改设备名称弹框：确定时把输入内容交给监听，是否关闭由调用方决定
 */
public class DialogChangeDeviceName extends BaseDialog {
    private EditText mEtName;
    private onConfirmListener mListener;

    public DialogChangeDeviceName(@NonNull Context context) {
        super(context, R.layout.dialog_change_device_name, false);
        mEtName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The text is passed exactly as typed, including empty or whitespace-only
                    // input.
                    mListener.onConfirm(mEtName.getText().toString());
                }
            }
        });
    }

    public void setName(String name) {
        mEtName.setText(name);
        // Moves the cursor to the end of the prefilled name; for example, "Room" puts it at index
        // 4.
        mEtName.setSelection(mEtName.getText().length());
    }

    public void setListener(onConfirmListener listener) {
        this.mListener = listener;
    }

    public interface onConfirmListener {
        void onConfirm(String name);
    }
}
