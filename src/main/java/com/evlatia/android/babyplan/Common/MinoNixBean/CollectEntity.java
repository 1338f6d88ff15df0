/*
 * Mutable record of one collected item. Gson fills it through the no-argument constructor, or code
 * builds it with the full constructor, and it is then used through plain getters and setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * A collected item, parsed by Gson from the SDK collection list. JSON keys: id (collection id),
 * cid (album id), rid (resource id), title, description, pic, total (episodes), length (seconds).
 */
public class CollectEntity {
    private Long autoId;
    /**
     * The collection id, which is separate from cid and rid; mixing up these three ints would
     * still compile.
     */
    private int id;
    private int cid;
    private int rid;
    private String title;
    private String description;
    private String pic;
    private int total;
    /**
     * Play length in seconds, so 185 means 3 minutes 5 seconds.
     */
    private int length;

    /**
     * The argument order must follow the fields. id, cid, rid, total and length are all int, so a
     * swap compiles and silently stores wrong values.
     */
    public CollectEntity(Long autoId, int id, int cid, int rid, String title, String description,
            String pic, int total, int length) {
        this.autoId = autoId;
        this.id = id;
        this.cid = cid;
        this.rid = rid;
        this.title = title;
        this.description = description;
        this.pic = pic;
        this.total = total;
        this.length = length;
    }

    public CollectEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getRid() {
        return this.rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

}
