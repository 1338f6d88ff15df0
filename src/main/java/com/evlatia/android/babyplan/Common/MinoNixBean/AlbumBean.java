/*
 * Holds the album list that Gson parses from the SDK reply; getCategories returns null when the
 * categories key is absent.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getAlbumList: {categories:[AlbumsEntity]}.
 */
public class AlbumBean {
    private List<AlbumsEntity> categories;

    public List<AlbumsEntity> getCategories() {
        return categories;
    }
}
