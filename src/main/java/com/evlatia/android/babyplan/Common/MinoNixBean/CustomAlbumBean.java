/*
 * Holds the custom album list that Gson parses; getCategories returns null when the categories key
 * is absent.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of getCustomAlbumList: {categories:[CustomAlbumEntity]}.
 */
public class CustomAlbumBean {
    private List<CustomAlbumEntity> categories;

    public List<CustomAlbumEntity> getCategories() {
        return categories;
    }
}
