package com.evlatia.android.babyplan.User.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 当前孩子Id
 */

@Entity
public class BabyInfoCurrentEntity {
    @Id(autoincrement = true)
    private Long autoId;            // 自动生成Id
    @Unique
    private int babyId;             // 宝宝Id
    private String nickname;        // 宝宝昵称
    private String currentDeviceId; // 当前选中的设备Id

    @Generated(hash = 1783450664)
    public BabyInfoCurrentEntity(Long autoId, int babyId, String nickname,
            String currentDeviceId) {
        this.autoId = autoId;
        this.babyId = babyId;
        this.nickname = nickname;
        this.currentDeviceId = currentDeviceId;
    }

    @Generated(hash = 498877600)
    public BabyInfoCurrentEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public int getBabyId() {
        return this.babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCurrentDeviceId() {
        return this.currentDeviceId;
    }

    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
    }
}
