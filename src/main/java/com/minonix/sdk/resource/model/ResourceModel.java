package com.minonix.sdk.resource.model;

import com.minonix.basic.net.HttpRequest.ResultBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.PlusBaseService;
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

/**
 * 内容资源相关接口：每个方法把 bean 以 cmd 为 action 发到 url，结果由 resultBuilder 整理后交给 listener。
 */
public interface ResourceModel extends PlusBaseService {

    /** 分类列表 */
    void getCateOrModulesList(String cmdUrl, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 分类下的专辑 */
    void getCateOrModulesResource(String cmdUrl, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 专辑下的资源 */
    void getResourceList(String cmdUrl, String cmd, GetPlayListReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 在设备上播放 */
    void playResource(String cmdUrl, String cmd, PlayResourceReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 停止播放 */
    void stopResource(String cmdUrl, String cmd, StopResourceReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 收藏列表 */
    void getCollectionList(String cmdUrl, String cmd, CollectionListReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 添加收藏 */
    void addFavorite(String cmdUrl, String cmd, CollectionAddReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 删除收藏 */
    void delFavorite(String cmdUrl, String cmd, CollectionDeleteReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 播放历史 */
    void getPlayHistory(String cmdUrl, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 删除/清空播放历史 */
    void deletePlayHistory(String cmdUrl, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 设备播放状态 */
    void getPlayState(String cmdUrl, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 设置播放模式 */
    void setPlayMode(String cmdUrl, String cmd, SetPlayModeReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 加入自定义专辑 */
    void addResource(String url, String cmd, AddCustomResourceReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 从自定义专辑删除 */
    void deleteResource(String url, String cmd, DeleteCustomResourceReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 自定义专辑列表 */
    void getCustomAlbumList(String url, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 重置自定义专辑 */
    void resetCustomAlbum(String url, String cmd, ResetCustomAlbumReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 搜索资源 */
    void searchResource(String url, String cmd, SearchResourceReq bean, ResultBuilder resultBuilder, ResultListener listener);

    /** 搜索热词 */
    void searchHotword(String url, String cmd, JuanReqData bean, ResultBuilder resultBuilder, ResultListener listener);
}
