/*
 * One request type covers both listing and deleting history. A caller sets fromId and count to
 * list, or ids to delete. fromId is a long, while the ids are ints.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 播放历史：列表用 fromId (0 为最新一页，否则取比它更早的) 和 count，删除用 ids。
 */
public class PlayHistoryReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private long fromId;

    private int count;

    private ArrayList<Integer> ids;

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
