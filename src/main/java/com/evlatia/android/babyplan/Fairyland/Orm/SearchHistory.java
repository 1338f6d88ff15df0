/*
 * One saved search keyword as a greenDAO row. id is null until insert, when greenDAO assigns it,
 * and nothing here stops the same keyword from being stored twice.
 */
package com.evlatia.android.babyplan.Fairyland.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史
 */
@Entity
public class SearchHistory {
    @Id(autoincrement = true)
    private Long id;
    private String keyword;

    public SearchHistory(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
