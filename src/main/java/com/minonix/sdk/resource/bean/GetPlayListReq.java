/*
 * Paging request for one album's resources: album id, page number and page size. Each is set
 * independently and stored unchanged.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 专辑下的资源列表：id 为专辑 ID，page 从 1 起，每页 count 条。
 */
public class GetPlayListReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int id;

    private int page;

    private int count;

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
