/*
 * One request type serves two lookups. Each caller sets only the fields its lookup needs, and the
 * rest keep their int default of 0.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 分类与专辑：分类列表用 age (宝宝年龄)，分类下的专辑用 cid 和 page (从 1 起，每页 count 条)。
 */
public class CateOrModulesReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int age;

    private int cid;

    private int page;

    private int count;

    public void setAge(int age) {
        this.age = age;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
