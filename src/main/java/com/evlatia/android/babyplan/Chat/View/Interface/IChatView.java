/*
 * Lists the callbacks ChatPresenter calls on a chat screen for loaded message lists, send results
 * and going offline; onBeOffline is restated from IBaseView.
 */
package com.evlatia.android.babyplan.Chat.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.ChatEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface IChatView extends IBaseView {

    void onLoadMsgSuccess(List<ChatEntity> list);

    void onSendVoiceSuccess();

    void onSendTextSuccess();

    void onSendTextFailed(String content);

    void onLoadMsgMoreSuccess(List<ChatEntity> list);

    @Override
    void onBeOffline();
}
