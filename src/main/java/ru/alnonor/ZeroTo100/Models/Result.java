package ru.alnonor.ZeroTo100.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Result extends RealmObject {
    @PrimaryKey
    private String uuid;
    /**
     * Boxed and so nullable, but Car.checkBestScore unboxes it, so a stored null there throws.
     */
    private Float score;
    private String date;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(final Float score) {
        this.score = score;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
