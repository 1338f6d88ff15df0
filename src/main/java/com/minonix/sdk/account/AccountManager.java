/*
 * Builds account, family and baby requests and sends them through HttpRequest to the one endpoint
 * URL_HOST + "/account", where the action string tells them apart. Each method fills a JuanReqData
 * subclass, wraps it with the action in BaseHttp and picks a result builder: NoDataResultBuilder
 * when only success matters, ResultBuilders.object or list when data comes back. setUserInfo and
 * setDeviceId store the shared user and device in JuanReqData statics, so they must run before
 * request objects are created. Uploads skip the post helper and call HttpRequest.update with a
 * file path and MIME type.
 */
package com.minonix.sdk.account;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.account.bean.BabyReq;
import com.minonix.sdk.account.bean.FamilyUserReq;
import com.minonix.sdk.account.bean.PushTokenReq;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.ResultBuilders;
import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 账号相关：当前用户/设备、推送 token、家庭成员、宝宝信息。接口路径 URL_HOST + "/account"。
 */
public class AccountManager {

    private static final String PATH = "/account";
    /**
     * MIME type sent with both image uploads in this class.
     */
    private static final String IMAGE_TYPE = "image/jpeg";

    /**
     * Context handed to every HttpRequest call made by this instance.
     */
    private final Context mContext;

    public AccountManager(Context context) {
        mContext = context;
    }

    /**
     * 宝宝信息
     */
    public static class BabyMessage {
        /**
         * Copied field by field into a BabyReq by babyReq; any field left unset is sent as null.
         */
        public String babyID;
        public String birthday;
        public String gender;
        public String nickName;
        public String imgPath;
    }

    /** 设置当前用户 (第三方用户 ID、token) 和应用 ID，之后的请求都带上 */
    public void setUserInfo(String thirdUserId, String thirdToken, String appId) {
        // Only affects requests constructed afterwards, because each JuanReqData copies the
        // statics in its field initialisers.
        JuanReqData.setUser(thirdUserId, thirdToken, appId);
    }

    /** 设置当前设备，之后的请求都针对它 */
    public void setDeviceId(String deviceId) {
        // Same timing rule: a request built before this call keeps the old device ID.
        JuanReqData.setDevice(deviceId);
    }

    public void setPushToken(String token, ResultListener listener) {
        PushTokenReq req = new PushTokenReq();
        req.setPushToken(token);
        post("user/pushtoken", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 把管理员转给 userId */
    public void changeManager(String userId, ResultListener listener) {
        FamilyUserReq req = new FamilyUserReq();
        req.setMemberId(userId);
        post("family/changemanager", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 邀请手机号为 phone 的用户加入当前设备的家庭 */
    public void inviteUser(String phone, ResultListener listener) {
        FamilyUserReq req = new FamilyUserReq();
        req.setPhone(phone);
        // Uses the object builder because this action returns data, unlike the other family calls,
        // which use NoDataResultBuilder.
        post("family/invite", req, ResultBuilders.object(), listener);
    }

    /** 把 userId 移出家庭 (自己的 ID 即退出) */
    public void deleteUser(String userId, ResultListener listener) {
        FamilyUserReq req = new FamilyUserReq();
        req.setMemberId(userId);
        post("family/delete", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 修改成员备注名 */
    public void updateUserRemark(String userId, String name, ResultListener listener) {
        FamilyUserReq req = new FamilyUserReq();
        req.setMemberId(userId);
        req.setRemark(name);
        post("family/remark", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void addBabyInfo(BabyMessage message, ResultListener listener) {
        // Add receives data through the object builder; editBabyInfo below uses
        // NoDataResultBuilder for the same body shape.
        post("baby/add", babyReq(message), ResultBuilders.object(), listener);
    }

    public void editBabyInfo(BabyMessage message, ResultListener listener) {
        post("baby/edit", babyReq(message), new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** tags 为 "/" 分隔的标签 */
    public void addBabyTags(String babyId, String tags, ResultListener listener) {
        BabyReq req = new BabyReq();
        req.setBabyId(babyId);
        req.setTags(tags);
        post("baby/tags", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 当前设备的宝宝列表，data 为数组 */
    public void getBabyList(ResultListener listener) {
        // BabyReq with no fields set, so only the common appId, userId, token and mcid are sent;
        // the list builder is used because data is an array.
        post("baby/list", new BabyReq(), ResultBuilders.list(), listener);
    }

    /** 上传并设置宝宝头像 */
    public void uploadBabyAvatar(String babyId, String filePath, ResultListener listener) {
        UploadFileReq req = new UploadFileReq();
        req.setBabyId(babyId);
        // Calls HttpRequest.update directly rather than the post helper, since an upload also
        // needs the file path and IMAGE_TYPE.
        HttpRequest.update(mContext, AppConfig.URL_HOST + PATH, filePath, IMAGE_TYPE,
                new BaseHttp("baby/avatar", req), new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 上传图片，data 中返回图片地址 */
    public void addAvatar(String path, ResultListener listener) {
        // UploadFileReq carries no babyId here, only the common fields; the object builder returns
        // the image address as data.
        HttpRequest.update(mContext, AppConfig.URL_HOST + PATH, path, IMAGE_TYPE,
                new BaseHttp("baby/addavatar", new UploadFileReq()), ResultBuilders.object(), listener);
    }

    public void deleteBabyInfo(ArrayList<String> babyIds, ResultListener listener) {
        BabyReq req = new BabyReq();
        // The caller's list is stored by reference, not copied.
        req.setBabyIds(babyIds);
        post("baby/delete", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 宝宝的成长信息 */
    public void getGrowthModel(String babyId, ResultListener listener) {
        BabyReq req = new BabyReq();
        req.setBabyId(babyId);
        post("baby/growth", req, ResultBuilders.object(), listener);
    }

    /**
     * Copies every BabyMessage field, babyID included even for add, where it may be null.
     */
    private BabyReq babyReq(BabyMessage message) {
        BabyReq req = new BabyReq();
        req.setBabyId(message.babyID);
        req.setNickName(message.nickName);
        req.setBirthday(message.birthday);
        req.setGender(message.gender);
        req.setImg(message.imgPath);
        return req;
    }

    /**
     * Shared by every non-upload call; URL_HOST is read at call time, so a host "H/sdk" gives
     * "H/sdk/account" and a later chooseEnvCfg change applies to the next call.
     */
    private void post(String action, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(mContext, AppConfig.URL_HOST + PATH, new BaseHttp(action, req), builder, listener);
    }
}
