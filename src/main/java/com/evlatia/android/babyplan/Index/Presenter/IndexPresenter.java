package com.evlatia.android.babyplan.Index.Presenter;

import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.Biz.Base.ICommonBiz;
import com.evlatia.android.babyplan.Common.Biz.CommonBizImpl;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Index.View.Interface.IIndexView;

public class IndexPresenter extends BasePresenter {
    /**
     description: 首页 P
     **/

    private ICommonBiz mBiz;

    private IIndexView mView;

    public IndexPresenter(IIndexView view) {
        super(view);

        mView = view;

        mBiz = new CommonBizImpl();
    }

    public void checkVersion(String type, final int code, String channel) {
        Tools.SystemOut.out("检查版本参数 :  type = " + type + "  code = " + code + "  channel = " + channel);
        mBiz.checkVersion(type, code + "", channel, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                CheckVersionBean bean = (CheckVersionBean) data;
                Tools.SystemOut.out("检查版本请求结果 ： " + new Gson().toJson(bean));
                mView.onCheckVersionSuccess(bean, code);
            }

            @Override
            public void onFailed(Object failed) {
                mView.showMessage("检查更新异常");
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }
}
