/*
 * Has the same shape as the add request: an album id plus resource ids, here naming the resources
 * to remove.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 从自定义专辑删除资源：id 为专辑 ID，rids 为资源 ID。
 */
public class DeleteCustomResourceReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int id;

    private ArrayList<Integer> rids;

    public void setId(int id) {
        this.id = id;
    }

    public void setRids(ArrayList<Integer> rids) {
        this.rids = rids;
    }
}
