package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * A chat message, parsed by Gson from the SDK chat list. JSON keys: id (message id, grows with
 * time), type (1 text, 2 voice), userid (sender's third-party user id, empty when the
 * device sent it), content (the text, or the voice file URL), duration (voice seconds), time.
 * Natural order is by id, oldest first.
 */
public class ChatEntity implements Comparable<ChatEntity> {
    private Long autoId;
    private int id;
    private int type;
    private String userid;
    private String content;
    private int duration;
    private String time;

    public ChatEntity(Long autoId, int id, int type, String userid, String content, int duration,
            String time) {
        this.autoId = autoId;
        this.id = id;
        this.type = type;
        this.userid = userid;
        this.content = content;
        this.duration = duration;
        this.time = time;
    }

    public ChatEntity() {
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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Orders by message id, oldest first, so a sorted list ends with the newest message.
     */
    @Override
    public int compareTo(ChatEntity o) {
        return id < o.id ? -1 : (id == o.id ? 0 : 1);
    }
}
