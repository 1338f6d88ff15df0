/*
 * Shows a small dialog with no title bar and two buttons. Each button closes the dialog and then
 * hands the ResourceEntity given by setTag to onDevice or onPush on the current listener. The
 * listener comes from the constructor or from setOnItemClickListener, whichever ran last. The
 * listener and the tag are both read at click time, so either can be set after the dialog is
 * built.
 */
package com.evlatia.android.babyplan.Fairyland.Weigets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.R;

/**
 * 播放演示视频的对话框
 */

public class DialogPlayOption extends Dialog {
    /**
     * Resource handed to the listener; null if setTag was never called.
     */
    private ResourceEntity mTag;

    public interface onItemClickListener {
        void onDevice(ResourceEntity tag);

        void onPush(ResourceEntity tag);
    }

    private onItemClickListener mListener;

    public DialogPlayOption(@NonNull Context context) {
        // The buttons call whichever listener setOnItemClickListener gives later; until then they
        // only close the dialog.
        this(context, R.style.dialog_transparent_style, null);
    }

    public DialogPlayOption(@NonNull Context context, onItemClickListener listener) {
        this(context, R.style.dialog_transparent_style, listener);
    }

    public DialogPlayOption(@NonNull Context context, int themeResId, onItemClickListener listener) {
        super(context, themeResId);
        // A null listener leaves mListener null, so the buttons then only dismiss.
        if (listener != null) {
            mListener = listener;
        }
        init(context);
    }

    private void init(Context context) {
        //加载App布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_episode, null);
        Window window = getWindow();
        // Android rejects a window feature request made after content is added, so this must come
        // before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width comes from the x150 dimension resource and height wraps the layout, applied
        // through the window's own attributes.
        params.width = (int) (context.getResources().getDimension(R.dimen.x150));
        window.setAttributes(params);
        view.findViewById(R.id.btn_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that opens another
                // screen does so with this one already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onDevice(mTag);
                }
            }
        });
        view.findViewById(R.id.btn_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPush(mTag);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTag(ResourceEntity tag) {
        mTag = tag;
    }
}
