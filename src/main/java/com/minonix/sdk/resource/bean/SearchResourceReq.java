/*
 * Search request holding a keyword, a type and paging values. The keyword is the only object
 * field, so it stays null until setKeyword is called.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 搜索资源：page 从 1 起，每页 count 条。
 */
public class SearchResourceReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String keyword;

    private int type;

    private int page;

    private int count;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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
