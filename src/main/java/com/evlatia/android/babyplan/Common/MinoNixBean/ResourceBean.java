package com.evlatia.android.babyplan.Common.MinoNixBean;

import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import java.util.List;

/**
 * SDK data of getResourceList: {favorites, list:[ResourceEntity]}; favorites 0 = album not
 * collected.
 */
public class ResourceBean {
    private int favorites;
    private List<ResourceEntity> list;

    public int getFavorites() {
        return favorites;
    }

    public List<ResourceEntity> getList() {
        return list;
    }
}
