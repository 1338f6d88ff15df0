/*
 * Holds the collection list that Gson parses; count is kept as sent and is not checked against the
 * list size.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getCollectionList: {count, list:[CollectEntity]}.
 */
public class CollectListBean {
    private int count;
    private List<CollectEntity> list;

    public int getCount() {
        return count;
    }

    public List<CollectEntity> getList() {
        return list;
    }
}
