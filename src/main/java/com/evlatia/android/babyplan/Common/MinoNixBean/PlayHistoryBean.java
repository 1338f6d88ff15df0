/*
 * Holds the play history that Gson parses; each entry is parsed straight into the imported
 * PlayHistoryEntity type.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import com.evlatia.android.babyplan.User.Orm.PlayHistoryEntity;
import java.util.List;

/**
 * SDK data of getPlayHistory: {list:[PlayHistoryEntity]}.
 */
public class PlayHistoryBean {
    private List<PlayHistoryEntity> list;

    public List<PlayHistoryEntity> getList() {
        return list;
    }
}
