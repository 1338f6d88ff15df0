/*
 * Bottom sheet with boy and girl buttons; each one dismisses the dialog first, then calls onBoy or
 * onGirl if a listener is set.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.evlatia.android.babyplan.R;

/**
 * 选择性别：男孩 / 女孩（底部弹出，选中后关闭）
 */
public class DialogChooseSex extends BaseDialog {
    private onChooseListener mListener;

    public DialogChooseSex(@NonNull Context context) {
        super(context, R.layout.dialog_choose_sex, true);
        findViewById(R.id.btn_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBoy();
                }
            }
        });
        findViewById(R.id.btn_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onGirl();
                }
            }
        });
    }

    public void setOnChooseListener(onChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * Cancel, from BaseDialog, closes the dialog without calling either method.
     */
    public interface onChooseListener {
        void onBoy();

        void onGirl();
    }
}
