/*
 * A plain holder for one photo row, with a getter and a setter for each field. PhotoDAOImplem
 * reads and writes these five fields by column name, so any new field needs a change there as
 * well.
 */
package com.norralix.gsii.model;

/**
 * One gallery photo, as stored in the Photo table.
 */
public class Photo {

    private int id;
    private int user;
    private String image;
    private String desc;
    private String thumb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
