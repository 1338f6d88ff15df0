/*
 * Mutable record of one album. Gson fills it through the no-argument constructor, or code builds
 * it with the full constructor, and it is then read and changed through plain getters and setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * An album of a category, parsed by Gson from the SDK album list (JSON keys id, title,
 * description, img, total = number of episodes). type is set locally to the category id.
 */
public class AlbumsEntity {
    private Long autoId;
    /**
     * Album id from the JSON id key; because it is an int, a missing key reads as 0.
     */
    private int id;
    private String title;
    private String description;
    private String img;
    /**
     * Episode count; it is 0 both for an empty album and when the key is missing.
     */
    private int total;
    /**
     * A String even though it holds a category id, so an int id such as 12 must be turned into
     * "12" before setType.
     */
    private String type;

    public AlbumsEntity(Long autoId, int id, String title, String description, String img,
            int total, String type) {
        this.autoId = autoId;
        this.id = id;
        this.title = title;
        this.description = description;
        this.img = img;
        this.total = total;
        this.type = type;
    }

    public AlbumsEntity() {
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

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
