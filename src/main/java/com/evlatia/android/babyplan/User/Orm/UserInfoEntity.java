/*
 * Holds one logged-in user's profile and credentials as a greenDAO entity: autoId is the table key
 * and every other column is plain text, read and written through the getter and setter pairs. The
 * full constructor builds a row in one step, and the empty one lets greenDAO or a caller fill the
 * fields afterwards.
 */
package com.evlatia.android.babyplan.User.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户信息（表中只有一行）。loginTime is the login moment in epoch milliseconds, as text.
 */
@Entity
public class UserInfoEntity {
    /**
     * Row key; with autoincrement, a null value on insert lets the database assign the next id,
     * and greenDAO sets it on the entity after the insert.
     */
    @Id(autoincrement = true)
    private Long autoId;
    /**
     * Server-side user id, kept apart from autoId, which only identifies the local row.
     */
    private String userId;
    private String nickname;
    private String photo;
    private String token;
    private String account;
    private String effective;
    private String refreshToken;
    private String third_userid;
    private String third_token;
    private String loginTime;

    /**
     * Takes every column in field order, autoId first; all but autoId are Strings, so arguments
     * swapped by position still compile and land in the wrong column.
     */
    public UserInfoEntity(Long autoId, String userId, String nickname, String photo, String token,
            String account, String effective, String refreshToken, String third_userid,
            String third_token, String loginTime) {
        this.autoId = autoId;
        this.userId = userId;
        this.nickname = nickname;
        this.photo = photo;
        this.token = token;
        this.account = account;
        this.effective = effective;
        this.refreshToken = refreshToken;
        this.third_userid = third_userid;
        this.third_token = third_token;
        this.loginTime = loginTime;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public UserInfoEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEffective() {
        return this.effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getThird_userid() {
        return this.third_userid;
    }

    public void setThird_userid(String third_userid) {
        this.third_userid = third_userid;
    }

    public String getThird_token() {
        return this.third_token;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }

    public String getLoginTime() {
        return this.loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

}
