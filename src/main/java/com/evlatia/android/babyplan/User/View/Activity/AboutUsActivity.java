/*
 * Shows the installed app version and lets the user ask the server whether a newer build exists.
 * onCreate reads the version name from the package manager and keeps the PackageInfo. checkVersion
 * later sends that PackageInfo's versionCode to AboutUsPresenter, along with the literal "1" and
 * the channel code. The presenter answers through onCheckVersionSuccess, which compares the
 * server's version_code with the code handed back. It then shows an up-to-date message, a
 * non-cancelable forced-update dialog, or an optional confirm dialog that starts
 * DownloadApkService.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.Service.DownloadApkService;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Common.weigets.DialogForceUpdate;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Presenter.AboutUsPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IAboutUsView;

public class AboutUsActivity extends BaseActivity implements IAboutUsView {
    @BindView(R.id.current_version)
    TextView mCurrentVersion;
    /**
     * Kept from onCreate so that checkVersion can read versionCode; it stays null when the package
     * lookup throws.
     */
    private PackageInfo packInfo;
    private String version = "";
    private AboutUsPresenter mPresenter;

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new AboutUsPresenter(this);
        PackageManager packageManager = getPackageManager();
        packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
            // Prefixes V to versionName, so 1.2.0 shows as V1.2.0, while mCurrentVersion
            // separately shows AppGlobal.currentVersion.
            mTvVersion.setText("V"+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mCurrentVersion.setText(AppGlobal.currentVersion);
    }

    private void checkVersion() {
        mPresenter.checkVersion("1", packInfo.versionCode, Tools.VersionUtils.getChannelCode(getApplicationContext()));
    }

    @OnClick({R.id.btn_back, R.id.btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AboutUsActivity.this.finish();
                break;
            case R.id.btn_check:
                checkVersion();
                break;
        }
    }

    @Override
    public void onCheckVersionSuccess(final CheckVersionBean bean,int currentCode) {
        // Errcode 0 marks a usable reply; any other code shows the server's errmsg instead of
        // comparing versions.
        if (bean.getErrcode()==0) {
            final CheckVersionBean.DataBean data = bean.getData();
            // A server code no higher than the installed one counts as up to date; only a higher
            // one offers an update.
            if (data.getVersion_code() <= currentCode) {
                showMessage("已是最新版本");
            } else {

                // must_update is a string flag: only the exact value "1" forces the update, and
                // any other value, null included, falls through to the optional dialog.
                if ("1".equals(data.getMust_update())) {
                    DialogForceUpdate forceUpdate = new DialogForceUpdate(AboutUsActivity.this);
                    forceUpdate.setMessage(data.getInfo());
					forceUpdate.setStrAppDownloadUrl(data.getDownurl());
					forceUpdate.setStrAppName(data.getName());
                    // Blocking both outside touches and back-press cancellation keeps the forced
                    // dialog on screen; the download URL and app name are handed to the dialog
                    // itself, since its onConfirm below does nothing.
                    forceUpdate.setCanceledOnTouchOutside(false);
                    forceUpdate.setCancelable(false);
                    forceUpdate.setOnClickListener(new DialogForceUpdate.OnClickListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    forceUpdate.show();
                } else {
                    DialogConfirm confirm = new DialogConfirm(AboutUsActivity.this);
                    confirm.setMessage(data.getInfo());
                    confirm.setTitle("新版本升级");
                    confirm.setOnClickListener(new DialogConfirm.OnClickListener() {

                        @Override
                        public void onConfirm() {
                            //启动下载服务
                            Intent updateIntent = new Intent(AboutUsActivity.this, DownloadApkService.class);
                            updateIntent.putExtra("app_name", data.getName());
                            updateIntent.putExtra("downurl", data.getDownurl());
                            // The download runs in DownloadApkService, so it is not tied to this
                            // dialog being dismissed or this activity finishing.
                            startService(updateIntent);
                        }
                    });
                    confirm.show();

                }
            }
        }else {
            showMessage(bean.getErrmsg());
        }
    }
}
