package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 添加收藏：每项为 {cid 专辑 ID, rid 资源 ID}，收藏专辑时 rid 为 0，收藏资源时 cid 为 0。
 */
public class CollectionAddReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private ArrayList<CollectionResourceReq> list;

    public void setList(ArrayList<CollectionResourceReq> list) {
        this.list = list;
    }
}
