/*
 * Request-shape holder with six string fields, userid, token, animationid, animationitem,
 * episodeid and episodeitem, filled through setters. The comment above the fields shows example
 * values, including an episode position written as 00:02:30.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior;

public class PlayParams {
    /**
     * userid : <userid>
     * token : <token>
     * animationid : 26061
     * animationitem : 0
     * episodeid : 10595
     * episodeitem : 00:02:30
     */

    private String userid;
    private String token;
    private String animationid;
    /**
     * Every field is a String, so numeric values such as the 0 and 26061 in the sample go out as
     * text when serialized.
     */
    private String animationitem;
    private String episodeid;
    /**
     * The sample 00:02:30 is a position written as text, and nothing here checks its format.
     */
    private String episodeitem;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAnimationid() {
        return animationid;
    }

    public void setAnimationid(String animationid) {
        this.animationid = animationid;
    }

    public String getAnimationitem() {
        return animationitem;
    }

    public void setAnimationitem(String animationitem) {
        this.animationitem = animationitem;
    }

    public String getEpisodeid() {
        return episodeid;
    }

    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    public String getEpisodeitem() {
        return episodeitem;
    }

    public void setEpisodeitem(String episodeitem) {
        this.episodeitem = episodeitem;
    }
}
