/*
 * Holds an album id and the resource ids to add to it. Both are set only through setters, and
 * nothing in the class checks or reads them.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 把资源加入自定义专辑 (节目单)：id 为专辑 ID，rids 为资源 ID。
 */
public class AddCustomResourceReq extends JuanReqData {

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
