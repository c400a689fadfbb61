package com.norralix.gsii.DynamicJoin;

/**
 * What a profile shows for one field of an attendee: the value as text (a choice field shows the
 * labels of its chosen options) and the colour of the first chosen option, "" when it has none.
 */
public class JoinMain {

    private String value;
    private String color;

    /**
     * Both values are kept as given, with no check or trimming.
     */
    public JoinMain(String value, String color) {
        this.value = value;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
