package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.evlatia.android.babyplan.R;

/**
 * 修改设备名称弹框：确定时把输入内容交给监听，是否关闭由调用方决定
 */
public class DialogChangeDeviceName extends Dialog {
    private EditText mEtName;
    private onConfirmListener mListener;

    public DialogChangeDeviceName(@NonNull Context context) {
        this(context, R.style.dialog_transparent_style);
    }

    public DialogChangeDeviceName(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        int screenWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_device_name, null);
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (screenWidth * 0.8);
        window.setAttributes(p);

        mEtName = (EditText) view.findViewById(R.id.et_name);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(mEtName.getText().toString());
                }
            }
        });
    }

    public void setName(String name) {
        mEtName.setText(name);
        mEtName.setSelection(mEtName.getText().length());
    }

    public void setListener(onConfirmListener listener) {
        this.mListener = listener;
    }

    public interface onConfirmListener {
        void onConfirm(String name);
    }
}
