package com.norralix.gsii.DynamicJoin;

/**
 * One option of a choice field: its id is what the field stores, value its label and color the
 * colour it shows with.
 */
public class JoinOption {

    private int id;
    private String value;
    /**
     * An option without a colour reads as "", which matches the empty colour of JoinMain.
     */
    private String color = "";

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
