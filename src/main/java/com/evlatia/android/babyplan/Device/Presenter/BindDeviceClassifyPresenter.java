/*
 * Loads the device type list through DeviceBizImpl and passes the DeviceTypeBean or a failure
 * message to the IBindDeviceClassifyView.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.Bean.DeviceTypeBean;
import com.evlatia.android.babyplan.Device.Biz.Impl.DeviceBizImpl;
import com.evlatia.android.babyplan.Device.Biz.Interface.IDeviceBiz;
import com.evlatia.android.babyplan.Device.View.Interface.IBindDeviceClassifyView;

public class BindDeviceClassifyPresenter extends BasePresenter {
    private IBindDeviceClassifyView mView;
    private IDeviceBiz mBiz;

    public BindDeviceClassifyPresenter(IBindDeviceClassifyView view) {
        super(view);
        mView = view;
        mBiz = new DeviceBizImpl();
    }

    public void loadClassify() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The request starts from the CallBack handed to BasePresenter.work. DeviceBizImpl
                // delivers its callbacks on the main thread, so the view can be updated directly.
                mBiz.getDeviceClassify(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast holds because DeviceBizImpl passes its DeviceTypeBean straight
                        // to onSuccess.
                        DeviceTypeBean bean = (DeviceTypeBean) data;
                        mView.onLoadClassifySuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // failed is the Throwable from the RxJava error; its text is only logged,
                        // and the user sees a fixed message.
                        Tools.SystemOut.out(failed.toString());
                        mView.showMessage("获取设备类型异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
}
