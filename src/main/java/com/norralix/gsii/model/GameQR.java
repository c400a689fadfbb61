package com.norralix.gsii.model;

/**
 * One code of the QR game, as stored in the game_qr table.
 */
public class GameQR {

    private int id;
    private String title;
    /**
     * Kept as the stored int; a new GameQR starts at 0.
     */
    private int scanned;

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

    public int getScanned() {
        return scanned;
    }

    public void setScanned(int scanned) {
        this.scanned = scanned;
    }
}
