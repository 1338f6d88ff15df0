/*
 * Callbacks for a protocol screen: success passes only the nested data bean, and failure passes
 * untyped data.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.ProtocolBean;

public interface IUserProtocolView extends IBaseView {
    void onGetProtocolSuccess(ProtocolBean.DataBean dataBean);
    void onGetProtocolError(Object data);
}
