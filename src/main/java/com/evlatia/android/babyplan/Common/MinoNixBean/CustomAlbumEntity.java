package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * A custom album of a device, parsed by Gson from the SDK list (JSON keys id, title). deviceID is
 * set locally before the row is stored. Id -1 stands for 我的收藏 in the album chooser.
 */
public class CustomAlbumEntity {
    private Long autoId;
    private int id;
    private String title;
    private String deviceID;

    public CustomAlbumEntity(Long autoId, int id, String title, String deviceID) {
        this.autoId = autoId;
        this.id = id;
        this.title = title;
        this.deviceID = deviceID;
    }

    public CustomAlbumEntity() {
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

    public String getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

}
