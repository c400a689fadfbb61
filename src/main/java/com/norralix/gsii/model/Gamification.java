/*
 * A plain holder for one challenge's fields, with a getter and a setter for each and no logic.
 */
package com.norralix.gsii.model;

/**
 * One gamification challenge; task_array holds its tasks as JSON and module says where a task leads (1 QR game, 2 quiz, 3 e-survey).
 */
public class Gamification {

    private int id;
    private String title;
    private String desc;
    /**
     * Set separately from task_array. Nothing here keeps this count and the JSON in step, so the
     * two can disagree.
     */
    private int tasks;
    /**
     * Raw JSON text that this class never parses, so a malformed value only shows up where the
     * text is read.
     */
    private String task_array;
    private int module;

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

    public int getTasks() {
        return tasks;
    }

    public void setTasks(int tasks) {
        this.tasks = tasks;
    }

    public String getTask_array() {
        return task_array;
    }

    public void setTask_array(String task_array) {
        this.task_array = task_array;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
