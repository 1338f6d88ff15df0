/*
 * Base activity that subclasses inherit for common view feedback. It provides short and long
 * toasts, a network-error toast, a light status bar helper, and a forced-logout dialog whose
 * confirm button restarts the app at the login screen with the back stack cleared.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

/**
 * Activity基类，提供 IBaseView 的默认实现
 */
public class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    // TestActivity calls it from worker threads: the toast is made on the main thread
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike showToast, this calls Toast directly, so it has to be called on the main thread.
     */
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Goes through showToast, so it can be called from any thread.
     */
    public void onNetError() {
        showToast("您的网络不可用！");
    }

    /**
     * 状态栏白底黑字（Android 6.0 以上）
     */
    public void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void onBeOffline() {
        // Showing a dialog on a finishing or destroyed activity's window fails, so the dialog is
        // skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogForceLogout dialogForceLogout = new DialogForceLogout(this);
        dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity, leaving the
                // login screen alone in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dialogForceLogout.show();
    }
}
