/*
 * Bottom sheet offering camera or album. Each button dismisses the dialog and then calls the
 * matching listener method; with no listener set, a tap only closes the dialog.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.evlatia.android.babyplan.R;

/**
 * 选择头像来源：拍照 / 相册（底部弹出，选中后关闭）
 */
public class DialogChooseImg extends BaseDialog {
    private OnItemClickListener mListener;

    public DialogChooseImg(@NonNull Context context) {
        super(context, R.layout.dialog_choose_img, true);
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCamera();
                }
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onAlbum();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the caller to start whichever image source was picked; cancel calls neither
     * method.
     */
    public interface OnItemClickListener {
        void onCamera();

        void onAlbum();
    }
}
