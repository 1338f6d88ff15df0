/*
 * One entry of the add-favourite list. It implements Serializable itself rather than extending the
 * request base type.
 */
package com.minonix.sdk.resource.bean;

import java.io.Serializable;

/**
 * 一条要收藏的内容：cid 专辑 ID，rid 资源 ID。
 */
public class CollectionResourceReq implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cid;
    private int rid;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
