/*
 * A greenDAO row for one category tag; AdapterTabClassify shows its title. The fields are stored
 * as they come and nothing here interprets flag or attr. Rows are keyed by autoId, not by the
 * remote id, so inserting the same remote tag twice gives two rows.
 */
package com.evlatia.android.babyplan.Fairyland.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 首页分类标签（SDK 分类模块的缓存）。id is the remote module id; autoId is the row key.
 */
@Entity
public class TagEntity {
    /**
     * Assigned by greenDAO on insert when null; keep it null on objects built from remote data.
     */
    @Id(autoincrement = true)
    private Long autoId;
    private int id;
    private String title;
    private String description;
    private String icon;
    private int flag;
    private String attr;

    /**
     * Parameters follow the field order, and greenDAO rebuilds rows through this constructor, so
     * adding or reordering fields means changing it to match.
     */
    public TagEntity(Long autoId, int id, String title, String description, String icon, int flag,
            String attr) {
        this.autoId = autoId;
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.flag = flag;
        this.attr = attr;
    }

    public TagEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAttr() {
        return this.attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

}
