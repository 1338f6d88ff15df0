package com.evlatia.android.babyplan.User.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 播放历史表
 */

@Entity
public class PlayHistoryEntity {
    @Id(autoincrement = true)
    private Long autoId;            // 自动生成Id
    @Unique
    private int id;
    @NotNull
    private String name;
    @NotNull
    private String res_id;
    @NotNull
    private String res_db;
    private int time;
    private int current_length;
    private int length;
    private boolean fav_able;
    private int favorite_id;
    private int available;
    @Generated(hash = 358882994)
    public PlayHistoryEntity(Long autoId, int id, @NotNull String name,
            @NotNull String res_id, @NotNull String res_db, int time,
            int current_length, int length, boolean fav_able, int favorite_id,
            int available) {
        this.autoId = autoId;
        this.id = id;
        this.name = name;
        this.res_id = res_id;
        this.res_db = res_db;
        this.time = time;
        this.current_length = current_length;
        this.length = length;
        this.fav_able = fav_able;
        this.favorite_id = favorite_id;
        this.available = available;
    }
    @Generated(hash = 2003224337)
    public PlayHistoryEntity() {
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
    public String getRes_id() {
        return this.res_id;
    }
    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }
    public String getRes_db() {
        return this.res_db;
    }
    public void setRes_db(String res_db) {
        this.res_db = res_db;
    }
    public int getTime() {
        return this.time;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public int getCurrent_length() {
        return this.current_length;
    }
    public void setCurrent_length(int current_length) {
        this.current_length = current_length;
    }
    public int getLength() {
        return this.length;
    }
    public void setLength(int length) {
        this.length = length;
    }
    public boolean getFav_able() {
        return this.fav_able;
    }
    public void setFav_able(boolean fav_able) {
        this.fav_able = fav_able;
    }
    public int getFavorite_id() {
        return this.favorite_id;
    }
    public void setFavorite_id(int favorite_id) {
        this.favorite_id = favorite_id;
    }
    public int getAvailable() {
        return this.available;
    }
    public void setAvailable(int available) {
        this.available = available;
    }
}
