/*
 * Drives a chat screen: each public method asks the MinonixUtil singleton to fetch chat messages
 * or to send a voice clip or a line of text, then routes the outcome back to the IChatView given
 * at construction. Every request method except loadMsgAndRefresh wraps its call in work from
 * BasePresenter, and loadMsgAndRefresh can also be called directly. Each request ends in one of
 * three outcomes: success, failure or offline. Every offline outcome goes to the view's
 * onBeOffline.
 */
package com.evlatia.android.babyplan.Chat.Presenter;

import com.evlatia.android.babyplan.Chat.View.Interface.IChatView;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChatBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChatEntity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;

import java.util.List;

public class ChatPresenter extends BasePresenter {

    /**
     * Kept as IChatView so the presenter can reach the chat callbacks; the same object is also
     * handed to BasePresenter.
     */
    private IChatView mView;

    public ChatPresenter(IChatView view) {
        super(view);
        mView = view;
    }


    /**
     *  第一次拿取消息
     */
    public void getChatMessage() {
            // Has the same body as loadMsg; both fetch through loadMsgAndRefresh.
            work(new CallBack() {
                @Override
                public void onTodo() {
                    loadMsgAndRefresh();
                }
            });

    }


    /**
     * 刷新消息列表
     */
    public void loadMsg() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                loadMsgAndRefresh();
            }
        });
    }

    /**
     * 加载刷新
     */
    public void loadMsgAndRefresh() {
            // Passes 0 where loadMsgMore passes a message id, and hands the result to
            // onLoadMsgSuccess instead of onLoadMsgMoreSuccess.
            MinonixUtil.getInstance().getChatMessageList(0, new OnCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    // The success data must be a ChatBean; only its list reaches the view.
                    ChatBean bean = (ChatBean) data;
                    List<ChatEntity> list = bean.getList();
                    mView.onLoadMsgSuccess(list);
                }

                @Override
                public void onFailed(Object failed) {
                    // Load failures go to showMessage, while sendVoice uses showToast and sendText
                    // uses its own onSendTextFailed.
                    mView.showMessage(failed.toString());
                }

                @Override
                public void onBeOffline() {
                    mView.onBeOffline();
                }
            });
    }

    /**
     * 发送录音
     * @param path
     */
    public void sendVoice(final String path, final String during) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // during must be a decimal integer string, or parseInt throws
                // NumberFormatException inside the callback and no send is made.
                int theDuring = Integer.parseInt(during);
                // Integer division truncates: "2500" becomes 2, and any value under "1000" becomes
                // 0.
                theDuring = theDuring / 1000;
                MinonixUtil.getInstance().sendVoice(path,theDuring, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onSendVoiceSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }



    /**
     * 发送文本
     * @param text
     */
    public void sendText(final String text) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().sendTTSText(text, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onSendTextSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onSendTextFailed(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 加载更多
     * @param id
     */
    public void loadMsgMore(final int id) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Logs the id before it is sent with the list request.
                Tools.SystemOut.out("msgId = " + id);
                MinonixUtil.getInstance().getChatMessageList(id, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ChatBean bean = (ChatBean) data;
                        List<ChatEntity> list = bean.getList();
                        // Results go to onLoadMsgMoreSuccess, kept apart from the callback used by
                        // loadMsgAndRefresh.
                        mView.onLoadMsgMoreSuccess(list);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage(failed.toString());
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
