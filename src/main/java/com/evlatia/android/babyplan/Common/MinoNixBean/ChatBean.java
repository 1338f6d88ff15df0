package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getChatMessageList: {list:[ChatEntity]}.
 */
public class ChatBean {
    private List<ChatEntity> list;

    public List<ChatEntity> getList() {
        return list;
    }
}
