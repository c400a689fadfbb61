/*
 * A plain holder for one exhibitor map: an id and an image string, each with a getter and a
 * setter.
 */
package com.norralix.gsii.model;

/**
 * One exhibitor map image.
 */
public class MapExhibitor {

    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
