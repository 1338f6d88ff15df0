package com.evlatia.android.babyplan.Common.Bean;

/**
 * One banner (ad) of the classify page: JSON keys adid, title, link (page opened on click), pic
 * (image URL). autoId is the local row key and is not sent by the server.
 */
public class BannerEntity {
    private Long autoId;
    private int adid;
    private String title;
    private String link;
    private String pic;

    public BannerEntity(Long autoId, int adid, String title, String link, String pic) {
        this.autoId = autoId;
        this.adid = adid;
        this.title = title;
        this.link = link;
        this.pic = pic;
    }

    public BannerEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public int getAdid() {
        return this.adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
