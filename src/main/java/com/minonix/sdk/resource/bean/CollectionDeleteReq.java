/*
 * Carries only a list of collection ids to delete, and keeps the list reference exactly as passed.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 删除收藏 (收藏 ID)。
 */
public class CollectionDeleteReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private ArrayList<Integer> ids;

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
