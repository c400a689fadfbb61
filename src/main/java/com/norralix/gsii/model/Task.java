/*
 * Plain holder for one challenge task: setters store each value as given and getters return it,
 * with no checks and no derived values. points and points_user are kept as separate ints.
 */
package com.norralix.gsii.model;

/**
 * One task of a challenge; source is the id of the quiz or e-survey it points to.
 */
public class Task {

    private int id;
    private int gamification;
    private String title;
    private int points;
    private int source;
    /**
     * Points the user has earned toward points; the challenge list shows points_user 4 with points
     * 10 as "4 / 10 points".
     */
    private int points_user;
    private int done;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGamification() {
        return gamification;
    }

    public void setGamification(int gamification) {
        this.gamification = gamification;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPoints_user() {
        return points_user;
    }

    public void setPoints_user(int points_user) {
        this.points_user = points_user;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }
}
