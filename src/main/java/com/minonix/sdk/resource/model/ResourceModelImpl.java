/*
 * Sends each resource operation to a server as one HTTP POST: category listing, play and stop,
 * favorites, play history and state, play mode, custom album edits and search. Every method wraps
 * the command name and request bean in a BaseHttp. It then hands that, with the URL, the context
 * given at construction, the ResultBuilder and the ResultListener, to HttpRequest.post. The class
 * declares no fields of its own, and no method here depends on another having run first. Each
 * method returns void, so callers get results through the listener they pass in.
 */
package com.minonix.sdk.resource.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.HttpRequest.ResultBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.AbstractServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.resource.bean.AddCustomResourceReq;
import com.minonix.sdk.resource.bean.CollectionAddReq;
import com.minonix.sdk.resource.bean.CollectionDeleteReq;
import com.minonix.sdk.resource.bean.CollectionListReq;
import com.minonix.sdk.resource.bean.DeleteCustomResourceReq;
import com.minonix.sdk.resource.bean.GetPlayListReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;
import com.minonix.sdk.resource.bean.ResetCustomAlbumReq;
import com.minonix.sdk.resource.bean.SearchResourceReq;
import com.minonix.sdk.resource.bean.SetPlayModeReq;
import com.minonix.sdk.resource.bean.StopResourceReq;

public class ResourceModelImpl extends AbstractServiceImpl implements ResourceModel {

    /**
     * Passes the context up to AbstractServiceImpl; every post below reads it back through the
     * inherited context field.
     */
    public ResourceModelImpl(Context context) {
        super(context);
    }

    /**
     * Same code path as getCateOrModulesResource; both accept any JuanReqData bean, so only cmdUrl
     * and cmd tell the server what to return.
     */
    @Override
    public void getCateOrModulesList(String cmdUrl, String cmd,
            JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    @Override
    public void getCateOrModulesResource(String cmdUrl, String cmd,
            JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    /**
     * Narrows the bean to GetPlayListReq, so the compiler checks the bean type while the post
     * itself stays the same.
     */
    @Override
    public void getResourceList(String cmdUrl, String cmd,
            GetPlayListReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);

    }

    /**
     * Callers choose the action by setting act on the bean, for example ACT_NEXT is 2. The bean is
     * passed to BaseHttp unmodified, and nothing here checks act or the ids.
     */
    @Override
    public void playResource(String cmdUrl, String cmd,
            PlayResourceReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl,baseHttp, resultBuilder, listener);
    }

    /**
     * Stopping uses its own command and StopResourceReq bean but the same post as playResource.
     */
    @Override
    public void stopResource(String cmdUrl, String cmd,
            StopResourceReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl,baseHttp, resultBuilder, listener);
    }

    /**
     * The three favorite methods differ only in bean type: CollectionListReq, CollectionAddReq and
     * CollectionDeleteReq.
     */
    @Override
    public void getCollectionList(String cmdUrl, String cmd,
            CollectionListReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    @Override
    public void addFavorite(String cmdUrl, String cmd,
            CollectionAddReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    @Override
    public void delFavorite(String cmdUrl, String cmd,
            CollectionDeleteReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    /**
     * History, deletion and state queries all take a plain JuanReqData, so any needed fields must
     * already be set on it by the caller.
     */
    @Override
    public void getPlayHistory(String cmdUrl, String cmd,
            JuanReqData bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    @Override
    public void deletePlayHistory(String cmdUrl, String cmd,
            JuanReqData bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    @Override
    public void getPlayState(String cmdUrl, String cmd,
            JuanReqData bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    /**
     * The mode goes out in the SetPlayModeReq bean, and the outcome reaches the caller only
     * through the listener.
     */
    @Override
    public void setPlayMode(String cmdUrl, String cmd,
            SetPlayModeReq bean, ResultBuilder resultBuilder,
            ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd, bean);
        HttpRequest.post(context, cmdUrl, baseHttp, resultBuilder, listener);
    }

    /**
     * From here on the URL parameter is named url rather than cmdUrl, but it is passed to
     * HttpRequest.post in the same position.
     */
    @Override
    public void addResource(String url, String cmd, AddCustomResourceReq bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd,bean);
        HttpRequest.post(context,url,baseHttp,resultBuilder,listener);
    }

    @Override
    public void deleteResource(String url, String cmd, DeleteCustomResourceReq bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd,bean);
        HttpRequest.post(context,url,baseHttp,resultBuilder,listener);
    }

    /**
     * Listing custom albums needs no dedicated bean type, unlike adding, deleting or resetting
     * them.
     */
    @Override
    public void getCustomAlbumList(String url, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd,bean);
        HttpRequest.post(context,url,baseHttp,resultBuilder,listener);
    }

    @Override
    public void resetCustomAlbum(String url, String cmd, ResetCustomAlbumReq bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd,bean);
        HttpRequest.post(context,url,baseHttp,resultBuilder,listener);
    }

    /**
     * Search terms travel in the SearchResourceReq bean, and cmd selects the search command on the
     * server.
     */
    @Override
    public void searchResource(String url, String cmd, SearchResourceReq bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd,bean);
        HttpRequest.post(context,url,baseHttp,resultBuilder,listener);
    }

    /**
     * Takes a plain JuanReqData because the hot-word request carries no search-specific fields
     * here.
     */
    @Override
    public void searchHotword(String url, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener) {
        BaseHttp baseHttp = new BaseHttp(cmd,bean);
        HttpRequest.post(context,url,baseHttp,resultBuilder,listener);
    }
}
