/*
 * Builds a dialog 80% of the screen wide with one confirm button that forwards to a registered
 * OnClickListener. The back key and outside taps are both disabled, and the confirm handler itself
 * never dismisses, so the dialog stays up until the listener's code closes it or leaves the
 * screen. The one-argument constructor applies the transparent dialog style and delegates to the
 * themed constructor, which runs init.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evlatia.android.babyplan.R;

/**
 * 强制退出登录弹框
 */
public class DialogForceLogout extends Dialog {

    public DialogForceLogout(@NonNull Context context) {
        this(context, R.style.dialog_transparent_style);
    }

    public DialogForceLogout(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected DialogForceLogout(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // WRAP_CONTENT is only a fallback for a missing context; otherwise it is replaced by the
        // display width in pixels.
        int screenWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_force_logout, null);
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080 px wide display gives an 864 px wide dialog.
        p.width = (int) (screenWidth * 0.8);
        window.setAttributes(p);

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the button does nothing.
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
