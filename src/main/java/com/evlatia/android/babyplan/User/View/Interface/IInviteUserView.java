/*
 * Single callback that delivers an invitation's result bean once inviting a user succeeds.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.InviteBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IInviteUserView extends IBaseView {
    void onInviteSuccess(InviteBean bean);
}
