/*
 * Builds content-resource requests and passes each to a ResourceModel, a ResourceModelImpl made
 * from the constructor's Context, along with the base URL, action string, body, result builder and
 * listener. Every action goes to the one path URL_HOST + "/resource", and the actions are grouped
 * by the prefixes resource/, collection/, history/ and custom/. Listing calls use
 * ResultBuilders.object, and commands that only need success use NoDataResultBuilder. Paged lists
 * mostly fix the page size at PAGE_COUNT, while getResourceList takes the count from the caller.
 */
package com.minonix.sdk.resource;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.base.ResultBuilders;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.resource.bean.AddCustomResourceReq;
import com.minonix.sdk.resource.bean.CateOrModulesReq;
import com.minonix.sdk.resource.bean.CollectionAddReq;
import com.minonix.sdk.resource.bean.CollectionDeleteReq;
import com.minonix.sdk.resource.bean.CollectionListReq;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.minonix.sdk.resource.bean.DeleteCustomResourceReq;
import com.minonix.sdk.resource.bean.GetPlayListReq;
import com.minonix.sdk.resource.bean.PlayHistoryReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;
import com.minonix.sdk.resource.bean.ResetCustomAlbumReq;
import com.minonix.sdk.resource.bean.SearchResourceReq;
import com.minonix.sdk.resource.bean.SetPlayModeReq;
import com.minonix.sdk.resource.bean.StopResourceReq;
import com.minonix.sdk.resource.model.ResourceModel;
import com.minonix.sdk.resource.model.ResourceModelImpl;

import java.util.ArrayList;

/**
 * 内容资源：分类、专辑、资源、设备播放、收藏、播放历史、自定义专辑、搜索。
 * 接口路径 URL_HOST + "/resource"，播放相关的请求针对当前设备。
 */
public class ResourceManager {

    private static final String PATH = "/resource";
    /**
     * Page size for albums, collections, play history and search; getResourceList does not use it.
     */
    private static final int PAGE_COUNT = 20;

    private final ResourceModel mModel;

    public ResourceManager(Context context) {
        mModel = new ResourceModelImpl(context);
    }

    /**
     * Read on each call, so a changed AppConfig.URL_HOST applies; a host "H/sdk" becomes
     * "H/sdk/resource".
     */
    private static String url() {
        return AppConfig.URL_HOST + PATH;
    }

    /** 适合 babyAge 岁宝宝的分类 (0 为不限) */
    public void getCategoryList(int babyAge, ResultListener listener) {
        CateOrModulesReq req = new CateOrModulesReq();
        // The same CateOrModulesReq type also serves getAlbumList; here only age is set.
        req.setAge(babyAge);
        mModel.getCateOrModulesList(url(), "resource/categories", req, ResultBuilders.object(), listener);
    }

    /** 分类 cID 下第 page 页的专辑 */
    public void getAlbumList(int cID, int page, ResultListener listener) {
        CateOrModulesReq req = new CateOrModulesReq();
        req.setCid(cID);
        req.setPage(page);
        // count is fixed to PAGE_COUNT (20) whatever page the caller asks for.
        req.setCount(PAGE_COUNT);
        mModel.getCateOrModulesResource(url(), "resource/albums", req, ResultBuilders.object(), listener);
    }

    /** 专辑 aID 下第 page 页的资源，每页 count 条 */
    public void getResourceList(int aID, int page, int count, ResultListener listener) {
        GetPlayListReq req = new GetPlayListReq();
        req.setId(aID);
        req.setPage(page);
        // The caller picks the page size here, unlike the other paged calls in this class.
        req.setCount(count);
        mModel.getResourceList(url(), "resource/list", req, ResultBuilders.object(), listener);
    }

    /** type 为 PlayResourceReq.ACT_* (0 当前/指定，1 上一首，2 下一首) */
    public void playResource(int type, int aID, int rID, ResultListener listener) {
        PlayResourceReq req = new PlayResourceReq();
        req.setAct(type);
        // The album ID goes into the categoryId field.
        req.setCategoryId(aID);
        req.setResId(rID);
        // aID and rID are sent whatever act is, including for previous and next.
        mModel.playResource(url(), "resource/play", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void stopResource(int rID, ResultListener listener) {
        StopResourceReq req = new StopResourceReq();
        req.setId(rID);
        mModel.stopResource(url(), "resource/stop", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 1 单曲循环，4 列表循环 */
    public void setPlayMode(int mode, ResultListener listener) {
        SetPlayModeReq req = new SetPlayModeReq();
        // mode is passed unchecked; values other than 1 and 4 are not filtered here.
        req.setMode(mode);
        mModel.setPlayMode(url(), "resource/playmode", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void getPlayState(ResultListener listener) {
        // Plain JuanReqData, so the state asked for is that of the mcid copied at construction.
        mModel.getPlayState(url(), "resource/playstate", new JuanReqData(), ResultBuilders.object(), listener);
    }

    /** type 1 资源，2 专辑 */
    public void getCollectionList(int type, int page, ResultListener listener) {
        CollectionListReq req = new CollectionListReq();
        req.setType(type);
        req.setPage(page);
        // Paged like albums: count is fixed to PAGE_COUNT.
        req.setCount(PAGE_COUNT);
        mModel.getCollectionList(url(), "collection/list", req, ResultBuilders.object(), listener);
    }

    public void addCollection(ArrayList<CollectionResourceReq> list, ResultListener listener) {
        CollectionAddReq req = new CollectionAddReq();
        req.setList(list);
        // Several items can be collected in a single request.
        mModel.addFavorite(url(), "collection/add", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 按收藏 ID 删除 */
    public void deleteCollection(ArrayList<Integer> ids, ResultListener listener) {
        CollectionDeleteReq req = new CollectionDeleteReq();
        req.setIds(ids);
        mModel.delFavorite(url(), "collection/delete", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** fromId 为 0 取最新一页，否则取比 fromId 更早的一页 */
    public void getPlayHistory(long fromId, ResultListener listener) {
        PlayHistoryReq req = new PlayHistoryReq();
        req.setFromId(fromId);
        // Same paging rule as chat history, with PAGE_COUNT as the count.
        req.setCount(PAGE_COUNT);
        mModel.getPlayHistory(url(), "history/list", req, ResultBuilders.object(), listener);
    }

    public void deletePlayHistory(ArrayList<Integer> ids, ResultListener listener) {
        PlayHistoryReq req = new PlayHistoryReq();
        // Reuses PlayHistoryReq with only ids set; fromId and count are left untouched.
        req.setIds(ids);
        mModel.deletePlayHistory(url(), "history/delete", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void cleanPlayHistory(ResultListener listener) {
        // Same model method as deletePlayHistory, but with a bare JuanReqData and action
        // history/clean, so no IDs are sent.
        mModel.deletePlayHistory(url(), "history/clean", new JuanReqData(), new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void getCustomAlbumList(ResultListener listener) {
        mModel.getCustomAlbumList(url(), "custom/list", new JuanReqData(), ResultBuilders.object(), listener);
    }

    public void addCustomResource(ArrayList<Integer> rIDs, int aID, ResultListener listener) {
        AddCustomResourceReq req = new AddCustomResourceReq();
        // The album ID and the resource IDs go in one request; deleteCustomResource below follows
        // the same pattern.
        req.setId(aID);
        req.setRids(rIDs);
        mModel.addResource(url(), "custom/add", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void deleteCustomResource(ArrayList<Integer> rIDs, int aID, ResultListener listener) {
        DeleteCustomResourceReq req = new DeleteCustomResourceReq();
        req.setId(aID);
        req.setRids(rIDs);
        mModel.deleteResource(url(), "custom/delete", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void resetCustomAlbum(int aID, ResultListener listener) {
        ResetCustomAlbumReq req = new ResetCustomAlbumReq();
        req.setId(aID);
        // Only the album ID is sent; no resource list goes with a reset.
        mModel.resetCustomAlbum(url(), "custom/reset", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** type 1 资源 */
    public void searchResource(String keyword, int type, int page, ResultListener listener) {
        SearchResourceReq req = new SearchResourceReq();
        req.setKeyword(keyword);
        req.setType(type);
        req.setPage(page);
        // count is fixed to PAGE_COUNT; keyword and type are sent as given.
        req.setCount(PAGE_COUNT);
        mModel.searchResource(url(), "resource/search", req, ResultBuilders.object(), listener);
    }
}
