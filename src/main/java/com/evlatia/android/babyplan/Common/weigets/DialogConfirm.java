/*
 * Confirmation dialog with a title and a message; confirm dismisses it and then notifies the
 * listener, while cancel, from BaseDialog, only closes it.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.R;

/**
 * 确认弹框：标题 + 内容，取消关闭，确定关闭后回调 onConfirm
 */
public class DialogConfirm extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private OnClickListener mListener;

    public DialogConfirm(@NonNull Context context) {
        super(context, R.layout.dialog_confirm, false);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    /**
     * Callers keep the usual setTitle call, but the text goes into the layout's tv_title rather
     * than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
