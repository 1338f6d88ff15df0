/*
 * Declares requests for animation works: tag categories, counts and paged lists of works and of
 * columns, and single-item details. Every method returns void and hands its result to the given
 * OnCallBackListener.
 */
package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

/**
 * Ids, keywords and the paging values page and pageSize are all Strings, so callers convert
 * numbers before calling.
 */
public interface IAnimationBiz {
    //获取作品类别
    void getAnimationTag(OnCallBackListener listener);

    //获取作品总数
    void getAnimationOpusCount(String id, OnCallBackListener listener);

    //获取作品列表
    void getAnimationOpusList(String id, String page, String pageSize, OnCallBackListener listener);

    //获取作品详情
    void getAnimationOpusInfo(String id, OnCallBackListener listener);

    //获取作品栏目总数量
    void getAnimationCount(String classId, String keyword, OnCallBackListener listener);


    //获取作品栏目json
    void getAnimationList(String classId, String keyword, String page, String pageSize, OnCallBackListener listener);

    //获取作品栏目详情
    void getAnimationInfo(String id, OnCallBackListener listener);
}
