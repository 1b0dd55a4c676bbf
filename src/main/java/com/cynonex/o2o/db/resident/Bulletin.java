/*
 * Plain holder for one bulletin, with seven nullable fields and no storage or validation logic of
 * its own.
 */
package com.cynonex.o2o.db.resident;

/**
 * One community bulletin as shown for a house, with its local read flag.
 */
public class Bulletin {

    /**
     * Declared as a String and never generated in this class, so whoever creates a Bulletin
     * supplies it.
     */
    private String id;
    private String houseId;
    private String title;
    private String content;
    /**
     * A String, unlike the Long timestamps in Alarm and Arrived, so this class neither parses it
     * nor orders bulletins by it.
     */
    private String time;
    private String body;
    /**
     * A Boolean object, not a boolean, so an unset flag (null) is distinct from false.
     */
    private Boolean isRead;

    public Bulletin(String id, String houseId, String title, String content, String time, String body, Boolean isRead) {
        this.id = id;
        this.houseId = houseId;
        this.title = title;
        this.content = content;
        this.time = time;
        this.body = body;
        this.isRead = isRead;
    }

    public Bulletin() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
