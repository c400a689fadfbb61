/*
 * A plain holder for one map point: the map image, a point id, desc and number text, a type, x and
 * y, and a raw points string. Each field has only a getter and a setter.
 */
package com.norralix.gsii.model;

/**
 * One point of an interactive map, as stored in the interactive_map table.
 */
public class InteractiveMap {

    private int id;
    private String image;
    /**
     * A separate value from id; this class does not link the two.
     */
    private int idPoint;
    private String desc;
    /**
     * Held as text, so values are kept as given, leading zeros included.
     */
    private String number;
    private int type;
    private int x;
    private int y;
    /**
     * Kept as raw text and never parsed here.
     */
    private String pointsArray;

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

    public int getIdPoint() {
        return idPoint;
    }

    public void setIdPoint(int idPoint) {
        this.idPoint = idPoint;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getPointsArray() {
        return pointsArray;
    }

    public void setPointsArray(String pointsArray) {
        this.pointsArray = pointsArray;
    }
}
