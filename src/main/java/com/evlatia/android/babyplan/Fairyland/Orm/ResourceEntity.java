/*
 * A greenDAO row for one resource, keyed by its own autoId rather than the remote id. Nothing here
 * makes id unique, so the same remote resource can be stored more than once.
 */
package com.evlatia.android.babyplan.Fairyland.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 资源（单集）。Also the Gson target of the items of the SDK resource lists: JSON keys id, name,
 * length (seconds).
 */
@Entity
public class ResourceEntity {
    /**
     * Row key: it is null on a new object, and greenDAO assigns it on insert. The remote id is
     * kept in id.
     */
    @Id(autoincrement = true)
    private Long autoId;
    private int id;
    private String name;
    private int length;

    /**
     * Full constructor with parameters in field order, used by greenDAO to rebuild a row; the
     * empty one below serves Gson and new objects.
     */
    public ResourceEntity(Long autoId, int id, String name, int length) {
        this.autoId = autoId;
        this.id = id;
        this.name = name;
        this.length = length;
    }

    public ResourceEntity() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

}
