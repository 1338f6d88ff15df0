package com.evlatia.android.babyplan.Fairyland.Retrofit.Params;

/**
 * Body of POST user_playrecord.
 */
public class PlayHistoryAddParams {
    private String userid;
    private String token;
    private String animationid;
    private String animationitem;
    private String episodeid;
    private String episodeitem;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAnimationid(String animationid) {
        this.animationid = animationid;
    }

    public void setAnimationitem(String animationitem) {
        this.animationitem = animationitem;
    }

    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    public void setEpisodeitem(String episodeitem) {
        this.episodeitem = episodeitem;
    }
}
