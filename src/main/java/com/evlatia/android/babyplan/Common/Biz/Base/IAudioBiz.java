/*
 * Declares audio requests for tags, a count and a paged list filtered by classId, hasWords and
 * keyword, and per-item info. Each method returns void and reports through an OnCallBackListener.
 */
package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IAudioBiz {
    //获取听听作品类别
    void getAudioTag(OnCallBackListener listener);

    //获取听听作品栏目总数量
    void getAudioCount(String classId, String hasWords, String keyword, OnCallBackListener listener);



    //获取听听作品栏目
    void getAudioList(String classId,String hasWords,String keyword,String page,String rows,OnCallBackListener listener);

    //获取听听作品播放历史
    void getAudioInfo(String id,OnCallBackListener listener);
}
