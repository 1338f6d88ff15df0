/*
 * Adds no behaviour of its own: layout, binding and clicks all come from AdapterClassifyPageInfo,
 * so changes there affect this list too.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.content.Context;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;

import java.util.List;

/**
 * 播放页的推荐专辑：与分类页的专辑网格相同（封面和名称，点击回调该 AlbumsEntity）。
 */
public class AdapterResource extends AdapterClassifyPageInfo {

    public AdapterResource(Context context, List<AlbumsEntity> list) {
        super(context, list);
    }
}
