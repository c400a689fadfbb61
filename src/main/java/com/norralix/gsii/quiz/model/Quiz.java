package com.norralix.gsii.quiz.model;

import java.io.Serializable;

/**
 * One quiz, as stored in the quiz table; maked is 1 once the user has made it. It travels in extras, so it is Serializable.
 */
public class Quiz implements Serializable {

    private int id;
    private String title;
    private String desc;
    /**
     * 1 means made; the list treats only exactly 1 as set.
     */
    private int maked;
    /**
     * Same rule as maked: only exactly 1 means closed.
     */
    private int closed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMaked() {
        return maked;
    }

    public void setMaked(int maked) {
        this.maked = maked;
    }

    public int getClosed() {
        return closed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }
}
