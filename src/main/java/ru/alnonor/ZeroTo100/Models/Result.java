/*
 * A single Realm-persisted timing result, keyed by uuid, that carries the measured score and its
 * date as text. Each public getter and setter delegates to the matching realmGet$/realmSet$
 * accessor, which reads or writes the backing field. Car keeps these objects in its scores list
 * and takes the smallest score as its best.
 */
package ru.alnonor.ZeroTo100.Models;

import io.realm.RealmObject;
import io.realm.ResultRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Result extends RealmObject implements ResultRealmProxyInterface {
    @PrimaryKey
    private String uuid;
    /**
     * Car.checkBestScore compares this value against a running minimum.
     */
    private Float score;
    private String date;

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(final String uuid) {
        realmSet$uuid(uuid);
    }

    public Float getScore() {
        return realmGet$score();
    }

    public void setScore(final Float score) {
        realmSet$score(score);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String realmGet$uuid() {
        return uuid;
    }

    public void realmSet$uuid(String value) {
        uuid = value;
    }

    public Float realmGet$score() {
        return score;
    }

    public void realmSet$score(Float value) {
        score = value;
    }

    public String realmGet$date() {
        return date;
    }

    public void realmSet$date(String value) {
        date = value;
    }
}
