/*
 * Base for the app's dialogs. It applies the transparent style, inflates the given layout, sizes
 * the window and makes the layout's btn_cancel dismiss the dialog. Subclasses pass a layout id and
 * whether to pin the dialog to the bottom, then look up their own views after super() returns.
 * Every layout passed in must contain btn_cancel, because the constructor looks it up without a
 * check.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evlatia.android.babyplan.R;

/**
 * 弹框共用部分：透明主题，加载布局，btn_cancel 关闭弹框；
 * 居中时宽为屏幕宽的80%，底部弹出时与屏幕同宽，高度随内容
 */
abstract class BaseDialog extends Dialog {

    BaseDialog(Context context, int layoutId, boolean bottom) {
        super(context, R.style.dialog_transparent_style);
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (bottom) {
            window.setGravity(Gravity.BOTTOM);
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 80% of the display width, truncated by the cast; for example, a 1080 px wide screen
            // gives 864 px.
            p.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        }
        // The edited attributes only take effect once they are set back on the window.
        window.setAttributes(p);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
