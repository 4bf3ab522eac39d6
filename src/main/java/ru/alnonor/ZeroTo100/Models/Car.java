/*
 * A Realm-persisted car record, keyed by uuid, that holds its list of timed results, a name and a
 * cached best score. Each public getter and setter goes through the matching realmGet$/realmSet$
 * accessor, which reads or writes the field directly. checkBestScore derives bestScore as the
 * smallest score in the list, so a lower score ranks better.
 */
package ru.alnonor.ZeroTo100.Models;

import io.realm.CarRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Car extends RealmObject implements CarRealmProxyInterface {
    @PrimaryKey
    private String uuid;
    /**
     * Starts as an empty list, so a new car always has a list to add results to.
     */
    private RealmList<Result> scores = new RealmList<>();
    private String name;
    private Float bestScore;

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(final String uuid) {
        realmSet$uuid(uuid);
    }

    public RealmList<Result> getScores() {
        return realmGet$scores();
    }

    public void setScores(final RealmList<Result> scores) {
        realmSet$scores(scores);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(final String name) {
        realmSet$name(name);
    }

    /**
     * Stays null until checkBestScore runs on a car with at least one result; an empty list leaves
     * the previous value unchanged.
     */
    public Float getBestScore() {
        return realmGet$bestScore();
    }

    /**
     * Finds and sets best score for this car if there are any.
     */
    public void checkBestScore() {
        if (this.getScores().size() != 0) {
            Float min = Float.MAX_VALUE;
            for (Result score : this.getScores()) {
                // For example, scores 5.2, 4.8 and 6.1 leave min at 4.8.
                if (score.getScore() < min) {
                    min = score.getScore();
                }
            }
            Realm realm = Realm.getDefaultInstance();
            realmSet$bestScore(min);
            realm.close();
        }
    }

    public String realmGet$uuid() {
        return uuid;
    }

    public void realmSet$uuid(String value) {
        uuid = value;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        name = value;
    }

    public RealmList<Result> realmGet$scores() {
        return scores;
    }

    public void realmSet$scores(RealmList<Result> value) {
        scores = value;
    }

    public Float realmGet$bestScore() {
        return bestScore;
    }

    public void realmSet$bestScore(Float value) {
        bestScore = value;
    }
}
