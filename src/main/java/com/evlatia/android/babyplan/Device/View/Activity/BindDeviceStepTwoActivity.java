/*
 * Collects the Wi-Fi name and password and passes them to BindDeviceStepThreeActivity. onCreate
 * fills the name from the current connection and sets up a dialog that fills it from a scanned
 * network. The switch button lists nearby networks: below Android M directly, and from M on only
 * while location is on; otherwise it offers to open the location settings. Submit requires a
 * non-empty name and forwards the name, password, type and typeid extras.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseWifiSSID;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.R;

import java.util.List;

public class BindDeviceStepTwoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView   mTvTitle;
    @BindView(R.id.et_name)
    EditText   mEtName;
    @BindView(R.id.et_password)
    EditText   mEtPassword;
    @BindView(R.id.img_loading)
    ImageView  mImgLoading;
    @BindView(R.id.img_gif)
    ImageView  mImgGif;
    private WifiManager wifiManager;

    DialogChooseWifiSSID mDialogChooseWifiSSID;
    /**
     * Set only when the type extra is "config"; otherwise it stays null and step three receives a
     * null type.
     */
    private String  mType;
    /**
     * Forwarded unchanged to step three.
     */
    private String mTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_step_two);
        ButterKnife.bind(this);
        //            设置状态栏文字颜色
        StatusBarLightMode(this);

        String type = getIntent().getStringExtra("type"); //判断是否从配置页面跳转过来
        if (type != null && type.equals("config")) {
            this.mType = type;
            mTvTitle.setText("配置网络");
        }
        String typeID = getIntent().getStringExtra("typeid");
        if (typeID != null) {
            this.mTypeID = typeID;
        }

        // Read once here; the switch button reuses it for scan results.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssidName = wifiInfo.getSSID();
        if (ssidName != null && !"".equals(ssidName)) {
            // A quoted SSID such as "\"Home\"" splits into ["", "Home"], giving Home. A result
            // without quotes splits into one element and is treated as not connected. The status
            // texts are hints, so the field stays empty for the user to fill.
            String[] split = ssidName.split("\"");      //这样ssid默认带上了双引号，需要去掉
            if (split.length == 1) {
                mEtName.setHint("当前未连接WIFI");
            } else {
                mEtName.setText(split[1]);   //设置当前wifi名字
            }
        } else {
            mEtName.setHint("获取不到网络SSID");   //获取不到SSID时在输入框中提示
        }

        // The dialog only fills the name field; the password is always typed by the user.
        mDialogChooseWifiSSID = new DialogChooseWifiSSID(getContext());
        mDialogChooseWifiSSID.setOnDialogConfirmListener(new DialogChooseWifiSSID.onDialogConfirmListener() {
            @Override
            public void onConfirm(ScanResult scanResult) {
                mEtName.setText(scanResult.SSID);
            }
        });


    }

    @OnClick({R.id.btn_back, R.id.btn_switch, R.id.layout, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                String name = mEtName.getText().toString();
                String password = mEtPassword.getText().toString();
                // Only the name is checked; an empty password is forwarded as an empty string.
                if ("".equals(name)) {
                    showMessage("账号不能为空");
                } else {
                    // These extra keys are the ones BindDeviceStepThreeActivity reads in onCreate.
                    Intent intent = new Intent(BindDeviceStepTwoActivity.this, BindDeviceStepThreeActivity.class);
                    intent.putExtra("ssid", name);
                    intent.putExtra("pwd", password);
                    intent.putExtra("type", mType);
                    intent.putExtra("typeid", mTypeID);
                    startActivity(intent);
                }
                break;
            case R.id.btn_switch:
                // Below M the scan list is shown without checking location; from M on the location
                // check below must pass first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    List<ScanResult> list = wifiManager.getScanResults();
                    Tools.SystemOut.out("GPS是否打开：" + isOpen(getApplicationContext()));
                    // On an empty list the toast is shown, but the dialog still opens with
                    // whatever list it last held.
                    if (list.size() == 0) {
                        showToast("获取周边wifi信号异常,请联系我们。 ");
                    } else {
                        mDialogChooseWifiSSID.setList(list);
                    }
                    mDialogChooseWifiSSID.show();
                }else if (isOpen(getApplicationContext())) {
                    List<ScanResult> list = wifiManager.getScanResults();
                    Tools.SystemOut.out("GPS是否打开：" + isOpen(getApplicationContext()));
                    if (list.size() == 0) {
                        showToast("获取周边wifi信号异常,请联系我们。 ");
                    } else {
                        mDialogChooseWifiSSID.setList(list);
                    }
                    mDialogChooseWifiSSID.show();
                } else {
                    // With location off no scan is read; confirming opens the location settings,
                    // and the user must press switch again on return.
                    DialogConfirm dialogConfirm = new DialogConfirm(BindDeviceStepTwoActivity.this);
                    dialogConfirm.setMessage("您的位置信息未打开，这会影响到获取周边wifi信息。\n\n是否前往打开？");
                    dialogConfirm.setTitle("获取wifi信息提示！");
                    dialogConfirm.setOnClickListener(new DialogConfirm.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            openGPS();
                        }
                    });
                    dialogConfirm.show();
                }


                break;
            // Tapping the layout hides the keyboard for both input fields.
            case R.id.layout:
                Tools.KeyBoardUtils.closeKeyboard(mEtName, getApplicationContext());
                Tools.KeyBoardUtils.closeKeyboard(mEtPassword, getApplicationContext());
                break;
        }
    }

    /**
     * 判断位置服务是否打开，不打开无法获取周边wifi信息
     */
    public static final boolean isOpen(final Context context) {
        // Also called only for logging in the switch branches; each call queries LocationManager
        // again.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // gps使用的卫星定位，network_provider使用的网络定位，任意一种定位开启即认为位置服务是开启的
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }


    /**
     * 打开位置服务设置页面
     */
    private void openGPS() {
        // Opens the system location settings; nothing is read back when the user returns.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

}
