/*
 * Base fragment that gives fragments the same feedback methods as BaseActivity. Each method first
 * checks that the fragment is still attached, because getContext and getActivity return null once
 * it is detached.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

/**
 * Fragment基类，提供 IBaseView 的默认实现（getContext 由 Fragment 提供）
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        // When getContext is null the toast is silently dropped and no exception is thrown.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public void onNetError() {
        showToast("您的网络不可用！");
    }

    public void onBeOffline() {
        // Skips the dialog when the fragment is detached or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        DialogForceLogout dialogForceLogout = new DialogForceLogout(getActivity());
        dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
            @Override
            public void onConfirm() {
                // getActivity is read again at click time, when the confirm button is pressed.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dialogForceLogout.show();
    }
}
