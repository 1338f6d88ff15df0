/*
 * Paging request for the favourites list, holding a kind, a page number and a page size. Each
 * value is stored exactly as set.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 收藏列表：type 1 资源，2 专辑；page 从 1 起，每页 count 条。
 */
public class CollectionListReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int type;

    private int page;

    private int count;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
